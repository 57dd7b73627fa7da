package com.ralrivo.hy.base.model

class CommentListEntity {
    var good: List<CommentBean> = ArrayList()
    var normal: List<CommentBean> = ArrayList()
}
