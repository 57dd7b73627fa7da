package com.ralrivo.hy.base.model

class CommunityGameDetailHeaderBean {
    var big_img: String = ""
    var name: String = ""
    var community_color: String? = ""
}
