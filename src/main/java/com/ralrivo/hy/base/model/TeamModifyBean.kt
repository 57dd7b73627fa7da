package com.ralrivo.hy.base.model

import com.google.gson.annotations.SerializedName

class TeamModifyBean {
    @SerializedName("can_modify")
    var isCan_modify: Boolean = false
}
