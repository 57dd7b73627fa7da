package com.ralrivo.hy.match.league

import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/** Posted on the code box so the keyboard opens once the dialog's views are attached. */
class SoftKeyBoardRunnable(private val editText: EditText, private val imm: InputMethodManager) : Runnable {
    override fun run() {
        editText.requestFocus()
        imm.showSoftInput(editText, 0)
    }
}
