package com.ralrivo.hy.base.model

class MultipleItem(var type: Int) {
    var path: String? = null
    var filename: String? = null
    var url: String? = null
}
