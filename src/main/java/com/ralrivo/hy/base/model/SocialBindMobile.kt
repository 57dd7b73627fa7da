package com.ralrivo.hy.base.model

class SocialBindMobile(var mobile: String, var code: String, var new_user_token: String)
