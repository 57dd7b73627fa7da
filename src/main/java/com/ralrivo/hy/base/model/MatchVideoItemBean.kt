package com.ralrivo.hy.base.model

class MatchVideoItemBean {
    var id: String = ""
    var av_id: String = ""
    var input: String = ""
    var result: Int = 0
    var score: String = ""
    var date: Long = 0L
    var blue_pic: String = ""
    var red_pic: String = ""
    var blue_cards: List<String> = ArrayList()
    var red_cards: List<String> = ArrayList()
    var blue_hw: String = ""
    var red_hw: String = ""
    var play_times: Int = 0
}
