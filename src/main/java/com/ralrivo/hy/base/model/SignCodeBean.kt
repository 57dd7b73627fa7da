package com.ralrivo.hy.base.model

class SignCodeBean(var account: String, var code: String)
