/*
 * Builds TeamManagerWebViewActivity and takes the BridgeWebView, which is the first child of
 * rootLayout. It plays the page's side of the bridge by calling send on the HyNativeBridge
 * JavaScript interface with a handler message. A getToken message must answer with JavaScript that
 * contains the stored access token. A closeFantasy message must finish the activity. The token is
 * written before setup and removed at the end.
 */
package com.ralrivo.hy.game

import android.widget.FrameLayout
import com.ralrivo.hy.R
import com.ralrivo.hy.component.jsbridge.BridgeWebView
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.support.Screens
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The team-manager web page: its page asks the token through the bridge and closes the screen. */
@RunWith(RobolectricTestRunner::class)
class TeamManagerWebViewActivityTest {
    private fun pageCalls(webview: BridgeWebView, name: String, data: String) {
        val bridge = shadowOf(webview).getJavascriptInterface("HyNativeBridge")
        val message = org.json.JSONObject().put("handlerName", name).put("data", data).put("callbackId", "js_1")
        // The interface's concrete class is not known here, so send is looked up by reflection and
        // opened with isAccessible; the argument is a JSON string with handlerName, data and
        // callbackId.
        bridge.javaClass.getMethod("send", String::class.java).apply { isAccessible = true }.invoke(bridge, message.toString())
        // Screens.idle lets the handler's work run before the test reads the result.
        Screens.idle()
    }

    @Test
    fun thePageGetsTheTokenThenClosesTheScreen() {
        // The token is written before setup so that getToken can return it.
        SPFactory.getFixSp().edit().putString("user_access_token", "tok-1").commit()
        val controller = Robolectric.buildActivity(TeamManagerWebViewActivity::class.java).setup()
        val screen = controller.get()
        val webview = screen.findViewById<FrameLayout>(R.id.rootLayout).getChildAt(0) as BridgeWebView
        // Only the start of the loaded URL is checked, which covers its platform query parameter.
        assertTrue(shadowOf(webview).lastLoadedUrl.startsWith("https://h5.game.example/?platform=android"))
        pageCalls(webview, "getToken", "")
        // The reply is evaluated as JavaScript, so the token appears in it as a quoted string.
        assertTrue(shadowOf(webview).lastEvaluatedJavascript.contains("\"tok-1\""))
        pageCalls(webview, "closeFantasy", """{"relogin":false}""")
        assertTrue(screen.isFinishing)
        // Destroying the controller and removing the token keeps both out of other tests that
        // share the preferences.
        controller.destroy()
        SPFactory.getFixSp().edit().remove("user_access_token").commit()
    }
}
