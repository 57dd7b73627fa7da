/*
 * Reads the status bar's height from the platform's status_bar_height dimension.
 */
package com.ralrivo.hy.framwork.utils.statusbar

import android.content.Context

object StatusBarUtil {
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        // 0 when the platform defines no such resource.
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
