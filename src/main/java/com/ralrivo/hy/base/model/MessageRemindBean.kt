package com.ralrivo.hy.base.model

import com.google.gson.annotations.SerializedName

class MessageRemindBean {
    @SerializedName("remind")
    var isRemind: Boolean = false
    var new_message_num: Int = 0
    var recently_message: RecentlyMessageBean? = null

    class RecentlyMessageBean {
        var content: String = ""
    }
}
