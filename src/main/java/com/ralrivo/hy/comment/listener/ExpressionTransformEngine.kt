package com.ralrivo.hy.comment.listener

import android.view.KeyEvent
import android.widget.EditText

/** Puts a picked emoji into the comment text at the cursor, and deletes like the keyboard's delete key. */
object ExpressionTransformEngine {
    /** codeStr: the emoji's code point in hex, e.g. "1F600". */
    fun input(editText: EditText, codeStr: String) {
        val emoji = String(Character.toChars(Integer.parseInt(codeStr, 16)))
        val start = Math.max(editText.selectionStart, 0)
        val end = Math.max(editText.selectionEnd, 0)
        editText.text.replace(Math.min(start, end), Math.max(start, end), emoji)
    }

    fun delete(editText: EditText) {
        editText.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        editText.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))
    }
}
