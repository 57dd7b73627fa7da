package com.ralrivo.hy.base.model

import com.google.gson.annotations.SerializedName

class PostUpStatusBean {
    @SerializedName("up")
    var isUp: Boolean = false
}
