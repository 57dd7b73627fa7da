package com.ralrivo.hy.base.model

class MatchCRChestBean {
    var items: List<ItemsBean> = ArrayList()

    class ItemsBean {
        var name: String = ""
        var index: Int = 0
    }
}
