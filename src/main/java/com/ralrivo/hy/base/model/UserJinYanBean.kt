package com.ralrivo.hy.base.model

import com.google.gson.annotations.SerializedName

/** Whether the user is muted in the community: the notice (msg) and the section whose rules apply (region_id). */
class UserJinYanBean {
    @SerializedName("is_muted")
    var isMuted: Boolean = false
    var region_id: String = ""
    var msg: String = ""
}
