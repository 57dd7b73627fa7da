/*
 * Hosts a league web page in a bridge-enabled web view and answers the page's named bridge calls
 * by opening native screens, sharing, giving feedback or starting chats. onInitView sets the
 * access-token cookie, attaches the web view to the layout root, wires the client and handlers
 * through initWebview, and then loads the URL passed in the "arg_param_item_url" extra. The
 * client's error and finish callbacks drive a status layout that shows either the page or an error
 * view, and the error view's retry reloads webUrl. webUrl is shared state: onNewIntent replaces
 * it, onStop overwrites it with the current page when the whole app goes to the background, and
 * onResume reloads it. Logins seen on the event bus are passed back to the page as "refreshToken"
 * and "loginSuccess" calls.
 */
package com.ralrivo.hy.match.league

import android.annotation.SuppressLint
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
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import com.google.gson.reflect.TypeToken
import com.tencent.imsdk.TIMConversationType
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.smtt.sdk.WebView
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.ApplyBriefBean
import com.ralrivo.hy.base.model.LinkBean
import com.ralrivo.hy.base.model.LoginEvent
import com.ralrivo.hy.base.model.ShareInfoBean
import com.ralrivo.hy.base.utils.LoginSuccessListener
import com.ralrivo.hy.base.utils.SoundUtils
import com.ralrivo.hy.base.utils.isLogin
import com.ralrivo.hy.base.utils.login
import com.ralrivo.hy.chat.ChatActivity
import com.ralrivo.hy.common.CookieManagerUtils
import com.ralrivo.hy.common.H5URLUtils
import com.ralrivo.hy.common.LOGIN_BY_BATTLENET
import com.ralrivo.hy.common.LOGIN_BY_STEAM
import com.ralrivo.hy.common.ShareUtils
import com.ralrivo.hy.component.dialog.VDialog
import com.ralrivo.hy.component.jsbridge.BridgeHandler
import com.ralrivo.hy.component.jsbridge.BridgeWebView
import com.ralrivo.hy.component.jsbridge.BridgeWebViewClient
import com.ralrivo.hy.component.jsbridge.CallBackFunction
import com.ralrivo.hy.component.statuslayout.OnStatusChildClickListener
import com.ralrivo.hy.component.statuslayout.StatusLayoutManager
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.utils.NetworkUtils
import com.ralrivo.hy.framwork.utils.Utils
import com.ralrivo.hy.framwork.utils.getDp2px
import com.ralrivo.hy.framwork.utils.json.GsonUtils
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.framwork.utils.showSuccessToast
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.match.webview.MatchHeaderWebViewActivity
import com.ralrivo.hy.match.schedule.MyScheduleActivity
import com.ralrivo.hy.user.account.AccountBindingActivity
import com.ralrivo.hy.user.account.ClashRoyaleBindingActivity
import com.ralrivo.hy.user.account.ThirdBindingActivity
import com.ralrivo.hy.user.profile.ModifyEmailActivity
import com.ralrivo.hy.user.profile.ModifyMobileActivity
import com.ralrivo.hy.user.profile.ModifyQQActivity
import com.ralrivo.hy.user.profile.ModifyWeChatActivity
import io.reactivex.functions.Consumer

class MatchCRLeagueWebViewActivity : BaseActivity() {
    /**
     * Set by onReceivedError and read by the next onPageFinished, which then clears it so that one
     * failed load does not mark later loads as failed.
     */
    private var isError = false
    private var isH5LoadSuccess = false
    /**
     * The URL the web view should show. It is loaded on init, on a new intent, on retry from the
     * status layout and on return from the background.
     */
    private var webUrl :String? = ""
    /**
     * Created in code rather than inflated, so every use depends on onInitView having run first.
     */
    lateinit var webview:BridgeWebView
    /**
     * Wraps the web view. It is built right after the first loadUrl call in onInitView, and the
     * client's callbacks read it to switch between the content and error views.
     */
    lateinit var mStatusManager: StatusLayoutManager
    /**
     * Share data reused across "shareToThirdParty" calls, so image fields set by one call stay for
     * later calls that do not set them.
     */
    var mShareInfo: ShareInfoBean = ShareInfoBean()
    private var isSuccess = false
    /**
     * False only between an onStop that found the app in the background and the next onResume,
     * which uses it to reload the page once.
     */
    private var isActive = true
    /**
     * The layout must contain the LinearLayout with id llroot, because onInitView adds the web
     * view to it.
     */
    override fun getContentResource(): Int {
        return R.layout.sample_layout_webview_norefresh;
    }
    /**
     * Reuses this activity for a new URL. The intent is stored so later getIntent calls see it,
     * and the page is replaced without rebuilding the web view.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        webUrl = intent?.extras?.getString("arg_param_item_url")
        webview.loadUrl(webUrl)
    }

    override fun onInitView(savedInstanceState: Bundle?) {
        val url = H5URLUtils.getH5TournamentWebUrl()
        // The saved access token, or an empty string when none is stored, becomes a cookie for the
        // tournament web address before any page loads, so the first request already carries it.
        var cookie = SPFactory.getFixSp().getString("user_access_token", "")
        CookieManagerUtils.setCookies(url, cookie)
        webview = BridgeWebView(this)
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        webview.layoutParams =  params
        val llRoot = findViewById<LinearLayout>(R.id.llroot)
        llRoot.addView(webview)
        // The client and bridge handlers are installed before the first load so that the page's
        // early callbacks and bridge calls find them.
        initWebview()
        // The extras are required here. startActivity in the companion always supplies them under
        // this key.
        webUrl = intent.extras!!.getString("arg_param_item_url")
        Log.e(localClassName, "onInitView webUrl = "+ webUrl)
        webview.loadUrl(webUrl)
        // Both the empty and error views retry by reloading the current webUrl. The custom child
        // click does nothing.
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
            })
            .build()
    }

    override fun registerEvent() {
        // Each login event, from anywhere in the app, tells the page to refresh its token and then
        // reports the login, with no data and no reply callback.
        addRxBusEvent(LoginEvent::class.java, Consumer<LoginEvent> {

            webview.callHandler("refreshToken", null, null)
            webview.callHandler("loginSuccess", null, null)

        })
    }

    private fun initWebview() {
        webview.webViewClient = object: BridgeWebViewClient(webview) {


            // Only logs the URL. The bridge base class decides whether the load is intercepted.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                Log.e("webUrl", "shouldOverrideUrlLoading $url")
                return super.shouldOverrideUrlLoading(view, url)

            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                Log.e("webUrl", "onPageFinished")
                // The page counts as loaded only when no error was reported during this load and
                // the device has a connection. A page that finishes while the device reports no
                // connection still shows the error view.
                if (!isError && !NetworkUtils.isNotConnected(this@MatchCRLeagueWebViewActivity)) {
                    isSuccess = true
                    mStatusManager.showSuccessLayout()
                } else {
                    isSuccess = false
                    mStatusManager.showErrorLayout()
                }
                // Reset so that the next load, such as a retry, starts without the old error.
                isError = false
            }

            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?,
                                         failingUrl: String?) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                // Recorded so that a following onPageFinished for the same load keeps the error
                // view instead of showing the content.
                isError = true
                isSuccess = false;
                mStatusManager.showErrorLayout()
            }

        }
        webview.registerHandler("isH5LoadSuccess", object : BridgeHandler {
            override fun handler(data: String?, function: CallBackFunction?) {
                // String.toBoolean is true only for "true" in any letter case, so "false" or "1"
                // gives false, while a null payload counts as true.
                isH5LoadSuccess = data?.toBoolean() ?: true
            }

        })

        webview.registerHandler("matchSuccess", object : BridgeHandler {
            override fun handler(data: String?, function: CallBackFunction?) {
                // Success feedback is a sound plus one second of vibration.
                SoundUtils.playSound(R.raw.dota_success)
                val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                vibrator.vibrate(1000)
            }

        })

        webview.registerHandler("matchIndex", object : BridgeHandler {
            override fun handler(data: String?, function: CallBackFunction?) {
                // The page's return-to-index call simply closes this screen.
                finish()
            }

        })

        webview.registerHandler("matchDetail", object : BridgeHandler {
            override fun handler(data: String?, function: CallBackFunction?) {
                // The payload must be a JSON object with string values. A missing leagueId opens
                // the detail screen with an empty id.
                var map: Map<String, String> = GsonUtils.fromJson<Map<String, String>>(data, object : TypeToken<Map<String, String>>() {}.type)
                var leagueId = map["leagueId"] ?: ""
                MatchLeagueDetailActivity.startActivity(this@MatchCRLeagueWebViewActivity, leagueId)
            }
        })
        webview.registerHandler("invitePartner", object : BridgeHandler {
            override fun handler(data: String?, function: CallBackFunction?) {
                Log.e("invitePartner", data)
                // Builds a new share bean from the page's title, image, description and url keys,
                // each defaulting to an empty string. Only a completed share gives feedback;
                // cancel and error are silent.
                var map: Map<String, String> = GsonUtils.fromJson<Map<String, String>>(data, object : TypeToken<Map<String, String>>() {}.type)
                val title = map["title"] ?: ""
                val shareIconUrl = map["image"] ?: ""
                val desc = map["description"] ?: ""

                val shareUrl = map["url"] ?: ""
                val shareInfo = ShareInfoBean()
                shareInfo.shareTitle = title
                shareInfo.shareContent = desc
                shareInfo.shareUrl = shareUrl
                shareInfo.shareIconUrl = shareIconUrl

                ShareUtils.showShareCommonDialog(this@MatchCRLeagueWebViewActivity, shareInfo, object : PlatformActionListener {
                    override fun onComplete(platform: Platform?, i: Int, hashMap: HashMap<String, Any>?) {
                        showSuccessToast(getString(R.string.ssdk_oks_share_completed));
                    }

                    override fun onCancel(platform: Platform?, i: Int) {
                    }

                    override fun onError(platform: Platform?, i: Int, t: Throwable?) {
                    }
                })
            }

        })
        webview.registerHandler("goToBind", object : BridgeHandler {
            override fun handler(data: String?, function: CallBackFunction?) {
                // Unlike most handlers here, the payload is a bare string, not JSON. A value that
                // matches no branch opens nothing.
                when (data) {
                    "mobile" -> {
                        startActivity(
                            Intent(
                                this@MatchCRLeagueWebViewActivity,
                                ModifyMobileActivity::class.java
                            )
                        )
                    }
                    "wechat" -> {
                        startActivity(
                            Intent(
                                this@MatchCRLeagueWebViewActivity,
                                ModifyWeChatActivity::class.java
                            )
                        )
                    }
                    "qq" -> {
                        startActivity(
                            Intent(
                                this@MatchCRLeagueWebViewActivity,
                                ModifyQQActivity::class.java
                            )
                        )
                    }
                    "cr_id" -> {
                        startActivity(
                            Intent(
                                this@MatchCRLeagueWebViewActivity,
                                ClashRoyaleBindingActivity::class.java
                            )
                        )
                    }
                    "email" -> {
                        startActivity(
                            Intent(
                                this@MatchCRLeagueWebViewActivity,
                                ModifyEmailActivity::class.java
                            )
                        )
                    }
                    "battle_net_id" -> {
                        // Both third-party id branches open the same binding screen. They differ
                        // only in the type constant and the title passed in the extras.
                        var bundle = Bundle()
                        bundle.putString("arg_param_type", LOGIN_BY_BATTLENET)
                        bundle.putString("arg_param_title", getString(R.string.user_account_type_battlenet))
                        val intent = Intent(this@MatchCRLeagueWebViewActivity, ThirdBindingActivity::class.java)
                        // Leaves the intent with no launch flags before the extras are added.
                        intent.flags = 0
                        intent.putExtras(bundle)
                        startActivity(intent)
                    }
                    "steam_id" -> {
                        var bundle = Bundle()
                        bundle.putString("arg_param_type", LOGIN_BY_STEAM)
                        bundle.putString("arg_param_title", getString(R.string.user_account_type_steam))
                        val intent = Intent(this@MatchCRLeagueWebViewActivity, ThirdBindingActivity::class.java)
                        intent.flags = 0
                        intent.putExtras(bundle)
                        startActivity(intent)

                    }
                }
            }
        })
        webview.registerHandler("unbindSteam", object : BridgeHandler {
            override fun handler(data: String?, function: CallBackFunction?) {
                // Opens the account binding screen without reading the payload.
                // "crTagBindingAction" below does the same.
                AccountBindingActivity.startActivity(this@MatchCRLeagueWebViewActivity)
            }
        })
        webview.registerHandler("crTagBindingAction", object : BridgeHandler {
            override fun handler(data: String?, function: CallBackFunction?) {
                AccountBindingActivity.startActivity(this@MatchCRLeagueWebViewActivity)
            }
        })

        webview.registerHandler("gotoData", object : BridgeHandler {
            override fun handler(data: String?, function: CallBackFunction?) {
                var map: Map<String, String> = GsonUtils.fromJson<Map<String, String>>(
                    data,
                    object : TypeToken<Map<String, String>>() {}.type
                )
                // The id is appended to the tournament base URL. For steamId "123" the path ends
                // in "data/chess/123/index", and a missing id leaves "data/chess//index".
                var steamId = map["steamId"] ?: ""
                MatchHeaderWebViewActivity.startActivity(
                    this@MatchCRLeagueWebViewActivity,
                    H5URLUtils.getH5TournamentWebUrl() + "data/chess/$steamId/index"
                )
            }
        })
        webview.registerHandler("goToCrApp", object : BridgeHandler {
            override fun handler(data: String?, function: CallBackFunction?) {
                // Launching a URI that no installed app handles throws, and the catch shows a tips
                // dialog instead. Its buttons are given only labels here.
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse("clashroyale://com.supercell.clashroyale")
                    startActivity(intent)
                } catch (exception: Exception) {
                    VDialog.Builder(this@MatchCRLeagueWebViewActivity)
                        .widthPadding(46.getDp2px())
                        .title(getString(R.string.va_dialog_tips))
                        .subTitle(getString(R.string.va_dialog_cr))
                        .mainButton(getString(R.string.confirm))
                        .cancelButton(getString(R.string.cancle))
                        .build().show()
                }
            }
        })
        webview.registerHandler("goToCrAppCopyDeck", object : BridgeHandler {
            override fun handler(data: String?, function: CallBackFunction?) {
                try {
                    // A malformed payload and a missing handler app both land in the same catch,
                    // so the user sees the same dialog for either failure. This dialog has no
                    // title.
                    var linkBean = GsonUtils.fromJson<LinkBean>(
                        data,
                        object : TypeToken<LinkBean>() {}.type
                    )
                    val url = linkBean.params.url
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(url)
                    startActivity(intent)
                } catch (exception: Exception) {
                    VDialog.Builder(this@MatchCRLeagueWebViewActivity)
                        .widthPadding(46.getDp2px())
                        .subTitle(getString(R.string.va_dialog_cr))
                        .mainButton(getString(R.string.confirm))
                        .cancelButton(getString(R.string.cancle))
                        .build().show()
                }
            }
        })
        webview.registerHandler("goToCrLive", object : BridgeHandler {
            override fun handler(data: String?, function: CallBackFunction?) {
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    // The payload itself is the URI to open, with no JSON wrapping.
                    intent.data = Uri.parse(data)
                    startActivity(intent)
                } catch (exception: Exception) {
                    VDialog.Builder(this@MatchCRLeagueWebViewActivity)
                        .widthPadding(46.getDp2px())
                        .title(getString(R.string.va_dialog_tips))
                        .subTitle(getString(R.string.va_dialog_cr))
                        .mainButton(getString(R.string.confirm))
                        .cancelButton(getString(R.string.cancle))
                        .build().show()
                }
            }
        })
        webview.registerHandler("goToSchedule", object : BridgeHandler {
            override fun handler(data: String?, function: CallBackFunction?) {
                startActivity(
                    Intent(
                        this@MatchCRLeagueWebViewActivity,
                        MyScheduleActivity::class.java
                    )
                )
            }
        })
        webview.registerHandler("oneKeyJoin", object : BridgeHandler {
            override fun handler(data: String?, function: CallBackFunction?) {
                Log.e("oneKeyJoin", data)
                var map: Map<String, String> = GsonUtils.fromJson<Map<String, String>>(
                    data,
                    object : TypeToken<Map<String, String>>() {}.type
                )
                var key = map["key"]
                // The elvis operator binds tighter than the comparison, so a missing or empty key
                // skips the join. The Boolean that joinQQGroup returns is ignored.
                if (key?.length ?: 0 > 0) {
                    joinQQGroup(key ?: "")
                }
            }
        })
        webview.registerHandler("shareToThirdParty", object : BridgeHandler {
            override fun handler(data: String?, function: CallBackFunction?) {
                Log.e("shareToThirdParty", data)
                // Values are typed Any. The image fields are cast to String, so they must arrive
                // as JSON strings or the cast throws.
                var map: Map<String, Any> = GsonUtils.fromJson<Map<String, Any>>(
                    data,
                    object : TypeToken<Map<String, Any>>() {}.type
                )
                // Only an image payload changes mShareInfo. Any other type opens the share dialog
                // with whatever the bean already holds.
                if (map["type"] == "image") {
                    mShareInfo.setShareData((map["image"] ?: "") as String)
                    mShareInfo.setShareImageType((map["imageType"] ?: "") as String)
                    mShareInfo.setShareType("image")
                }
                ShareUtils.showShareAndSaveImageDialog(
                    this@MatchCRLeagueWebViewActivity,
                    mShareInfo,
                    object : PlatformActionListener {
                        override fun onComplete(
                            platform: Platform?,
                            i: Int,
                            hashMap: HashMap<String, Any>?
                        ) {
                            showSuccessToast(getString(R.string.ssdk_oks_share_completed));
                        }

                        override fun onCancel(platform: Platform?, i: Int) {
                        }

                        override fun onError(platform: Platform?, i: Int, t: Throwable?) {
                        }
                    })
            }
        })
        webview.registerHandler("navigateToPrivateChat", object : BridgeHandler {
            override fun handler(data: String?, function: CallBackFunction?) {
                Log.e("startChat", data)
                // A logged-out user is sent to login instead. On success the page is told to
                // refresh its token, and this call does not open the chat.
                if (isLogin()) {
                    val applyBriefBean = GsonUtils.fromJson(
                        data,
                        ApplyBriefBean::class.java
                    )
                    val userId = applyBriefBean.userId
                    // The chat opens only for a non-empty userId. A missing or empty id does
                    // nothing.
                    if (userId?.length ?: 0 > 0) {
                        val userId = applyBriefBean.userId
                        val userName = applyBriefBean.userName
                        startChat(userId, userName)
                    }
                } else {
                    login(this@MatchCRLeagueWebViewActivity, object : LoginSuccessListener {
                        override fun onLoginSuccess() {
                            webview.callHandler("refreshToken", null, null)
                        }
                    })
                }
            }
        })
    }

    /**
     * Opens a one-to-one conversation. Because it starts from the application context rather than
     * this activity, the intent needs FLAG_ACTIVITY_NEW_TASK.
     */
    fun startChat(userId: String,userName:String) {
        val chatInfo = ChatInfo()
        chatInfo.type = TIMConversationType.C2C
        chatInfo.id = userId
        chatInfo.chatName = userName
        val intent = Intent(Utils.getApp(), ChatActivity::class.java)
        intent.putExtra("chatInfo", chatInfo)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        Utils.getApp().startActivity(intent)
    }

    /**
     * 通过手Q加群，key 为加群所用的 key
     * @return 呼起手Q成功返回true，失败返回false
     */
    private fun joinQQGroup(key: String): Boolean {
        // The key is appended, as given, to the end of the fixed URI string.
        val intent = Intent()
        intent.data =
            Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D$key")
        // Returns true once the launch did not throw. When no app can handle the URI, the stack
        // trace is printed, an error toast is shown and false is returned.
        return try {
            startActivity(intent)
            true
        } catch (e: java.lang.Exception) {
            e.printStackTrace()

            showErrorToast("请先安装手机QQ")
            false
        }
    }

    override fun onBackPressedSupport() {
        // Back first walks the page's own history and leaves the activity only when there is none.
        if (webview.canGoBack()) {
            webview.goBack()
        } else {
            super.onBackPressedSupport()
        }
    }

    override fun onInitData() {
    }

    override fun onDestroy() {
        // The web view is detached from its parent before it is blanked, stopped, stripped of its
        // clients and destroyed, so the view tree no longer refers to it when destroy runs.
        super.onDestroy()
        webview.clearHistory()

        if (webview.parent != null) {
            (webview.parent as ViewGroup).removeView(webview)
        }
        webview.loadUrl("about:blank")
        webview.stopLoading()
        webview.setWebChromeClient(null)
        webview.webViewClient = null
        webview.destroy()
    }



    @SuppressLint("MissingSuperCall")
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onStop() {
        super.onStop()
        Log.e(localClassName, "onStop isActive = "+ isActive)
        // Only a stop while the whole app is in the background marks it inactive. Opening another
        // screen of this app leaves the process in the foreground, so returning from that screen
        // does not reload the page.
        if(!isAppOnForeground()){
            isActive = false
            // Saves the page the user was on, so the reload in onResume returns there instead of
            // to the URL first passed in.
            webUrl = webview.url
            Log.e(localClassName, "onStop webUrl = "+ webUrl)
        }

    }

    @SuppressLint("MissingSuperCall")
    override fun onResume() {
        super.onResume()
        Log.e(localClassName, "onResume isActive = "+ isActive)
        // After a background stop, reloads the saved page once and tells the page that the app
        // became active.
        if(!isActive){
            isActive = true;
            webview.loadUrl(webUrl)
            webview.callHandler("appDidBecomeActive", null, null)
            Log.e(localClassName, "onResume webUrl = "+ webUrl)
        }
    }

    /** 判断当前应用程序处于前台还是后台  */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun isAppOnForeground(): Boolean {
        // Returns false when the running-process list is null. Otherwise it returns true only if a
        // process with the package's name has foreground importance.
        val activityManager: ActivityManager =
            applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val packageName: String = applicationContext.getPackageName()

        /**
         * 获取Android设备中所有正在运行的App
         */
        val appProcesses = activityManager.runningAppProcesses ?: return false
        for (appProcess in appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName == packageName
                && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
            ) {
                return true
            }
        }
        return false
    }
    companion object {
        /**
         * Puts the URL under the same extra key that onInitView and onNewIntent read.
         */
        fun startActivity(context: Context, url: String) {
            val intent = Intent(context, MatchCRLeagueWebViewActivity::class.java)
            val bundle = Bundle()
            bundle.putString("arg_param_item_url", url)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
