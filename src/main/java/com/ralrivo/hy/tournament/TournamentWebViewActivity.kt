/*
 * Hosts a tournament web page inside a bridge-enabled WebView and answers the page's JavaScript
 * bridge calls with native actions: login and token refresh, sharing, account binding, deep links
 * to other apps and navigation to other screens. The URL comes from the "arg_param_item_url"
 * extra, which the companion launchers write and which onInitView and onNewIntent read. Load state
 * flows from the WebView client callbacks into isError and isSuccess and then into the status
 * layout. Camera and picker results come back through onActivityResult into the pending upload
 * callbacks. onStop and onResume share isActive and isCamera so the page reloads after the app has
 * been in the background.
 */
package com.ralrivo.hy.tournament

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.core.content.FileProvider

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener

import com.google.gson.reflect.TypeToken
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.ralrivo.hy.R
import com.ralrivo.hy.base.custominterface.ShareClickListener
import com.ralrivo.hy.base.db.model.UserInfoBean
import com.ralrivo.hy.base.model.HomeBannerBean
import com.ralrivo.hy.base.model.LoginEvent
import com.ralrivo.hy.base.model.ParamsBean
import com.ralrivo.hy.common.CookieManagerUtils
import com.ralrivo.hy.common.H5URLUtils
import com.ralrivo.hy.common.LOGIN_BY_BATTLENET
import com.ralrivo.hy.common.LOGIN_BY_STEAM
import com.ralrivo.hy.common.ShareUtils
import com.ralrivo.hy.common.isLogin
import com.ralrivo.hy.component.dialog.VDialog
import com.ralrivo.hy.component.jsbridge.BridgeHandler
import com.ralrivo.hy.component.jsbridge.BridgeWebView
import com.ralrivo.hy.component.jsbridge.BridgeWebViewClient
import com.ralrivo.hy.component.jsbridge.CallBackFunction
import com.ralrivo.hy.component.statuslayout.OnStatusChildClickListener
import com.ralrivo.hy.component.statuslayout.StatusLayoutManager
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import com.ralrivo.hy.framwork.http.ApiException
import com.ralrivo.hy.framwork.http.NetTokenRefresh
import com.ralrivo.hy.framwork.http.model.DataEntity
import com.ralrivo.hy.framwork.http.model.RefreshToken
import com.ralrivo.hy.framwork.http.model.ReLoginEvent
import com.ralrivo.hy.framwork.http.v2.ApiResponse
import com.ralrivo.hy.framwork.rxbus.RxBus
import com.ralrivo.hy.framwork.utils.NetworkUtils
import com.ralrivo.hy.framwork.utils.Utils
import com.ralrivo.hy.framwork.utils.getDp2px
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.framwork.utils.showSuccessToast
import com.ralrivo.hy.framwork.utils.json.GsonUtils
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.match.league.MatchLeagueWebViewActivity
import com.ralrivo.hy.match.schedule.MyScheduleActivity
import com.ralrivo.hy.user.account.ClashRoyaleBindingActivity
import com.ralrivo.hy.user.account.ThirdBindingActivity
import com.ralrivo.hy.user.login.LoginActivity
import com.ralrivo.hy.user.profile.ModifyEmailActivity
import com.ralrivo.hy.user.profile.ModifyMobileActivity
import com.ralrivo.hy.user.profile.ModifyQQActivity
import com.ralrivo.hy.user.profile.ModifyWeChatActivity
import com.ralrivo.hy.user.repository.UserModel
import com.ralrivo.hy.user.setting.photo.CommonUtil

import io.reactivex.functions.Consumer

import java.io.File
import java.io.IOException

class TournamentWebViewActivity : BaseActivity() {
    /**
     * Back navigation from the toolbar arrow goes through onBackPressedSupport, so it steps back
     * through web history before it leaves the activity.
     */
    override fun onInitData() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackPressedSupport()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent makes later intent reads see the new extras instead of the ones that first
        // started this activity.
        setIntent(intent)
        val bundle = intent?.extras
        webUrl = bundle?.getString("arg_param_item_url")
        // This reload sends no "lang" header, unlike the first load in initWebview, and the cookie
        // is not set again here.
        webview.loadUrl(webUrl)
    }

    private lateinit var webview: BridgeWebView
    private var webUrl: String? = ""
    /**
     * Set by onReceivedError and cleared at the end of every onPageFinished, so one failed load
     * does not mark the next load as failed.
     */
    private var isError = false
    private var isSuccess = false
    lateinit var mStatusManager: StatusLayoutManager

    override fun onInitView(savedInstanceState: Bundle?) {
        // The access token goes into the cookie store before any load, so the first request of the
        // page already carries it.
        CookieManagerUtils.setCookies(H5URLUtils.getH5TournamentWebUrl(), SPFactory.fixSp.getString("user_access_token", ""))
        // The WebView is built with the application context and added by code to llroot. The field
        // must be set before initWebview and the status manager use it.
        webview = BridgeWebView(Utils.app)
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        webview.layoutParams = params
        findViewById<LinearLayout>(R.id.llroot).addView(webview)
        var bundle = intent.extras
        // The !! means that launching without extras throws here. Callers should use the companion
        // launchers, which always put the URL extra.
        webUrl = bundle!!.getString("arg_param_item_url")

        initWebview()

        // The status layout wraps the WebView. Its empty and error retry buttons reload the stored
        // webUrl, and the custom child click does nothing.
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

    private fun initWebview() {
        webview.setWebViewClient(object : BridgeWebViewClient(webview) {
            // A page counts as loaded only when no error was reported for it and the device is
            // online. Example: an error on load A sets isError, then A finishing shows no success
            // layout and clears the flag, so load B can succeed.
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                Log.e("webUrl", "onPageFinished")
                if (!isError && !NetworkUtils.isNotConnected(this@TournamentWebViewActivity)) {
                    //success
                    isSuccess = true
                    mStatusManager.showSuccessLayout()
                }
                isError = false
            }

            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                isError = true
                isSuccess = false
                // Setting isError here keeps the onPageFinished of the same load from replacing
                // the error layout with the success layout.
                mStatusManager.showErrorLayout()
            }
        })
        webview.setWebChromeClient(object : WebChromeClient() {
            // The toolbar title follows the title of the web page each time a page reports one.
            override fun onReceivedTitle(view: WebView?, title: String) {
                super.onReceivedTitle(view, title)
                findViewById<TextView>(R.id.tvTitle).text = title
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
            }
        })

        // Only the first load sends the app language as a "lang" request header.
        val map = HashMap<String, String>()
        map["lang"] = BaseApplication.language
        webview.loadUrl(webUrl, map)

        //初始化bridgehandler
        webview.registerHandler("goLogin", object : BridgeHandler {
            override fun handler(data: String?, function: CallBackFunction?) {
                // When the user is logged in, the current token pair is sent to refresh. On
                // success the new pair is saved, the cookie is rewritten and the page is told
                // through "refreshToken". A failed refresh is ignored, so the page gets no reply.
                if (isLogin()) {
                    //如果本地已登录，尝试获取最新token
                    val tokenStr = SPFactory.fixSp.getString("user_access_token", "")
                    val refreshTokenStr = SPFactory.fixSp.getString("user_refrsh_token", "")
                    var mRefreshToken = RefreshToken()
                    mRefreshToken.access_token = tokenStr
                    mRefreshToken.refresh_token = refreshTokenStr

                    addSubscription(UserModel.refreshToken(mRefreshToken)
                            .subscribeWith(object : ApiResponse<DataEntity<RefreshToken?>>() {
                                override fun onSuccess(data: DataEntity<RefreshToken?>?) {
                                    data?.let {
                                        var refreshToken = data.data
                                        refreshToken?.let {
                                            //save newtoken
                                            SPFactory.fixSp.edit().putString("user_refrsh_token", refreshToken.refresh_token).putString("user_access_token", refreshToken.access_token).apply()

                                            CookieManagerUtils.setCookies(H5URLUtils.getH5TournamentWebUrl(), refreshToken.access_token)
                                            // The shared refresh status of the network layer is
                                            // reset after this manual refresh. The page is then
                                            // asked to reread its token from the new cookie.
                                            NetTokenRefresh.resetRefreshStatus()
                                            webview.callHandler("refreshToken", null, null)
                                        }
                                    }
                                }

                                override fun onFail(throwable: ApiException) {

                                }
                            }))
                } else {
                    // Logged-out users are sent to login. After login, the LoginEvent handler in
                    // registerEvent tells the page to refresh its token.
                    LoginActivity.startActivity(this@TournamentWebViewActivity)

                }
            }
        })

        webview.registerHandler("kickOutLogin", object : BridgeHandler {
            override fun handler(data: String?, function: CallBackFunction?) {
                // The page ends the session by posting ReLoginEvent on the app-wide bus. Whatever
                // subscribes to that event handles it.
                RxBus.getDefault().post(ReLoginEvent())
            }
        })

        webview.registerHandler("goToMatchRoom", object : BridgeHandler {
            override fun handler(data: String?, function: CallBackFunction?) {
                //取出此处的tournament id跳转到赛事直播页面
                var dataInfo = GsonUtils.fromJson<Map<String, String>>(data, object : TypeToken<Map<String?, String?>?>() {}.type)
                MatchLeagueWebViewActivity.startActivity(this@TournamentWebViewActivity, "${H5URLUtils.getH5TournamentWebUrl()}competition/match/room/${dataInfo["tournamentId"] ?: error("")}")
            }
        })

        webview.registerHandler("sendInvitation", object : BridgeHandler {
            override fun handler(data: String?, function: CallBackFunction?) {
                Log.e("sendInvitation", data)
                var dataInfo = GsonUtils.fromJson<Map<String, String>>(data, object : TypeToken<Map<String?, String?>?>() {}.type)

                // The share fields are filled here before the dialog opens, and missing keys
                // become empty strings.
                mShareTitle = dataInfo["title"] ?: ""
                mShareIconUrl = dataInfo["logo"] ?: ""
                mShareContent = getString(R.string.tournament_team_invited_content)
                // The last character of the base URL is dropped before the relative url is added.
                // Example: base "X/" with url "/team/7" gives "X/team/7".
                mShareUrl = "${H5URLUtils.getH5TournamentWebUrl().dropLast(1)}${dataInfo["url"] ?: ""}"
                ShareUtils.showShareAndCopyDialog(this@TournamentWebViewActivity, mShareTitle, mShareContent, mShareUrl, mShareIconUrl, object : PlatformActionListener {
                    override fun onComplete(platform: Platform?, i: Int, hashMap: HashMap<String, Any>?) {
                        showSuccessToast(getString(R.string.ssdk_oks_share_completed))
                    }

                    override fun onError(platform: Platform?, i: Int, throwable: Throwable?) {
                    }

                    override fun onCancel(platform: Platform?, i: Int) {
                    }
                }, object : ShareClickListener {
                    // This fires when a share target is clicked, whatever the share result is, and
                    // tells the page the invitation finished.
                    override fun onShareClick() {
                        webview.callHandler("inviteFinished", null, null);
                    }

                })
            }
        })

        webview.registerHandler("inviteFriend", object : BridgeHandler {
            override fun handler(data: String?, function: CallBackFunction?) {
                // The first stored UserInfoBean is taken as the current user. If no user is
                // stored, the nickname and avatar become empty strings.
                val userDao = BaseApplication.boxStore.boxFor(UserInfoBean::class.java)
                var current = userDao.query().build().findFirst()

                val title="${current?.nickname ?: ""}"+"邀请你使用V竞技"
                val content=resources.getString(R.string.va_invate_share)
                // The nickname goes into the path and the avatar into a query parameter, each
                // encoded with Uri.encode. Example: nickname "a b" becomes "a%20b".
                val url = H5URLUtils.getH5TournamentWebUrl() + "competition/invite/download/${Uri.encode(current?.nickname ?: "")}?avatar=${Uri.encode(current?.avatar ?: "")}"
                ShareUtils.showShareQQAndWeixinDialog(this@TournamentWebViewActivity, title, content, url, "", object : PlatformActionListener {
                    override fun onComplete(platform: Platform?, i: Int, hashMap: HashMap<String, Any>?) {
                    }

                    override fun onError(platform: Platform?, i: Int, throwable: Throwable?) {
                    }

                    override fun onCancel(platform: Platform?, i: Int) {
                    }
                })
            }
        })

        webview.registerHandler("goToBind", object : BridgeHandler {
            override fun handler(data: String?, function: CallBackFunction?) {
                // data is a bare bind type, not JSON. A null or unknown type does nothing.
                if (data != null) {
                    //按绑定类型跳转到对应的绑定页面
                    when (data) {
                        "mobile" -> startActivity(Intent(this@TournamentWebViewActivity, ModifyMobileActivity::class.java))
                        "wechat" -> startActivity(Intent(this@TournamentWebViewActivity, ModifyWeChatActivity::class.java))
                        "qq" -> startActivity(Intent(this@TournamentWebViewActivity, ModifyQQActivity::class.java))
                        "cr_id" -> startActivity(Intent(this@TournamentWebViewActivity, ClashRoyaleBindingActivity::class.java))
                        "steam_id" -> {
                            // Both third-party binds use ThirdBindingActivity, which is told the
                            // account type and the title through the bundle. Setting flags to 0
                            // clears any flags on the intent.
                            val bundle = Bundle()
                            bundle.putString("arg_param_type", LOGIN_BY_STEAM)
                            bundle.putString("arg_param_title", getString(R.string.user_account_type_steam))
                            val intent = Intent(this@TournamentWebViewActivity, ThirdBindingActivity::class.java)
                            intent.flags = 0
                            intent.putExtras(bundle)
                            startActivity(intent)
                        }
                        "email" -> startActivity(Intent(this@TournamentWebViewActivity, ModifyEmailActivity::class.java))
                        "battle_net_id" -> {
                            val bundle = Bundle()
                            bundle.putString("arg_param_type", LOGIN_BY_BATTLENET)
                            bundle.putString("arg_param_title", getString(R.string.user_account_type_battlenet))
                            val intent = Intent(this@TournamentWebViewActivity, ThirdBindingActivity::class.java)
                            intent.flags = 0
                            intent.putExtras(bundle)
                            startActivity(intent)
                        }
                    }
                }
            }
        })

        webview.registerHandler("goToCrApp", object : BridgeHandler {
            override fun handler(data: String?, function: CallBackFunction?) {
                // startActivity throws when no installed app handles the scheme. The catch then
                // shows a dialog with only confirm and cancel buttons.
                try {
                    val cr_id = "clashroyale://com.supercell.clashroyale"
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(cr_id))
                    intent.flags = 0
                    startActivity(intent)
                } catch (e: Exception) {
                    VDialog.Builder(this@TournamentWebViewActivity)
                            .widthPadding(getDp2px(46))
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
                    //取出此处igd URL跳转CR
                    var dataInfo = GsonUtils.fromJson<HomeBannerBean>(data, object : TypeToken<HomeBannerBean>() {}.type)
                    var params: ParamsBean = dataInfo.params
                    val cr_id = params.url
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(cr_id))
                    intent.flags = 0
                    startActivity(intent)
                } catch (e: Exception) {
                    VDialog.Builder(this@TournamentWebViewActivity)
                            .widthPadding(getDp2px(46))
                            .subTitle(getString(R.string.va_dialog_cr))
                            .mainButton(getString(R.string.confirm))
                            .cancelButton(getString(R.string.cancle))
                            .build().show()

                }
            }
        })

        webview.registerHandler("goToCrLive", object : BridgeHandler {
            override fun handler(data: String?, function: CallBackFunction?) {
                //取出此处igd URL跳转CR
                try {
                    // Here data is the raw link itself, with no JSON wrapper.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(data))
                    intent.flags = 0
                    startActivity(intent)
                } catch (e: Exception) {
                    VDialog.Builder(this@TournamentWebViewActivity)
                            .widthPadding(getDp2px(46))
                            .subTitle(getString(R.string.va_dialog_cr))
                            .mainButton(getString(R.string.confirm))
                            .cancelButton(getString(R.string.cancle))
                            .build().show()

                }
            }
        })

        webview.registerHandler("goToSchedule", object : BridgeHandler {
            override fun handler(data: String?, function: CallBackFunction?) {
                // The schedule screen is opened with an empty string argument.
                MyScheduleActivity.startActivity(this@TournamentWebViewActivity, "")
            }
        })

        webview.registerHandler("oneKeyJoin", object : BridgeHandler {
            override fun handler(data: String?, function: CallBackFunction?) {
                Log.e("oneKeyJoin", data)

                var dataInfo = GsonUtils.fromJson<Map<String, String>>(data, object : TypeToken<Map<String?, String?>?>() {}.type)
                // A join is tried only when "key" is present and not empty, and the result is not
                // passed back to the page.
                dataInfo["key"]?.takeIf { it.isNotEmpty() }?.let {
                    joinQQGroup(it)
                }
            }
        })
    }

    /**
     * 调起手Q 加群
     *
     * @param key 加群用的key
     */
    private fun joinQQGroup(key: String): Boolean {
        // The key is added to the end of a fixed URI with no encoding. Returns true when an
        // activity was started and false, with an error toast, when the start throws.
        val intent = Intent()
        intent.data =
                Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D$key")
        return try {
            startActivity(intent)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            // 未安装手Q或安装的版本不支持
            showErrorToast("请先安装手机QQ")
            false
        }

    }

    /**
     * A LoginEvent from anywhere in the app makes the page refresh its token, which finishes the
     * login path started by goLogin.
     */
    override fun registerEvent() {
        addRxBusEvent(LoginEvent::class.java, Consumer<LoginEvent> {
            webview.callHandler("refreshToken", null, null)
        })
    }

    override fun onBackPressedSupport() {
        // Walks back through the web history until it is empty, then falls back to the normal back
        // handling.
        if (webview != null && webview.canGoBack()) {
            webview.goBack()
        } else {
            super.onBackPressedSupport()
        }
    }

    /**
     * 调用相机
     */
    private var tempPath: String? = null
    /**
     * Request codes matched in onActivityResult. The camera result uses code 1 and the picker
     * result uses code 2.
     */
    val CODE_FOR_TAKE_PIC = 1
    val FILE_CHOOSER_REQUEST_CODE = 2

    private fun takePic() {
        // Makes sure the data directory exists, then creates an empty file named by the current
        // milliseconds. That file's path is kept in tempPath so onActivityResult can find the
        // photo.
        val dataDir: File? = File(CommonUtil.getDataPath())
        if (!dataDir!!.exists()) {
            dataDir.mkdirs()
        }
        tempPath = CommonUtil.getDataPath() + System.currentTimeMillis() + ".jpg"
        val tempFile = File(tempPath)
        try {
            if (tempFile.exists()) {
                tempFile.delete()
            }
            tempFile.createNewFile()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        //启动相机程序
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // From API 24 the camera gets a FileProvider content URI with read permission granted,
        // because a file URI cannot be passed to another app there. Older versions get a plain
        // file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val uri = FileProvider.getUriForFile(this, "com.ralrivo.hy.fileprovider", tempFile)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
            //将存储图片的uri读写权限授予给第三方应用
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(File(CommonUtil.getDataPath(), tempFile.name)))
        }
        startActivityForResult(intent, CODE_FOR_TAKE_PIC)
        // isCamera keeps onStop from marking the page inactive while the camera app is in front,
        // so returning from it does not reload the page.
        isCamera = true
    }

    /**
     * The single-URI upload callback. It is used only when no array callback is pending.
     */
    var uploadMessage: ValueCallback<Uri>? = null

    val FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2

    /**
     * The array upload callback gets one value per result and is then set to null, so it is never
     * answered twice.
     */
    var uploadMessageAboveL: ValueCallback<Array<Uri>>? = null

    /**
     * 回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CODE_FOR_TAKE_PIC) {
            // Clears the camera flag so the next background stop can mark the page inactive again.
            isCamera = false
            var uri: Uri? = null
            if (resultCode == Activity.RESULT_OK) {
                // On success the media scanner is told about the photo file, and a one-element URI
                // array is built from tempPath. A cancel leaves uri null, so the callback receives
                // null.
                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                uri = Uri.fromFile(File(tempPath))
                intent.data = uri
                sendBroadcast(intent)
            }

            if (uploadMessageAboveL != null) {
                if (uri != null) {
                    var uris = arrayOf(uri);
                    uploadMessageAboveL!!.onReceiveValue(uris)
                    uploadMessageAboveL = null
                } else {
                    uploadMessageAboveL?.onReceiveValue(null)
                    uploadMessageAboveL = null
                }
            } else {
                if (uploadMessage != null) {
                    uploadMessage?.onReceiveValue(uri)
                    uploadMessage = null
                }
            }
        } else if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            var uri: Uri? = null
            if (data != null && resultCode == Activity.RESULT_OK) {
                // Only the first path of the "data" string list is used. Example:
                // ["/a.jpg","/b.jpg"] uploads /a.jpg. An empty or missing list gives null.
                val stringArrayListExtra: ArrayList<String>? = data.getStringArrayListExtra("data")
                if (stringArrayListExtra != null && stringArrayListExtra.isNotEmpty()) {
                    tempPath = stringArrayListExtra[0]
                    uri = Uri.fromFile(File(tempPath))
                }
            }

            if (uploadMessageAboveL != null) {
                if (uri != null) {
                    var uris = arrayOf(uri);
                    uploadMessageAboveL!!.onReceiveValue(uris)
                    uploadMessageAboveL = null
                } else {
                    uploadMessageAboveL?.onReceiveValue(null)
                    uploadMessageAboveL = null
                }
            } else {
                if (uploadMessage != null) {
                    uploadMessage?.onReceiveValue(uri)
                    uploadMessage = null
                }
            }
        }
    }

    override fun getContentResource(): Int {
        return R.layout.tournament_activity_webview
    }

    /**
     * Removes the WebView from its parent before destroying it. It then loads a blank page, stops
     * loading and drops both clients so no callback reaches this activity after destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        webview?.let {
            it.clearHistory()
            val parent = it.parent as ViewGroup?
            parent?.removeView(it)
            it.loadUrl("about:blank")
            it.stopLoading()
            it.webChromeClient = null
            it.webViewClient = null
            it.destroy()
        }
    }

    /**
     * False after the app was in the background during onStop, and true again after the next
     * onResume. It decides whether onResume reloads.
     */
    private var isActive = true

    @SuppressLint("MissingSuperCall")
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onStop() {
        super.onStop()
        Log.e(localClassName, "onStop isActive = $isActive")
        // Only a real trip to the background marks the page stale. An activity that merely covers
        // this one keeps the app in the foreground, and the camera is excluded through isCamera.
        if (!isAppOnForeground() && !isCamera) {
            isActive = false
        }
    }

    private var isCamera = false

    @SuppressLint("MissingSuperCall")
    override fun onResume() {
        super.onResume()
        Log.e(localClassName, "onResume isActive = $isActive")
        // Reloads once after returning from the background, so the page shows fresh state.
        if (!isActive) {
            isActive = true
            webview.reload()
        }
    }

    /**
     * 程序是否在前台运行
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun isAppOnForeground(): Boolean {
        // Returns a list of application processes that are running on the
        // device
        val activityManager = applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Looks for this package among the running processes with foreground importance. A null
        // list counts as not in the foreground.
        val packageName = applicationContext.packageName

        val appProcesses = activityManager.runningAppProcesses ?: return false
        for (appProcess in appProcesses) {
            if (appProcess.processName == packageName && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true
            }
        }
        return false
    }


    @JvmField
    var mShareTitle = ""
    @JvmField
    var mShareIconUrl = ""
    @JvmField
    var mShareContent = ""
    @JvmField
    var mShareUrl = ""

    companion object {
        const val TYPE_USERDATA = 0x1001

        /**
         * Both launchers store the URL under "arg_param_item_url", the key that onInitView and
         * onNewIntent read. The second one passes the caller's request code through.
         */
        fun startActivity(context: Context, url: String) {
            var intent = Intent(context, TournamentWebViewActivity::class.java)
            var bundle = Bundle()
            bundle.putString("arg_param_item_url", url)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }

        fun startActivityforResult(context: Activity, url: String, requestCode: Int) {
            var intent = Intent(context, TournamentWebViewActivity::class.java)
            var bundle = Bundle()
            bundle.putString("arg_param_item_url", url)
            intent.putExtras(bundle)
            context.startActivityForResult(intent, requestCode)
        }
    }
}
