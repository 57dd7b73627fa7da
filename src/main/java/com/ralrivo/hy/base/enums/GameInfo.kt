package com.ralrivo.hy.base.enums

/**
 * Games whose screens differ by id (a CR team is a clan led by a chief).
 */
enum class GameInfo(val id: String) {
    CR("6")
}
