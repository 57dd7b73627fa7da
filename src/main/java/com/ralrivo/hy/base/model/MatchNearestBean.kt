package com.ralrivo.hy.base.model

class MatchNearestBean {
    var type: Int = 0
    var match_start_time: Long = 0L
    var tournament_info: TournamentInfoBean = TournamentInfoBean()
    var league_info: LeagueInfoBean = LeagueInfoBean()

    class TournamentInfoBean {
        var plan_id: String = ""
        var tournament_id: String = ""
        var tournament_name: String = ""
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
