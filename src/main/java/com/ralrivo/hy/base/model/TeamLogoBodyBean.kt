package com.ralrivo.hy.base.model

class TeamLogoBodyBean(var logo: String)
