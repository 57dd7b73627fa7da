package com.ralrivo.hy.base.model

class MatchScheduleBean {
    var type: Int = 0
    var game_id: String = ""
    var competition_icon: String = ""
    var league_info: LeagueInfoBean = LeagueInfoBean()
    var tournament_info: TournamentInfoBean = TournamentInfoBean()

    class TournamentInfoBean {
        var tournament_id: String = ""
        var tournament_name: String = ""
        var plan_id: String = ""
        var plan_state: Int = 0
        var join_type: Int = 0
        var round_match_type: Int = 0
        var matcher_a: MatcherBean = MatcherBean()
        var matcher_b: MatcherBean = MatcherBean()
    }

    class LeagueInfoBean {
        var league_id: String = ""
        var league_name: String = ""
    }

    class MatcherBean {
        var id: Long = 0L
        var user_id: String = ""
        var name: String = ""
        var logo: String = ""
    }
}
