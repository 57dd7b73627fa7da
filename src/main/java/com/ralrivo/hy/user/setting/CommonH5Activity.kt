/*
 * Shows a web page in a BridgeWebView that is built in code and added to llroot. Callers use
 * startActivity, which puts a title and a URL into the intent extras. onInitView reads those
 * extras, sets the header, loads the URL, and then lets the page's own title replace the header
 * text. onDestroy detaches the web view and tears it down.
 */
package com.ralrivo.hy.user.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView

import com.ralrivo.hy.R
import com.ralrivo.hy.component.jsbridge.BridgeWebView
import com.ralrivo.hy.framwork.base.ui.BaseActivity

import kotlinx.android.synthetic.main.user_activity_h5.*

open class CommonH5Activity : BaseActivity() {
    // Assigned in onInitView, and reading it before then throws
    // UninitializedPropertyAccessException.
    private lateinit var webview: BridgeWebView
    private var url = ""
    companion object {
        fun startActivity(context: Context, title: String, url: String) {
            // These extra keys must match the ones read in onInitView.
            val intent = Intent(context, com.ralrivo.hy.user.setting.CommonH5Activity::class.java)
            intent.putExtra("arg_param_title", title)
            intent.putExtra("arg_param_item_url", url)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onInitView(savedInstanceState: Bundle?) {
        webview = BridgeWebView(this)
        webview.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        llroot.addView(webview)
        tvTitle.text = intent.extras?.getString("arg_param_title")
        // The URL extra is required: a missing bundle or URL throws here. A missing title only
        // leaves the header empty.
        this.url = intent.extras!!.getString("arg_param_item_url")!!
        webview.loadUrl(url)
        // Set after loadUrl. onReceivedTitle replaces the title passed in the intent with the
        // title the page reports.
        webview.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String) {
                super.onReceivedTitle(view, title)
                tvTitle.text = title
            }
        }
    }

    override fun onInitData() {
        iv_back.setOnClickListener { finish() }
    }

    // Removes the view from its parent, blanks and stops the page, clears both clients and then
    // destroys it, so no callback can reach this activity after it is gone.
    override fun onDestroy() {
        super.onDestroy()
        if (webview != null) {
            webview.clearHistory()
            val parent = webview.parent
            if (parent != null) {
                (parent as ViewGroup).removeView(webview)
            }
            webview.loadUrl("about:blank")
            webview.stopLoading()
            webview.webChromeClient = null
            webview.webViewClient = null
            webview.destroy()
        }
    }

    override fun getContentResource(): Int = R.layout.user_activity_h5
}
