package com.ralrivo.hy.base.model

import com.google.gson.annotations.SerializedName

class UserDaySignBean {
    @SerializedName("signed")
    var isSigned: Boolean = false
    var continue_sign_day: Int = 0
    var points: Int = 0
}
