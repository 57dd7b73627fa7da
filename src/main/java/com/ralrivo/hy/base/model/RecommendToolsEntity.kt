package com.ralrivo.hy.base.model

class RecommendToolsEntity {
    var navId: String = ""
    var logo: String = ""
    var title: String = ""
    var tabs: List<NavigationCommunityEntity.TabsBean> = ArrayList()
}
