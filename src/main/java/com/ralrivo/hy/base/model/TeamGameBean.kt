package com.ralrivo.hy.base.model

class TeamGameBean {
    var id: Int = 0
    var name: String = ""
}
