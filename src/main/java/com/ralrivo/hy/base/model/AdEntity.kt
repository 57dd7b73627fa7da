package com.ralrivo.hy.base.model

class AdEntity {
    var ads: List<AdsBean> = ArrayList()

    class AdsBean {
        var id: String = ""
        var image: String = ""
        var link: LinkBean? = null
    }
}
