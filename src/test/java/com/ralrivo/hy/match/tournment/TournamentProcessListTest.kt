package com.ralrivo.hy.match.tournment

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.TournamentProcessBean
import com.ralrivo.hy.support.Player
import com.ralrivo.hy.support.Player.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A tournament's process list (the detail page's "all stages"): its days with their rounds, then "more to come". */
@RunWith(RobolectricTestRunner::class)
class TournamentProcessListTest {
    @Test
    fun listsTheDaysOfTheTournament() {
        Player.signIn()
        val intent = Intent(ApplicationProvider.getApplicationContext(), TournamentProcessListActivity::class.java)
            .putExtra("arg_param_item_id", "301").putExtra("arg_param_type", 0)
            .putParcelableArrayListExtra("arg_param_item", arrayListOf<TournamentProcessBean>())
        val screen = Robolectric.buildActivity(TournamentProcessListActivity::class.java, intent).setup().get()
        val days = screen.findViewById<RecyclerView>(R.id.rv)
        waitFor { (days.adapter?.itemCount ?: 0) > 0 }
        assertEquals(listOf(0, 1), (0 until days.adapter!!.itemCount).map { days.adapter!!.getItemViewType(it) })
    }
}
