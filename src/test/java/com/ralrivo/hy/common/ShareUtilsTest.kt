/*
 * Exercises ShareUtils' share dialogs on a bare activity, with the app language set to Chinese
 * before each test. Each test opens a sheet and taps a cell by its label through tap. It then
 * checks one of three outcomes: what the caller's PlatformActionListener received, the toast shown
 * when there is no listener, or the clipboard.
 */
package com.ralrivo.hy.common

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import com.ralrivo.hy.base.model.ShareInfoBean
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The common share sheet: a platform's cell shares the page through ShareSDK, whose completion reaches the caller. */
@RunWith(RobolectricTestRunner::class)
class ShareUtilsTest {
    private lateinit var activity: Activity
    /**
     * The page to share; its url and content are what the Wechat cell is expected to hand over as
     * url and text.
     */
    private val info = ShareInfoBean().apply {
        shareTitle = "Winter cup"; shareContent = "Join now"; shareUrl = "https://h5.example/cup/1"; shareIconUrl = "https://img.example/cup.png"
    }

    @Before
    fun chinese() {
        BaseApplication.setLanguage("zh_CN")
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /** Taps the cell named [label] of the sheet on screen. */
    private fun tap(label: String) {
        // Idles the main looper before the tap so the dialog and its list exist, and again after
        // it so the share and its callback have run.
        shadowOf(Looper.getMainLooper()).idle()
        val rv = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(com.ralrivo.hy.R.id.rv)
        // Without a window the list has no size, so it is measured and laid out by hand to create
        // its child cells.
        rv.measure(0, 0); rv.layout(0, 0, 1000, 1000)
        val cells = (0 until rv.childCount).map { rv.getChildAt(it) }
        // first throws if no cell's view11 text equals the label, which fails the test.
        cells.first { it.findViewById<TextView>(com.ralrivo.hy.R.id.view11).text == label }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun platformCellSharesThePageAndTheCallerHearsCompletion() {
        // Filled only by onComplete, so the !! below fails the test if completion never came.
        var shared: HashMap<String, Any>? = null
        ShareUtils.showShareCommonDialog(activity, info, object : PlatformActionListener {
            override fun onComplete(p: Platform?, action: Int, res: HashMap<String, Any>?) { shared = res }
            override fun onError(p: Platform?, action: Int, t: Throwable?) {}
            override fun onCancel(p: Platform?, action: Int) {}
        })
        tap("微信")
        assertEquals("https://h5.example/cup/1", shared!!["url"])
        assertEquals("Join now", shared!!["text"])
        // The page goes out as a web page share.
        assertEquals(Platform.SHARE_WEBPAGE, shared!!["shareType"])
    }

    @Test
    fun withoutAListenerTheCompletionIsToasted() {
        ShareUtils.showShareCommonDialog(activity, info, null)
        tap("QQ")
        // With a null listener the dialog reports completion itself, as the Chinese success toast.
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theCopyLinkCellOfTheCopySheetCopiesThePageLink() {
        BaseApplication.languageType = 2 // the Chinese sheet, which has the copy cell
        ShareUtils.showShareAndCopyDialog(activity, "Winter cup", "Join now", "https://h5.example/cup/1", "https://img.example/cup.png", null)
        tap("复制链接")
        val clipboard = activity.getSystemService(android.content.Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
        assertEquals("https://h5.example/cup/1", clipboard.primaryClip!!.getItemAt(0).text.toString())
        // Copying the link also closes the sheet.
        assertEquals(false, ShadowDialog.getLatestDialog().isShowing)
    }
}
