package com.ralrivo.hy.base.model

class WelfareSignBean {
    var gain_gold: String = ""
    var consecutive_day: String = ""
}
