package com.ralrivo.hy.base.model

class HomeBannerBean {
    var id: String = ""
    var params: ParamsBean = ParamsBean()
}
