/*
 * On click, hides the bottom button row, keeping its layout space because it is INVISIBLE, and
 * shows the share row.
 */
package com.ralrivo.hy.common

import android.view.View
import android.widget.LinearLayout

class ShareBannerToggleListener(private val bottomBtn: LinearLayout, private val shareLayout: LinearLayout)
    : View.OnClickListener {
    override fun onClick(v: View?) {
        bottomBtn.visibility = View.INVISIBLE
        shareLayout.visibility = View.VISIBLE
    }
}
