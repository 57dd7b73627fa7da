/*
 * Logs error and debug lines under the tag HY, writing a null message as null.
 */
package com.ralrivo.hy.framwork.utils

import android.util.Log

/** Debug logging under one tag. */
object Logger {
    private const val TAG = "HY"

    @JvmStatic
    fun e(msg: String?) {
        Log.e(TAG, msg ?: "null")
    }

    @JvmStatic
    fun d(msg: String?) {
        Log.d(TAG, msg ?: "null")
    }
}
