package com.ralrivo.hy.base.model

class SignInBean {
    var access_token: String? = null
    var refresh_token: String? = null
}
