/*
 * Shows the current connection kind in one text view. getContentResource names the layout,
 * onInitView wires the back arrow to finish, and onInitData reads the active network once and
 * picks one of three strings. The text is not updated while the screen stays open.
 */
package com.ralrivo.hy.user.setting

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.ralrivo.hy.R
import com.ralrivo.hy.framwork.base.ui.BaseActivity

/**
 * 网络状态：显示当前连接方式（Wi-Fi / 移动网络 / 无网络）
 */
class WifiStatusActivity : BaseActivity() {
    companion object {
        fun startActivity(context: Context) = context.startActivity(Intent(context, WifiStatusActivity::class.java))
    }

    override fun getContentResource(): Int = R.layout.user_activity_wifi_status

    override fun onInitView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun onInitData() {
        val info = (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        findViewById<TextView>(R.id.tvStatus).setText(when {
            // A null info means no network is active; a network that exists but is not connected
            // also counts as none.
            info == null || !info.isConnected -> R.string.user_network_none
            // Every other connected type, Ethernet included, shows the mobile string.
            info.type == ConnectivityManager.TYPE_WIFI -> R.string.user_network_wifi
            else -> R.string.user_network_mobile
        })
    }
}
