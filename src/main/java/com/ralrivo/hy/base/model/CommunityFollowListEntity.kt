package com.ralrivo.hy.base.model

class CommunityFollowListEntity {
    var status: String = ""
    var list: List<CommunityListItemBean> = ArrayList()
}
