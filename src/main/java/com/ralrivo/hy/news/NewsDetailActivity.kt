/*
 * Opens one news article in a BridgeWebView created in code. onInitView builds the web view, adds
 * it to fl_webview at full size and registers the bridge handlers; onInitData then sets the token
 * cookie for the H5 base URL and loads the article page. The companion startActivity puts the
 * article id and title in the extras read here.
 */
package com.ralrivo.hy.news

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup

import com.ralrivo.hy.R
import com.ralrivo.hy.common.CookieManagerUtils
import com.ralrivo.hy.common.H5URLUtils
import com.ralrivo.hy.component.jsbridge.BridgeWebView
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.match.webview.initBridges

import kotlinx.android.synthetic.main.activity_news_detail.*

/** A news article: its H5 page (news/article/{id}) with the app's bridge handlers, titled by its section. */
class NewsDetailActivity : BaseActivity() {
    // Created in onInitView and used by the back button, onInitData and onDestroy.
    lateinit var webview: BridgeWebView

    override fun onInitView(savedInstanceState: Bundle?) {
        tv_title.text = intent.getStringExtra("arg_param_title")
        // Back walks the page history first and finishes only when there is none left.
        iv_back.setOnClickListener { if (webview.canGoBack()) webview.goBack() else finish() }
        webview = BridgeWebView(this)
        fl_webview.addView(webview, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Handlers are registered before any URL is loaded in onInitData.
        initBridges(webview, this)
    }

    override fun onInitData() {
        // The cookie is set before loadUrl so the first page request already carries the token.
        CookieManagerUtils.setCookies(H5URLUtils.getH5TournamentWebUrl(), SPFactory.getFixSp().getString("user_access_token", ""))
        webview.loadUrl(H5URLUtils.getH5TournamentWebUrl() + "news/article/" + intent.getStringExtra("arg_param_item_id"))
    }

    override fun onDestroy() {
        webview.destroy()
        super.onDestroy()
    }

    override fun getContentResource(): Int = R.layout.activity_news_detail

    companion object {
        /**
         * The extra keys here must match the ones read in onInitView and onInitData.
         */
        fun startActivity(context: Context, articleId: String, title: String) {
            context.startActivity(Intent(context, NewsDetailActivity::class.java)
                .putExtra("arg_param_item_id", articleId).putExtra("arg_param_title", title))
        }
    }
}
