package com.ralrivo.hy.base.model

class SignUPBean {
    var access_token: String? = null
    var refresh_token: String? = null
    var nickname: String? = null
}
