package com.ralrivo.hy.base.model

class MatchMainItemEntity {
    var components: List<MatchMainItemBean> = ArrayList()
}
