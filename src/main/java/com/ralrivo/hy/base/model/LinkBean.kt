package com.ralrivo.hy.base.model

class LinkBean {
    var type: String = ""
    var params: ParamsBean? = null
}
