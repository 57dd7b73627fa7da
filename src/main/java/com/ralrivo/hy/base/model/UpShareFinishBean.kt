package com.ralrivo.hy.base.model

class UpShareFinishBean {
    var gain_cash: String = ""
}
