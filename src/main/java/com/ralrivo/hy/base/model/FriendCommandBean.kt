package com.ralrivo.hy.base.model

class FriendCommandBean {
    var user_avatar: String = ""
    var nickname: String = ""
    var code: String = ""
}
