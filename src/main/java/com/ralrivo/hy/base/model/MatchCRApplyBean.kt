package com.ralrivo.hy.base.model

class MatchCRApplyBean(var game_account: String, var game_nickname: String, var warband_id: String = "")
