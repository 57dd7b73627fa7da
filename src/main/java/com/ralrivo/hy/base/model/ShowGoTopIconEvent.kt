package com.ralrivo.hy.base.model

/**
 * Asks the screen to show or hide its go-to-top button, either directly or from the last visible
 * list position.
 */
class ShowGoTopIconEvent(var isShowGoTop: Boolean) {
    var lastItemPosition: Int = 0

    constructor(lastItemPosition: Int) : this(false) {
        this.lastItemPosition = lastItemPosition
    }
}
