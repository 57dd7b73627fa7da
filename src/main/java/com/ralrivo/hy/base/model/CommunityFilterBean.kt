package com.ralrivo.hy.base.model

class CommunityFilterBean {
    var type: String = ""
    var value: String = ""
    var is_select: Boolean = false
}
