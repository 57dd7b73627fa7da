package com.ralrivo.hy.base.model

class MatchRecordBean {
    var game_id: String = ""
    var competition_id: String = ""
    var competition_type: Int = 0
    var competition_status: Int = 0
    var competition_image: String = ""
    var competition_name: String = ""
    var competition_start_time: Long = 0L
    var competition_end_time: Long = 0L
    var competition_contact_qq: String = ""
    var competition_contact_qq_android_key: String = ""
    var apply_fail_reason: String = ""
    var total_match: Int = 0
    var rank: Int = 0
}
