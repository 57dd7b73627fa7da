package com.ralrivo.hy.base.model

class CommunityCommentReplyBean {
    var id: String = ""
    var user: UserBean? = null
    var content: String = ""
    var imgs: List<UploadImageBean>? = null

    class UserBean {
        var id: String = ""
        var avatar: String = ""
        var nickname: String = ""
    }
}
