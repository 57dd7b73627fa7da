package com.ralrivo.hy.base.model

class SocialBindMobileCode(var mobile: String, var new_user_token: String)
