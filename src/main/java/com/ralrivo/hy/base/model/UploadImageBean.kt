package com.ralrivo.hy.base.model

class UploadImageBean {
    var url: String = ""
    var w: Int? = null
    var h: Int? = null
}
