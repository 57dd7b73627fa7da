/*
 * Opens DynamicHeaderWebViewActivity with a url and a type, then plays the part of its page.
 * pageCalls hands a JSON message to the web view's HyNativeBridge interface and idles the main
 * looper. Each test checks what the screen did in answer: a JavaScript reply, a started activity,
 * a changed view or a share sheet. One test reaches the screen from the home feed through
 * MainScreen instead, and closes it in a finally block. The share tests switch the app language to
 * Chinese first, because the sheet labels they compare are the Chinese ones; the image tests send
 * picture, a small PNG made at test time, as base64.
 */
package com.ralrivo.hy.match.webview

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import android.widget.TextView
import com.ralrivo.hy.R
import com.ralrivo.hy.component.jsbridge.BridgeWebView
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.ralrivo.hy.support.ShareSheet
import com.ralrivo.hy.home.HomeMainFragment
import com.ralrivo.hy.home.HomeMainItemFragment
import com.ralrivo.hy.match.schedule.MyScheduleActivity
import com.ralrivo.hy.support.MainScreen
import com.ralrivo.hy.support.Session
import com.ralrivo.hy.support.row

/** The app's web screen: it loads its page in the bridge web view, and the page's calls of the handlers registered on it are answered. */
@RunWith(RobolectricTestRunner::class)
class DynamicHeaderWebViewActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()

    private fun open(intent: Intent) = Robolectric.buildActivity(DynamicHeaderWebViewActivity::class.java, intent).setup().get()

    /**
     * arg_param_item_url and arg_param_type are the keys the activity reads; every directly opened
     * screen here uses type 1.
     */
    private fun open(url: String, type: Int) = open(Intent(app, DynamicHeaderWebViewActivity::class.java)
        .putExtra("arg_param_item_url", url).putExtra("arg_param_type", type))

    /** What the page's WebViewJavascriptBridge.callHandler(name, data, callback) sends through HyNativeBridge. */
    private fun pageCalls(webview: BridgeWebView, name: String, data: String?) {
        val bridge = shadowOf(webview).getJavascriptInterface("HyNativeBridge")
        // A null data is sent as JSON null, not as a missing key or as text.
        val message = org.json.JSONObject().put("handlerName", name).put("data", data ?: org.json.JSONObject.NULL).put("callbackId", "js_1")
        bridge.javaClass.getMethod("send", String::class.java).apply { isAccessible = true }.invoke(bridge, message.toString())
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun loadsItsPageAndAnswersTheCallOfARegisteredHandler() {
        val screen = open("https://h5.example/competition/1", 1)
        val webview = screen.findViewById<BridgeWebView>(R.id.webview)
        // The web view loads the intent's url as given.
        assertEquals("https://h5.example/competition/1", shadowOf(webview).lastLoadedUrl)
        pageCalls(webview, "isAllowedToBeNoticed", null)
        val answer = shadowOf(webview).lastEvaluatedJavascript
        // The reply is JavaScript that resolves callback js_1 through _handleResponse, and its
        // payload must contain isAllowed.
        assertTrue(answer, answer.startsWith("javascript:WebViewJavascriptBridge._handleResponse(\"js_1\",") && answer.contains("isAllowed"))
    }

    @Test
    fun theMatchPageOpenedFromTheHomeFeedOpensMySchedule() {
        // Sets the language in both places the app reads it, before the main screen is built.
        BaseApplication.setLanguage("zh_CN"); BaseApplication.languageType = 2
        val screen = MainScreen(0)
        try {
            // Waits until the home fragment's child item fragment has loaded mNearestList, the
            // data behind the feed's nearest row.
            Session.waitFor { screen.main.supportFragmentManager.fragments.filterIsInstance<HomeMainFragment>().firstOrNull()
                ?.childFragmentManager?.fragments?.any { it is HomeMainItemFragment && it.vm.mNearestList.value != null } == true }
            val feed = screen.main.supportFragmentManager.fragments.filterIsInstance<HomeMainFragment>().first()
                .childFragmentManager.fragments.filterIsInstance<HomeMainItemFragment>().first().requireView().findViewById<RecyclerView>(R.id.rv)
            // Row 2 of the feed holds the nested rvNearest list; tapping its first child opens the
            // web screen.
            val page = screen.open(feed.row(2).findViewById<RecyclerView>(R.id.rvNearest).getChildAt(0), DynamicHeaderWebViewActivity::class.java)
            pageCalls(page.findViewById(R.id.webview), "goToSchedule", "")
            // goToSchedule with empty data starts MyScheduleActivity, which then loads rows of its
            // own.
            val schedule = screen.openStarted(MyScheduleActivity::class.java, page)
            Session.waitFor { (schedule.findViewById<RecyclerView>(R.id.rv).adapter?.itemCount ?: 0) > 0 }
        } finally {
            // Runs even when a wait throws, so the main screen does not outlive the test.
            screen.close()
        }
    }

    @Test
    fun thePageOpensAnotherPageWithoutTitleBar() {
        val screen = open("https://h5.example/competition/1", 1)
        pageCalls(screen.findViewById(R.id.webview), "goToNoHeaderWebView", "https://h5.example/recruit/6/index")
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(MatchNoHeaderWebViewActivity::class.java.name, next.component!!.className)
        assertEquals("https://h5.example/recruit/6/index", next.getStringExtra("arg_param_item_url"))
        // The page's url passes through unchanged, and the started screen gets type 2, not the 1
        // this screen was opened with.
        assertEquals(2, next.getIntExtra("arg_param_type", 0))
    }

    @Test
    fun aBoundClashRoyaleTagIsHandedToThePageAsJson() {
        val screen = open("https://h5.example/competition/1", 1)
        val webview = screen.findViewById<BridgeWebView>(R.id.webview)
        pageCalls(webview, "crTagBindingAction", null)
        // Binding is started for a result, so the test answers it with receiveResult rather than
        // building the binding screen.
        val bind = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(com.ralrivo.hy.user.account.ClashRoyaleBindingActivity::class.java.name, bind.component!!.className)
        shadowOf(screen).receiveResult(bind, android.app.Activity.RESULT_OK, Intent().putExtra("arg_param_item_id", "2PYQ8L"))
        // Strips the call wrapper so the message sent to the page can be parsed; its data field is
        // itself JSON text holding the tag.
        val sent = shadowOf(webview).lastEvaluatedJavascript.removePrefix("javascript:WebViewJavascriptBridge._handleMessageFromNative(").removeSuffix(");")
        assertEquals("""{"crTag":"2PYQ8L"}""", org.json.JSONObject(sent).getString("data"))
    }

    @Test
    fun thePageCanTakeAwayTheBackArrow() {
        val screen = open("https://h5.example/competition/1", 1)
        // isGoBack false hides the back arrow and also stops back from finishing the screen.
        pageCalls(screen.findViewById(R.id.webview), "canGoBack", """{"isGoBack":false}""")
        assertEquals(View.GONE, screen.findViewById<View>(R.id.iv_back).visibility)
        screen.onBackPressedSupport()
        assertTrue(!screen.isFinishing)
    }

    @Test
    fun thePageOpensItsMatchRoom() {
        val screen = open("https://h5.example/competition/1", 1)
        pageCalls(screen.findViewById(R.id.webview), "goToMatchRoom", """{"tournamentId":"301"}""")
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(com.ralrivo.hy.match.league.MatchLeagueWebViewActivity::class.java.name, next.component!!.className)
        assertTrue(next.getStringExtra("arg_param_item_url")!!.endsWith("competition/match/room/301"))
        // Only one activity is started for the match room; a second nextStartedActivity is null.
        assertEquals(null, shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun thePageSharesItselfWithItsTitleAndDescription() {
        BaseApplication.setLanguage("zh_CN")
        val screen = open("https://h5.example/competition/1", 1)
        pageCalls(screen.findViewById(R.id.webview), "shareToThirdParty",
            """{"title":"Winter cup","description":"Join now","url":"https://h5.example/cup/1","image":"https://img.example/cup.png"}""")
        val rv = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv)
        // Laid out by hand so the sheet's items exist as children that can be searched by label.
        rv.measure(0, 0); rv.layout(0, 0, 1000, 1000)
        (0 until rv.childCount).map { rv.getChildAt(it) }.first { it.findViewById<TextView>(R.id.view11).text == "微信" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast())
        // what ShareSDK was handed: the page's description as the text under its title
        val shared = org.robolectric.shadows.ShadowLog.getLogsForTag("ShareSDK").last().msg
        assertTrue(shared, shared.contains("text=Join now") && shared.contains("title=Winter cup"))
    }

    /** A page's picture: a 30x20 PNG as base64, with the data head pages send as its imageType. */
    private val picture = java.io.ByteArrayOutputStream().also {
        // Encoded with NO_WRAP so the base64 has no line breaks inside the JSON string.
        android.graphics.Bitmap.createBitmap(30, 20, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it)
    }.let { android.util.Base64.encodeToString(it.toByteArray(), android.util.Base64.NO_WRAP) }

    private fun chineseScreen(): DynamicHeaderWebViewActivity {
        BaseApplication.setLanguage("zh_CN"); BaseApplication.languageType = 2
        return open("https://h5.example/competition/1", 1)
    }

    @Test
    fun thePageSharesItsLinkToThePlatformsItNames() {
        val screen = chineseScreen()
        pageCalls(screen.findViewById(R.id.webview), "shareToCustomThirdParty",
            """{"type":"url","abilities":["qq","copy"],"title":"Winter cup","description":"Join now","url":"https://h5.example/cup/1","image":"https://img.example/cup.png"}""")
        // abilities limits the sheet to the named platforms, in the order given, each shown by its
        // label.
        assertEquals(listOf("QQ", "复制链接"), ShareSheet.labels())
        ShareSheet.tap("QQ")
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast())
        val shared = ShareSheet.lastShare()
        // The QQ share carries the page's url and its image url.
        assertTrue(shared, shared.startsWith("QQ shared") && shared.contains("url=https://h5.example/cup/1") && shared.contains("imageUrl=https://img.example/cup.png"))
    }

    @Test
    fun thePageSharesItsBannerPictureToWechat() {
        val screen = chineseScreen()
        pageCalls(screen.findViewById(R.id.webview), "shareToCustomThirdParty",
            """{"type":"image","abilities":["wechat","save"],"image":"$picture","imageType":"data:image/png;base64,"}""")
        val sheet = ShadowDialog.getLatestDialog()
        // An image share shows shareLayout, and only the two named choices are offered.
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.shareLayout).visibility)
        assertEquals(listOf("微信", "保存到相册"), ShareSheet.labels())
        ShareSheet.tap("微信")
        assertTrue(ShareSheet.lastShare(), ShareSheet.lastShare().let { it.startsWith("Wechat shared") && it.contains("shareType=2") })
        // The file handed over decodes back to the 30-pixel-wide picture, so the base64 data was
        // written out whole.
        assertEquals(30, android.graphics.BitmapFactory.decodeFile(ShareSheet.sharedImagePath()).width)
        // The sheet closes itself after the share.
        assertTrue(!sheet.isShowing)
    }

    @Test
    fun thePageSharesAPictureThatTheUserSavesToTheGallery() {
        val screen = chineseScreen()
        // Set up before the call, so the picture written to the gallery can be read back.
        val saved = ShareSheet.gallery(screen.contentResolver)
        pageCalls(screen.findViewById(R.id.webview), "shareToThirdParty", """{"type":"image","image":"$picture"}""")
        // shareToThirdParty without abilities offers all five choices in this order.
        assertEquals(listOf("QQ", "微信", "QQ空间", "朋友圈", "保存到相册"), ShareSheet.labels())
        ShareSheet.tap("保存到相册")
        val image = android.graphics.BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size())
        // The saved image keeps the picture's size of 30 by 20.
        assertEquals(30 to 20, image.width to image.height)
    }
}
