package com.ralrivo.hy.base.model

class SignUpInBean(var account: String, var password: String, var code: String)
