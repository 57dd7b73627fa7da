package com.ralrivo.hy.base.model

class MatchCRPlayerDataBean {
    var game_mode: String = ""
}
