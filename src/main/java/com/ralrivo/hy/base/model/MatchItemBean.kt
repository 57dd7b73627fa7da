package com.ralrivo.hy.base.model

class MatchItemBean {
    var competition_id: String? = null
    var competition_image: String = ""
    var competition_name: String = ""
    var competition_type: Int = 0
    var start_time: Long = 0L
    var end_time: Long = 0L
    var league_info: MatchInfoBean? = null
    var tournament_info: MatchInfoBean? = null

    class MatchInfoBean {
        var join_number: Int = 0
        var capacity: Int = 0
        var start_time: Long = 0L
        var end_time: Long = 0L
        var status: Int = 0
    }
}
