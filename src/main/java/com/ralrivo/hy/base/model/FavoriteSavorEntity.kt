package com.ralrivo.hy.base.model

class FavoriteSavorEntity {
    var type: Int = 0
    var favorites: List<String>? = null
}
