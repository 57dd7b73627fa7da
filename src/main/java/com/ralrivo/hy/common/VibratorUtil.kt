package com.ralrivo.hy.common

import android.app.Activity
import android.content.Context
import android.os.Vibrator

/** Vibrates the device for a number of milliseconds. */
object VibratorUtil {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun Vibrate(activity: Activity, milliseconds: Long) {
        (activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(milliseconds)
    }
}
