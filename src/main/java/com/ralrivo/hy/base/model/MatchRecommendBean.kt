package com.ralrivo.hy.base.model

class MatchRecommendBean {
    var competition_level: String = ""
    var competition_level_id: String = ""
    var competition_list: List<MatchItemBean> = ArrayList()
}
