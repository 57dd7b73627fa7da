/*
 * Reports whether the device lacks a connected active network.
 */
package com.ralrivo.hy.framwork.utils

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtils {
    @Suppress("DEPRECATION")
    @JvmStatic
    fun isNotConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network gives null, which also counts as not connected.
        return cm.activeNetworkInfo?.isConnected != true
    }
}
