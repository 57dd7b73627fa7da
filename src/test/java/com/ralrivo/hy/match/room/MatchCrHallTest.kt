/*
 * Opens MatchCrRoomDetailActivity for league 601 from a host's started intent and takes its top
 * fragment's view as the hall. It waits for the ranking text, then checks the three reward tiers,
 * the win count and the empty ranking. Clicking btnStart must show btnCancel and leave the view
 * model polling. The controller is taken through pause, stop and destroy at the end, and the
 * @After signs out.
 */
package com.ralrivo.hy.match.room

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralrivo.hy.R
import com.ralrivo.hy.support.Backend
import com.ralrivo.hy.support.Player
import com.ralrivo.hy.support.Player.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The CR league's hall, opened from the Home feed: its reward tiers and standing, and starting a search with the player's warband. */
@RunWith(RobolectricTestRunner::class)
class MatchCrHallTest {
    @After
    fun signOut() = Player.signOut()

    @Test
    fun showsTheTiersAndSearchesForAnOpponentWithTheWarband() {
        // The reset restores the fixture rows before sign-in.
        Backend.reset()
        Player.signIn()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        MatchCrRoomDetailActivity.startActivity(host, "601")
        val controller = Robolectric.buildActivity(MatchCrRoomDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        val room = controller.get()
        // topFragment must already be set right after setup, or the !! throws.
        val hall = room.topFragment!!.requireView()
        // Ranking text being filled marks the hall's data as loaded before the other views are
        // checked.
        waitFor { hall.findViewById<TextView>(R.id.tv_paiming).text.isNotEmpty() }
        assertEquals(3, hall.findViewById<RecyclerView>(R.id.rv_reward).adapter!!.itemCount)
        assertEquals("胜利次数 0/3", hall.findViewById<TextView>(R.id.tv_max_succeed_count).text.toString())
        assertEquals("暂无部落排名", hall.findViewById<TextView>(R.id.tv_paiming).text.toString())

        hall.findViewById<View>(R.id.btnStart).performClick()
        // btnCancel showing marks the search as started.
        waitFor { hall.findViewById<View>(R.id.btnCancel).visibility == View.VISIBLE }
        assertTrue(room.vm.isPolling())
        // The controller is ended here because the test left the view model polling.
        controller.pause().stop().destroy()
    }
}
