package com.ralrivo.hy.base.model

class PayloadBean {
    var id: String = ""
    var type: String = ""
    var title: String = ""
    var content: String = ""
    var img_suffix: String = ""
    var created_at: String = ""
    var origin_id: String = ""
    var link: LinkBean = LinkBean()
    var comment: CommentBean = CommentBean()
    var origin: CommentBean = CommentBean()
    var post_title_and_thumb: PostTitleAndThumbBean = PostTitleAndThumbBean()

    class CommentBean {
        var id: String = ""
        var pid: String = ""
        var ptype: String = ""
        var type: String = ""
        var contentX: String = ""
        var img_suffix: String = ""
    }

    class PostTitleAndThumbBean {
        var title: String = ""
        var thumb: UploadImageBean? = null
    }
}
