/*
 * Builds MatchCRVideoActivity straight from an intent carrying a card list under "arg_param_item".
 * Searching the card list and clicking the one card found narrows the replay adapter from two
 * entries to the one with id "81".
 */
package com.ralrivo.hy.match.crvideo

import android.content.Intent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.ralrivo.hy.R
import com.ralrivo.hy.support.Player
import com.ralrivo.hy.support.Player.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** CR replays by deck, opened by a page's goToCrMatchVideo call with its cards: searching a card and picking it narrows the replays. */
@RunWith(RobolectricTestRunner::class)
class MatchCRVideoTest {
    @Test
    fun showsTheReplaysOfThePickedCards() {
        Player.signIn()
        val intent = Intent(ApplicationProvider.getApplicationContext(), MatchCRVideoActivity::class.java)
            .putStringArrayListExtra("arg_param_item", arrayListOf("Archers"))
        val screen = Robolectric.buildActivity(MatchCRVideoActivity::class.java, intent).setup().get()
        val videos = screen.findViewById<RecyclerView>(R.id.rv_video).adapter as MatchCRVideoAdapter
        waitFor { videos.data.size == 2 }
        // The card search runs on the editor action with "kni" as its query.
        screen.findViewById<EditText>(R.id.edt_search).apply { setText("kni"); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
        val cards = screen.findViewById<RecyclerView>(R.id.rv_card).adapter as MatchCRCardAdapter
        waitFor { cards.data.size == 1 }
        // The item click listener is called directly with a null view and position 0, the only
        // card left after the search.
        cards.onItemClickListener.onItemClick(cards, null, 0)
        // With the picked card included, only one replay remains.
        waitFor { videos.data.size == 1 }
        assertEquals("81", videos.data[0].id)
    }
}
