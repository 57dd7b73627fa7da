package com.ralrivo.hy.base.model

class PlayerBodyBean(var player_id: String)
