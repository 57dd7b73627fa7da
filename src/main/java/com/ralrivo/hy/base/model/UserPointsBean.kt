package com.ralrivo.hy.base.model

class UserPointsBean {
    var cash: String = ""
    var gold: String = ""
}
