package com.ralrivo.hy.tournament.myteam

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.ralrivo.hy.R
import com.ralrivo.hy.support.Player
import com.ralrivo.hy.tournament.adapter.TeamAdapter
import com.ralrivo.hy.support.Player.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Mine tab's "my team": a tab per game of my teams, a team's card opening its detail with the players. */
@RunWith(RobolectricTestRunner::class)
class MyTeamScreensTest {
    @Test
    fun opensATeamFromMyTeams() {
        Player.signIn()
        val mine = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        MyTeamActivity.startActivity(mine)
        val intent = shadowOf(mine).nextStartedActivity
        val teams = Robolectric.buildActivity(MyTeamActivity::class.java, intent).setup().visible().get()
        val pager = teams.findViewById<ViewPager>(R.id.viewPager)
        waitFor { pager.adapter != null }
        val titles = (0 until pager.adapter!!.count).map { pager.adapter!!.getPageTitle(it).toString() }
        assertEquals("全部游戏", titles[0])
        assertTrue(titles.containsAll(listOf("Dota 2", "Clash Royale")))

        lateinit var list: RecyclerView
        waitFor { (teams.findViewById<RecyclerView>(R.id.rv)?.also { list = it }?.adapter?.itemCount ?: 0) >= 2 }
        val owls = (list.adapter as TeamAdapter).data.indexOfFirst { it.name == "Night Owls" }
        list.measure(0, 0); list.layout(0, 0, 320, 2000)
        list.findViewHolderForAdapterPosition(owls)!!.itemView.performClick()
        val detailIntent = shadowOf(teams).nextStartedActivity
        val detail = Robolectric.buildActivity(MyTeamDetailActivity::class.java, detailIntent).setup().get()
        waitFor { detail.findViewById<TextView>(R.id.tvTeamNum).text.isNotEmpty() }
        assertEquals("Night Owls", detail.findViewById<TextView>(R.id.tvTeamName).text.toString())
        assertEquals("2人", detail.findViewById<TextView>(R.id.tvTeamNum).text.toString())
    }
}
