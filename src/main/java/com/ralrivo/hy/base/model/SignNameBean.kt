package com.ralrivo.hy.base.model

class SignNameBean(var nickname: String)
