package com.ralrivo.hy.base.model

class MessageBean {
    var avatar: String = ""
    var user_id: String = ""
    var name: String = ""
    var human_create_time: String = ""
    var payload: PayloadBean = PayloadBean()
}
