package com.ralrivo.hy.base.model

import com.google.gson.annotations.SerializedName

class MineBannerBean {
    @SerializedName("has_jump_link")
    var isHas_jump_link: Boolean = false
    @SerializedName("has_img_url")
    var isHas_img_url: Boolean = false
    var jump_link: LinkBean? = null
}
