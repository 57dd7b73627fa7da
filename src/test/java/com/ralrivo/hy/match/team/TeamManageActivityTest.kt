/*
 * Drives the team manage screen for clan "71" through captain and member actions, and checks each
 * result both on screen and by reloading the team through a fresh MatchTeamManageVM. Every test
 * resets the Backend first. manage() launches the screen through TeamManageActivity.startActivity
 * and waits for the two seeded players. tapRow and choose press a player's row and then an option
 * in the latest dialog, and roles() reads back each player's member_type. Each activity a test
 * launches is recorded in launched, so tearDown can destroy them all and sign the player out.
 */
package com.ralrivo.hy.match.team

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralrivo.hy.R
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.match.vm.MatchTeamManageVM
import com.ralrivo.hy.support.Backend
import com.ralrivo.hy.support.Player
import com.ralrivo.hy.support.Player.waitFor
import com.ralrivo.hy.support.Screens
import com.ralrivo.hy.support.row
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** Team manage (opened by the tournament page's "manage team", TeamManageActivity.startActivity) on the seed's clan 71: Ana captain, Ben member. */
@RunWith(RobolectricTestRunner::class)
class TeamManageActivityTest {
    /**
     * Every controller built through launch, kept so tearDown can pause, stop and destroy each
     * one, including screens a test opened from another.
     */
    private val launched = mutableListOf<ActivityController<*>>()

    @Before
    fun reset() = Backend.reset()

    @After
    fun tearDown() {
        launched.forEach { it.pause().stop().destroy() }
        Player.signOut()
    }

    /**
     * The controller is recorded before setup, so it is still torn down if setup throws.
     */
    private fun <T : Activity> launch(cls: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(cls, intent).also { launched += it }.setup().get()

    private fun manage(): TeamManageActivity {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        TeamManageActivity.startActivity(from, "71")
        val screen = launch(TeamManageActivity::class.java, shadowOf(from).nextStartedActivity)
        // The seed's clan has two players, so a size of 2 means the first load has finished.
        waitFor { screen.mAdapter.data.size == 2 }
        return screen
    }

    private fun tapRow(screen: Activity, list: List<com.ralrivo.hy.base.model.TeamPlayerBean>, userId: String) {
        val rv = screen.findViewById<RecyclerView>(R.id.rv)
        // Measuring and laying out by hand makes the list bind its view holders before
        // findViewHolderForAdapterPosition is asked for one.
        rv.measure(0, 0); rv.layout(0, 0, 320, 2000)
        // The row is found by user id rather than by position, so player order does not matter; an
        // absent id gives index -1, no holder, and the !! then throws.
        rv.findViewHolderForAdapterPosition(list.indexOfFirst { it.id == userId })!!.itemView.findViewById<View>(R.id.cl_item).performClick()
        Screens.idle()
    }

    /**
     * Clicks the view with the given text inside the latest dialog's window, which is whichever
     * dialog the last tap opened.
     */
    private fun choose(text: String) = Screens.clickText(ShadowDialog.getLatestDialog().window!!.decorView, text)

    private fun roles(): Map<String, Int> {
        // A separate view model queries the backend again, so the assertions read stored state
        // rather than the screen's adapter; game id "6" is passed alongside clan "71".
        val vm = MatchTeamManageVM().apply { getTeamInfo("71", "6") }
        waitFor { vm.info.value != null }
        // Maps each player id to member_type; a reply that is not LoadSuccessStatus makes the cast
        // throw.
        return (vm.info.value as LoadSuccessStatus).data!!.players.associate { it.id to it.member_type }
    }

    @Test
    fun theCaptainMakesAViceCaptainThenRemovesHim() {
        Player.signIn()
        val screen = manage()
        tapRow(screen, screen.mAdapter.data, Player.BEN)
        choose("设为副首领")
        choose("确定")
        // Waits until the adapter reloads with Player.BEN at member_type 3 before checking the
        // stored role.
        waitFor { screen.mAdapter.data.any { it.id == Player.BEN && it.member_type == 3 } }
        assertEquals(3, roles()[Player.BEN])

        tapRow(screen, screen.mAdapter.data, Player.BEN)
        choose("移出部落")
        choose("确定")
        // One row left means the removal reached the list; the stored roles must then hold only
        // Player.ANA.
        waitFor { screen.mAdapter.data.size == 1 }
        assertEquals(setOf(Player.ANA), roles().keys)
    }

    @Test
    fun anAnswerThatComesWhileTheScreenIsAwayClosesItsLoadingDialogOnReturn() {
        Player.signIn()
        val screen = manage()
        tapRow(screen, screen.mAdapter.data, Player.BEN)
        choose("设为副首领")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_dialog_main).performClick() // 确定, then the screen goes away
        // The screen is paused and stopped while the request is in flight, so the answer arrives
        // with the screen in the background.
        launched.last().pause().stop()
        // Both conditions together show that the answer was posted to setCoCaptain while the
        // loading dialog was still added.
        waitFor { screen.dialog.isAdded && screen.vm.setCoCaptain.value != null }
        // Bringing the screen back must remove the dialog that the answer left open.
        launched.last().restart().resume()
        Screens.idle()
        assertFalse(screen.dialog.isAdded)
    }

    @Test
    fun theCaptainHandsTheClanOver() {
        Player.signIn()
        val screen = manage()
        tapRow(screen, screen.mAdapter.data, Player.ANA)
        choose("首领管理权转让")
        // Handing the clan over goes through MyTeamCaptainListActivity, whose list offers one
        // candidate, Player.BEN.
        val pick = launch(MyTeamCaptainListActivity::class.java, shadowOf(screen).nextStartedActivity)
        val rv = pick.findViewById<RecyclerView>(R.id.rv)
        waitFor { rv.adapter!!.itemCount == 1 }
        tapRow(pick, (rv.adapter as TeamManageAdapter).data, Player.BEN)
        choose("确定")
        waitFor { pick.isFinishing }
        // The picker finishes with an OK result, and the stored roles swap: Player.ANA ends at
        // member_type 1 and Player.BEN at 2.
        assertTrue(Screens.isFinishedOk(pick))
        assertEquals(mapOf(Player.ANA to 1, Player.BEN to 2), roles())
    }

    @Test
    fun aMemberQuits() {
        // Signs in with the other seeded credentials; after the quit, signing back in as the
        // default player shows only Player.ANA left.
        Player.signIn("13800000002", "hunter22")
        val screen = manage()
        screen.findViewById<View>(R.id.tv_quit).performClick(); Screens.idle()
        choose("确定")
        waitFor { screen.isFinishing }
        Player.signIn()
        assertEquals(setOf(Player.ANA), roles().keys)
    }

    @Test
    fun theCaptainDisbands() {
        Player.signIn()
        val screen = manage()
        screen.findViewById<View>(R.id.tv_disaband).performClick(); Screens.idle()
        choose("确定")
        waitFor { screen.isFinishing }
        val vm = MatchTeamManageVM().apply { getTeamInfo("71", "6") }
        waitFor { vm.info.value != null }
        // After disbanding, loading the team must no longer succeed; any status other than
        // LoadSuccessStatus passes.
        assertTrue(vm.info.value !is LoadSuccessStatus)
    }

    @Test
    fun theCaptainRenamesTheClan() {
        Player.signIn()
        val screen = manage()
        screen.findViewById<View>(R.id.tv_name).performClick(); Screens.idle()
        // Tapping the name starts ModifyTeamNameActivity, prefilled with the current name.
        val rename = launch(ModifyTeamNameActivity::class.java, shadowOf(screen).nextStartedActivity)
        assertEquals("Blue Lancers", rename.findViewById<EditText>(R.id.edtTeamName).text.toString())
        rename.findViewById<EditText>(R.id.edtTeamName).setText("Red Lancers")
        rename.findViewById<View>(R.id.tv_save).performClick()
        waitFor { rename.isFinishing }
        // The manage screen shows the new name as soon as the rename screen finishes, and the
        // stored warband name has changed as well.
        assertEquals("Red Lancers", screen.findViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals("Red Lancers", (MatchTeamManageVM().apply { getTeamInfo("71", "6") }.let { vm -> waitFor { vm.info.value != null }; vm.info.value as LoadSuccessStatus }).data!!.warband.name)
    }

    @Test
    fun theCaptainInvitesAUserFoundThroughTheShareSheetsSearch() {
        // Adds a third user whose nickname contains "ci", so the search has someone new to find.
        Backend.add("users", """{"user_id": "10003", "nickname": "Cid", "clashroyale_nickname": "Cid", "avatar": ""}""")
        Player.signIn()
        val screen = manage()
        screen.findViewById<View>(R.id.tv_invite).performClick()
        Screens.idle()
        ShadowDialog.getLatestDialog().window!!.decorView.findViewById<View>(R.id.edtSearch).performClick()
        val search = launch(TeamSearchActivity::class.java, shadowOf(screen).nextStartedActivity)
        assertEquals("Blue Lancers", search.findViewById<TextView>(R.id.tvTitle).text.toString())
        // Fires the keyboard's search action, the same path a user takes by pressing search.
        search.findViewById<EditText>(R.id.edtSearch).apply { setText("ci") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Two rows in the outer adapter; the first one holds a nested list of users.
        waitFor { search.mAdapter.data.size == 2 }
        val users = search.findViewById<RecyclerView>(R.id.rv).row(0).findViewById<RecyclerView>(R.id.match_recycle_item_team_search_recycle)
        assertEquals(1, users.adapter!!.itemCount)
        users.row(0).findViewById<View>(R.id.cl_item).performClick()
        // The invite is checked by the new user's id in the backend's warband_invitations rows.
        waitFor { Backend.rows("warband_invitations").contains("\"user_id\":\"10003\"") }
    }
}
