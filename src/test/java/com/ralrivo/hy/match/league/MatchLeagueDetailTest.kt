/*
 * Each test opens MatchLeagueDetailActivity through a host's started intent with a game id and a
 * league id. It then reads the info fragment's view from the fragment manager and waits on its
 * text and visibility. Every controller built here goes into opened, so tearDown can take each
 * through pause, stop and destroy, then sign out and reset Backend so rows added by one test are
 * gone for the next. The apply tests follow the started intent into MatchCRLeagueApplyActivity,
 * and myPoints reads the balance from a fresh PointTaskActivity.
 */
package com.ralrivo.hy.match.league

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.ralrivo.hy.R
import com.ralrivo.hy.mine.PointTaskActivity
import com.ralrivo.hy.support.Backend
import com.ralrivo.hy.support.Player
import com.ralrivo.hy.support.Player.waitFor
import com.ralrivo.hy.support.row
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** A league's detail, opened as my record and my schedule open it: its tabs, share, the game's info page (apply countdown, points, its players), the apply button's decision and a points league's cost. */
@RunWith(RobolectricTestRunner::class)
class MatchLeagueDetailTest {
    /**
     * Holds every controller opened in a test, including the member list, apply and point task
     * pages built later, so tearDown ends them all.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    @After
    fun tearDown() {
        // Each controller runs through the rest of its lifecycle before the next test starts.
        opened.forEach { it.pause().stop().destroy() }
        Player.signOut()
        Backend.reset()
    }

    private fun open(gameId: String, leagueId: String): MatchLeagueDetailActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        MatchLeagueDetailActivity.startActivity(host, gameId, leagueId)
        val controller = Robolectric.buildActivity(MatchLeagueDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().visible()
        opened += controller
        return controller.get()
    }

    private fun info(screen: MatchLeagueDetailActivity): View {
        // The fragment is matched by class-name suffix, so whichever info fragment the game uses
        // is found. The wait lasts until its view exists, because requireView throws before then.
        waitFor { screen.supportFragmentManager.fragments.any { it.javaClass.simpleName.endsWith("InfoFragment") && it.view != null } }
        return screen.supportFragmentManager.fragments.first { it.javaClass.simpleName.endsWith("InfoFragment") }.requireView()
    }

    @Test
    fun showsTheTabsShareAndAnEndedLeaguesResultsAndMembers() {
        Player.signIn()
        val screen = open("6", "601")
        val pager = screen.findViewById<ViewPager>(R.id.viewPager)
        waitFor { pager.adapter != null }
        // An ended league's detail has three tabs, and the share icon shows.
        assertEquals(3, pager.adapter!!.count)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.iv_share).visibility)
        // the page view is tracked under the event's own id
        assertEquals(true, org.robolectric.shadows.ShadowLog.getLogsForTag("GrowingIO").any { it.msg.startsWith("track APP_SY_SSXQY_YMLL {") })
        val page = info(screen)
        // tvNum counts the league's players; league 601 has two.
        waitFor { page.findViewById<TextView>(R.id.tvNum).text == "2" }
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.rvPlayer).visibility)
        // The results panel is waited for on its own, after the player count, and must list two
        // results while awards stay hidden.
        waitFor { page.findViewById<View>(R.id.clResult).visibility == View.VISIBLE }
        assertEquals(View.GONE, page.findViewById<View>(R.id.clAwards).visibility)
        assertEquals(2, page.findViewById<RecyclerView>(R.id.rvResult).adapter!!.itemCount)
    }

    @Test
    fun thePlayersHeaderListsTheLeaguesPlayers() {
        Player.signIn()
        // Two users are added and then named as the league's applicants, so tvNum must show 2.
        Backend.add("users", """{"user_id": "10021", "nickname": "Dee", "avatar": ""}""")
        Backend.add("users", """{"user_id": "10022", "nickname": "Eve", "avatar": ""}""")
        Backend.add("league_details", """{"competition_id": "621", "competition_name": "CR Friends League", "game_id": "6", "status": 10, "capacity": 8, "applicants": ["10021", "10022"]}""")
        val screen = open("6", "621")
        val page = info(screen)
        waitFor { page.findViewById<TextView>(R.id.tvNum).text == "2" }
        page.findViewById<View>(R.id.clPlayerHeader).performClick()
        // The header click starts the member list, which is built from that intent and added to
        // opened.
        val members = Robolectric.buildActivity(MatchLeagueMemberListActivity::class.java, shadowOf(screen).nextStartedActivity).setup().also { opened += it }.get()
        val list = members.findViewById<RecyclerView>(R.id.rv)
        waitFor { list.adapter!!.itemCount == 2 }
        // The row helper gives each position's item view; the nicknames come back in the
        // applicants' order.
        assertEquals(listOf("Dee", "Eve"), (0..1).map { list.row(it).findViewById<TextView>(R.id.tvInfo).text.toString() })
    }

    @Test
    fun applyingOpensTheApplyPageAndAnInviteLeagueAsksForItsCodeFirst() {
        Backend.reset()
        Player.signIn()
        val open = open("16", "1601")
        // The local val open hides the helper of the same name only after this line, so the next
        // open call still uses the helper. League 1601 needs no code, so apply goes straight to
        // the apply page.
        waitFor { info(open).findViewById<TextView>(R.id.tv_title).text == "PaoPao Cup" }
        info(open).findViewById<View>(R.id.tv_apply).performClick()
        assertEquals(MatchCRLeagueApplyActivity::class.java.name, shadowOf(open).nextStartedActivity.component!!.className)

        val invite = open("16", "1602")
        waitFor { info(invite).findViewById<TextView>(R.id.tv_title).text == "PaoPao Invitational" }
        info(invite).findViewById<View>(R.id.tv_apply).performClick()
        // Invite league 1602 shows a code dialog first; input_code holds one EditText per
        // character.
        val boxes = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(R.id.input_code)
        (0 until boxes.childCount).forEach { (boxes.getChildAt(it) as EditText).setText("888888"[it].toString()) }
        // The apply page starts only after the code is entered and handled, so the test waits for
        // it.
        waitFor { shadowOf(invite).peekNextStartedActivity() != null }
        val apply = shadowOf(invite).nextStartedActivity
        assertEquals(MatchCRLeagueApplyActivity::class.java.name, apply.component!!.className)
        // The entered code is passed on to the apply page as arg_param_secret.
        assertEquals("888888", apply.extras!!.getString("arg_param_secret"))
    }

    @Test
    fun anOpenLeagueCountsDownToTheApplyDeadlineAndThenShowsItUnderway() {
        Player.signIn()
        val page = info(open("6", "611"))
        val status = page.findViewById<TextView>(R.id.tv_status)
        // League 611 starts with the apply deadline shown as two minutes away.
        waitFor { status.text == "距报名截止：2分钟" }
        // Idling the looper for a set time advances the clock and runs the countdown's scheduled
        // updates. After 31 s the display drops to 1 minute.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS)
        assertEquals("距报名截止：1分钟", status.text)
        // After 60 s more (91 s in all) the deadline has passed: the status reads ongoing, and the
        // apply button is hidden.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS)
        assertEquals(page.resources.getString(R.string.tournament_team_status_ongoing), status.text)
        assertEquals(View.GONE, page.findViewById<View>(R.id.tv_apply).visibility)
    }

    @Test
    fun aPointsLeagueShowsItsCostAndApplyingTakesIt() {
        Backend.reset()
        Player.signIn()
        val screen = open("6", "611")
        val page = info(screen)
        // tv_jifen shows the league's cost of 50 followed by "v".
        waitFor { page.findViewById<TextView>(R.id.tv_jifen).text == "50v" }
        assertEquals("积分报名", page.findViewById<TextView>(R.id.apply_style_tips).text)
        page.findViewById<View>(R.id.tv_apply).performClick()
        val apply = shadowOf(screen).nextStartedActivity
        assertEquals(MatchCRLeagueApplyActivity::class.java.name, apply.component!!.className)
        // The apply page is built from the started intent, so it gets the same league, and it is
        // added to opened.
        val applyPage = Robolectric.buildActivity(MatchCRLeagueApplyActivity::class.java, apply).setup().also { opened += it }.get()
        assertEquals("报名将消耗50积分", applyPage.findViewById<TextView>(R.id.tv_point).text)
        // applying takes the 50 points from Ana's 350
        waitFor { applyPage.findViewById<TextView>(R.id.tv_clashroyale).text == "#2PP" }
        applyPage.findViewById<View>(R.id.tv_apply).performClick()
        waitFor { applyPage.isFinishing }
        // 350 − 50 = 300, read back from the point task page.
        assertEquals("300", myPoints())
    }

    @Test
    fun aPointsLeagueRefusesAPlayerShortOfItsCost() {
        Backend.reset()
        // League 612 charges 400 points and requires a Clash Royale tag.
        Backend.add("league_details", """{"competition_id":"612","competition_name":"CR Gold League","game_id":"6","status":10,"capacity":8,
            "charge_info":{"type":10,"point":400},"start_time":1796000000,"end_time":1998000000,"required":["clashroyale_tag"],"applicants":[]}""")
        Player.signIn()
        val screen = open("6", "612")
        val page = info(screen)
        waitFor { page.findViewById<TextView>(R.id.tv_jifen).text == "400v" }
        page.findViewById<View>(R.id.tv_apply).performClick()
        val applyPage = Robolectric.buildActivity(MatchCRLeagueApplyActivity::class.java, shadowOf(screen).nextStartedActivity).setup().also { opened += it }.get()
        waitFor { applyPage.findViewById<TextView>(R.id.tv_clashroyale).text == "#2PP" }
        applyPage.findViewById<View>(R.id.tv_apply).performClick()
        // 400 is more than the player's 350, so applying is refused with this toast; the test
        // waits for it to appear.
        waitFor { ShadowToast.getTextOfLatestToast() == "积分不足，报名需要400积分" }
        assertEquals(false, applyPage.isFinishing)
        // The refused apply leaves the balance at 350.
        assertEquals("350", myPoints())
    }

    /** The points the point tasks page shows. */
    private fun myPoints(): String {
        // Each call builds a new PointTaskActivity and adds it to opened.
        val tasks = Robolectric.buildActivity(PointTaskActivity::class.java).setup().also { opened += it }.get()
        val points = tasks.findViewById<TextView>(R.id.tvPoint)
        // The points arrive after the page opens, so the test waits for text.
        waitFor { points.text.isNotEmpty() }
        return points.text.toString()
    }
}
