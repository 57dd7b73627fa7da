package com.ralrivo.hy.base.model

class TeamPlayerBean {
    var id: String = ""
    var name: String = ""
    var avatar: String = ""
    var member_type: Int = 0
    var is_lack_info: Boolean = false
    var is_repeat_apply: Boolean = false
    var select_state: String = ""
    var lack_info_copy: String? = null
}
