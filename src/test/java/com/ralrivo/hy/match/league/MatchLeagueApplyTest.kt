package com.ralrivo.hy.match.league

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.ralrivo.hy.R
import com.ralrivo.hy.support.Backend
import com.ralrivo.hy.support.Player
import com.ralrivo.hy.support.Player.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Applying to a league (opened from its info page): the accounts it requires are shown, and applying submits and closes. */
@RunWith(RobolectricTestRunner::class)
class MatchLeagueApplyTest {
    @Test
    fun showsTheRequiredAccountAndSubmits() {
        Backend.reset()
        Player.signIn()
        val intent = Intent(ApplicationProvider.getApplicationContext(), MatchLeagueApplyActivity::class.java)
            .putExtras(Bundle().apply { putString("arg_param_item_id", "1601") })
        val screen = Robolectric.buildActivity(MatchLeagueApplyActivity::class.java, intent).setup().get()
        waitFor { screen.findViewById<TextView>(R.id.tv_title).text == "PaoPao Cup" }
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.cl_mobile).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.cl_qq).visibility)
        assertEquals("13800000001", screen.findViewById<TextView>(R.id.tv_mobile).text.toString())
        screen.findViewById<View>(R.id.tv_apply).performClick()
        waitFor { screen.isFinishing }
        assertEquals(screen.getString(R.string.tournament_info_apply_success), ShadowToast.getTextOfLatestToast())
    }
}
