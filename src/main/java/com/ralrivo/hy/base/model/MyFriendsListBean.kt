package com.ralrivo.hy.base.model

class MyFriendsListBean {
    var user_avatar: String = ""
    var user_name: String = ""
    var user_remark: String = ""
    var total_reward: String = ""
    var reward: String = ""
    var desc: String = ""
    var is_first_friend: Boolean = false
}
