package com.ralrivo.hy.base.model

class LackInfoBean {
    var id: String = ""
    var name: String = ""
}
