package com.ralrivo.hy.base.model

import com.google.gson.annotations.SerializedName

class MineTitleBean {
    var titleName: String = ""
    @SerializedName("follow")
    var isFollow: Boolean = false
}
