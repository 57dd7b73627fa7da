package com.ralrivo.hy.base.model

class MatchMemberBean {
    var id: String = ""
    var logo: String = ""
    var name: String = ""
    var user_badge_type: Int = 0
    var user_labels: List<UserLabelsBean> = ArrayList()

    class UserLabelsBean {
        var name: String = ""
        var image: String = ""
        var font_color: String = ""
    }
}
