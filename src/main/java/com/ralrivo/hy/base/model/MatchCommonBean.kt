package com.ralrivo.hy.base.model

class MatchCommonBean {
    var joined_num: String = ""
    var online_num: String = ""
    var underway_matches: String = ""
    var competition_id: String = ""
}
