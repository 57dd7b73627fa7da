/*
 * Registers one handler at a time on a BridgeWebView and calls it as a page would, by handing a
 * JSON message to the HyNativeBridge JavaScript interface. Each test then checks the handler's
 * effect: stored cookie values, the clipboard, or a ReLoginEvent on RxBus. pageCalls builds that
 * message and idles the main looper, so work the handler posts has run before the asserts.
 */
package com.ralrivo.hy.match.webview

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.ralrivo.hy.component.jsbridge.BridgeWebView
import com.ralrivo.hy.framwork.http.model.ReLoginEvent
import com.ralrivo.hy.framwork.rxbus.RxBus
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A page's call of the handlers WebViewBridgeUtils registers reaches them through the bridge. */
@RunWith(RobolectricTestRunner::class)
class BridgeHandlersTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val webview = BridgeWebView(context)

    /** What the page's WebViewJavascriptBridge.callHandler(name, data, callback) sends through HyNativeBridge. */
    private fun pageCalls(name: String, data: String) {
        // Robolectric's shadow keeps each object added with addJavascriptInterface, so the bridge
        // can be reached by its name.
        val bridge = shadowOf(webview).getJavascriptInterface("HyNativeBridge")
        // Same shape as the page's call: handler name, data string and callback id js_1.
        val message = org.json.JSONObject().put("handlerName", name).put("data", data).put("callbackId", "js_1")
        // send is called reflectively with the JSON text, as the page's script would call it
        // through the interface.
        bridge.javaClass.getMethod("send", String::class.java).apply { isAccessible = true }.invoke(bridge, message.toString())
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun setCookieStoresThePageCookieAndAnswers() {
        webview.registerHandler("setCookie", SetCookieBridgeHandler)
        pageCalls("setCookie", """{"key":"va_token","value":"abc","endTime":"Fri, 01 Jan 2027 00:00:00 GMT"}""")
        // The handler keeps the cookie's name and value in the fixed preferences under cookie_key
        // and pk_cookie_value, and sets the cookie on CookieManager for the tournament web url.
        assertEquals("va_token", SPFactory.getFixSp().getString("cookie_key", ""))
        assertEquals("abc", SPFactory.getFixSp().getString("pk_cookie_value", ""))
        assertTrue(android.webkit.CookieManager.getInstance().getCookie(com.ralrivo.hy.common.H5URLUtils.getH5TournamentWebUrl()).contains("va_token=abc"))
    }

    @Test
    fun addQQFriendCopiesTheServiceQQ() {
        webview.registerHandler("addQQFriend", CopyQqBridgeHandler)
        pageCalls("addQQFriend", """{"qq":"800123"}""")
        // The qq field of the data ends up as the clipboard text.
        assertEquals("800123", (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).text.toString())
    }

    @Test
    fun kickOutLoginAsksForANewLogin() {
        var relogin = false
        // The subscription is made before the call, so the event is caught as it is posted and
        // sets the flag checked below.
        RxBus.getDefault().toObservable(ReLoginEvent::class.java).subscribe { relogin = true }
        webview.registerHandler("kickOutLogin", ReLoginBridgeHandler)
        pageCalls("kickOutLogin", "")
        assertTrue(relogin)
    }
}
