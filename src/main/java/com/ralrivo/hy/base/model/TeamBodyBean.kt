package com.ralrivo.hy.base.model

class TeamBodyBean(var name: String, var logo: String)
