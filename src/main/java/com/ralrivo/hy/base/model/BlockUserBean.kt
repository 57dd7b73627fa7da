package com.ralrivo.hy.base.model

class BlockUserBean {
    var avatar: String = ""
    var user_id: String = ""
    var nickname: String = ""
}
