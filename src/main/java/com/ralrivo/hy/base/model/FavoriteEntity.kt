package com.ralrivo.hy.base.model

class FavoriteEntity {
    var navigation_pos: Int = 0
    var list: List<String> = ArrayList()
}
