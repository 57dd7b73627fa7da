package com.ralrivo.hy.base.widgets

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import com.ralrivo.hy.R

/**
 * A centred dialog holding a caller's view at a given width. Without a layout of its own
 * (hasLayout false) the view sits on the dialogs' white card.
 */
class VPUnityDialog(context: Context) : AppCompatDialog(context, R.style.VDialogStyle) {

    class Builder(private val context: Context?) {
        private var view: View? = null
        private var width = ViewGroup.LayoutParams.WRAP_CONTENT
        private var hasLayout = false

        fun customView(view: View) = apply { this.view = view }
        fun width(width: Int) = apply { this.width = width }
        fun hasLayout(hasLayout: Boolean) = apply { this.hasLayout = hasLayout }

        fun build(): VPUnityDialog {
            val dialog = VPUnityDialog(context!!)
            view?.let {
                if (!hasLayout) it.setBackgroundResource(R.drawable.component_dialog_bg)
                dialog.setContentView(it)
            }
            dialog.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            return dialog
        }
    }
}
