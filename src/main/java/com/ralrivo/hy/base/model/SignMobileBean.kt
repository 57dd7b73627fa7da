package com.ralrivo.hy.base.model

class SignMobileBean(var mobile: String)
