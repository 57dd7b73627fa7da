package com.ralrivo.hy.base.model

import com.google.gson.annotations.SerializedName

class PointTaskBean {
    var type: Int = 0
    @SerializedName("finished")
    var isFinished: Boolean = false
    var rule: String = ""
    var link: LinkBean? = null
}
