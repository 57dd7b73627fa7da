package com.ralrivo.hy.base.model

class MatchAwardsEntity {
    var award_list: List<AwardListBean> = ArrayList()

    class AwardListBean {
        var title: String = ""
        var content: String = ""
    }
}
