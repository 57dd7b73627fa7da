package com.ralrivo.hy.base.model

class TeamBean {
    var id: String = ""
    var name: String = ""
    var logo: String = ""
    var game_id: String? = null
    var game_icon: String = ""
    var tournament_name: String = ""
    var status: Int = 0
    var player_number: Int = 0
    var is_captain: Int = 0
    var member_type: Int = 0
    var member_number: Int = 0
    var limit_member: Int = 0
}
