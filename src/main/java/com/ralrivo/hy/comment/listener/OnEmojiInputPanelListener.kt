package com.ralrivo.hy.comment.listener

/** Told when the comment input panel shows and when it has hidden. */
interface OnEmojiInputPanelListener {
    fun onShow()

    fun onHide()
}
