package com.ralrivo.hy.base.model

class ClashroyaleBean(var openid: String, var token: String)
