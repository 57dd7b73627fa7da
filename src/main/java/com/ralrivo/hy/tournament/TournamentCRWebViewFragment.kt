/*
 * Hosts a tournament schedule web page in a WebView and links it to native app screens through a
 * JS bridge. onInitView stores the saved access token as a cookie for the H5 base URL, builds the
 * page URL from the tournament id argument and calls initWebview. initWebview installs the page
 * client, loads the page and registers the named handlers the page can call. The isError and
 * isSuccess flags are shared between onReceivedError and onPageFinished so that pull-to-refresh
 * ends on either outcome. A token refresh asked for by the page, and any LoginEvent, both end by
 * calling the page's refreshToken handler.
 */
package com.ralrivo.hy.tournament

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import com.google.gson.reflect.TypeToken
import com.tencent.smtt.sdk.WebView
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.LoginEvent
import com.ralrivo.hy.common.CookieManagerUtils
import com.ralrivo.hy.common.H5URLUtils
import com.ralrivo.hy.common.isLogin
import com.ralrivo.hy.component.dialog.VDialog
import com.ralrivo.hy.component.jsbridge.BridgeWebViewClient
import com.ralrivo.hy.component.jsbridge.JsCallBack
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import com.ralrivo.hy.framwork.base.ui.BaseFragment
import com.ralrivo.hy.framwork.http.ApiException
import com.ralrivo.hy.framwork.http.NetTokenRefresh
import com.ralrivo.hy.framwork.http.model.DataEntity
import com.ralrivo.hy.framwork.http.model.ReLoginEvent
import com.ralrivo.hy.framwork.http.model.RefreshToken
import com.ralrivo.hy.framwork.http.v2.ApiResponse
import com.ralrivo.hy.framwork.rxbus.RxBus
import com.ralrivo.hy.framwork.utils.getDp2px
import com.ralrivo.hy.framwork.utils.json.GsonUtils
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.match.schedule.MyScheduleActivity
import com.ralrivo.hy.tournament.vm.TournamentVM
import com.ralrivo.hy.user.login.LoginActivity
import com.ralrivo.hy.user.repository.UserModel
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.sample_layout_webview.*

class TournamentCRWebViewFragment : BaseFragment() {

    // Read from the "arg_param_item_id" argument that newInstance sets. It is empty when absent,
    // which gives a URL like base + "competition//schedule".
    private var tournamentId:String=""
    private var webUrl: String=""
    var map: MutableMap<String, Any> = LinkedHashMap()
    override fun getContentResource(): Int = R.layout.sample_layout_webview
    val vm: TournamentVM by lazy { ViewModelProviders.of(this).get(TournamentVM::class.java)  }

    override fun onInitView(savedInstanceState: Bundle?) {
        // The cookie is set before initWebview loads the page, so the first request carries the
        // stored access token. An empty string is used when no token is stored.
        CookieManagerUtils.setCookies(H5URLUtils.getH5TournamentWebUrl(), SPFactory.fixSp.getString("user_access_token", ""))
        tournamentId =arguments?.getString("arg_param_item_id")?:""
        // For example, id "42" gives the H5 base URL + "competition/42/schedule".
        webUrl =H5URLUtils.getH5TournamentWebUrl()+"competition/$tournamentId/schedule"
        initWebview()
        // The refresh indicator started by the listener below is closed later by onPageFinished or
        // onReceivedError, not here.
        rootlayout.setEnableLoadMore(false)
        rootlayout.setOnRefreshListener {
            webview.reload()
        }
    }

    override fun onInitData() {

    }

    // Set by onReceivedError and cleared at the end of every onPageFinished, so one failed load
    // does not block success on the next load.
    private var isError = false
    private var isSuccess = false
    /**
     * 初始化WebView设置
     */
    private fun initWebview() {
        Log.e("webUrl", webUrl)
        webview.addJavascriptInterface(JsCallBack(webview), "Android")
        webview.setWebViewClient(object : BridgeWebViewClient(webview) {

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                Log.e("webUrl", "onPageFinished")
                if (webview != null){
                    // A load counts as success only if no error was seen since the last finished
                    // load. In the error case onReceivedError has already closed the refresh
                    // indicator.
                    if (!isError) {
                        isSuccess = true
                        if(webview != null){
                            rootlayout.finishRefresh()
                        }
                    }
                    isError = false
                    // After each finished load, passes the platform touch slop in pixels to the
                    // page's initTouchSlop function as a quoted string.
                    webview?.let {
                        val configuration = ViewConfiguration.get(it.context)
                        val scaledTouchSlop = configuration.scaledTouchSlop
                        it.loadUrl("javascript:initTouchSlop('$scaledTouchSlop')")
                    }
                }
            }

            // Closes the refresh indicator here as well, so a failed reload does not leave it
            // spinning.
            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                isError = true
                isSuccess = false
                if(webview != null){
                    rootlayout.finishRefresh()
                }
            }
        })
        // The language goes as a "lang" request header with this first load only.
        val map = hashMapOf("lang" to  BaseApplication.getLanguage())
        webview.loadUrl(webUrl,map)
        // When logged in, the page's request swaps the stored access and refresh tokens for new
        // ones. Otherwise it opens the login screen.
        webview.registerHandler("goLogin") { p0, p1 ->
            if (isLogin()) {
                val access = SPFactory.fixSp.getString("user_access_token", "")
                val refrsh = SPFactory.fixSp.getString("user_refrsh_token", "")
                val mRefreshToken = RefreshToken().apply {
                    access_token = access
                    refresh_token = refrsh
                }
                addSubscription(
                    UserModel.refreshToken(mRefreshToken)
                        .subscribeWith(object : ApiResponse<DataEntity<RefreshToken>>() {
                            override fun onSuccess(t: DataEntity<RefreshToken>?) {
                                t?.let { bean ->
                                    val refLogin = bean.data
                                    refLogin?.let { loginBean ->
                                        //将最新的token存到sp
                                        SPFactory.fixSp.edit().putString("user_refrsh_token", loginBean.refresh_token)
                                            .putString("user_access_token", loginBean.access_token).apply()
                                        // The preferences are written first, then the cookie is
                                        // updated to the same new token, then the refresh status
                                        // is reset. Only after that is the page told through its
                                        // refreshToken handler, so it reloads with matching
                                        // credentials.
                                        CookieManagerUtils.setCookies(H5URLUtils.getH5TournamentWebUrl(), loginBean.access_token)
                                        NetTokenRefresh.resetRefreshStatus()
                                        webview.callHandler("refreshToken", null,  null)
                                    }
                                }
                            }

                            override fun onFail(throwable: ApiException) {

                            }
                        })
                )
            } else {
                // activity!! throws if the handler fires while the fragment is detached.
                LoginActivity.startActivity(activity!!)
            }
        }
        // The page's data is ignored. The only effect is a ReLoginEvent for RxBus subscribers.
        webview.registerHandler("kickOutLogin") { p0, p1 ->
            RxBus.getDefault().post(ReLoginEvent())
        }
        webview.registerHandler("goToCrApp") { p0, p1 ->
            try {
                // A custom-scheme URI for an external app. startActivity throws when nothing
                // handles it, and the catch below shows an info dialog.
                val i = Intent(Intent.ACTION_VIEW, Uri.parse("clashroyale://com.supercell.clashroyale"))
                i.setFlags(0)
                startActivity(i)
            } catch (e: Exception) {
                // The dialog only informs the user. No button listeners are set here.
                VDialog.Builder(activity)
                    .widthPadding(getDp2px(46))
                    .title(getString(R.string.va_dialog_tips))
                    .subTitle(getString(R.string.va_dialog_cr))
                    .mainButton(getString(R.string.confirm))
                    .cancelButton(getString(R.string.cancle))
                    .build()
                    .show()
            }

        }
        //补充CR 观看直播的JSBridge
        webview.registerHandler("goToCrLive"){
            // The first parameter is the URL the page sends.
            url,_->
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                // Adding the browsable category and clearing component and selector makes the
                // page-supplied URL resolve only the way a link would, never to an explicit
                // component.
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.setComponent(null)
                intent.setSelector(null)
                intent.setFlags(0)
                startActivity(intent)
            } catch (e: Exception) {
                VDialog.Builder(activity)
                    .widthPadding(getDp2px(46))
                    .title(getString(R.string.va_dialog_tips))
                    .subTitle(getString(R.string.va_dialog_cr))
                    .mainButton(getString(R.string.confirm))
                    .cancelButton(getString(R.string.cancle))
                    .build()
                    .show()
            }
        }
        // Opens the page-supplied string in TournamentWebViewActivity under the
        // "arg_param_item_url" extra.
        webview.registerHandler("goToWebView") { p0, p1 ->
            val intent: Intent = Intent(context, TournamentWebViewActivity::class.java)
            val bundle = Bundle()
            bundle.putString("arg_param_item_url", p0)
            intent.putExtras(bundle)
            startActivity(intent)
        }
        webview.registerHandler("goToSchedule") { p0, p1 ->
            activity?.let {
                // An empty string is passed as the second argument.
                MyScheduleActivity.startActivity(it, "")
            }
        }

        webview.registerHandler("oneKeyJoin") { p0, p1 ->
            Log.e("oneKeyJoin",p0)
            // Expects a JSON object of string values. For example, {"key":"abc"} calls
            // joinQQGroup("abc"). A missing or empty key does nothing.
            val codeMap =  GsonUtils.fromJson<Map<String, String>>(
                p0,
                object : TypeToken<Map<String, String>>() {}.type
            )
            var qqKey = codeMap["key"]
            if (qqKey != null && qqKey.isEmpty()) {
                qqKey = null
            }
            qqKey?.let { joinQQGroup(it) }
        }
    }


    // Appends the key, unescaped, to the end of a fixed URI. Returns true if an activity started.
    // If none handles the URI, it shows an error toast and returns false.
    private fun joinQQGroup(key: String): Boolean {
        val intent = Intent()
        intent.data = Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D$key")
        return try {
            startActivity(intent)
            true
        } catch (e: Exception) {
            // 未安装手Q或安装的版本不支持
            e.printStackTrace()
            showErrorToast("请先安装手机QQ")
            false
        }
    }

    override fun registerEvent() {
        // After any login event the page is asked to pick up the new token through its
        // refreshToken handler.
        addRxBusEvent(LoginEvent::class.java, Consumer<LoginEvent> {
            webview.callHandler("refreshToken", null,  null)
        })
    }

    // The WebView is removed from its parent, stopped, and stripped of JavaScript and both clients
    // before destroy(). All of this runs before super.onDestroyView.
    override fun onDestroyView() {
        if (webview != null) {
            webview?.clearHistory()
            val parent = webview?.parent
            parent?.let {
                (parent as ViewGroup).removeView(webview)
            }
            webview?.stopLoading()
            webview?.settings?.javaScriptEnabled = false
            webview?.clearHistory()
            webview?.removeAllViews()
            webview?.webChromeClient = null
            webview?.webViewClient = null
            webview?.destroy()
        }

        super.onDestroyView()
    }

    // Back first steps through the page's own history and falls back to the base behaviour only
    // when there is nothing to go back to.
    override fun onBackPressedSupport(): Boolean {
        webview?.let {
            if (it.canGoBack()) {
                it.goBack()
                return true
            }
        }
        return super.onBackPressedSupport()
    }

    companion object {

        /**
         * A null id is stored as null and read back as "" in onInitView.
         */
        fun newInstance(tournament_id: String?): TournamentCRWebViewFragment {
            return TournamentCRWebViewFragment().apply {
                arguments = Bundle().apply {
                    putString("arg_param_item_id", tournament_id)
                }
            }
        }
    }
}
