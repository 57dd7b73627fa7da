package com.ralrivo.hy.component.statuslayout

import android.content.Context
import android.net.ConnectivityManager

object NetUtils {
    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean {
        val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        @Suppress("DEPRECATION")
        return cm.activeNetworkInfo?.isConnected == true
    }

    /** Whether a VPN is up: a running network interface named tun* or ppp*. */
    @JvmStatic
    fun isVpnUsed(): Boolean = java.net.NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
        .any { it.isUp && (it.name.startsWith("tun") || it.name.startsWith("ppp")) }
}
