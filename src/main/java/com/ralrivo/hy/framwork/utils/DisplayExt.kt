package com.ralrivo.hy.framwork.utils

import android.util.TypedValue
import com.ralrivo.hy.framwork.utils.statusbar.StatusBarUtil

/** dp to px on the app's screen. */
fun getDp2px(dp: Number): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), Utils.getApp().resources.displayMetrics).toInt()

@JvmName("numberGetDp2px")
fun Number.getDp2px(): Int = getDp2px(this)

val Number.dp2px: Int
    @JvmName("numberDp2px") get() = getDp2px(this)

/** The status bar's height in px. */
fun getStatusBarHeight(): Int = StatusBarUtil.getStatusBarHeight(Utils.getApp())
