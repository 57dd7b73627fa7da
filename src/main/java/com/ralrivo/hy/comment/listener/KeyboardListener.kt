package com.ralrivo.hy.comment.listener

/** Told when the soft keyboard opens or closes under the comment panel. */
interface KeyboardListener {
    fun onKeyboardOpen()

    fun onKeyboardClose()
}
