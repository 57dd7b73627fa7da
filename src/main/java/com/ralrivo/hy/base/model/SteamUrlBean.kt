package com.ralrivo.hy.base.model

class SteamUrlBean(var steam_url: String)
