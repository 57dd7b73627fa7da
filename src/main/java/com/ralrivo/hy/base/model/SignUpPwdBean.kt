package com.ralrivo.hy.base.model

class SignUpPwdBean(var password: String, var password_token: String)
