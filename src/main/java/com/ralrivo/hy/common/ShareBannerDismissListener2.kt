/*
 * Dismisses the wrapped VDialog on each click, ignoring which view fired it.
 */
package com.ralrivo.hy.common

import android.view.View

import com.ralrivo.hy.component.dialog.VDialog

class ShareBannerDismissListener2(private val dialog: VDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
