package com.ralrivo.hy.tournament.myteam

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.TeamBean
import com.ralrivo.hy.base.model.TeamDetailBean
import com.ralrivo.hy.base.model.TeamGameBean
import com.ralrivo.hy.framwork.http.DataStatus
import com.ralrivo.hy.framwork.http.LoadEndStatus
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.match.vm.MatchTeamManageVM
import com.ralrivo.hy.support.Player
import com.ralrivo.hy.support.Player.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** My team (the Mine tab's "my team"): the games and teams I am in, a team's detail, renaming and disbanding it. */
@RunWith(RobolectricTestRunner::class)
class MyTeamTest {
    private lateinit var me: String

    @Before
    fun signIn() {
        me = Player.signIn()
    }

    private fun newTeam(gameId: String, name: String): TeamBean {
        val vm = MatchTeamManageVM()
        vm.createTeamInfo(gameId, name, "")
        waitFor { vm.mCase.value != null }
        return (vm.mCase.value as SuccessCase).data!!
    }

    private fun detail(teamId: String): DataStatus<TeamDetailBean>? {
        val vm = TeamDetailVM()
        vm.getTeamDetail(me, teamId)
        waitFor { vm.mData.value != null }
        return vm.mData.value
    }

    @Test
    fun listsTheGamesOfMyTeamsThenATeamsPlayers() {
        val games = TeamMainVM().apply { getGames() }
        waitFor { games.mData.value != null }
        val names = (games.mData.value as LoadSuccessStatus<List<TeamGameBean>>).data!!.map { it.id }
        assertTrue(names.containsAll(listOf(3, 6)))

        val list = TeamListVM().apply { doInitData(mutableMapOf("game_id" to 6, "limit" to 10)) }
        waitFor { list.list.value != null }
        val team = (list.list.value as LoadEndStatus<List<TeamBean>>).data!!.single { it.name == "Royal Guards" }
        assertEquals(1, team.is_captain)

        val players = (detail(team.id) as LoadSuccessStatus).data!!.players.map { it.name }
        assertEquals(listOf("Ben", "Ana"), players)
    }

    @Test
    fun theCaptainRenamesTheTeamOnItsManageScreen() {
        val team = newTeam("12", "Chess Club")
        val intent = Intent().putExtra("arg_param_item", TeamDetailBean.TournamentBean())
            .putExtra("arg_param_item_id", team.id).putExtra("arg_param_title", team.name).putExtra("arg_param_item_url", "")
        val screen = Robolectric.buildActivity(MyTeamManageActivity::class.java, intent.setClass(androidx.test.core.app.ApplicationProvider.getApplicationContext(), MyTeamManageActivity::class.java)).setup().get()
        screen.findViewById<EditText>(R.id.edtTeamName).setText("Chess Masters")
        screen.findViewById<TextView>(R.id.tvSave).performClick()
        waitFor { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("Chess Masters", (detail(team.id) as LoadSuccessStatus).data!!.team.name)
    }

    @Test
    fun aLogoOver200KIsRefused() {
        val team = newTeam("12", "Big Logo")
        val intent = Intent(androidx.test.core.app.ApplicationProvider.getApplicationContext(), MyTeamManageActivity::class.java)
            .putExtra("arg_param_item", TeamDetailBean.TournamentBean()).putExtra("arg_param_item_id", team.id)
            .putExtra("arg_param_title", team.name).putExtra("arg_param_item_url", "")
        val screen = Robolectric.buildActivity(MyTeamManageActivity::class.java, intent).setup().get()
        screen.findViewById<android.view.View>(R.id.ivTeamLogo).performClick()
        val sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        com.ralrivo.hy.support.AppLauncher.idle()
        fun find(v: android.view.View): TextView? = if (v is TextView && v.text == "从相册选择") v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(sheet.window!!.decorView)!!.performClick()
        val big = java.io.File.createTempFile("logo", ".png").apply { writeBytes(ByteArray(300 * 1024)) }
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivity, Activity.RESULT_OK,
            Intent().putStringArrayListExtra("data", arrayListOf(big.path)))
        screen.findViewById<TextView>(R.id.tvSave).performClick()
        com.ralrivo.hy.support.AppLauncher.idle()
        assertEquals(screen.getString(R.string.tournament_team_manage_image), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertTrue(!screen.isFinishing)
    }

    @Test
    fun onlyTheCaptainDisbandsATeam() {
        val guards = TeamListVM().apply { doInitData(mutableMapOf("game_id" to 6)) }
        waitFor { guards.list.value != null }
        val notMine = (guards.list.value as DataStatus<List<TeamBean>>).data!!.single { it.name == "Royal Guards" }
        val refused = TeamDetailVM().apply { diabandTeam(me, notMine.id) }
        waitFor { refused.mDeleteCase.value != null }
        assertTrue(refused.mDeleteCase.value is LoadFailStatus)

        val team = newTeam("12", "Short Lived")
        val vm = TeamDetailVM().apply { diabandTeam(me, team.id) }
        waitFor { vm.mDeleteCase.value != null }
        assertTrue(vm.mDeleteCase.value is LoadSuccessStatus)
        assertTrue(detail(team.id) !is LoadSuccessStatus)
    }
}
