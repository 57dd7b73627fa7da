/*
 * Each call fetches the ClipboardManager afresh from Utils.getApp(), so no manager is cached
 * between calls.
 */
package com.ralrivo.hy.base.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.ralrivo.hy.framwork.utils.Utils

/** The system clipboard: copy a text, read the current text, clear it. */
object ClipBoardUtils {
    private val manager: ClipboardManager
        get() = Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    @JvmStatic
    fun copy(text: String?) {
        // A null text is copied as an empty string.
        manager.setPrimaryClip(ClipData.newPlainText("text", text ?: ""))
    }

    @JvmStatic
    fun getClipContent(): String {
        val clip = manager.primaryClip ?: return ""
        if (clip.itemCount == 0) return ""
        // Only the first item is read; coerceToText turns a URI or intent item into text. The
        // method returns an empty string when there is no clip or the clip has no items.
        return clip.getItemAt(0).coerceToText(Utils.getApp())?.toString() ?: ""
    }

    @JvmStatic
    fun clearClipboard() {
        // Clearing sets an empty plain-text clip rather than removing the clip, so getClipContent
        // returns an empty string afterwards.
        manager.setPrimaryClip(ClipData.newPlainText("", ""))
    }
}
