package com.ralrivo.hy.base.model

/** A topic's header: its picture and how many posts it holds. */
class CommunityTopicHeaderBean {
    var nav_image: String = ""
    var nav_posts_count: Int = 0
}
