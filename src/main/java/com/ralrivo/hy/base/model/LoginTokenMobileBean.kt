package com.ralrivo.hy.base.model

class LoginTokenMobileBean {
    var mobile: String = ""
    var login_token: String = ""
}
