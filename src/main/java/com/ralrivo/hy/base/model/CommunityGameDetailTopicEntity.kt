package com.ralrivo.hy.base.model

import com.google.gson.annotations.SerializedName

class CommunityGameDetailTopicEntity {
    var topics: List<TopicsBean> = ArrayList()

    class TopicsBean {
        var id: String = ""
        var name: String = ""
        @SerializedName("show_hot")
        var isShow_hot: Boolean = false
    }
}
