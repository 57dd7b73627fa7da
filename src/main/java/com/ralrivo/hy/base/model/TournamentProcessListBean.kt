package com.ralrivo.hy.base.model

import java.io.Serializable

class TournamentProcessListBean : Serializable {
    var schedule_name: String = ""
    var group_name: String = ""
    var group_type: Int = 0
    var match_type: Int = 0
    var round: Int = 0
    var time: String = ""
    var is_end: Boolean = false
    val isIs_end: Boolean get() = is_end
}
