package com.ralrivo.hy.base.model

class modifyAccountBean(var account: String, var code: String, var old_code: String)
