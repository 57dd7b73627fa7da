package com.ralrivo.hy.base.model

class ExpireCookieBean {
    var key: String = ""
    var value: String = ""
    var endTime: String? = null
}
