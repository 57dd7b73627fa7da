/*
 * Opens a MatchHallActivity from the intent a plain host Activity started, then drives its filter
 * pop-up, its refresh layout and its search box. After each step it polls with waitFor until the
 * list adapter or the view model reaches the expected state. pick opens a filter tab and then
 * builds and binds every row of the R.id.rv_pop adapter by hand, so it can click the row whose
 * text matches. openHall signs in first, and signOut runs after every test to undo that.
 */
package com.ralrivo.hy.match

import android.app.Activity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralrivo.hy.R
import com.ralrivo.hy.framwork.http.RefreshEmptyStatus
import com.ralrivo.hy.support.Player
import com.ralrivo.hy.support.Player.waitFor
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The competition hall of a game, opened from a recommended level: level and status filters, paging, and the search by name. */
@RunWith(RobolectricTestRunner::class)
class MatchHallTest {
    @After
    fun signOut() = Player.signOut()

    /** Taps the filter [tab], then the row of the list it drops down that shows [name]. */
    private fun pick(screen: MatchHallActivity, tab: Int, name: String) {
        screen.findViewById<View>(tab).performClick()
        // Idling the main looper lets the tap's queued work run, so the pop-up and its adapter
        // exist before rv_pop is read. Without it the adapter!! can throw.
        ShadowLooper.idleMainLooper()
        val pop = screen.findViewById<RecyclerView>(R.id.rv_pop).adapter!!
        // Rows are created and bound straight from the adapter, not taken from a layout pass, so
        // every position has a view whatever the pop-up's height.
        val rows = (0 until pop.itemCount).map { i ->
            pop.createViewHolder(screen.findViewById(R.id.rv_pop), pop.getItemViewType(i)).also { pop.bindViewHolder(it, i) }.itemView
        }
        // first throws NoSuchElementException if no row's text equals name exactly.
        rows.first { it.findViewById<TextView>(R.id.text).text == name }.performClick()
    }

    /** Signed in, the competition hall of game 6 at level 1 (official cups). */
    private fun openHall(): MatchHallActivity {
        Player.signIn()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // startActivity only records the intent on the host's shadow; nextStartedActivity takes
        // it, so the hall is built with the extras "6" and "1" exactly as passed.
        MatchHallActivity.startActivity(host, "6", "1")
        return Robolectric.buildActivity(MatchHallActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    @Test
    fun filtersByLevelAndStatusAndPages() {
        val screen = openHall()
        val list = screen.findViewById<RecyclerView>(R.id.rv)
        // On first load four competitions arrive, and the type tab must already show the label
        // that level "1" selects.
        waitFor { list.adapter!!.itemCount == 4 && screen.findViewById<TextView>(R.id.tv_match_type).text == "Official cups" }

        pick(screen, R.id.tv_match_status, "报名中")
        // The status filter narrows the four rows to two.
        waitFor { list.adapter!!.itemCount == 2 }
        assertEquals(setOf("Clan Cup", "CR Points League"), screen.mAdapter.data.map { it.competition_name }.toSet())

        pick(screen, R.id.tv_match_type, "Community cups")
        // Community cups has no competitions here, so the list's value becomes RefreshEmptyStatus
        // instead of a smaller count.
        waitFor { screen.vm.list.value is RefreshEmptyStatus }

        // The page size is set before the next request. With status back to all, the official
        // cups' 4 rows come 2 on the first page, and autoLoadMore appends the other 2, giving 4.
        screen.vm.limit = 2
        pick(screen, R.id.tv_match_type, "Official cups")
        waitFor { screen.vm.list.value !is RefreshEmptyStatus }
        pick(screen, R.id.tv_match_status, "全部状态")
        waitFor { list.adapter!!.itemCount == 2 }
        screen.findViewById<SmartRefreshLayout>(R.id.srl).autoLoadMore()
        waitFor { list.adapter!!.itemCount == 4 }
    }

    @Test
    fun searchListsTheCompetitionsWhoseNameHasTheQuery() {
        val screen = openHall()
        val list = screen.findViewById<RecyclerView>(R.id.rv)
        waitFor { list.adapter!!.itemCount == 4 }
        val search = screen.findViewById<EditText>(R.id.edtSearch)
        search.setText("Points")
        // The search is sent on the editor action, after the query text is set. Of the four rows,
        // only one name contains "Points".
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor { list.adapter!!.itemCount == 1 }
        assertEquals("CR Points League", screen.mAdapter.data[0].competition_name)
    }
}
