package com.ralrivo.hy.base.model

import com.google.gson.annotations.SerializedName

class VotedStatusBean {
    @SerializedName("vote")
    var isVote: Boolean = false
}
