package com.ralrivo.hy.base.model

class TeamTournamentBean {
    var name: String = ""
    var team_player_min_number: Int = 0
    var team_player_max_number: Int = 0
}
