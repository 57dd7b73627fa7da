package com.ralrivo.hy.base.model

class PlayerInfoBean(var name: String, var value: String?)
