package com.ralrivo.hy.base.model

class SignSocialBean(var openid: String, var unionid: String, var avatar: String, var nickname: String)
