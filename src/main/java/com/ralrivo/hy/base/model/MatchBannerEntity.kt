package com.ralrivo.hy.base.model

class MatchBannerEntity {
    var banners: List<HomeBannerBean> = ArrayList()
}
