package com.ralrivo.hy.base.model

import com.google.gson.annotations.SerializedName

class CanChooseImageEvent {
    @SerializedName("can")
    var isCan: Boolean = false
}
