package com.ralrivo.hy.match.webview

import android.content.Context
import android.content.Intent

/**
 * An H5 page full screen, drawn under the status bar: the dynamic-header web screen in its type 3.
 */
class MatchFullScreenWebViewActivity : DynamicHeaderWebViewActivity() {
    companion object {
        fun startActivity(context: Context, url: String) {
            context.startActivity(Intent(context, MatchFullScreenWebViewActivity::class.java)
                .putExtra("arg_param_item_url", url).putExtra("arg_param_type", 3))
        }
    }
}
