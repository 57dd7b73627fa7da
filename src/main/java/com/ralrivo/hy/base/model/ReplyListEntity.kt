package com.ralrivo.hy.base.model

class ReplyListEntity {
    var origin: CommentBean? = null
    var reply: List<ReplyBean>? = null
    var comment_count: String? = null
}
