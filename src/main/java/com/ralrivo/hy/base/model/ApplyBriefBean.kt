package com.ralrivo.hy.base.model

class ApplyBriefBean {
    var userId: String = ""
    var userName: String = ""
    var briefData: Any? = null
    var type: String = ""
}
