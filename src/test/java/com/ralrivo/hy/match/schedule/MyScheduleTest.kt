/*
 * openFromMine signs in, opens MyScheduleActivity through a host's intent, waits for three
 * schedule rows and lays out the list so their view holders exist. tap finds the first row with
 * the given type and game id "6" and clicks a view inside it. The tests use type 1 for the league
 * row and type 3 for the tournament row. Controllers collect in opened and are ended after each
 * test, and then the player is signed out.
 */
package com.ralrivo.hy.match.schedule

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.MatchScheduleBean
import com.ralrivo.hy.match.league.MatchLeagueWebViewActivity
import com.ralrivo.hy.match.tournment.TournamentMyScheduleFragment
import com.ralrivo.hy.support.Player
import com.ralrivo.hy.support.Player.waitFor
import com.ralrivo.hy.tournament.TournamentCRDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** My schedule, opened from the Mine tab: entering a league's room, and a tournament's name opening the CR tournament detail. */
@RunWith(RobolectricTestRunner::class)
class MyScheduleTest {
    /**
     * Holds the schedule page and the tournament detail opened from it, so tearDown ends both.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    @After
    fun tearDown() {
        opened.forEach { it.pause().stop().destroy() }
        Player.signOut()
    }

    private fun openFromMine(): Pair<MyScheduleActivity, RecyclerView> {
        Player.signIn()
        val mine = Robolectric.buildActivity(Activity::class.java).setup().get()
        MyScheduleActivity.startActivity(mine, "")
        val screen = Robolectric.buildActivity(MyScheduleActivity::class.java, shadowOf(mine).nextStartedActivity).setup().visible().also { opened += it }.get()
        val list = screen.findViewById<RecyclerView>(R.id.rv)
        // The `?: 0` covers the moment before the adapter is set.
        waitFor { (list.adapter?.itemCount ?: 0) == 3 }
        // The list is laid out 4000 pixels tall so all three rows get view holders; otherwise
        // findViewHolderForAdapterPosition could return null and the !! would throw.
        list.measure(0, 0); list.layout(0, 0, 320, 4000)
        return screen to list
    }

    private fun tap(list: RecyclerView, type: Int, id: Int) {
        // indexOfFirst returns -1 if no row matches, and the next line's !! then throws.
        val row = (list.adapter as ScheduleAdapter).data.indexOfFirst { (it as MatchScheduleBean).type == type && it.game_id == "6" }
        list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<android.view.View>(id).performClick()
    }

    @Test
    fun entersTheRoomOfMyLeague() {
        val (screen, list) = openFromMine()
        tap(list, 1, R.id.cl_status)
        // The room opens only after the status tap is handled, so the test waits for the started
        // intent.
        waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        val room = shadowOf(screen).nextStartedActivity
        assertEquals(MatchLeagueWebViewActivity::class.java.name, room.component!!.className)
        // League row 401's room opens as a web page, and its URL ends with that room's path.
        assertEquals(true, room.getStringExtra("arg_param_item_url")!!.endsWith("competition/match/room/401"))
    }

    @Test
    fun anEndedLeagueShowsItsHoursAndFinalRankInTheirPlaces() {
        val (_, list) = openFromMine()
        // State 40 selects the ended league's row.
        val row = (list.adapter as ScheduleAdapter).data.indexOfFirst { (it as MatchScheduleBean).league_info?.state == 40 }
        val item = list.findViewHolderForAdapterPosition(row)!!.itemView
        // The ended league shows its daily hours in tvTime and its final rank, first, in tvRank.
        assertEquals("比赛时间：每天19:00-22:00", item.findViewById<TextView>(R.id.tvTime).text.toString())
        assertEquals("比赛名次：第1名", item.findViewById<TextView>(R.id.tvRank).text.toString())
    }

    @Test
    fun aTournamentsNameOpensItsDetailWithMySchedule() {
        val (screen, list) = openFromMine()
        tap(list, 3, R.id.tv_tournament_name)
        // The tournament name starts the detail at once, so no wait is needed.
        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(TournamentCRDetailActivity::class.java.name, intent.component!!.className)
        val detail = Robolectric.buildActivity(TournamentCRDetailActivity::class.java, intent).setup().visible().also { opened += it }.get()
        val pager = detail.findViewById<ViewPager>(R.id.viewPager)
        // The detail has three tabs, one of them the player's own schedule.
        assertEquals(3, pager.adapter!!.count)
        val mine = detail.supportFragmentManager.fragments.first { it is TournamentMyScheduleFragment }.requireView()
        // The schedule fragment's rows arrive after the page opens; the test passes once at least
        // one is listed.
        waitFor { (mine.findViewById<RecyclerView>(R.id.rv).adapter?.itemCount ?: 0) > 0 }
    }
}
