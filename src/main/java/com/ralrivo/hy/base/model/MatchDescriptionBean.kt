package com.ralrivo.hy.base.model

class MatchDescriptionBean {
    var description: List<DescriptionBean> = ArrayList()

    class DescriptionBean {
        var title: String = ""
        var message: String = ""
    }
}
