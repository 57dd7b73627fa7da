/*
 * Builds a WebView in code, adds it to the layout's llroot and loads the league's spectators page
 * from the H5 base URL. The WebView is destroyed together with the fragment's view.
 */
package com.ralrivo.hy.match.league

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import com.ralrivo.hy.R
import com.ralrivo.hy.common.H5URLUtils
import com.ralrivo.hy.framwork.base.ui.BaseFragment

/** The spectators tab of a CR league: the league's watchable matches, as its web page. */
class MatchCRLeagueSpectatorsFragment : BaseFragment() {
    private var webView: WebView? = null

    override fun getContentResource(): Int = R.layout.sample_layout_webview_norefresh

    override fun onInitView(savedInstanceState: Bundle?) {
        // JavaScript is on, and a plain WebViewClient keeps link navigation inside this WebView
        // instead of handing it to a browser.
        webView = WebView(requireContext()).apply {
            settings.javaScriptEnabled = true
            webViewClient = WebViewClient()
        }
        // -1 is MATCH_PARENT for both width and height.
        requireView().findViewById<LinearLayout>(R.id.llroot).addView(webView, LinearLayout.LayoutParams(-1, -1))
    }

    override fun onInitData() {
        val competitionId = arguments?.getString("arg_param_item_id") ?: ""
        // A missing id still loads, with an empty last path segment.
        webView?.loadUrl(H5URLUtils.getH5TournamentWebUrl() + "competition/spectators/" + competitionId)
    }

    override fun onDestroyView() {
        // The WebView is destroyed and cleared before super, so the fragment does not hold it past
        // the view's lifetime. onInitView creates a new one if the view is built again.
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }

    companion object {
        fun newInstance(competitionId: String?) = MatchCRLeagueSpectatorsFragment().apply {
            arguments = Bundle().apply { putString("arg_param_item_id", competitionId) }
        }
    }
}
