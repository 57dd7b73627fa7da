package com.ralrivo.hy.base.model

class MatchApplyResultBean {
    var apply_status: String = ""
    var prompt: String? = null
}
