package com.ralrivo.hy.base.model

class FollowListBean {
    var id: String = ""
    var avatar: String = ""
    var nickname: String = ""
    var user_badge_type: Int = 0
    var follow_state: Int = 0
    var user_labels: List<UserLabelsBean> = ArrayList()

    class UserLabelsBean {
        var name: String = ""
        var image: String = ""
        var font_color: String = ""
    }
}
