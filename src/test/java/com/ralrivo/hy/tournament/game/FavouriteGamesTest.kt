package com.ralrivo.hy.tournament.game

import androidx.recyclerview.widget.RecyclerView
import com.ralrivo.hy.R
import com.ralrivo.hy.common.DomainConstant
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.main.repository.MatchModel
import com.ralrivo.hy.support.Backend
import com.ralrivo.hy.support.Session
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** First launch: the favourite games screen (SavorManagerActivity, opened by the main screen). */
@RunWith(RobolectricTestRunner::class)
class FavouriteGamesTest {
    @Before
    fun setUp() {
        Backend.reset()
        DomainConstant.init()
    }

    @Test
    fun aNewUserPicksGamesAndTheChoiceIsSavedAndNotAskedAgain() {
        val token = Session.signIn()
        val activity = Robolectric.buildActivity(SavorManagerActivity::class.java).setup().get()
        val rv = activity.findViewById<RecyclerView>(R.id.rv)
        Session.waitFor { (rv.adapter?.itemCount ?: 0) == 5 }
        rv.measure(0, 0); rv.layout(0, 0, 320, 1000)
        // Clash Royale (id 6) leads the grid, chosen already; Brawl Stars is picked by a tap
        val adapter = rv.adapter as GameSavorAdapter
        assertEquals("6", adapter.data[0].id)
        assertEquals(true, adapter.isSelected[0])
        val bs = adapter.data.indexOfFirst { it.id == "14" }
        rv.findViewHolderForAdapterPosition(bs)!!.itemView.performClick()

        activity.onBackPressed()
        assertTrue(activity.isFinishing)
        assertTrue(SPFactory.fixSp.getBoolean("pk_savor_manager_first", false))
        // the choice is sent on the way out and answers on its own thread: the stand-in has stored it before it is read back
        Session.waitFor { Backend.rows("user_games").contains("""["6","14"]""") }
        var saved: List<String>? = null
        MatchModel.getTournamentGames(token, 1).subscribe { saved = it.body()?.data?.favorites?.map { g -> g.id } }
        Session.waitFor { saved == listOf("6", "14") }
    }

    @Test
    fun withoutLoginTheChoiceIsStillMarkedDone() {
        val activity = Robolectric.buildActivity(SavorManagerActivity::class.java).setup().get()
        val rv = activity.findViewById<RecyclerView>(R.id.rv)
        Session.waitFor { (rv.adapter?.itemCount ?: 0) > 0 }
        assertFalse(SPFactory.fixSp.getBoolean("pk_savor_manager_first", false))
        activity.onBackPressed()
        assertTrue(SPFactory.fixSp.getBoolean("pk_savor_manager_first", false))
    }
}
