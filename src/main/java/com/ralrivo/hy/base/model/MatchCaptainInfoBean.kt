package com.ralrivo.hy.base.model

class MatchCaptainInfoBean {
    var user_avatar: String = ""
    var user_nickname: String = ""
    var phone_num: String = ""
    var qq: String = ""
}
