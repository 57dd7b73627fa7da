package com.ralrivo.hy.base.model

import com.google.gson.annotations.SerializedName

class CommunityGameDetailTopEntity {
    var posts_count: Int = 0
    var name: String = ""
    var posts_rule: String? = null
    var has_weekly: Boolean? = null
    var top: List<TopBean> = ArrayList()

    class TopBean {
        var tags: List<String> = ArrayList()
        var posts_title: String = ""
        @SerializedName("line")
        var isLine: Boolean = false
        var posts_id: String = ""
    }
}
