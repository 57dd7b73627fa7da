package com.ralrivo.hy.welfare.webview

import android.content.Context
import android.content.Intent
import com.ralrivo.hy.match.webview.DynamicHeaderWebViewActivity

/**
 * The welfare invite page (a friend's invite code, inviting friends): the dynamic-header web screen with its title bar.
 */
class WelfareInviteWebViewActivity : DynamicHeaderWebViewActivity() {
    companion object {
        fun startActivity(context: Context, url: String) {
            context.startActivity(Intent(context, WelfareInviteWebViewActivity::class.java)
                .putExtra("arg_param_item_url", url).putExtra("arg_param_type", 1))
        }
    }
}
