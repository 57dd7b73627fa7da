/*
 * Builds a BridgeWebView in code, places it in fl_webview, registers the app's bridge handlers and
 * loads the tab URL taken from the fragment arguments. Cookies carrying the stored access token
 * are set in onInitData just before the load, so the first request already has them. The
 * pull-to-refresh layout reloads the page, and the client ends the refresh when a page finishes
 * loading. Each time the fragment becomes visible it logs a statistics event with the map passed
 * to newInstance.
 */
package com.ralrivo.hy.community

import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView

import com.ralrivo.hy.R
import com.ralrivo.hy.base.statistics.StatisticsUtils
import com.ralrivo.hy.common.CookieManagerUtils
import com.ralrivo.hy.common.H5URLUtils
import com.ralrivo.hy.component.jsbridge.BridgeWebView
import com.ralrivo.hy.component.jsbridge.BridgeWebViewClient
import com.ralrivo.hy.framwork.base.ui.AbsActivity
import com.ralrivo.hy.framwork.base.ui.BaseFragment
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.match.webview.initBridges

import kotlinx.android.synthetic.main.community_fragment_webview.*

/**
 * A community tab that shows a web page (the tab's link URL), with the app's bridge handlers.
 * Pulling down reloads it.
 */
class CommunityWebViewFragment : BaseFragment() {
    private var url: String = ""
    private var gioMap: HashMap<String, String> = hashMapOf()
    lateinit var webview: BridgeWebView

    override fun onInitView(savedInstanceState: Bundle?) {
        url = arguments?.getString("arg_param_item_url") ?: ""
        @Suppress("UNCHECKED_CAST")
        gioMap = arguments?.getSerializable("arg_param_item_id2") as? HashMap<String, String> ?: hashMapOf()
        webview = BridgeWebView(requireContext())
        fl_webview.addView(webview, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        webview.webViewClient = object : BridgeWebViewClient(webview) {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // The ?. skips the call when the fragment's view, and with it srl, no longer
                // exists.
                srl?.finishRefresh()
            }
        }
        initBridges(webview, activity as AbsActivity)
        // Only pull-down refresh is used; a refresh reloads whatever page is currently shown, not
        // necessarily the original url.
        srl.setEnableLoadMore(false)
        srl.setOnRefreshListener { webview.reload() }
    }

    override fun onInitData() {
        CookieManagerUtils.setCookies(H5URLUtils.getH5TournamentWebUrl(), SPFactory.getFixSp().getString("user_access_token", ""))
        webview.loadUrl(url)
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        StatisticsUtils.onEvent(mContext, "APP_SQ_TAB_YMLL", null, gioMap)
    }

    fun setEnableRefresh(isEnableRefresh: Boolean) {
        srl?.setEnableRefresh(isEnableRefresh)
    }

    override fun onDestroyView() {
        // The WebView was created in code rather than inflated, so this fragment destroys it
        // itself when its view goes away.
        webview.destroy()
        super.onDestroyView()
    }

    override fun getContentResource(): Int = R.layout.community_fragment_webview

    companion object {
        fun newInstance(url: String, gioMap: HashMap<String, String>): CommunityWebViewFragment {
            val fragment = CommunityWebViewFragment()
            val args = Bundle()
            args.putString("arg_param_item_url", url)
            args.putSerializable("arg_param_item_id2", gioMap)
            fragment.arguments = args
            return fragment
        }
    }
}
