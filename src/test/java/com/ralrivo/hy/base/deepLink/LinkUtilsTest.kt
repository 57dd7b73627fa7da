package com.ralrivo.hy.base.deepLink

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.ralrivo.hy.base.model.LinkBean
import com.ralrivo.hy.base.model.ParamsBean
import com.ralrivo.hy.common.ui.ShowImageActivity
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.match.webview.DynamicHeaderWebViewActivity
import com.ralrivo.hy.user.login.LoginActivity
import com.ralrivo.hy.welfare.MyWelfareGiftReceiveActivity
import androidx.test.core.app.ApplicationProvider
import com.igexin.sdk.message.GTTransmitMessage
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.CheckCommunityCurrentTab
import com.ralrivo.hy.base.push.GetuiIntentService
import com.ralrivo.hy.common.DomainConstant
import com.ralrivo.hy.community.CommunityPostDetailActivity
import com.ralrivo.hy.component.tab.CommonTabLayout
import com.ralrivo.hy.framwork.rxbus.RxBus
import com.ralrivo.hy.main.MainActivity
import com.ralrivo.hy.match.crvideo.MatchCRVideoActivity
import com.ralrivo.hy.match.team.TeamManageActivity
import com.ralrivo.hy.news.NewsDetailActivity
import com.ralrivo.hy.support.AppLauncher
import com.ralrivo.hy.support.Backend
import com.ralrivo.hy.support.Session
import com.ralrivo.hy.user.account.ClashRoyaleBindingActivity
import android.app.Activity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** In-app links (banners, tasks, pushes) and outside varena links open the screens they name. */
@RunWith(RobolectricTestRunner::class)
class LinkUtilsTest {
    /**
     * A link that needs login, shared by the two sign-in tests: with a token it opens the gift
     * page, without one the login screen.
     */
    private val redPacket = LinkBean().apply { type = "open_red_packet"; params = ParamsBean().apply { need_login = true } }

    /**
     * The optional intent lets the outside-link tests hand the screen a varena URI for
     * OutsideLinkUtils to read.
     */
    private fun screen(intent: Intent? = null) = Robolectric.buildActivity(ShowImageActivity::class.java, intent).setup().get()

    private fun opened(screen: ShowImageActivity): String? {
        // Idling the main looper first lets posted starts happen; the result is null when nothing
        // was started.
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(screen).nextStartedActivity?.component?.className
    }

    @Test
    fun aLinkThatNeedsLoginOpensOnceSignedIn() {
        // commit writes synchronously, so the token is stored before the link is parsed.
        SPFactory.getFixSp().edit().putString("user_access_token", "token-of-a-signed-in-user").commit()
        val screen = screen()
        InsideLinkUtils.parseIntent(screen, redPacket)
        assertEquals(MyWelfareGiftReceiveActivity::class.java.name, opened(screen))
    }

    @Test
    fun aLinkThatNeedsLoginAsksForLoginFirst() {
        SPFactory.getFixSp().edit().putString("user_access_token", "").commit()
        BaseApplication.isCanLogin = true
        val screen = screen()
        InsideLinkUtils.parseIntent(screen, redPacket)
        assertEquals(LoginActivity::class.java.name, opened(screen))
    }

    @Test
    fun aVarenaLinkOpensItsPage() {
        // A gotoH5 URL on another host starts nothing.
        val elsewhere = screen(Intent(Intent.ACTION_VIEW, Uri.parse("varena://app/gotoH5?url=https%3A%2F%2Felsewhere.example%2Flogin")))
        OutsideLinkUtils.parseIntent(elsewhere)
        assertEquals(null, shadowOf(elsewhere).nextStartedActivity) // only the app's own H5 pages open
        val page = DomainConstant.DOMAIN_H5 + "activity/7"
        // Uri.encode keeps the page address intact inside the query. webviewType 3 must come
        // through as arg_param_type 3.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("varena://app/gotoH5?webviewType=3&url=" + Uri.encode(page)))
        val screen = screen(link)
        OutsideLinkUtils.parseIntent(screen)
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(DynamicHeaderWebViewActivity::class.java.name, next.component!!.className)
        assertEquals(page, next.getStringExtra("arg_param_item_url"))
        assertEquals(3, next.getIntExtra("arg_param_type", 0))
    }

    /**
     * Kept so tearDown can take down the main screen that launchMain built.
     */
    private var main: ActivityController<MainActivity>? = null

    /** The main screen started as the launcher (or a push) starts it, past the first-launch screens. */
    private fun launchMain(intent: Intent = AppLauncher.launcherIntent()): MainActivity {
        Backend.reset()
        DomainConstant.init()
        // These flags mark the privacy agreement and first launch as done, so MainActivity is
        // reached directly.
        SPFactory.getFixSp().edit().putBoolean("pk_privacy_protocol_agreed20032", true).putBoolean("pk_savor_manager_first", true).commit()
        main = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        AppLauncher.idle()
        return main!!.get()
    }

    @After
    fun tearDown() {
        // Runs only for tests that called launchMain; the others leave main null.
        main?.pause()?.stop()?.destroy()
    }

    @Test
    fun aPushMessageOpensTheAppWhichFollowsItsLink() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val service = Robolectric.buildService(GetuiIntentService::class.java).create().get()
        // The push's JSON payload is an article link. The intent the service then starts from the
        // app context is handed to launchMain, as tapping the push would.
        service.onReceiveMessageData(service, GTTransmitMessage("t1", "m1", """{"type":"article","params":{"article_id":"5"}}""".toByteArray()))
        val screen = launchMain(shadowOf(app).nextStartedActivity)
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(NewsDetailActivity::class.java.name, next.component!!.className)
        // article_id arrives as arg_param_item_id.
        assertEquals("5", next.getStringExtra("arg_param_item_id"))
    }

    @Test
    fun aVarenaLinkHandedToTheRunningMainScreenOpensThePost() {
        SPFactory.getFixSp().edit().putString("user_access_token", "").commit()
        launchMain()
        // A link delivered to an already running main screen. region_id becomes arg_param_item_id
        // and post_id arg_param_item_id2, hence "1" to "7".
        main!!.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("varena://app/post?post_id=7&region_id=1")))
        val next = shadowOf(main!!.get()).nextStartedActivity
        assertEquals(CommunityPostDetailActivity::class.java.name, next.component!!.className)
        assertEquals("1" to "7", next.getStringExtra("arg_param_item_id") to next.getStringExtra("arg_param_item_id2"))
    }

    @Test
    fun aJoinTeamLinkOpensTheWarbandWithTheUserInIt() {
        launchMain()
        Session.signIn("13800000002", "hunter22")
        // The warband starts with only its captain as a member. After the join both ids are
        // expected, so the signed-in user is 10002.
        Backend.add("warbands", """{"user_id":"10001","id":"72","name":"Red Rooks","game_id":"14","captain_id":"10001","co_captain_id":"","members":["10001"],"limit_member":50}""")
        main!!.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("varena://app/joinTeam?team_id=72&captain_user_id=10001")))
        // The join request answers on another thread, so the test waits for the start instead of
        // reading it at once.
        Session.waitFor { shadowOf(main!!.get()).peekNextStartedActivity() != null }
        val next = shadowOf(main!!.get()).nextStartedActivity
        assertEquals(TeamManageActivity::class.java.name, next.component!!.className)
        val team = Robolectric.buildActivity(TeamManageActivity::class.java, next).setup()
        Session.waitFor { team.get().mAdapter.data.size == 2 }
        assertEquals(setOf("10001", "10002"), team.get().mAdapter.data.map { it.id }.toSet())
        team.pause().stop().destroy()
        // Removes the added warband so later tests start from an empty backend.
        Backend.reset()
    }

    @Test
    fun aCommunityRegionLinkSwitchesTheMainScreenToThatRegion() {
        val screen = launchMain()
        var asked: CheckCommunityCurrentTab? = null
        // Subscribed before parsing so the RxBus event is not missed. region_id arrives as navId
        // and navi_id as tabId, and the main screen switches to tab 1.
        val sub = RxBus.getDefault().toObservable(CheckCommunityCurrentTab::class.java).subscribe { asked = it }
        InsideLinkUtils.parseIntent(screen, LinkBean().apply { type = "community_region_navi"; params = ParamsBean().apply { region_id = "1"; navi_id = "101" } })
        Session.waitFor { asked != null }
        sub.dispose()
        assertEquals("1" to "101", asked!!.navId to asked!!.tabId)
        assertEquals(1, screen.findViewById<CommonTabLayout>(R.id.tab).currentTab)
    }

    @Test
    fun aLinkThatForcesBindingOpensTheBindingThenFollows() {
        Backend.reset()
        DomainConstant.init()
        Session.signIn("13800000002", "hunter22")
        val screen = screen()
        // A forced-binding link first opens ClashRoyaleBindingActivity for a result. Only after
        // RESULT_OK comes back does it go on to MatchCRVideoActivity.
        val link = LinkBean().apply { type = "royal_battle_videos"; params = ParamsBean().apply { force_binding_flag = true; bind_platform = "clashroyale" } }
        InsideLinkUtils.parseIntent(screen, link)
        Session.waitFor { shadowOf(screen).peekNextStartedActivityForResult() != null }
        val bind = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(ClashRoyaleBindingActivity::class.java.name, bind.component!!.className)
        shadowOf(screen).receiveResult(bind, Activity.RESULT_OK, null)
        assertEquals(MatchCRVideoActivity::class.java.name, opened(screen))
    }
}
