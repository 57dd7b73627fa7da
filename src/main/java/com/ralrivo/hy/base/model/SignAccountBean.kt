package com.ralrivo.hy.base.model

class SignAccountBean(var account: String)
