package com.ralrivo.hy.base.model

import com.google.gson.annotations.SerializedName

class HeaderStatusBean {
    @SerializedName("is_native")
    var isIs_native: Boolean = false
    var theme: String = ""
    var navi_alpha: Float = 0f
    var navi_bg_color: String? = null
}
