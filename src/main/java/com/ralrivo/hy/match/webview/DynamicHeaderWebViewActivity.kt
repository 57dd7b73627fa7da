/*
 * Hosts a WebView page whose native toolbar, status bar, back button and share button are set both
 * by launch extras and by JavaScript bridge calls from the page. Launch extras pick a header
 * layout (type). A non-empty competition id turns on native sharing of a competition detail link;
 * without one, the share button asks the page for share content. initWebview installs the bridge
 * client and handlers before the first loadUrl in onInitView, and the page callbacks then switch
 * mStatusManager between error and content layouts. Page-reported flags kept in fields
 * (actionStatus, isCanGoBack) decide what a back press does.
 */
package com.ralrivo.hy.match.webview

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.RelativeLayout

import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener

import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding3.view.clicks
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.HeaderStatusBean
import com.ralrivo.hy.base.model.LoginEvent
import com.ralrivo.hy.base.model.ShareInfoBean
import com.ralrivo.hy.common.CookieManagerUtils
import com.ralrivo.hy.common.H5URLUtils
import com.ralrivo.hy.common.ShareUtils
import com.ralrivo.hy.component.jsbridge.BridgeHandler
import com.ralrivo.hy.component.jsbridge.BridgeWebViewClient
import com.ralrivo.hy.component.jsbridge.CallBackFunction
import com.ralrivo.hy.component.statuslayout.OnStatusChildClickListener
import com.ralrivo.hy.component.statuslayout.StatusLayoutManager
import com.ralrivo.hy.framwork.base.binding.setVisibleOrGone
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.utils.NetworkUtils
import com.ralrivo.hy.framwork.utils.extend.StringUtils
import com.ralrivo.hy.framwork.utils.getDp2px
import com.ralrivo.hy.framwork.utils.getStatusBarHeight
import com.ralrivo.hy.framwork.utils.json.GsonUtils
import com.ralrivo.hy.framwork.utils.showSuccessToast
import com.ralrivo.hy.framwork.utils.sp.SPFactory

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.tournament_activity_webview.*

import java.util.concurrent.TimeUnit

open class DynamicHeaderWebViewActivity : BaseActivity() {
    override fun onInitData() {
        // The toolbar back icon goes through onBackPressedSupport, so it follows the same
        // page-aware back rules as the system back key.
        iv_back.setOnClickListener { onBackPressedSupport() }
    }

    companion object {
        /**
         * The type value selects the header branch in onInitView: 1 shows the toolbar, 2 hides it,
         * and 3 also lets content draw under the status bar. Other values run no branch, so the
         * toolbar keeps its layout state.
         */
        fun startActivity(
            context: Context, url: String, type: Int
        ) {
            val intent = Intent(context, DynamicHeaderWebViewActivity::class.java)
            val bundle = Bundle().apply {
                putString("arg_param_item_url", url)
                putInt("arg_param_type", type)
            }
            intent.putExtras(bundle)
            context.startActivity(intent)
        }

        /**
         * This launch puts no "arg_param_type" extra, so getInt in onInitView yields 0 and no type
         * branch runs. The non-empty competition_id enables native sharing.
         */
        fun startActivity(
            context: Context,
            url: String,
            competition_id: String,
            competition_type: String,
            introduction: String,
            name: String,
            logo: String
        ) {
            val intent = Intent(context, DynamicHeaderWebViewActivity::class.java)
            val bundle = Bundle().apply {
                putString("arg_param_item_url", url)
                putString("competitionId", competition_id)
                putString("competitionType", competition_type)
                putString("introduction", introduction)
                putString("name", name)
                putString("logo", logo)
            }
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    /**
     * Set by onReceivedError, then read and cleared by onPageFinished so that each load starts
     * without a stale error.
     */
    private var isError = false
    private var isH5LoadSuccess = false
    private var isSuccess = false
    lateinit var mStatusManager: StatusLayoutManager
    /**
     * When the page reports "open", a back press calls the page's actionStatus handler instead of
     * navigating. The value only changes when the page sends another actionStatus.
     */
    private var actionStatus = ""

    private var webUrl: String? = ""

    private var type = 1
    private var minOffset = getDp2px(10)
    private var maxOffset = getDp2px(30)

    private var competitionId: String? = ""
    private var competitionType: String? = ""
    private var introduction: String? = ""
    var name: String? = ""
    var logo: String? = ""

    /**
     * Updated by the page's canGoBack handler. While false, onBackPressedSupport ignores back
     * presses entirely.
     */
    private var isCanGoBack = true

    /**
     * Only the url is reloaded. Type, competition fields and share wiring keep the values from the
     * first launch.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        webUrl = intent?.extras?.getString("arg_param_item_url")
        webview.loadUrl(webUrl)

    }

    override fun onInitView(savedInstanceState: Bundle?) {
        competitionId = intent?.extras?.getString("competitionId")
        competitionType = intent?.extras?.getString("competitionType")
        introduction = intent?.extras?.getString("introduction")
        name = intent?.extras?.getString("name")
        logo = intent?.extras?.getString("logo")

        if (!TextUtils.isEmpty(competitionId)) {
            initShare()
        }
        // The access token cookie is set before any loadUrl, so the first request already carries
        // it. An empty string is used when no token is stored.
        CookieManagerUtils.setCookies(H5URLUtils.getH5TournamentWebUrl(),
            SPFactory.getFixSp().getString("user_access_token", ""))


        initWebview()
        // This assumes the launching intent always has extras; both startActivity helpers always
        // add them.
        webUrl = intent.extras.getString("arg_param_item_url")
        // getInt returns 0 when the extra is missing, as with the competition launcher, so none of
        // the branches below runs.
        type = intent.extras.getInt("arg_param_type")
        when (type) {
            1 -> {
                toolbar.setVisibleOrGone(true)
                toolbar.alpha = 1f
                ImmersionBar.with(this)
                    .fitsSystemWindows(true)  //使用该属性,必须指定状态栏颜色
                    .keyboardEnable(true)
                    .statusBarDarkFont(true, 0.2f)
                    .init()
            }

            2 -> {
                toolbar.setVisibleOrGone(false)
                ImmersionBar.with(this)
                    .fitsSystemWindows(true)  //使用该属性,必须指定状态栏颜色
                    .keyboardEnable(true)
                    .statusBarDarkFont(true, 0.2f)
                    .init()
            }
            // fitsSystemWindows(false) here lets the web content extend under the status bar.
            // Types 1 and 2 keep it below the bar.
            3 -> {
                toolbar.setVisibleOrGone(false)
                ImmersionBar.with(this)
                    .fitsSystemWindows(false)
                    .keyboardEnable(true)
                    .statusBarDarkFont(true, 0.2f)
                    .init()
            }
        }

        Log.e(localClassName, "onInitView webUrl = ${webUrl}")
        webview.loadUrl(webUrl)
        // Retry clicks reload the current webUrl field, so after onNewIntent they retry the newer
        // url rather than the first one.
        mStatusManager = StatusLayoutManager.Builder(webview)
            .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                override fun onEmptyChildClick(view: View?) {
                    webview.loadUrl(webUrl)
                }

                override fun onErrorChildClick(view: View?) {

                    webview.loadUrl(webUrl)
                }


                override fun onCustomerChildClick(view: View?) {

                }

            }).build()
        // Without a competition, share clicks are throttled to one per second and only ask the
        // page's getShareContentMessage handler, leaving the share content to the page. Only one
        // of the two share paths is wired per launch.
        if (TextUtils.isEmpty(competitionId)) {
            val disposable = iv_share.clicks().throttleFirst(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { webview.callHandler("getShareContentMessage",null,null) }
            addSubscription(disposable)
        }
    }

    private fun initWebview() {
        webview.run {
            webViewClient = object : BridgeWebViewClient(webview) {

                // Error wins if onReceivedError fired during this load or the device is offline.
                // For example, a failed load sets isError, this shows the error layout and clears
                // the flag, and a later successful retry shows the content.
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    Log.e("webUrl", "onPageFinished")
                    if (isError || NetworkUtils.isNotConnected(this@DynamicHeaderWebViewActivity)) {
                        isSuccess = false
                        mStatusManager.showErrorLayout()
                    } else {
                        isSuccess = true
                        mStatusManager.showSuccessLayout()
                    }

                    isError = false

                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    Log.e("webUrl", "onPageStarted")
                    super.onPageStarted(view, url, favicon)
                }

                override fun onLoadResource(view: WebView?, url: String?) {
                    Log.e("webUrl", "onLoadResource $url")
                    super.onLoadResource(view, url)
                }

                override fun onReceivedError(
                    view: WebView?,
                    errorCode: Int,
                    description: String?,
                    failingUrl: String?
                ) {
                    // The error layout is shown right away rather than waiting for onPageFinished,
                    // which will show it again.
                    super.onReceivedError(view, errorCode, description, failingUrl)
                    isError = true
                    isSuccess = false
                    mStatusManager.showErrorLayout()

                }
            }
            webChromeClient = object : WebChromeClient() {
                override fun onReceivedTitle(view: WebView?, title: String) {
                    super.onReceivedTitle(view, title)
                    // The page's document title becomes the native toolbar title.
                    tvTitle.text = title
                }

            }

            // Bridge setup runs with this activity before any handler below is registered.
            initBridges(webview!!, this@DynamicHeaderWebViewActivity)


            registerHandler("isH5LoadSuccess",
                object : BridgeHandler {
                    override fun handler(s: String?, function: CallBackFunction?) {
                        // String.toBoolean gives true only for "true" in any letter case, and
                        // false for other text. A null payload counts as true.
                        isH5LoadSuccess = s?.toBoolean() ?: true
                    }
                })

                registerHandler("actionStatus",
                    object : BridgeHandler {
                        override fun handler(s: String?, function: CallBackFunction?) {
                            // The payload is a JSON object whose "status" key is read. A missing
                            // key resets actionStatus to an empty string, which makes back presses
                            // navigate normally again.
                            val map = GsonUtils.fromJson<Map<String, String>>(
                                s, object : TypeToken<Map<String, String>>() {}.type
                            )
                            actionStatus = map["status"] ?: ""
                        }
                    })
                registerHandler("canGoBack",
                    object : BridgeHandler {
                        override fun handler(s: String?, function: CallBackFunction?) {
                            var map = GsonUtils.fromJson<Map<String, Boolean>>(
                                s, object : com.google.gson.reflect.TypeToken<Map<String, Boolean>>() {}.type
                            )
                            // A missing "isGoBack" key defaults to true. Sending false both hides
                            // the back icon and blocks back presses.
                            isCanGoBack = map["isGoBack"] ?: true
                            iv_back.setVisibleOrGone(isCanGoBack)

                        }
                    })

                registerHandler("naviBarIsShowShareBtn",
                    object : BridgeHandler {
                        override fun handler(s: String?, function: CallBackFunction?) {
                            var map = GsonUtils.fromJson<Map<String, Boolean>>(
                                s, object : com.google.gson.reflect.TypeToken<Map<String, Boolean>>() {}.type
                            )

                            // A missing "is_show" key hides the share button.
                            iv_share.setVisibleOrGone(map["is_show"] ?: false)
                        }
                    })
            registerHandler("changeStatusBarNavigationBar",
                object : BridgeHandler {
                    override fun handler(s: String?, function: CallBackFunction?) {
                        var bean = GsonUtils.fromJson<HeaderStatusBean>(s,HeaderStatusBean::class.java)

                        val isShowNaviBar = bean.isIs_native
                        val isStatusBarDarkFont = bean.theme == "dark"
                        val isShowAlphNaviBar = bean.navi_alpha
                        // The alpha byte is navi_alpha scaled to 0–255 in hex, prefixed to the
                        // six-digit colour for Color.parseColor's #AARRGGBB form. For example,
                        // navi_alpha 0.5 gives 127, hex "7f", and with the default "ffffff"
                        // produces "#7fffffff". navi_bg_color has to be bare hex digits without
                        // '#', or parseColor throws.
                        val naviBgColor =  "#${StringUtils.fillZero(Integer.toHexString((255 * isShowAlphNaviBar).toInt()))}${bean.navi_bg_color?: "ffffff"}"
                        // With a native bar, the toolbar gets a top margin equal to the status bar
                        // height. The webview gets rule 10, RelativeLayout.ALIGN_PARENT_TOP.
                        if (isShowNaviBar) {
                            (toolbar.layoutParams as ViewGroup.MarginLayoutParams).topMargin = getStatusBarHeight()
                            (webview.layoutParams as RelativeLayout.LayoutParams).addRule(10)
                            toolbar.setVisibleOrGone(true)
                            toolbar.setBackgroundColor(Color.parseColor(naviBgColor))
                            // A "dark" theme means a light bar, so the dark back arrow and dark
                            // title are used. Any other theme uses the white icon and white title.
                            var backIcon = if (isStatusBarDarkFont) R.mipmap.common_arrow_left_back else  R.mipmap.icon_back_white
                            var titleColor = if (isStatusBarDarkFont)  ContextCompat.getColor(this@DynamicHeaderWebViewActivity,R.color.color_1e1e1e) else ContextCompat.getColor(this@DynamicHeaderWebViewActivity,R.color.white_color)
                            iv_back.setImageResource(backIcon)
                            tvTitle.setTextColor(titleColor)
                            ImmersionBar.with(this@DynamicHeaderWebViewActivity)
                                    .fitsSystemWindows(false)
                                    .keyboardEnable(true)
                                    .statusBarDarkFont(isStatusBarDarkFont,isShowAlphNaviBar)
                                    .statusBarColorInt(Color.parseColor(naviBgColor))
                                    .init()
                        } else {
                            // Without a native bar, the status bar becomes fully transparent with
                            // light icons, and the page draws under it.
                            toolbar.setVisibleOrGone(false)
                            ImmersionBar.with(this@DynamicHeaderWebViewActivity)
                                    .fitsSystemWindows(false)
                                    .keyboardEnable(true)
                                    .statusBarDarkFont(false,0.2f)
                                    .statusBarColorInt(Color.argb(0, 0, 0, 0))//透明色
                                    .init()

                        }




                    }
                })
        }
    }


    @SuppressLint("CheckResult")
    private fun initShare() {
        iv_share.visibility = View.VISIBLE
        // The shared link points at the competition detail page under the tournament H5 base url,
        // built from the id and type taken from the extras.
        val url =
            "${H5URLUtils.getH5TournamentWebUrl()}competition/detail/info/${competitionId}/$competitionType"
        // A fixed promotional text is used when no introduction was passed.
        var content = if (TextUtils.isEmpty(introduction)) "参加比赛就有机会赢取丰厚奖励哦~" else introduction

        // Unlike the page-driven share path, these clicks are not throttled, so rapid taps can
        // open the dialog more than once.
        val disposable1 = iv_share.clicks().observeOn(AndroidSchedulers.mainThread())
                .subscribe {

                    val shareContent = ShareInfoBean()
                    shareContent.shareTitle = name
                    shareContent.shareContent = content
                    shareContent.shareUrl = url
                    shareContent.shareIconUrl = logo
                    ShareUtils.showShareCommonDialog(this, shareContent, object : PlatformActionListener {
                        override fun onComplete(p0: Platform?, p1: Int, p2: HashMap<String, Any?>?) {
                            // Only a completed share gives feedback. Cancel and error are ignored.
                            showSuccessToast(getString(R.string.ssdk_oks_share_completed))
                        }

                        override fun onCancel(p0: Platform?, p1: Int) {
                        }

                        override fun onError(p0: Platform?, p1: Int, p2: Throwable?) {
                        }

                    })
                }
        addSubscription(disposable1)
    }

    override fun getContentResource() = R.layout.tournament_activity_webview
    override fun registerEvent() {
        // After a login, the page is told to refresh its token and that login succeeded. Both
        // calls pass null data and no callback, so no reply is read.
        addRxBusEvent(LoginEvent::class.java, Consumer {
            webview.callHandler("refreshToken", null, null)
            webview.callHandler("loginSuccess", null, null)
        })
    }

    /**
     * Checks run in order: a blocked back does nothing, an "open" page state is handed to the
     * page, then web history is used, and only then does the activity close.
     */
    override fun onBackPressedSupport() {
        if (isCanGoBack) {
            if (actionStatus == "open") {
                webview.callHandler("actionStatus", null, null)
            } else if (webview.canGoBack()) {

                webview.goBack()

            } else {
                super.onBackPressedSupport()

            }
        }


    }

    override fun onDestroy() {

        super.onDestroy()
        if (webview != null) {
            webview?.clearHistory()
            // The webview is detached from its parent before loading about:blank and being
            // destroyed. Its clients are nulled so no callback reaches this activity afterwards.
            webview?.parent?.run {
                (this as ViewGroup).removeView(webview)
            }
            webview.loadUrl("about:blank")
            webview.stopLoading()
            webview.webChromeClient = null
            webview.webViewClient = null
            webview?.destroy()
        }

    }

    @SuppressLint("MissingSuperCall")
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onStop() {
        super.onStop()
        Log.e(localClassName, "onStop isActive = ${isActive}")
        // Only when the whole app has gone to the background is the page's current url recorded in
        // webUrl, so the retry listeners reload that page.
        if (!isAppOnForeground()) {
            isActive = false
            webUrl = webview.url
            Log.e(localClassName, "onStop webUrl = ${webUrl}")
        }
    }

    private var isActive = true
    @SuppressLint("MissingSuperCall")
    override fun onResume() {
        super.onResume()
        Log.e(localClassName, "onResume isActive = ${isActive}")
        // Returning from the background only resets the flag and logs the url. No reload happens
        // here.
        if (!isActive) {
            isActive = true
            Log.e(localClassName, "onResume webUrl = ${webUrl}")
        }
    }
    /**
     * Whether this app's process is currently in the foreground.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun isAppOnForeground(): Boolean {
        val am = applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val packageName = applicationContext.packageName
        //Returns a list of application processes that are running on the device
        val appProcesses = am.runningAppProcesses ?: return false
        for (appProcess in appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName == packageName && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true
            }
        }
        return false
    }
}
