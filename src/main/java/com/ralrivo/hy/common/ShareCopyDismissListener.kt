package com.ralrivo.hy.common

import android.content.DialogInterface
import com.ralrivo.hy.base.custominterface.ShareClickListener

/**
 * Tells the caller, once the copy-link sheet closes, that its share step is over.
 */
class ShareCopyDismissListener(private val shareClickListener: ShareClickListener?) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        shareClickListener?.onShareClick()
    }
}
