/*
 * Launches MainActivity through AppLauncher's launcher intent against Backend and checks what it
 * does at start and on events. Without the first-launch flags, it starts ProtocoolActivity and
 * then SavorManagerActivity for results, and then shows the banner dialog. pastFirstLaunch sets
 * both flags so that later tests go straight to the tabs. The other tests post RxBus events, send
 * a connectivity broadcast or press back. They then watch dialogs, started activities, preferences
 * and the box store, and tearDown destroys each launched controller.
 */
package com.ralrivo.hy.main

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralrivo.hy.R
import com.ralrivo.hy.base.db.model.AppColorBean
import com.ralrivo.hy.base.db.model.UserInfoBean
import com.ralrivo.hy.base.model.GetADList
import com.ralrivo.hy.base.model.ShowInviteCodeEvent
import com.ralrivo.hy.common.DomainConstant
import com.ralrivo.hy.component.tab.CommonTabLayout
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import com.ralrivo.hy.framwork.http.model.ReLoginEvent
import com.ralrivo.hy.framwork.rxbus.RxBus
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.mine.PointTaskActivity
import com.ralrivo.hy.support.AppLauncher
import com.ralrivo.hy.support.Backend
import com.ralrivo.hy.support.Screens.clickText
import com.ralrivo.hy.support.Session
import com.ralrivo.hy.tournament.game.SavorManagerActivity
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMTextElem
import com.ralrivo.hy.user.login.LoginActivity
import com.ralrivo.hy.user.setting.ProtocoolActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The main screen as the app starts it: first-launch chain, tabs, sign-in, badge, dialogs, re-login, back. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Before
    fun setUp() {
        Backend.reset()
        DomainConstant.init()
        BaseApplication.isCanLogin = true
    }

    /**
     * Marking consent and favourite games as done makes launch open the tabs with no activity
     * started for a result.
     */
    private fun pastFirstLaunch() = SPFactory.fixSp.edit().putBoolean("pk_privacy_protocol_agreed20032", true)
            .putBoolean("pk_savor_manager_first", true).commit()

    private var controller: ActivityController<MainActivity>? = null

    /** The manifest's launcher, as Android starts it; destroyed after the test so that it leaves the event bus. */
    private fun launch(): MainActivity {
        controller = Robolectric.buildActivity(MainActivity::class.java, AppLauncher.launcherIntent()).setup()
        AppLauncher.idle()
        return controller!!.get()
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
    }

    private fun MainActivity.tabs() = findViewById<CommonTabLayout>(R.id.tab)!!

    /**
     * This returns the latest dialog only while it is showing, then the view with the id in its
     * window, or null when either is missing.
     */
    private fun dialogWith(id: Int): View? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.findViewById(id)

    private fun started(main: Activity): Intent? {
        val shadow = shadowOf(main)
        // Result-starts are read before plain starts, and reading either one takes it off its
        // shadow queue.
        return shadow.nextStartedActivityForResult?.intent ?: shadow.nextStartedActivity
    }

    @Test
    fun firstLaunchAsksConsentThenFavouriteGamesThenShowsTheHomeBanner() {
        val main = launch()
        // The consent screen is started for a result, and receiveResult answers it with RESULT_OK.
        val consent = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(ProtocoolActivity::class.java.name, consent.component!!.className)
        shadowOf(main).receiveResult(consent, Activity.RESULT_OK, null)
        // Only after consent is answered is the favourite-games screen started, again for a
        // result.
        val games = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(SavorManagerActivity::class.java.name, games.component!!.className)
        shadowOf(main).receiveResult(games, Activity.RESULT_OK, null)
        // the stand-in's version is the app's own: no update, so the banner dialog follows
        Session.waitFor { dialogWith(R.id.iv_banner) != null }
        dialogWith(R.id.iv_banner)!!.performClick()
        // The click closes the banner dialog and starts its link.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(started(main) != null)
    }

    @Test
    fun onceConsentAndGamesAreDoneANewerVersionOpensTheDownloadDialog() {
        pastFirstLaunch()
        // A latest version of 9.0.0 reported by Backend makes the launch show DownloadDialog.
        Backend.set("app_version", "latest_version", "9.0.0")
        val main = launch()
        // With both flags set, no first-launch screen is started for a result.
        assertNull(shadowOf(main).nextStartedActivityForResult)
        Session.waitFor { main.supportFragmentManager.findFragmentByTag("DownloadDialog") != null }
        // turned, the screen is made again with the dialog still showing the update
        val again = controller!!.recreate().get()
        val version = again.supportFragmentManager.findFragmentByTag("DownloadDialog")!!.requireView().findViewById<android.widget.TextView>(R.id.tv_download_version)
        assertTrue(version.text.toString(), version.text.contains("9.0.0"))
    }

    @Test
    fun fourTabsAndTheMessageTabAsksALoggedOutUserToLogIn() {
        pastFirstLaunch()
        val main = launch()
        val tabs = main.tabs()
        // There are four tab views, and clicking the view at index 1 makes it the current tab.
        assertEquals(4, tabs.childCount)
        tabs.getChildAt(1).performClick()
        assertEquals(1, tabs.currentTab)
        tabs.getChildAt(2).performClick()
        Session.waitFor { started(main)?.component?.className == LoginActivity::class.java.name }
        // The signed-out user's tap on tab 2 starts LoginActivity, and the current tab stays at 1.
        assertEquals(1, tabs.currentTab)
    }

    @Test
    fun aSignedInUserIsSignedForTheDayAndTheDialogLeadsToThePointTasks() {
        pastFirstLaunch()
        Session.signIn()
        val main = launch()
        // the home banner may show over it: the sign dialog is found among the shown ones
        val signDialog = { ShadowDialog.getShownDialogs().firstOrNull { it.isShowing && "签到成功" in AppLauncher.texts(it.window!!.decorView) } }
        // The sign result is read from the dialog's text, and clicking its button opens
        // PointTaskActivity.
        Session.waitFor { signDialog() != null }
        val dialog = signDialog()!!
        assertTrue(AppLauncher.texts(dialog.window!!.decorView).any { it.contains("已连续签到1天") })
        clickText(dialog.window!!.decorView, "获得更多积分")
        assertEquals(PointTaskActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun theMessageBadgeAddsUnreadChatsToTheReminds() {
        pastFirstLaunch()
        // Ben writes to Ana before she opens the app: one unread chat message besides her 2 reminds
        val im = TIMManager.getInstance()
        im.login("10002", "sig", object : TIMCallBack {
            override fun onError(code: Int, desc: String?) {}
            override fun onSuccess() {}
        })
        // The message is sent from user 10002's login into the conversation with 10001, then that
        // login ends, so the message waits unread for the user signed in next.
        im.getConversation(TIMConversationType.C2C, "10001").sendMessage(TIMMessage().apply { addElement(TIMTextElem().apply { text = "gg" }) }, null)
        im.logout(null)
        Session.signIn()
        val main = launch()
        val badge = { main.tabs().getChildAt(2).findViewById<TextView>(R.id.tv_tab_msg) }
        // The badge on tab 2 must become visible and read 3, the unread chat plus the two reminds.
        Session.waitFor { badge().visibility == View.VISIBLE && badge().text == "3" }
    }

    @Test
    fun anAdIsShownOnceAndATapFollowsItsLink() {
        pastFirstLaunch()
        val main = launch()
        // Posting GetADList for "home" makes the activity fetch and show the ad dialog.
        RxBus.getDefault().post(GetADList("home", ""))
        Session.waitFor { dialogWith(R.id.iv_ad) != null }
        (dialogWith(R.id.iv_ad) as ImageView).performClick()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(started(main) != null)
    }

    @Test
    fun anInviteCodeOnTheClipboardIsOfferedAndFilledIn() {
        pastFirstLaunch()
        Session.signIn()
        val main = launch()
        // The text is passed in the event, and the dialog names the inviter it finds in tv_name.
        RxBus.getDefault().post(ShowInviteCodeEvent(main, "join me: HY7K2Q"))
        Session.waitFor { dialogWith(R.id.tv_confirm) != null }
        assertEquals("Ben", (dialogWith(R.id.tv_name) as TextView).text)
        dialogWith(R.id.tv_confirm)!!.performClick()
        // Confirming leads on to a second dialog with tv_to_bind.
        Session.waitFor { dialogWith(R.id.tv_to_bind) != null }
    }

    @Test
    fun aForcedReLoginClearsTheSessionAndOpensTheLogin() {
        pastFirstLaunch()
        Session.signIn()
        val main = launch()
        // A ReLoginEvent, like the one NetTokenRefresh posts after a failed renewal, clears the
        // session and then opens LoginActivity.
        RxBus.getDefault().post(ReLoginEvent("expired"))
        AppLauncher.idle()
        // The token is set to an empty string rather than removed, the login flag goes false, and
        // every stored user is deleted.
        assertEquals("", SPFactory.fixSp.getString("user_access_token", null))
        assertFalse(SPFactory.fixSp.getBoolean("userIsLogin", true))
        assertEquals(0, BaseApplication.boxStore.boxFor(UserInfoBean::class.java).count())
        Session.waitFor { started(main)?.component?.className == LoginActivity::class.java.name }
    }

    @Test
    fun aReconnectReloadsTheAppColoursWhenNoneAreStored() {
        pastFirstLaunch()
        val colours = BaseApplication.boxStore.boxFor(AppColorBean::class.java)
        // The colours box is emptied first, since the reload is expected only when none are
        // stored.
        colours.removeAll()
        val main = launch()
        // A connectivity broadcast stands for the network coming back.
        main.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        Session.waitFor { colours.count() > 0 }
    }

    @Test
    fun backTwiceExits() {
        pastFirstLaunch()
        val main = launch()
        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        // The first back press shows the exit hint and keeps the screen open.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertFalse(main.isFinishing)
        assertEquals(main.getString(R.string.toast_back_exit_tips), ShadowToast.getTextOfLatestToast())
        // The second press finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertTrue(main.isFinishing)
    }
}
