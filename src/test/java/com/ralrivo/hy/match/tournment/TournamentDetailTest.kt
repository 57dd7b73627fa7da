/*
 * Opens TournamentDetailActivity as the app does, through startActivity from a host activity, and
 * follows what a signed-in player can do there. One test checks the three tabs and that a joined
 * player's view moves to the third tab. The others apply to an open tournament, either alone
 * through TournamentApplyActivity or as a clan through TeamManageApplyActivity, and list one
 * tournament's entrants. Helpers open a screen and record its controller in opened, wait for the
 * info fragment to show a given title, and replay the next started intent into a real activity.
 * tearDown destroys every recorded screen, signs out and resets the Backend, so added rows do not
 * leak into the next test.
 */
package com.ralrivo.hy.match.tournment

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.ralrivo.hy.component.tab.SlidingTabLayout
import com.ralrivo.hy.R
import com.ralrivo.hy.match.team.TeamManageApplyActivity
import com.ralrivo.hy.support.Backend
import com.ralrivo.hy.support.Player
import com.ralrivo.hy.support.Player.waitFor
import com.ralrivo.hy.support.row
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** A tournament's detail, opened as my record opens it: info, web and my-schedule tabs: a joined player lands on my schedule; applying to an open one, alone or with one's clan; its entrants. */
@RunWith(RobolectricTestRunner::class)
class TournamentDetailTest {
    private val opened = mutableListOf<ActivityController<*>>()

    @After
    fun tearDown() {
        opened.forEach { it.pause().stop().destroy() }
        Player.signOut()
        Backend.reset()
    }

    /**
     * status is passed through unchanged; the tests use 20 for the joined tournament and 0 for the
     * others.
     */
    private fun open(gameId: String, tournamentId: String, status: Int): TournamentDetailActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        TournamentDetailActivity.startActivity(host, gameId, tournamentId, status)
        // Beyond setup, visible() also attaches the activity's window.
        val controller = Robolectric.buildActivity(TournamentDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().visible()
        opened += controller
        return controller.get()
    }

    private fun info(screen: TournamentDetailActivity, title: String): View {
        // Waits until the info fragment shows the given title, which means its data has loaded,
        // not just that the fragment was added.
        waitFor { screen.supportFragmentManager.fragments.any { it is TournamentInfoFragment && it.view?.findViewById<TextView>(R.id.tv_title)?.text == title } }
        return screen.supportFragmentManager.fragments.first { it is TournamentInfoFragment }.requireView()
    }

    /**
     * Replays the intent that from started last, so each step in a flow runs in a real activity.
     */
    private fun <A : Activity> openStarted(from: Activity, cls: Class<A>): A =
        Robolectric.buildActivity(cls, shadowOf(from).nextStartedActivity).setup().also { opened += it }.get()

    @Test
    fun aJoinedPlayerLandsOnMySchedule() {
        Backend.reset()
        Player.signIn()
        val screen = open("3", "301", 20)
        val pager = screen.findViewById<ViewPager>(R.id.viewPager)
        waitFor { pager.adapter != null }
        // Tab titles in order; the third is the player's own schedule.
        assertEquals(listOf("赛事信息", "赛程", "我的赛程"), (0 until pager.adapter!!.count).map { pager.adapter!!.getPageTitle(it).toString() })
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.iv_share).visibility)
        // The tab bar moves itself to index 2, so a joined player lands on their own schedule
        // without tapping.
        waitFor { screen.findViewById<SlidingTabLayout>(R.id.tab).currentTab == 2 }
        val mine = screen.supportFragmentManager.fragments.first { it is TournamentMyScheduleFragment }.requireView()
        waitFor { (mine.findViewById<RecyclerView>(R.id.rv).adapter?.itemCount ?: 0) > 0 }
    }

    @Test
    fun applyingToAnOpenTournamentOpensItsApplyPage() {
        Backend.reset()
        Player.signIn()
        val screen = open("6", "303", 0)
        waitFor { screen.supportFragmentManager.fragments.any { it is TournamentInfoFragment && it.view?.findViewById<TextView>(R.id.tv_title)?.text == "Clan Cup" } }
        val info = screen.supportFragmentManager.fragments.first { it is TournamentInfoFragment }.requireView()
        info.findViewById<View>(R.id.tv_apply).performClick()
        // The start may come after a load, so the test polls for the intent before taking it.
        waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        val apply = shadowOf(screen).nextStartedActivity
        assertEquals(TournamentApplyActivity::class.java.name, apply.component!!.className)
        assertEquals("303", apply.getStringExtra("arg_param_item_id"))
        val page = Robolectric.buildActivity(TournamentApplyActivity::class.java, apply).setup().also { opened += it }.get()
        waitFor { page.findViewById<TextView>(R.id.tv_title).text == "Clan Cup" }
        // The apply page fills the tag and mobile from the signed-in player's profile and hides
        // the e-mail field, which this tournament does not ask for.
        assertEquals(listOf("#2PP", "13800000001"), listOf(R.id.tv_clashroyale, R.id.tv_mobile).map { page.findViewById<TextView>(it).text.toString() })
        assertEquals(View.GONE, page.findViewById<View>(R.id.cl_email).visibility)
        page.findViewById<View>(R.id.tv_apply).performClick()
        waitFor { page.isFinishing }
        // The backend's tournament row must now list the player's id as its only applicant.
        assertTrue(Backend.rows("tournaments").contains("\"applicants\":[\"10001\"]"))
    }

    @Test
    fun aTeamTournamentIsAppliedWithTheCaptainsClanPlayers() {
        Backend.reset()
        Player.signIn()
        // A tournament with join_type 1 and team player bounds of 1 to 3; for it, the apply page
        // hands over to the clan screen, as the steps below show.
        Backend.add("tournaments", """{"tournament_id": "305", "game_id": "6", "name": "Clan Wars", "join_type": 1, "status": 1, "start_time": "2026-12-28 14:00:00",
            "capacity": 8, "applied": 0, "team_player_min_number": 1, "team_player_max_number": 3, "required": ["mobile"]}""")
        val screen = open("6", "305", 0)
        info(screen, "Clan Wars").findViewById<View>(R.id.tv_apply).performClick()
        waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        val apply = openStarted(screen, TournamentApplyActivity::class.java)
        // The apply page does not stay: it has already finished by the time setup returns, having
        // started the clan screen.
        assertTrue(apply.isFinishing)
        val team = openStarted(apply, TeamManageApplyActivity::class.java)
        waitFor { team.mAdapter.data.size == 2 }
        // Picking Player.ANA gives one player, within the row's minimum of 1 and maximum of 3.
        team.findViewById<RecyclerView>(R.id.rv).row(team.mAdapter.data.indexOfFirst { it.id == Player.ANA }).findViewById<View>(R.id.ivAvatar).performClick()
        team.findViewById<View>(R.id.tv_apply).performClick()
        waitFor { team.isFinishing }
        // The stored apply links tournament 305 with clan 71 and only the picked player's id.
        assertTrue(Backend.rows("warband_applies").contains("""{"tournament_id":"305","warband_id":"71","player_ids":["10001"]}"""))
    }

    @Test
    fun theEntrantsListShowsEachPlayer() {
        Backend.reset()
        Player.signIn()
        Backend.add("users", """{"user_id": "10021", "nickname": "Dee", "avatar": ""}""")
        Backend.add("users", """{"user_id": "10022", "nickname": "Eve", "avatar": ""}""")
        // Tournament 304 lists the two users added just above as its applicants.
        Backend.add("tournaments", """{"tournament_id": "304", "game_id": "6", "name": "Duel Cup", "join_type": 2, "status": 1, "start_time": "2026-12-28 14:00:00",
            "capacity": 8, "applied": 2, "applicants": ["10021", "10022"]}""")
        val screen = open("6", "304", 0)
        info(screen, "Duel Cup").findViewById<View>(R.id.clPlayerMore).performClick()
        val list = openStarted(screen, TournamentTeamsListActivity::class.java).findViewById<RecyclerView>(R.id.rv)
        waitFor { list.adapter!!.itemCount == 2 }
        // Rows follow the applicants' order and show each user's nickname.
        assertEquals(listOf("Dee", "Eve"), (0..1).map { list.row(it).findViewById<TextView>(R.id.tvTeamName).text.toString() })
    }
}
