package com.ralrivo.hy.base.model

class TeamWarBandBean {
    var id: String = ""
    var name: String = ""
    var logo: String = ""
    var game_id: String = ""
    var limit_member: Int = 0
}
