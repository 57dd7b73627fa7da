package com.ralrivo.hy.base.widgets.xricheditor

/**
 * A part of a post body: type "text" (body.content) or "image" (body.url: a local path before the
 * upload, its URL after; imageItemIndex: its place in the body while uploading).
 */
class EditItem {
    var type: String = "text"
    var body: Body = Body()

    class Body {
        var content: String = ""
        var url: String? = ""
        var imageItemIndex: Int = 0
    }
}
