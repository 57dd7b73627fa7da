package com.ralrivo.hy.base.model

class NewsListItemBean {
    var id: String = ""
    var title: String = ""
    var header_img: String = ""
    var comment: String = ""
    var browse: String = ""
    var push_time: String = ""
    var region_title: String = ""
    var region_icon: String? = null
    var current_status: String = ""
}
