package com.ralrivo.hy.base.model

class MatchCRCardBean {
    var logo: String = ""
}
