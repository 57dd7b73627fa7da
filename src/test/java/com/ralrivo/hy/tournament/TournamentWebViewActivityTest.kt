/*
 * Starts TournamentWebViewActivity the way a host screen would, then plays the web page's side of
 * the JavaScript bridge by handing HyNativeBridge's send method a JSON message and checks which
 * activity each handler name starts. The player is signed in before the screen is built and signed
 * out after each test. pageCalls idles the main looper after each message, so handler work posted
 * there has run before the next started activity is read.
 */
package com.ralrivo.hy.tournament

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralrivo.hy.R
import com.ralrivo.hy.common.H5URLUtils
import com.ralrivo.hy.component.jsbridge.BridgeWebView
import com.ralrivo.hy.match.league.MatchLeagueWebViewActivity
import com.ralrivo.hy.match.schedule.MyScheduleActivity
import com.ralrivo.hy.support.Player
import com.ralrivo.hy.support.Player.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The tournament web page (opened as the auto chess home opens its data pages): the page's bridge calls open the match room and my schedule. */
@RunWith(RobolectricTestRunner::class)
class TournamentWebViewActivityTest {
    @After
    fun signOut() = Player.signOut()

    /** What the page's WebViewJavascriptBridge.callHandler(name, data, callback) sends through HyNativeBridge. */
    private fun pageCalls(webview: BridgeWebView, name: String, data: String) {
        // getJavascriptInterface returns the object registered on the shadow WebView under that
        // name, and reflection with isAccessible reaches send whatever its visibility, much as
        // page script would call it.
        val bridge = shadowOf(webview).getJavascriptInterface("HyNativeBridge")
        // One bridge message carries the handler name, the data string and a callback id, e.g.
        // handlerName goToSchedule with empty data.
        val message = org.json.JSONObject().put("handlerName", name).put("data", data).put("callbackId", "js_1")
        bridge.javaClass.getMethod("send", String::class.java).apply { isAccessible = true }.invoke(bridge, message.toString())
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun thePageOpensTheMatchRoomAndMySchedule() {
        Player.signIn()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        TournamentWebViewActivity.startActivity(host, H5URLUtils.getH5TournamentWebUrl() + "competition/detail/info/301/3")
        // startActivity only records the intent on the host, so the screen is built here from that
        // recorded intent, which brings its URL extra along.
        val screen = Robolectric.buildActivity(TournamentWebViewActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The BridgeWebView is found as the first child of llroot of that type rather than by an
        // id.
        val webview = screen.findViewById<ViewGroup>(R.id.llroot).let { root -> (0 until root.childCount).map { root.getChildAt(it) }.first { it is BridgeWebView } } as BridgeWebView
        assertEquals(H5URLUtils.getH5TournamentWebUrl() + "competition/detail/info/301/3", shadowOf(webview).lastLoadedUrl)

        pageCalls(webview, "goToMatchRoom", """{"tournamentId":"401"}""")
        val room = shadowOf(screen).nextStartedActivity
        assertEquals(MatchLeagueWebViewActivity::class.java.name, room.component!!.className)
        // The tournamentId in the data becomes the last path segment of the room URL: 401 gives
        // competition/match/room/401.
        assertEquals(H5URLUtils.getH5TournamentWebUrl() + "competition/match/room/401", room.getStringExtra("arg_param_item_url"))

        pageCalls(webview, "goToSchedule", "")
        val schedule = Robolectric.buildActivity(MyScheduleActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        // The schedule list loads asynchronously, so the test polls for at least one row instead
        // of asserting at once.
        waitFor { (schedule.findViewById<RecyclerView>(R.id.rv).adapter?.itemCount ?: 0) > 0 }
    }
}
