package com.ralrivo.hy.match.webview

import android.content.Context
import android.content.Intent

/**
 * An H5 page with the native title bar: the dynamic-header web screen in its type 1.
 */
class MatchHeaderWebViewActivity : DynamicHeaderWebViewActivity() {
    companion object {
        fun startActivity(context: Context, url: String) {
            context.startActivity(Intent(context, MatchHeaderWebViewActivity::class.java)
                .putExtra("arg_param_item_url", url).putExtra("arg_param_type", 1))
        }
    }
}
