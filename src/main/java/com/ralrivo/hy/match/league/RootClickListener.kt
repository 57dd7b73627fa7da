package com.ralrivo.hy.match.league

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** A tap on the invite-code card only hides the keyboard; the dialog stays open. */
class RootClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        val imm = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(v.windowToken, 0)
    }
}
