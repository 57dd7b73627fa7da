package com.ralrivo.hy.base.model

class MatchCRFixedInfoBean {
    var competition_reward_point: List<String> = ArrayList()
    var competition_play_mode: Int = 0
    var server_time: Long = 0L
    var competition_start_time: Long = 0L
    var competition_end_time: Long = 0L
    var competition_status: Int = 0
}
