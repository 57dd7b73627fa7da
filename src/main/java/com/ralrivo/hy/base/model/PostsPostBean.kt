package com.ralrivo.hy.base.model

class PostsPostBean {
    var title: String? = ""
    var region: String? = ""
    var nav_id: String? = ""
    var type: String = ""
    var content: String = ""
    /** A video post's link (the server resolves the playable address from it). */
    var input: String = ""
}
