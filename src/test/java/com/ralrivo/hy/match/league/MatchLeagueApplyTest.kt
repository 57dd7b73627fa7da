/*
 * Both tests reset the Backend fake, sign in, open an apply page and click tv_apply. The first
 * opens MatchLeagueApplyActivity straight from an intent holding the league id, and expects the
 * page to finish with the success toast. The second opens MatchCRLeagueApplyActivity through its
 * startActivity helper on a host, for a league asking for an account the player lacks. It expects
 * a toast, a started ModifyQQActivity and no finish, and the stored league row must still list no
 * applicants.
 */
package com.ralrivo.hy.match.league

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.ralrivo.hy.R
import com.ralrivo.hy.support.Backend
import com.ralrivo.hy.support.Player
import com.ralrivo.hy.support.Player.waitFor
import com.ralrivo.hy.user.profile.ModifyQQActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Applying to a league (opened from its info page): the accounts it requires are shown, and applying submits and closes; a missing one refuses and sends the player to bind it. */
@RunWith(RobolectricTestRunner::class)
class MatchLeagueApplyTest {
    @Test
    fun showsTheRequiredAccountAndSubmits() {
        // Resetting first means league 1601's requirements and applicants are the fixture's, not
        // rows left by another test.
        Backend.reset()
        Player.signIn()
        val intent = Intent(ApplicationProvider.getApplicationContext(), MatchLeagueApplyActivity::class.java)
            .putExtras(Bundle().apply { putString("arg_param_item_id", "1601") })
        val screen = Robolectric.buildActivity(MatchLeagueApplyActivity::class.java, intent).setup().get()
        waitFor { screen.findViewById<TextView>(R.id.tv_title).text == "PaoPao Cup" }
        // League 1601 asks for a mobile number only, so the mobile row shows and the QQ row stays
        // gone.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.cl_mobile).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.cl_qq).visibility)
        assertEquals("13800000001", screen.findViewById<TextView>(R.id.tv_mobile).text.toString())
        screen.findViewById<View>(R.id.tv_apply).performClick()
        // The page finishing is the sign the submission succeeded; the toast is then read as the
        // latest one shown.
        waitFor { screen.isFinishing }
        assertEquals(screen.getString(R.string.tournament_info_apply_success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aPlayerWithoutAnAccountTheLeagueAsksForIsRefusedAndSentToBindIt() {
        Backend.reset()
        Player.signIn()
        // This row requires both mobile and qq, while the signed-in player has the mobile
        // 13800000001 but no QQ bound.
        Backend.add("league_details", """{"competition_id": "1698", "competition_name": "PaoPao QQ Cup", "game_id": "16", "status": 10, "required": ["mobile", "qq"], "applicants": []}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The league id is the only argument that matters here; the other arguments are empty
        // strings and 0.
        MatchCRLeagueApplyActivity.startActivity(host, "1698", "", "", 0)
        val screen = Robolectric.buildActivity(MatchCRLeagueApplyActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        waitFor { screen.findViewById<TextView>(R.id.tv_mobile).text == "13800000001" }
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.ll_qq).visibility)
        screen.findViewById<View>(R.id.tv_apply).performClick()
        // The refusal happens on the click itself, so the toast and the started activity are
        // checked without waiting.
        assertEquals("QQ去绑定", ShadowToast.getTextOfLatestToast())
        assertEquals(ModifyQQActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertFalse(screen.isFinishing)
        // The backend's stored rows are parsed as a JSON array to find league 1698. Its empty
        // applicants array shows nothing was submitted.
        val league = JsonParser.parseString(Backend.rows("league_details")).asJsonArray.map { it.asJsonObject }.first { it.get("competition_id").asString == "1698" }
        assertEquals(0, league.getAsJsonArray("applicants").size())
        // This class has no @After, so the test signs out itself.
        Player.signOut()
    }
}
