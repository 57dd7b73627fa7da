/*
 * Hosts a tournament H5 page in a bridge-enabled WebView and answers the page's JavaScript bridge
 * calls with native screens, token refreshes, sharing, cookies and chat. onInitView restores the
 * persisted cookie onto the tournament domain, builds and attaches the WebView, registers the
 * client and every handler in initWebview, and then loads the URL from the intent extra. Load
 * outcome flows from onReceivedError and onPageFinished into the status layout through the isError
 * flag. onStop and onResume share isActive and webUrl so that the last visited page is reloaded
 * when the whole app returns from the background.
 */
package com.ralrivo.hy.match.tournament

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Vibrator
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.annotation.RequiresApi

import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMCustomElem
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMTextElem
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.smtt.sdk.WebView
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.ApplyBriefBean
import com.ralrivo.hy.base.model.ExpireCookieBean
import com.ralrivo.hy.base.model.LoginEvent
import com.ralrivo.hy.base.utils.SoundUtils
import com.ralrivo.hy.base.utils.isLogin
import com.ralrivo.hy.base.utils.login
import com.ralrivo.hy.chat.ChatActivity
import com.ralrivo.hy.common.CookieManagerUtils
import com.ralrivo.hy.common.H5URLUtils
import com.ralrivo.hy.common.LOGIN_BY_BATTLENET
import com.ralrivo.hy.common.LOGIN_BY_STEAM
import com.ralrivo.hy.component.dialog.VDialog
import com.ralrivo.hy.component.jsbridge.BridgeHandler
import com.ralrivo.hy.component.jsbridge.BridgeWebView
import com.ralrivo.hy.component.jsbridge.BridgeWebViewClient
import com.ralrivo.hy.component.jsbridge.CallBackFunction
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
import com.ralrivo.hy.framwork.utils.getDp2px
import com.ralrivo.hy.framwork.utils.json.GsonUtils
import com.ralrivo.hy.framwork.utils.showSuccessToast
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.match.webview.MatchNoHeaderWebViewActivity
import com.ralrivo.hy.match.schedule.MyScheduleActivity
import com.ralrivo.hy.user.account.AccountBindingActivity
import com.ralrivo.hy.user.account.ClashRoyaleBindingActivity
import com.ralrivo.hy.user.account.ThirdBindingActivity
import com.ralrivo.hy.user.profile.ModifyEmailActivity
import com.ralrivo.hy.user.profile.ModifyMobileActivity
import com.ralrivo.hy.user.profile.ModifyQQActivity
import com.ralrivo.hy.user.profile.ModifyWeChatActivity
import com.ralrivo.hy.user.repository.UserModel

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener

import com.ralrivo.hy.base.model.ShareInfoBean
import com.ralrivo.hy.common.ShareUtils

import io.reactivex.functions.Consumer

import java.io.Serializable

class MatchTournamentWebViewActivity : BaseActivity() {

    companion object {
        /**
         * The URL goes under "arg_param_item_url", the same key that onInitView and onNewIntent
         * read back, so the key strings must stay in step.
         */
        fun startActivity(context: Context, url: String) {
            context.startActivity(Intent(context, MatchTournamentWebViewActivity::class.java).apply {
                putExtras(Bundle().apply {
                    putString("arg_param_item_url", url)
                })
            })
        }
    }

    /**
     * The layout only has to provide the llroot container, because onInitView creates the WebView
     * in code and adds it there.
     */
    override fun getContentResource(): Int {
        return R.layout.sample_layout_webview_norefresh
    }

    /**
     * This is created in onInitView rather than inflated, so onNewIntent, the RxBus callback,
     * onResume and onDestroy all assume onInitView has already run.
     */
    private lateinit var webview: BridgeWebView

    /**
     * This flips to false in onStop only when the whole app process has left the foreground, and
     * back to true in onResume, which then reloads the saved page.
     */
    private var isActive = true
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent makes later reads of intent see the new extras, and the new URL is loaded into
        // the existing WebView instead of opening another screen; a missing key leaves webUrl
        // null.
        setIntent(intent)
        webUrl = intent?.extras?.getString("arg_param_item_url")
        webview.loadUrl(webUrl)
    }

    /**
     * This is assigned at the end of onInitView, after loadUrl has already started. The client
     * callbacks that use it arrive on the main thread after onInitView returns, so it is set by
     * then.
     */
    lateinit var mStatusManager: StatusLayoutManager
    /**
     * onReceivedError sets this during a load, and the following onPageFinished reads it and
     * clears it, so one failed load shows the error layout even though the finish callback still
     * fires.
     */
    private var isError = false
    private var isSuccess = false
    private var isH5LoadSuccess: Boolean = false
    override fun onInitView(savedInstanceState: Bundle?) {
        // The three stored cookie parts are read from the fixed SharedPreferences, and each field
        // is assigned only when its stored string is non-empty; otherwise the bean keeps its own
        // default.
        val cookieBean = ExpireCookieBean().apply {
            if (!TextUtils.isEmpty(SPFactory.getFixSp().getString("cookie_key", ""))) {
                key = SPFactory.getFixSp().getString("cookie_key", "")
            }
            if (!TextUtils.isEmpty(SPFactory.getFixSp().getString("pk_cookie_value", ""))) {
                value = SPFactory.getFixSp().getString("pk_cookie_value", "")
            }
            if (!TextUtils.isEmpty(SPFactory.getFixSp().getString("pk_cookie_endtime", ""))) {
                endTime = SPFactory.getFixSp().getString("pk_cookie_endtime", "")
            }
        }
        // The bean is written back under the same keys with a synchronous commit. endTime is
        // written only when non-null, so an existing stored end time is never replaced by null.
        with(SPFactory.getFixSp().edit()) {
            putString("cookie_key", cookieBean.key)
            putString("pk_cookie_value", cookieBean.value)
            cookieBean.endTime?.let { putString("pk_cookie_endtime", it) }
            commit()
        }
        // Apply the stored cookie to the tournament H5 domain
        CookieManagerUtils.setExpiresCookies(H5URLUtils.getH5TournamentWebUrl(), cookieBean)

        // The WebView uses the activity as its context and fills its parent, so llroot is only a
        // container.
        webview = BridgeWebView(this)
        webview.layoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        findViewById<LinearLayout>(R.id.llroot).addView(webview)
        // The client and handlers are installed before the first loadUrl, so the first page's load
        // callbacks and bridge calls are caught.
        initWebview()
        // The !! throws if the activity starts without extras; the companion startActivity always
        // supplies them.
        webUrl = intent.extras!!.getString("arg_param_item_url")
        Log.e(this.localClassName, "onInitView webUrl = $webUrl")
        webview.loadUrl(webUrl)
        // Both the empty and the error retry reload webUrl, which onNewIntent or onStop may have
        // replaced since launch.
        mStatusManager = StatusLayoutManager.Builder(webview)
            .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                override fun onCustomerChildClick(view: View?) {
                }

                override fun onEmptyChildClick(view: View?) {
                    webview.loadUrl(webUrl)
                }

                override fun onErrorChildClick(view: View?) {
                    webview.loadUrl(webUrl)
                }

            }).build()
    }

    private var webUrl: String? = ""
    private fun initWebview() {
        // The client drives the status layout from load callbacks, and the bridge routing stays
        // with the BridgeWebViewClient base class.
        webview.webViewClient = object : BridgeWebViewClient(webview) {

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                Log.e("webUrl", "onPageFinished")
                // The success layout needs both no flagged error and a live connection. For
                // example, if the connection drops mid-load, onReceivedError sets isError, this
                // branch shows the error layout, and isError is cleared so that a retry starts
                // clean.
                if (!isError && !NetworkUtils.isNotConnected(this@MatchTournamentWebViewActivity)) {
                    isSuccess = true
                    mStatusManager.showSuccessLayout()
                } else {
                    isSuccess = false
                    mStatusManager.showErrorLayout()
                }
                isError = false
            }

            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                isError = true
                isSuccess =false
                mStatusManager.showErrorLayout()
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                Log.e("webUrl", "shouldOverrideUrlLoading $url")
                // This only logs the URL and leaves the decision to the base class.
                return super.shouldOverrideUrlLoading(view, url)
            }
        }

        // When the user is logged in, "goLogin" exchanges the stored access/refresh pair for a new
        // one instead of showing login; otherwise it starts the login flow.
        webview.registerHandler("goLogin", object : BridgeHandler {
            override fun handler(data: String?, function: CallBackFunction?) {
                if (isLogin()) {
                    val userAccessToken =
                        SPFactory.getFixSp().getString("user_access_token", "")
                    val refreshToken =
                        SPFactory.getFixSp().getString("user_refrsh_token", "")
                    var model = RefreshToken().apply {
                        access_token = userAccessToken
                        refresh_token = refreshToken
                    }
                    // The subscription is handed to addSubscription, which registers it with the
                    // activity.
                    UserModel.refreshToken(model)
                        .subscribeWith(object : ApiResponse<DataEntity<RefreshToken>>() {
                            override fun onSuccess(t: DataEntity<RefreshToken>?) {
                                val data = t?.data
                                // Null data leaves the stored tokens and cookie as they were, and
                                // the page is not notified.
                                if (data != null) {
                                    SPFactory.getFixSp().edit()
                                        .putString("user_refrsh_token", data.refresh_token)
                                        .putString("user_access_token", data.access_token)
                                        .apply()
                                    // Push the new access token to the H5 page as a cookie
                                    val cookieUrl = H5URLUtils.getH5TournamentWebUrl()
                                    // On success, the new pair is persisted, the access token is
                                    // set as a cookie, NetTokenRefresh's refresh state is reset,
                                    // and the page's refreshToken handler is called, in that
                                    // order.
                                    CookieManagerUtils.setCookies(cookieUrl, data.access_token)
                                    NetTokenRefresh.resetRefreshStatus()
                                    webview.callHandler("refreshToken", null, null)
                                }
                            }

                            // A failed refresh does nothing, and the page receives no callback.
                            override fun onFail(throwable: ApiException) {

                            }
                        })
                        .apply { addSubscription(this) }

                } else {
                    login(this@MatchTournamentWebViewActivity, null)
                }
            }

        })

        webview.registerHandler(
            "isH5LoadSuccess",
            object : BridgeHandler {
                override fun handler(data: String?, function: CallBackFunction?) {
                    // Missing data counts as true. Any string other than a case-insensitive "true"
                    // parses to false.
                    isH5LoadSuccess = data?.toBoolean() ?: true
                }
            })

        webview.registerHandler(
            "kickOutLogin",
            object : BridgeHandler {
                override fun handler(data: String?, function: CallBackFunction?) {
                    // The page asks for a forced re-login, which is only broadcast here as a
                    // ReLoginEvent on RxBus.
                    RxBus.getDefault().post(ReLoginEvent())
                }
            })

        webview.registerHandler(
            "matchSuccess",
            object : BridgeHandler {
                override fun handler(data: String?, function: CallBackFunction?) {
                    // A match found plays the success sound and vibrates for 1000 ms.
                    SoundUtils.playSound(R.raw.dota_success)
                    val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                    vibrator.vibrate(1000L)
                }

            })

        webview.registerHandler(
            "matchIndex",
            object : BridgeHandler {
                override fun handler(data: String?, function: CallBackFunction?) {
                    // "matchIndex" closes the whole activity instead of navigating inside the
                    // WebView.
                    finish()
                }
            })

        webview.registerHandler(
            "invitePartner",
            object : BridgeHandler {
                override fun handler(data: String?, function: CallBackFunction?) {

                    Log.e("invitePartner", data)
                    // The data is a JSON object of strings, and any missing key becomes an empty
                    // string. For example, {"title":"Cup"} gives the title "Cup" and empty image,
                    // description and url.
                    val httpMap = GsonUtils.fromJson<Map<String, String>>(data, object :
                        TypeToken<Map<String?, String?>?>() {}.type) as Map<String, String>
                    mShareTitle = httpMap["title"] ?: ""
                    mShareIconUrl = httpMap["image"] ?: ""
                    mShareContent = httpMap["description"] ?: ""
                    mShareUrl = httpMap["url"] ?: ""
                    // The parsed values stay in the m* fields and are copied into the
                    // ShareInfoBean that the share dialog receives.
                    with(ShareInfoBean()) {
                        this.shareTitle = mShareTitle
                        this.shareContent = mShareContent
                        this.shareUrl = mShareUrl
                        this.shareIconUrl = mShareIconUrl
                        ShareUtils.showShareCommonDialog(
                            this@MatchTournamentWebViewActivity,
                            this,
                            object : PlatformActionListener {
                                override fun onComplete(
                                    p0: Platform?,
                                    p1: Int,
                                    p2: kotlin.collections.HashMap<String, Any>?
                                ) {
                                    // Only a completed share gives feedback, as a toast; cancel
                                    // and error are silent.
                                    showSuccessToast(
                                        this@MatchTournamentWebViewActivity.getString(
                                            R.string.ssdk_oks_share_completed
                                        )
                                    )
                                }

                                override fun onCancel(p0: Platform?, p1: Int) {

                                }

                                override fun onError(p0: Platform?, p1: Int, p2: Throwable?) {

                                }

                            })
                    }

                }

            })

        webview.registerHandler(
            "goToBind",
            object : BridgeHandler {
                override fun handler(data: String?, callBack: CallBackFunction?) {
                    // The page's binding-type string picks the screen to open, and an unknown
                    // value or null opens nothing.
                    when (data) {
                        "mobile" -> {
                            startActivity(Intent(this@MatchTournamentWebViewActivity, ModifyMobileActivity::class.java))
                        }
                        "wechat" -> {
                            startActivity(Intent(this@MatchTournamentWebViewActivity, ModifyWeChatActivity::class.java))
                        }
                        "qq" -> {
                            startActivity(Intent(this@MatchTournamentWebViewActivity, ModifyQQActivity::class.java))
                        }
                        "cr_id" -> {
                            startActivity(Intent(this@MatchTournamentWebViewActivity,  ClashRoyaleBindingActivity::class.java))
                        }
                        "email" -> {
                            startActivity(Intent(this@MatchTournamentWebViewActivity,  ModifyEmailActivity::class.java))
                        }
                        "battle_net_id" -> {
                            // Third-party bindings share ThirdBindingActivity, told apart by the
                            // login-type constant and title in the extras; flags = 0 starts it
                            // with no extra flags.
                            val bundle = Bundle()
                            bundle.putString("arg_param_type", LOGIN_BY_BATTLENET)
                            bundle.putString("arg_param_title", getString(R.string.user_account_type_battlenet))
                            val intent = Intent(this@MatchTournamentWebViewActivity, ThirdBindingActivity::class.java)
                            intent.flags = 0
                            intent.putExtras(bundle)
                            startActivity(intent)
                        }
                        "steam_id" -> {
                            val bundle = Bundle()
                            bundle.putString("arg_param_type", LOGIN_BY_STEAM)
                            bundle.putString("arg_param_title", getString(R.string.user_account_type_steam))
                            val intent = Intent(this@MatchTournamentWebViewActivity, ThirdBindingActivity::class.java)
                            intent.flags = 0
                            intent.putExtras(bundle)
                            startActivity(intent)
                        }
                    }
                }
            })

        // Open the account binding screen
        webview.registerHandler(
            "unbindSteam",
            object : BridgeHandler {
                override fun handler(data: String?, callBack: CallBackFunction?) {
                    AccountBindingActivity.startActivity(this@MatchTournamentWebViewActivity)
                }

            })

        webview.registerHandler(
            "goBack",
            object : BridgeHandler {
                override fun handler(data: String?, callBack: CallBackFunction?) {
                    // This reuses the same back logic as the hardware key, so WebView history is
                    // popped first and the screen closes only when none remains.
                    this@MatchTournamentWebViewActivity.onBackPressedSupport()
                }

            })

        // Open the player's data page for the given steamId
        webview.registerHandler(
            "gotoData",
            object : BridgeHandler {
                override fun handler(data: String?, callBack: CallBackFunction?) {
                    // The URL is built as the tournament base + "data/chess/" + steamId +
                    // "/index". For example, steamId "123" gives base + "data/chess/123/index",
                    // and a missing steamId gives "data/chess//index".
                    val httpMap = GsonUtils.fromJson<Map<String, String>>(data, object :
                        TypeToken<Map<String?, String?>?>() {}.type) as Map<String, String>
                    val steamId = httpMap["steamId"] ?: ""
                    MatchNoHeaderWebViewActivity.startActivity(
                        this@MatchTournamentWebViewActivity, H5URLUtils.getH5TournamentWebUrl() + "data/chess/" + steamId + "/index"
                    )
                }

            })

        // Launch the Clash Royale app, or explain that it is missing
        webview.registerHandler(
            "goToCrApp",
            object : BridgeHandler {
                override fun handler(data: String?, callBack: CallBackFunction?) {
                    // Any exception from the launch, such as no installed app handling the URI,
                    // falls to the tips dialog; its buttons get no listeners here.
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("clashroyale://com.supercell.clashroyale"))
                        intent.flags = 0
                        startActivity(intent)
                    } catch (ignored: Exception) {
                        VDialog.Builder(this@MatchTournamentWebViewActivity)
                            .widthPadding(getDp2px(46))
                            .title(getString(R.string.va_dialog_tips))
                            .subTitle(getString(R.string.va_dialog_cr))
                            .mainButton(getString(R.string.confirm))
                            .cancelButton(getString(R.string.cancle))
                            .build()
                            .show()
                    }
                }

            })


        // Open a Clash Royale link passed from the page
        webview.registerHandler(
            "goToCrLive",
            object : BridgeHandler {
                override fun handler(url: String?, callBack: CallBackFunction?) {
                    try {
                        // The URI comes straight from the page, and a failed parse or launch goes
                        // to the same tips dialog as goToCrApp.
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        intent.flags = 0
                        startActivity(intent)
                    } catch (ignored: Exception) {
                        VDialog.Builder(this@MatchTournamentWebViewActivity)
                            .widthPadding(getDp2px(46))
                            .title(getString(R.string.va_dialog_tips))
                            .subTitle(getString(R.string.va_dialog_cr))
                            .mainButton(getString(R.string.confirm))
                            .cancelButton(getString(R.string.cancle))
                            .build()
                            .show()
                    }
                }

            })

        webview.registerHandler(
            "goToSchedule",
            object : BridgeHandler {
                override fun handler(data: String?, callBack: CallBackFunction?) {
                    startActivity(Intent(this@MatchTournamentWebViewActivity, MyScheduleActivity::class.java))
                }

            })

        webview.registerHandler(
            "setCookie",
            object : BridgeHandler {
                override fun handler(data: String?, function: CallBackFunction?) {
                    Log.e("setCookie", data)
                    // The page supplies an ExpireCookieBean as JSON. It is applied to the
                    // tournament domain and persisted under the three keys that onInitView
                    // restores from on the next launch.
                    val cookieBean = GsonUtils.fromJson(data, ExpireCookieBean::class.java)
                    val cookieUrl = H5URLUtils.getH5TournamentWebUrl()
                    CookieManagerUtils.setExpiresCookies(cookieUrl, cookieBean)
                    val edit = SPFactory.getFixSp().edit()
                    edit.putString("cookie_key", cookieBean.key)
                    edit.putString("pk_cookie_value", cookieBean.value)
                    cookieBean.endTime?.let { edit.putString("pk_cookie_endtime", it) }
                    edit.commit()
                }
            })

        webview.registerHandler(
            "startChat",
            object : BridgeHandler {
                override fun handler(data: String?, function: CallBackFunction?) {
                    Log.e("startChat", data)
                    // The data is parsed as an ApplyBriefBean, whose userId and userName identify
                    // the chat partner.
                    val bean = GsonUtils.fromJson(data, ApplyBriefBean::class.java)
                    val responseUserId = bean.userId
                    val responseUserName = bean.userName
                    if (bean.briefData != null) {
                        // Send a greeting text, then the brief as a custom message, before opening the chat
                        val textMsg = TIMMessage()
                        // The type is set before serialising, so the custom message carries
                        // "recruit_brief_with_operation".
                        bean.type = "recruit_brief_with_operation"
                        val elem = TIMTextElem()
                        elem.text = "HI\uff5e\u6211\u5bf9\u4f60\u4eec\u6218\u961f\u975e\u5e38\u611f\u5174\u8da3\uff0c\u60f3\u7533\u8bf7\u52a0\u5165\u3002\u8fd9\u662f\u6211\u7684\u7b80\u5386"
                        textMsg.addElement(elem)
                        // The fixed text is sent with no callback, so the custom message below is
                        // issued right after it without waiting for it to finish.
                        C2CChatManagerKit.sendCustomMessage(textMsg, responseUserId, null)


                        val message = TIMMessage()
                        val elem1 = TIMCustomElem()
                        elem1.data = GsonUtils.toJson(bean, false).toByteArray()
                        message.addElement(elem1)
                        // The chat opens on both success and error of this send, so a failed send
                        // still leads to the conversation.
                        C2CChatManagerKit.sendCustomMessage(message, responseUserId, object :
                            IUIKitCallBack {
                            override fun onSuccess(p0: Any?) {
                                startChat(responseUserId, responseUserName)
                            }

                            override fun onError(p0: String?, p1: Int, p2: String?) {
                                startChat(responseUserId, responseUserName)
                            }
                        })
                    } else {
                        startChat(responseUserId, responseUserName)
                    }
                }
            })
    }

    /**
     * A C2C ChatInfo is passed as a Serializable extra. The start uses the application context,
     * which Android requires to carry FLAG_ACTIVITY_NEW_TASK.
     */
    fun startChat(id: String, name: String) {
        val info = ChatInfo().apply {
            type = TIMConversationType.C2C
            this.id = id
            chatName = name
        }

        val intent = Intent(Utils.getApp(), ChatActivity::class.java)
        intent.putExtra("chatInfo", info as Serializable)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        Utils.getApp().startActivity(intent)
    }

    /**
     * Nothing is loaded here, because onInitView already starts the page load.
     */
    override fun onInitData() {


    }


    @SuppressLint("MissingSuperCall")
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onStop() {
        super.onStop()
        Log.e(this.localClassName, "onStop isActive = $isActive")
        // When another screen of this app covers this one, the process stays foreground and
        // nothing is saved, so onResume will not reload.
        if (!isAppOnForeground()) {
            // App went to the background: remember the current page
            isActive = false
            // This saves the WebView's current URL, which may differ from the launch URL after
            // in-page navigation.
            webUrl = webview.url
            Log.e(this.localClassName, "onStop webUrl = $webUrl")
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onResume() {
        super.onResume()
        Log.e(this.localClassName, "onResume isActive = $isActive")
        if (!isActive) {
            // App came back to the foreground: reload the remembered page
            isActive = true
            // The reload is issued first, and appDidBecomeActive is called right after it without
            // waiting for the page to finish.
            webview.loadUrl(webUrl)
            webview.callHandler("appDidBecomeActive", null, null)
            Log.e(this.localClassName, "onResume webUrl = $webUrl")
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun isAppOnForeground(): Boolean {
        val activityManager =
            getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val packageName = getApplicationContext().packageName
        // The code scans the running processes for one named after the package with foreground
        // importance. A null list returns false, which onStop treats as backgrounded.
        val appProcesses = activityManager.runningAppProcesses ?: return false
        for (appProcess in appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName == packageName &&
                appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
            ) {
                return true
            }
        }
        return false
    }

    /**
     * These hold the values from the most recent invitePartner call and are copied into each share
     * request.
     */
    private var mShareTitle = ""
    private var mShareIconUrl = ""
    private var mShareContent = ""
    private var mShareUrl = ""

    override fun registerEvent() {
        // After any LoginEvent, the page's refreshToken handler is called so that it can react to
        // the new login.
        addRxBusEvent(
            LoginEvent::class.java, Consumer {
                webview.callHandler("refreshToken", null, null)
            }
        )
    }

    override fun onBackPressedSupport() {
        // Back navigates WebView history first and closes the screen only when none remains.
        if (webview.canGoBack()) {
            webview.goBack()
        } else {
            super.onBackPressedSupport()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detach and release the WebView
        webview.clearHistory();
        webview.parent?.let { (it as ViewGroup).removeView(webview) };
        webview.loadUrl("about:blank");
        webview.stopLoading();
        webview.setWebChromeClient(null);
        webview.setWebViewClient(null);
        webview.destroy();
    }

    override fun setStatusBar() {
        // The status bar fits the system windows and uses dark status-bar font with light
        // navigation icons.
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarDarkFont(true, 0.2f)
            .navigationBarDarkIcon(false, 0.2f)
            .init()
    }
}
