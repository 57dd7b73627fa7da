package com.ralrivo.hy.base.model

class CommunityToolsListBean {
    var title: String = ""
    var icon: String = ""
    var link: LinkBean? = null
}
