package com.ralrivo.hy.base.model

class ItemBean(var id: String, var name: String)
