package com.ralrivo.hy.base.model

import com.google.gson.annotations.SerializedName

class ReloginBean {
    @SerializedName("relogin")
    var isRelogin: Boolean = false
}
