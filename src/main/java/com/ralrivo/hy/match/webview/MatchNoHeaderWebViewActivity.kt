package com.ralrivo.hy.match.webview

import android.content.Context
import android.content.Intent

/**
 * An H5 page without a title bar, below the status bar: the dynamic-header web screen in its type 2.
 */
class MatchNoHeaderWebViewActivity : DynamicHeaderWebViewActivity() {
    companion object {
        fun startActivity(context: Context, url: String) {
            context.startActivity(Intent(context, MatchNoHeaderWebViewActivity::class.java)
                .putExtra("arg_param_item_url", url).putExtra("arg_param_type", 2))
        }
    }
}
