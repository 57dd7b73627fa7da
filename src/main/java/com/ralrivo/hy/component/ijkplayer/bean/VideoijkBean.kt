package com.ralrivo.hy.component.ijkplayer.bean

/** One stream (quality) of a video: its name and whether it is the one playing. */
class VideoijkBean {
    var stream: String? = null
    var isSelect = false
}
