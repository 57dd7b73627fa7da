package com.ralrivo.hy.base.utils

/** Guards a tap against a second one within a second: true when the tap may go on. */
object FastClickUtil {
    private const val MIN_DELAY_TIME = 1000L
    private var lastClickTime = 0L

    @JvmStatic
    fun isFastClick(): Boolean {
        val now = System.currentTimeMillis()
        if (now - lastClickTime < MIN_DELAY_TIME) return false
        lastClickTime = now
        return true
    }
}
