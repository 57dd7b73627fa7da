package com.ralrivo.hy.base.model

class MatchesBean {
    var plan_id: String = ""
    var notify_before: Int = 0
    var game_id: String = ""
    var game_icon: String = ""
    var tournament_name: String = ""
    var round_match_type: Int = 0
    var status: Int = 0
    var start_time: Long = 0L
    var count_down: Long = 0L
    var win_matcher_id: String = ""
    var join_type: Int = 0
    var team_a: TeamBean = TeamBean()
    var team_b: TeamBean = TeamBean()

    class TeamBean {
        var id: String = ""
        var name: String = ""
        var logo: String = ""
        var score: String = ""
        var is_waive: Boolean = false
        val isIs_waive: Boolean get() = is_waive
    }
}
