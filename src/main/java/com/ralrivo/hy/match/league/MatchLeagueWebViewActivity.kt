/*
 * Hosts a league-match web page inside a bridge web view and connects it to native screens. The
 * page URL arrives in the "arg_param_item_url" extra. onInitView builds the view, installs the
 * client and the bridge handlers, then loads the URL. Page requests come back through named
 * handlers: log in or refresh the token, share, bind accounts, open other screens or apps, play a
 * success sound. Three load flags decide whether the error layout shows and whether back presses
 * go to the page. When the whole app leaves the foreground, onStop saves the page's current URL,
 * and onResume reloads it and notifies the page.
 */
package com.ralrivo.hy.match.league

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Vibrator
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.annotation.RequiresApi

import com.google.gson.reflect.TypeToken
import com.growingio.android.sdk.autoburry.VdsAgent
import com.gyf.immersionbar.ImmersionBar
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.LoginEvent
import com.ralrivo.hy.base.utils.SoundUtils
import com.ralrivo.hy.common.CookieManagerUtils
import com.ralrivo.hy.common.H5URLUtils
import com.ralrivo.hy.common.LOGIN_BY_BATTLENET
import com.ralrivo.hy.common.LOGIN_BY_STEAM
import com.ralrivo.hy.common.isLogin
import com.ralrivo.hy.common.ShareUtils
import com.ralrivo.hy.component.dialog.VDialog
import com.ralrivo.hy.component.jsbridge.BridgeHandler
import com.ralrivo.hy.component.jsbridge.BridgeWebView
import com.ralrivo.hy.component.jsbridge.BridgeWebViewClient
import com.ralrivo.hy.component.statuslayout.OnStatusChildClickListener
import com.ralrivo.hy.component.statuslayout.StatusLayoutManager
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.http.ApiException
import com.ralrivo.hy.framwork.http.NetTokenRefresh
import com.ralrivo.hy.framwork.http.model.DataEntity
import com.ralrivo.hy.framwork.http.model.ReLoginEvent
import com.ralrivo.hy.framwork.http.model.RefreshToken
import com.ralrivo.hy.framwork.http.v2.ApiResponse
import com.ralrivo.hy.framwork.rxbus.RxBus
import com.ralrivo.hy.framwork.utils.NetworkUtils
import com.ralrivo.hy.framwork.utils.Utils
import com.ralrivo.hy.framwork.utils.dp2px
import com.ralrivo.hy.framwork.utils.json.GsonUtils
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.framwork.utils.showSuccessToast
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.tournament.TournamentWebViewActivity
import com.ralrivo.hy.match.schedule.MyScheduleActivity
import com.ralrivo.hy.user.account.AccountBindingActivity
import com.ralrivo.hy.user.account.ClashRoyaleBindingActivity
import com.ralrivo.hy.user.account.ThirdBindingActivity
import com.ralrivo.hy.user.login.LoginActivity
import com.ralrivo.hy.user.profile.ModifyEmailActivity
import com.ralrivo.hy.user.profile.ModifyMobileActivity
import com.ralrivo.hy.user.profile.ModifyQQActivity
import com.ralrivo.hy.user.profile.ModifyWeChatActivity
import com.ralrivo.hy.user.repository.UserModel

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener

import io.reactivex.functions.Consumer

/**
 * Each navigation handler runs inside this activity, so the screens it starts stack above this
 * page, while goBack and matchIndex close the page.
 */
class MatchLeagueWebViewActivity : BaseActivity() {
    /**
     * Set by onReceivedError and read and cleared by onPageFinished, so an error during one load
     * marks that load as failed even though onPageFinished still follows it.
     */
    private var isError = false
    /**
     * True only when the last onPageFinished saw no error and a working network; it is one of the
     * three conditions that gate the back press.
     */
    private var isSuccess = false
    /**
     * Set only by the page through the "isH5LoadSuccess" handler. It starts false, so back closes
     * the activity until the page reports in.
     */
    private var isH5LoadSuccess = false
    /**
     * The URL that every reload uses: taken from the intent extra, replaced in onNewIntent, and
     * replaced in onStop with the view's current URL once the app is in the background.
     */
    private var webUrl: String? = ""
    /**
     * The four share fields are filled only by the invitePartner handler, with an empty string for
     * each missing key.
     */
    var mShareTitle = ""
    var mShareIconUrl = ""
    var mShareContent = ""
    var mShareUrl = ""
    /**
     * Dark status-bar font and keyboard handling for this screen.
     */
    override fun setStatusBar() {
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarDarkIcon(false, 0.2f).init()

    }

    override fun getContentResource() = R.layout.sample_layout_webview_norefresh
    private lateinit var webview: BridgeWebView
    private var isActive = true

    /**
     * Reuses the existing web view for a new launch: replaces the stored intent so later intent
     * reads see the new extras, then loads the new URL in place of the current page.
     */
    protected override fun onNewIntent(intent: Intent?) {
        VdsAgent.onNewIntent(this, intent)
        super.onNewIntent(intent)
        setIntent(intent)
        webUrl = intent?.extras?.getString("arg_param_item_url")
        webview.loadUrl(webUrl)
        // Each loadUrl in this class is followed by the matching VdsAgent.loadUrl call with the
        // same URL.
        VdsAgent.loadUrl(webview, webUrl)
    }

    override fun onInitData() {

    }
    override fun onInitView(savedInstanceState: Bundle?) {
        // Writes the saved access token as a cookie for the tournament H5 base URL before the
        // first load, so the first request carries it. When no token is stored, the empty default
        // is written.
        CookieManagerUtils.setCookies(H5URLUtils.getH5TournamentWebUrl(), SPFactory.fixSp.getString("user_access_token", ""))

        // The view is created with the application context and added to llroot in code, and
        // onDestroy detaches and destroys it.
        webview = BridgeWebView(Utils.app)
        val params = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        webview.layoutParams = params
        val layout: LinearLayout = findViewById(R.id.llroot)
        layout.addView(webview)
        // Runs before the first loadUrl so the client and all bridge handlers are already in place
        // when the first page starts.
        initWebview()
        webUrl = intent.extras.getString("arg_param_item_url")
        Log.e(this.localClassName, "onInitView webUrl = $webUrl")
        webview.loadUrl(webUrl)
        VdsAgent.loadUrl(webview, webUrl)

        // Wraps the web view in a status layout. Retry clicks on the empty or error layout reload
        // webUrl. The client callbacks call mStatusManager, so it must be assigned before either
        // callback fires.
        mStatusManager = StatusLayoutManager.Builder(webview)
                .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                    override fun onEmptyChildClick(view: View?) {
                        webview.loadUrl(webUrl)
                        VdsAgent.loadUrl(webview, webUrl)
                    }

                    override fun onErrorChildClick(view: View?) {
                        webview.loadUrl(webUrl)
                        VdsAgent.loadUrl(webview, webUrl)
                    }

                    override fun onCustomerChildClick(view: View?) {
                    }
                })
                .build()
    }


    /**
     * Assigned at the end of onInitView and read by the client callbacks and the retry clicks.
     */
    lateinit var mStatusManager: StatusLayoutManager

    /**
     * Installs the load-tracking client and registers every bridge handler. Each handler name must
     * match the name the page calls, and `data` is the raw string the page sends.
     */
    private fun initWebview() {
        webview.webViewClient = object : BridgeWebViewClient(webview) {
            // Only logs the URL. Routing is left to BridgeWebViewClient, which handles the
            // bridge's own URLs.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                Log.e("webUrl", "shouldOverrideUrlLoading $url")
                return super.shouldOverrideUrlLoading(view, url)
            }

            // Picks the layout for the finished load, then clears isError so the next load starts
            // clean. Example: an error fires, so isError is true; onPageFinished then shows the
            // error layout, sets isSuccess false and resets isError. A later clean load with a
            // network shows the success layout.
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                Log.e("webUrl", "onPageFinished")
                if (isError || NetworkUtils.isNotConnected(this@MatchLeagueWebViewActivity)) {
                    isSuccess = false
                    mStatusManager.showErrorLayout()
                } else {
                    isSuccess = true
                    mStatusManager.showSuccessLayout()
                }
                isError = false
            }

            // Shows the error layout at once instead of waiting for onPageFinished, and forces
            // isSuccess false so back presses are not handed to the page.
            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                isError = true
                this@MatchLeagueWebViewActivity.isSuccess = false
                mStatusManager.showErrorLayout()
            }
        }
        // When logged in, exchanges the stored token pair for a new one. Otherwise it opens the
        // login screen, and the LoginEvent handled in registerEvent later tells the page to
        // refresh.
        webview.registerHandler("goLogin", BridgeHandler { data, function ->
            if (isLogin()) {
                //如果已经登录就刷新token
                val accessToken = SPFactory.fixSp.getString("user_access_token", "")
                // The same "user_refrsh_token" key is written back in onSuccess, so the two must
                // stay spelled alike.
                val refreshToken = SPFactory.fixSp.getString("user_refrsh_token", "")
                val refresh = RefreshToken()
                refresh.access_token = accessToken
                refresh.refresh_token = refreshToken
                // Registered with addSubscription so the base class manages it. onFail does
                // nothing, so on failure the page gets no callback and keeps its old token.
                val bindSteamSubscribe = UserModel.refreshToken(refresh)
                        .subscribeWith(object : ApiResponse<DataEntity<RefreshToken>>() {

                            override fun onSuccess(result: DataEntity<RefreshToken>?) {
                                // The new pair is stored first, then set as the cookie, then the
                                // refresh status is reset, and only then is the page told to
                                // "refreshToken", so it reads the updated cookie. A null result or
                                // null data changes nothing.
                                result?.data?.let {
                                    SPFactory.fixSp.edit()
                                            .putString("user_refrsh_token", it.refresh_token)
                                            .putString("user_access_token", it.access_token)
                                            .apply()
                                    CookieManagerUtils.setCookies(H5URLUtils.getH5TournamentWebUrl(), it.access_token)
                                    // 刷新AccessToken并且改初始化标记
                                    NetTokenRefresh.resetRefreshStatus()
                                    webview.callHandler("refreshToken", null, null)
                                }
                            }

                            override fun onFail(throwable: ApiException) {
                            }
                        })
                addSubscription(bindSteamSubscribe)

            } else {
                LoginActivity.startActivity(this@MatchLeagueWebViewActivity)
            }
        })
        // String.toBoolean gives true only for "true" in any letter case, so "false" or any other
        // text gives false. Null data counts as success.
        webview.registerHandler("isH5LoadSuccess", BridgeHandler { data, function ->
            isH5LoadSuccess = data?.toBoolean() ?: true
        })
        webview.registerHandler("kickOutLogin", BridgeHandler { data, function ->
            RxBus.getDefault().post(ReLoginEvent())
        })
        // 比赛成功
        webview.registerHandler("matchSuccess", BridgeHandler { data, function ->

            SoundUtils.playSound(R.raw.dota_success)
            // Vibrates for 1000 ms right after the success sound starts.
            val vibrator = this@MatchLeagueWebViewActivity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vibrator.vibrate(1000L)//震动1秒
        })
        // 比赛开始后返回
        webview.registerHandler("matchIndex", BridgeHandler { data, function ->
            this@MatchLeagueWebViewActivity.finish()
        })
        // 跳转至联赛详情
        webview.registerHandler("matchDetail", BridgeHandler { data, function ->
            val type = object : TypeToken<Map<String, String>>() {

            }.type
            // Expects a JSON object with a "leagueId" string. A missing key opens the detail
            // screen with an empty id.
            var leagueID = (GsonUtils.fromJson(data, type) as Map<String, String>)["leagueId"] ?: ""
            MatchLeagueDetailActivity.startActivity(this@MatchLeagueWebViewActivity, leagueID)
        })
        // 点击邀请队友
        webview.registerHandler("invitePartner", BridgeHandler { data, function ->
            Log.e("invitePartner", data)
            val type = object : TypeToken<Map<String, String>>() {

            }.type
            // Maps the page's title, image, description and url keys onto the share fields and
            // opens the share dialog. Only a completed share shows a toast; cancel and error do
            // nothing.
            val map = GsonUtils.fromJson(data, type) as Map<String, String>
            mShareTitle = map["title"] ?: ""
            mShareIconUrl = map["image"] ?: ""
            mShareContent = map["description"] ?: ""
            mShareUrl = map["url"] ?: ""
            ShareUtils.showShareQQAndWeixinDialog(
                    this@MatchLeagueWebViewActivity, mShareTitle
                    , mShareContent, mShareUrl, mShareIconUrl, object : PlatformActionListener {
                override fun onComplete(p0: Platform?, p1: Int, p2: HashMap<String, Any>?) {
                    var s = getString(R.string.ssdk_oks_share_completed)
                    showSuccessToast(s)
                }

                override fun onCancel(p0: Platform?, p1: Int) {

                }

                override fun onError(p0: Platform?, p1: Int, p2: Throwable?) {
                }
            })

        })
        // 去绑定
        webview.registerHandler("goToBind", BridgeHandler { data, function ->
            when (data) {
                "mobile" -> {
                    // For goToBind, `data` is a plain string, not JSON. Each known value opens its
                    // own binding screen, and an unknown value does nothing.
                    val intent = Intent(this@MatchLeagueWebViewActivity, ModifyMobileActivity::class.java)
                    startActivity(intent)
                }
                "wechat" -> {
                    val intent = Intent(this@MatchLeagueWebViewActivity, ModifyWeChatActivity::class.java)
                    startActivity(intent)
                }
                "qq" -> {
                    val intent = Intent(this@MatchLeagueWebViewActivity, ModifyQQActivity::class.java)
                    startActivity(intent)
                }
                "cr_id" -> {
                    val intent = Intent(this@MatchLeagueWebViewActivity, ClashRoyaleBindingActivity::class.java)
                    startActivity(intent)
                }
                "email" -> {
                    val intent = Intent(this@MatchLeagueWebViewActivity, ModifyEmailActivity::class.java)
                    startActivity(intent)
                }
                "battle_net_id" -> {
                    val bundle = Bundle()
                    // The two third-party bindings share ThirdBindingActivity and differ only in
                    // the type and title extras.
                    bundle.putString("arg_param_type", LOGIN_BY_BATTLENET)
                    bundle.putString("arg_param_title", getString(R.string.user_account_type_battlenet))
                    val intent = Intent(this@MatchLeagueWebViewActivity, ThirdBindingActivity::class.java)
                    intent.flags = 0
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
                "steam_id" -> {
                    val bundle = Bundle()
                    bundle.putString("arg_param_type", LOGIN_BY_STEAM)
                    bundle.putString("arg_param_title", getString(R.string.user_account_type_steam))
                    val intent = Intent(this@MatchLeagueWebViewActivity, ThirdBindingActivity::class.java)
                    intent.flags = 0
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
            }
        })

        // 去解绑
        webview.registerHandler("unbindSteam", BridgeHandler { data, function ->
            startActivity(Intent(this@MatchLeagueWebViewActivity, AccountBindingActivity::class.java))
        })

        // 返回
        webview.registerHandler("goBack", BridgeHandler { data, function ->
            this@MatchLeagueWebViewActivity.finish()
        })
        // 查看我的战报
        webview.registerHandler("gotoData", BridgeHandler { data, function ->
            val type = object : TypeToken<Map<String, String>>() {

            }.type
            // Builds the data page URL from the tournament base. Example: steamId "123" gives base
            // + "data/chess/123/index". A missing key gives "data/chess//index".
            var steamId = (GsonUtils.fromJson(data, type) as Map<String, String>)["steamId"] ?: ""
            TournamentWebViewActivity.startActivity(this@MatchLeagueWebViewActivity, "${H5URLUtils.getH5TournamentWebUrl()}data/chess/$steamId/index")
        })
        //打开CR游戏
        webview.registerHandler("goToCrApp", BridgeHandler { data, function ->
            try {
                // Opens a fixed app scheme. If nothing handles the intent, startActivity throws
                // and the catch shows a tips dialog instead.
                val intent = Intent("android.intent.action.VIEW", Uri.parse("clashroyale://com.supercell.clashroyale"))
                intent.flags = 0
                this@MatchLeagueWebViewActivity.startActivity(intent)
            } catch (e: Exception) {
                VDialog.Builder(this@MatchLeagueWebViewActivity)
                        .widthPadding(46.dp2px)
                        .title(getString(R.string.va_dialog_tips))
                        .subTitle(getString(R.string.va_dialog_cr))
                        .mainButton(getString(R.string.confirm))
                        .cancelButton(getString(R.string.cancle))
                        .build()
                        .show()
            }
        })
        //打开CR直播
        webview.registerHandler("goToCrLive", BridgeHandler { data, function ->
            try {
                // Uses the page's string directly as the URI to view. Any failure to start shows
                // the same tips dialog as goToCrApp.
                val intent = Intent("android.intent.action.VIEW", Uri.parse(data))
                intent.flags = 0
                this@MatchLeagueWebViewActivity.startActivity(intent)
            } catch (e: Exception) {
                VDialog.Builder(this@MatchLeagueWebViewActivity)
                        .widthPadding(46.dp2px)
                        .title(getString(R.string.va_dialog_tips))
                        .subTitle(getString(R.string.va_dialog_cr))
                        .mainButton(getString(R.string.confirm))
                        .cancelButton(getString(R.string.cancle))
                        .build()
                        .show()
            }
        })
        //跳转联赛赛程
        webview.registerHandler("goToSchedule", BridgeHandler { data, function ->
            startActivity(Intent(this@MatchLeagueWebViewActivity, MyScheduleActivity::class.java))
        })
        //点击立即加入
        webview.registerHandler("oneKeyJoin", BridgeHandler { data, function ->
            Log.e("oneKeyJoin", data)
            // For oneKeyJoin, a missing or empty "key" stops the chain, so joinQQGroup runs only
            // with a non-empty key.
            val type = object : TypeToken<Map<String, String>>() {

            }.type
            val key: String? = (GsonUtils.fromJson(data, type) as Map<String, String>)["key"]
            key?.let {
                if (it.isEmpty()) {
                    null
                } else {
                    it
                }
            }?.let {
                joinQQGroup(it)
            }
        })
    }

    /**
     *
     * 功能描述 :调起QQ
     */
    private fun joinQQGroup(key: String): Boolean {
        // Appends the key unescaped to the end of the fixed URI. Returns true when the activity
        // starts; if starting fails, it shows a toast and returns false. The oneKeyJoin caller
        // ignores the result.
        val intent = Intent()
        intent.data = Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D$key")
        return try {
            startActivity(intent)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            showErrorToast("请先安装手机QQ")
            false
        }

    }

    override fun registerEvent() {
        // After any login elsewhere in the app, tells the page to refresh its token.
        addRxBusEvent(LoginEvent::class.java, Consumer<LoginEvent> {
            webview.callHandler("refreshToken", null, null)
        })
    }

    override fun onBackPressedSupport() {
        // When the last load succeeded, the network is up and the page reported success, back goes
        // to the page as "matchToBack" and the activity stays open. In every other case the
        // default back runs.
        if (isSuccess && !NetworkUtils.isNotConnected(this@MatchLeagueWebViewActivity) && isH5LoadSuccess) {
            webview.callHandler("matchToBack", null, null)// 比赛后，点击返回
        } else {
            super.onBackPressedSupport()
        }
    }

    @SuppressLint("MissingSuperCall")
    @RequiresApi(api = Build.VERSION_CODES.M)
    override fun onStop() {
        // Saves state only when the whole app has left the foreground. When another screen of this
        // app covers the page, isActive stays true and nothing is reloaded later.
        super.onStop()
        Log.e(this.localClassName, "onStop isActive = $isActive")
        if (!isAppOnForeground()) {
            isActive = false
            webUrl = webview.url
            Log.e(this.localClassName, "onStop webUrl = $webUrl")

        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onResume() {
        super.onResume()
        Log.e(this.localClassName, "onResume isActive = $isActive")
        // isActive starts true, so the resume after creation does nothing. Only a resume following
        // a background onStop reloads the saved URL and calls "appDidBecomeActive".
        if (!isActive) {
            isActive = true
            webview.loadUrl(webUrl)
            VdsAgent.loadUrl(webview, webUrl)
            webview.callHandler("appDidBecomeActive", null, null)   // 标识h5调重新回到页面的操作的方法
            Log.e(this.localClassName, "onResume webUrl = $webUrl")

        }
    }

    /**
     * 判断app是否在活动
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private fun isAppOnForeground(): Boolean {
        // Returns a list of application processes that are running on the device
        val activityManager = applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val packageName = applicationContext.packageName
        // A null process list returns false, so onStop treats the app as in the background.
        val appProcesses = activityManager.runningAppProcesses ?: return false
        for (appProcess in appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName == packageName
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true
            }
        }
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Tears down in this order: clear history, detach from the parent, load a blank page, stop
        // loading, drop both clients, then destroy.
        if (webview != null) {
            webview.clearHistory()

            if (webview.getParent() != null) {
                (webview.getParent() as ViewGroup).removeView(webview)
            }
            webview.loadUrl("about:blank")
            VdsAgent.loadUrl(webview, "about:blank")
            webview.stopLoading()
            val client: WebChromeClient? = null
            webview.setWebChromeClient(client)
            VdsAgent.setWebChromeClient(webview, client)
            webview.setWebViewClient(null)
            webview.destroy()
        }
    }

    companion object {
        const val TYPE_USERDATA = 0x1001

        /**
         * Puts the URL under the same key that onInitView reads, and starts the activity for a
         * result under the caller's request code.
         */
        fun startActivityforResult(context: Activity, url: String, requestCode: Int) {
            val intent = Intent(context, MatchLeagueWebViewActivity::class.java)
            val bundle = Bundle()
            bundle.putString("arg_param_item_url", url)
            intent.putExtras(bundle)
            context.startActivityForResult(intent, requestCode)
        }

        /**
         * Same extras as startActivityforResult, without a request code. Any Context can be
         * passed.
         */
        fun startActivity(context: Context, url: String) {
            val intent = Intent(context, MatchLeagueWebViewActivity::class.java)
            val bundle = Bundle()
            bundle.putString("arg_param_item_url", url)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

}
