package com.ralrivo.hy.match.tournment

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.ralrivo.hy.component.tab.SlidingTabLayout
import com.ralrivo.hy.R
import com.ralrivo.hy.support.Backend
import com.ralrivo.hy.support.Player
import com.ralrivo.hy.support.Player.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** A tournament's detail, opened as my record opens it: info, web and my-schedule tabs: a joined player lands on my schedule; applying to an open one. */
@RunWith(RobolectricTestRunner::class)
class TournamentDetailTest {
    private val opened = mutableListOf<ActivityController<*>>()

    @After
    fun tearDown() {
        opened.forEach { it.pause().stop().destroy() }
        Player.signOut()
    }

    private fun open(gameId: String, tournamentId: String, status: Int): TournamentDetailActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        TournamentDetailActivity.startActivity(host, gameId, tournamentId, status)
        val controller = Robolectric.buildActivity(TournamentDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().visible()
        opened += controller
        return controller.get()
    }

    @Test
    fun aJoinedPlayerLandsOnMySchedule() {
        Backend.reset()
        Player.signIn()
        val screen = open("3", "301", 20)
        val pager = screen.findViewById<ViewPager>(R.id.viewPager)
        waitFor { pager.adapter != null }
        assertEquals(listOf("赛事信息", "赛程", "我的赛程"), (0 until pager.adapter!!.count).map { pager.adapter!!.getPageTitle(it).toString() })
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.iv_share).visibility)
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
        waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        val apply = shadowOf(screen).nextStartedActivity
        assertEquals(TournamentApplyActivity::class.java.name, apply.component!!.className)
        assertEquals("303", apply.getStringExtra("arg_param_item_id"))
    }
}
