package com.ralrivo.hy.common

import android.content.DialogInterface
import com.ralrivo.hy.base.custominterface.ShareClickListener

/**
 * Tells the caller, once the custom share sheet closes, that its share step is over.
 */
class ShareCustomDismissListener(private val shareClickListener: ShareClickListener?) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        shareClickListener?.onShareClick()
    }
}
