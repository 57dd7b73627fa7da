package com.ralrivo.hy.base.model

class MatchCRStatusBean {
    var succeed_count: Int = 0
    var current_rank: Int = 0
    var match_status: Int = 0
    var in_game_accept_remaining_time: Int = 0
    var notice: NoticeBean? = null

    class NoticeBean {
        var type: Int = 0
        var end_time: String? = null
        var opponent_name: String = ""
        var unban_time: Long = 0L
    }
}
