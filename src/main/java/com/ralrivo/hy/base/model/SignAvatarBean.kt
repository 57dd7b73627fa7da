package com.ralrivo.hy.base.model

class SignAvatarBean {
    var avatar: String = ""
}
