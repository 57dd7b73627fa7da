package com.ralrivo.hy.base.model

class TournamentJoinStatusBean {
    var is_join: Boolean = false
}
