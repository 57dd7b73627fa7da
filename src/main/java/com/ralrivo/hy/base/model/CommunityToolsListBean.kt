package com.ralrivo.hy.base.model

class CommunityToolsListBean {
    var title: String = ""
    var link: LinkBean? = null
}
