package com.ralrivo.hy.base.model

class CommunityRecordFollowListEntity {
    var list: List<CommunityRecFollowBean> = ArrayList()
}
