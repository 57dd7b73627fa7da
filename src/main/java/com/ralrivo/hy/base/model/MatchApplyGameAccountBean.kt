package com.ralrivo.hy.base.model

class MatchApplyGameAccountBean(var game_account: String)
