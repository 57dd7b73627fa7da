/*
 * Shows an H5 page full screen in a BridgeWebView and answers the page's JavaScript bridge calls.
 * onInitView hides the navigation bar when it finds one. onInitData then builds the web view,
 * attaches it, sets webUrl and only then calls initWeb, because initWeb reads both lateinit
 * fields. The handlers return stored tokens, refresh them, open outside URIs or the Steam binding
 * screen, or close the activity. Three of them first use isOwnPage to check the loaded page's
 * origin.
 */
package com.ralrivo.hy.game

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.net.Uri

import androidx.lifecycle.ViewModelProviders

import com.tencent.smtt.sdk.WebView
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.ReloginBean
import com.ralrivo.hy.common.CookieManagerUtils
import com.ralrivo.hy.common.H5URLUtils
import com.ralrivo.hy.common.LOGIN_BY_STEAM
import com.ralrivo.hy.component.jsbridge.BridgeWebView
import com.ralrivo.hy.component.jsbridge.BridgeWebViewClient
import com.ralrivo.hy.component.jsbridge.CallBackFunction
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import com.ralrivo.hy.framwork.http.ApiException
import com.ralrivo.hy.framwork.http.model.DataEntity
import com.ralrivo.hy.framwork.http.model.ReLoginEvent
import com.ralrivo.hy.framwork.http.model.RefreshToken
import com.ralrivo.hy.framwork.http.v2.ApiResponse
import com.ralrivo.hy.framwork.rxbus.RxBus
import com.ralrivo.hy.framwork.utils.Logger
import com.ralrivo.hy.framwork.utils.Utils
import com.ralrivo.hy.framwork.utils.json.GsonUtils
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.user.account.ThirdBindingActivity
import com.ralrivo.hy.user.repository.UserModel

class TeamManagerWebViewActivity : BaseActivity() {

    private lateinit var webUrl: String
    private lateinit var webview: BridgeWebView
    lateinit var vm: TeamManagerVm
   override fun onInitView(bundle: Bundle?) {
            // Detection starts from the framework resource config_showNavigationBar; a lookup id
            // of 0 means the resource is absent, leaving the default false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                var hasNavigationBar = false
                val rs = resources
                var id: Int = rs.getIdentifier("config_showNavigationBar", "bool", "android")
                if (id > 0) {
                    //根据资源ID获取响应的属性值
                    hasNavigationBar = rs.getBoolean(id)
                }
                try {
                    val systemPropertiesClass = Class.forName("android.os.SystemProperties")
                    val m = systemPropertiesClass.getMethod("get", String::class.java)
                    // The emulator property qemu.hw.mainkeys overrides the resource: "1" means no
                    // bar, "0" forces a bar, and any other value or a reflection exception keeps
                    // the resource's answer.
                    val navBarOverride = m.invoke(systemPropertiesClass, "qemu.hw.mainkeys") as String
                    //判断是否存在NavigationBar
                    if ("1" == navBarOverride) {
                        hasNavigationBar = false
                    } else if ("0" == navBarOverride) {
                        hasNavigationBar = true
                    }
                } catch (e: Exception) {
                }
                if (hasNavigationBar) {
                    val decorView = window.decorView
                    // Immersive sticky mode hides both navigation and status bars, which a swipe
                    // shows only briefly.
                    decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY  //隐藏NavigationBar的代码
                }
            }
        }
    override fun onInitData() {
        // Built on the application context and added in code, so onDestroy has to take it out of
        // rootLayout itself.
        webview = BridgeWebView(Utils.getApp())
        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        webview.layoutParams = layoutParams
        val root = findViewById<FrameLayout>(R.id.rootLayout)
        root.addView(webview)
        vm = ViewModelProviders.of(this).get(TeamManagerVm::class.java)
        // webUrl is also the origin that isOwnPage compares the loaded page against.
        webUrl = "https://h5.game.example/?platform=android&device_id=" + BaseApplication.clientId
        initWeb()
    }

    private fun initWeb() {
        val client = object : BridgeWebViewClient(webview) {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                Logger.d("onPageFinished")
            }
        }
        webview.setWebViewClient(client)
        webview.loadUrl(webUrl)
        // Parses data as a ReloginBean: isRelogin true posts a ReLoginEvent on RxBus and keeps the
        // activity open, false finishes it, and when fromJson yields null the elvis branch
        // finishes it too.
        webview.registerHandler("closeFantasy") { data, function: CallBackFunction? ->
            val entity = GsonUtils.fromJson(data, ReloginBean::class.java)
            entity?.let {
                if (it.isRelogin) {
                    RxBus.getDefault().post(ReLoginEvent(null))
                } else if (!it.isRelogin) {
                    finish()
                }
            } ?: finish()
        }
        webview.registerHandler("getToken") { data, function ->
            if (!isOwnPage()) {
                return@registerHandler
            }
            // Returns the stored access token, or an empty string when none is saved.
            function.onCallBack(SPFactory.getFixSp().getString("user_access_token", ""))
        }
        webview.registerHandler("pushWindow") { data, function ->
            if (!isOwnPage()) {
                return@registerHandler
            }
            // data is used as the URI of an ACTION_VIEW intent; if no installed app handles it,
            // the ActivityNotFoundException is only logged.
            val ulr = Uri.parse(data);
            val intent = Intent(Intent.ACTION_VIEW, ulr);
            try {
                startActivity(intent);
            } catch (e: ActivityNotFoundException) {
                Logger.d("pushWindow: no activity for uri")
            }
        }
        webview.registerHandler("getRefrashToken") { data, function ->
            if (!isOwnPage()) {
                return@registerHandler
            }
            // Sends the saved access and refresh tokens to UserModel.refreshToken; the page gets
            // its answer later through function.
            val s = SPFactory.getFixSp().getString("user_access_token", "")
            val s1 = SPFactory.getFixSp().getString("user_refrsh_token", "")
            var token = RefreshToken()
            token.access_token = s
            token.refresh_token = s1;
            UserModel.refreshToken(token).subscribeWith(object : ApiResponse<DataEntity<RefreshToken>>() {
                override fun onSuccess(data: DataEntity<RefreshToken>?) {
                    if (data != null) {
                        val refreshed = data.data
                        if (refreshed != null) {
                            // The new pair is stored under the same keys read above, the access
                            // token becomes a cookie for the tournament H5 URL and is sent to the
                            // page; if the response or its data is null, function is never called.
                            SPFactory.getFixSp().edit().putString("user_refrsh_token", refreshed.refresh_token)
                                    .putString("user_access_token", refreshed.access_token)
                                    .apply()
                            CookieManagerUtils.setCookies(H5URLUtils.getH5TournamentWebUrl(), refreshed.access_token)
                            function.onCallBack(refreshed.access_token)
                        }
                    }
                }

                // Any failure answers the page with an empty string.
                override fun onFail(throwable: ApiException) {
                    function.onCallBack("")
                }
            }).apply {
                // The returned subscription goes to the base activity's addSubscription.
                addSubscription(this)
            }
        }
        // Opens ThirdBindingActivity set up for Steam login with the Steam account-type title;
        // setting flags to 0 clears any intent flags.
        webview.registerHandler("pushWindowToBindSteamUrl") { s, function ->
            val arg = Bundle()
            arg.putString("arg_param_type", LOGIN_BY_STEAM)
            arg.putString("arg_param_title", getString(R.string.user_account_type_steam))
            val intent = Intent(this, ThirdBindingActivity::class.java)
            intent.flags = 0
            intent.putExtras(arg)
            startActivity(intent)
        }
        // Opens the same binding screen without extras, so it gets no type or title.
        webview.registerHandler("pushWindowToCheckSteamTrade") { s, function ->
            startActivity(Intent(this, ThirdBindingActivity::class.java))
        }
    }

    private fun isOwnPage(): Boolean {
        val current = webview.url ?: return false
        val page = Uri.parse(current)
        val base = Uri.parse(webUrl)
        return page.scheme == base.scheme && page.host == base.host
    }

    override fun getContentResource(): Int {
        return R.layout.game_activity_team_manager
    }

    override fun onDestroy() {
        if (webview != null) {
            webview.clearHistory()
            // The view is detached from its parent before destroy(); about:blank and stopLoading
            // halt the page, and clearing both clients stops callbacks into this activity during
            // teardown.
            val viewGroup = webview.parent as ViewGroup
            viewGroup.removeView(webview)
            webview.loadUrl("about:blank")
            webview.stopLoading()
            webview.setWebChromeClient(null)
            webview.setWebViewClient(null)
            webview.destroy()
        }
        super.onDestroy()
    }
}
