/*
 * Exercises TeamManageApplyActivity, where the signed-in captain picks which clan players to enter
 * in tournament "303". open() resets the Backend, signs in, starts the screen through
 * TeamManageApplyActivity.startActivity with the 2 the app passes, then waits for both clan
 * players. tapAvatar lays out the list and taps one player's avatar by user id. A player with the
 * required info is added to mCheckPlayers; one without it is left out, and a dialog names what is
 * missing.
 */
package com.ralrivo.hy.match.team

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralrivo.hy.R
import com.ralrivo.hy.support.Backend
import com.ralrivo.hy.support.Player
import com.ralrivo.hy.support.Player.waitFor
import com.ralrivo.hy.support.Screens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The captain's clan applying to the seed's "Clan Cup" (303, asks a mobile and a CR tag), as the tournament page opens it. */
@RunWith(RobolectricTestRunner::class)
class TeamManageApplyActivityTest {
    private lateinit var screen: TeamManageApplyActivity

    @Before
    fun open() {
        Backend.reset()
        Player.signIn()
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        TeamManageApplyActivity.startActivity(from, "303", 2)
        screen = Robolectric.buildActivity(TeamManageApplyActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        // Two rows mean the clan's players have loaded.
        waitFor { screen.mAdapter.data.size == 2 }
    }

    @After
    fun signOut() = Player.signOut()

    private fun tapAvatar(userId: String) {
        val rv = screen.findViewById<RecyclerView>(R.id.rv)
        rv.measure(0, 0); rv.layout(0, 0, 320, 2000)
        // The avatar view is the one tapped to pick a player; a missing id gives no holder and the
        // !! throws.
        rv.findViewHolderForAdapterPosition(screen.mAdapter.data.indexOfFirst { it.id == userId })!!.itemView.findViewById<View>(R.id.ivAvatar).performClick()
        Screens.idle()
    }

    @Test
    fun theCaptainPicksHimselfAndApplies() {
        tapAvatar(Player.ANA)
        assertEquals(setOf(Player.ANA), screen.mCheckPlayers)
        screen.findViewById<View>(R.id.tv_apply).performClick()
        // The screen closes itself once the application has been sent.
        waitFor { screen.isFinishing }
    }

    @Test
    fun aPlayerLackingInfoIsNotPickedButShown() {
        tapAvatar(Player.BEN)
        // Player.BEN has no bound tag, so the tap leaves the picks empty and opens the lack-info
        // dialog instead.
        assertTrue(screen.mCheckPlayers.isEmpty())
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        assertEquals("未绑定clashroyale_tag", dialog.findViewById<TextView>(R.id.tvLackInfo).text.toString())
    }
}
