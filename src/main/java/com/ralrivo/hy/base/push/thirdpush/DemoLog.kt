/*
 * Passes info and debug messages straight to android.util.Log. @JvmStatic lets Java code call them
 * as static methods.
 */
package com.ralrivo.hy.base.push.thirdpush

import android.util.Log

/** The push channels' log. */
object DemoLog {
    @JvmStatic
    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    @JvmStatic
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
