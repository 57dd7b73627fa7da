package com.ralrivo.hy.base.model

class FooterInfoBean {
    var title: String = ""
    var summary: String = ""
    var url: String = ""
    var img: String = ""
    var author: String? = ""
    var comment: String? = ""
    var collected: Boolean = false
    var input: String? = ""
}
