package com.ralrivo.hy.base.model

class MatchCanEnterBean {
    var competition_type: Int = 0
    var competition_id: String = ""
    var match_room_url: String = ""
}
