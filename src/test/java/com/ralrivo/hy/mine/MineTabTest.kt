/*
 * Drives MainActivity's Mine tab, on tab index 3, with the user either signed in or signed out.
 * Tests read the MineFragment view and wait for loaded text before asserting, because the profile
 * arrives asynchronously. Entry taps go through MainScreen.open or openStarted, which check the
 * started activity's class and build it. Signed out, each tap must start LoginActivity instead.
 */
package com.ralrivo.hy.mine

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralrivo.hy.R
import com.ralrivo.hy.base.deepLink.InsideLinkUtils
import com.ralrivo.hy.base.model.LinkBean
import com.ralrivo.hy.common.DomainConstant
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import com.ralrivo.hy.match.schedule.MyScheduleActivity
import com.ralrivo.hy.match.webview.DynamicHeaderWebViewActivity
import com.ralrivo.hy.mine.adapter.MyDataListAdapter
import com.ralrivo.hy.support.MainScreen
import com.ralrivo.hy.support.Session
import com.ralrivo.hy.tournament.myteam.MyTeamActivity
import com.ralrivo.hy.user.login.LoginActivity
import com.ralrivo.hy.user.setting.SettingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Mine tab of MainActivity: the user card, its counts, the banner, the game-data cards and the entries below. */
@RunWith(RobolectricTestRunner::class)
class MineTabTest {
    private var screen: MainScreen? = null

    @After
    fun close() { screen?.close() }

    /**
     * When signedIn is false, MainScreen skips the sign-in, so the tab shows its logged-out state.
     */
    private fun mine(signedIn: Boolean = true): View = MainScreen(3, signedIn).also { screen = it }.tab<MineFragment>()

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun theUserCardCountsBannerAndGameCardsShow() {
        val mine = mine()
        // "Ana" is the nickname the default seeded account shows.
        Session.waitFor { mine.text(R.id.tvNickname_common) == "Ana" }
        assertEquals("粉丝0", mine.text(R.id.tvFans_common))
        // Only requires the count 120 to appear somewhere in the label.
        assertTrue(mine.text(R.id.tvRuzhu_common).contains("120"))
        Session.waitFor { mine.findViewById<View>(R.id.adBanner).visibility == View.VISIBLE }
        val cards = (mine.findViewById<RecyclerView>(R.id.rvData).adapter as MyDataListAdapter).data
        // The cards count as loaded once the first card's type is 1; after that the game types
        // must come in the order 14, 6, 16.
        Session.waitFor { cards[0].type == 1 }
        assertEquals(listOf(14, 6, 16), cards.map { it.game_type })
    }

    @Test
    fun eachEntryOpensItsScreen() {
        val mine = mine()
        val s = screen!!
        // mapOf keeps insertion order, so the entries are tapped in the order listed, each from
        // main, and each open fails if a different screen starts.
        mapOf(R.id.myMatch to MyScheduleActivity::class.java, R.id.matchRecord to MyRecordActivity::class.java,
            R.id.myTeam to MyTeamActivity::class.java, R.id.tvMyPost to MyPublishActivity::class.java,
            R.id.tvMyPointAsk to PointTaskActivity::class.java, R.id.tvMyColletion to MyCollectionActivity::class.java,
            R.id.tvFollow_common to FollowAndFansListActivity::class.java, R.id.ivSetting to SettingActivity::class.java
        ).forEach { (id, cls) -> s.open(mine.findViewById(id), cls) }
        // The header is tapped only after the profile has loaded; the URL it opens must end with
        // the user id 10001.
        Session.waitFor { mine.text(R.id.tvNickname_common) == "Ana" }
        val homepage = s.open(mine.findViewById(R.id.llHeader_common), DynamicHeaderWebViewActivity::class.java)
        assertTrue(homepage.intent.extras!!.getString("arg_param_item_url")!!.endsWith("homepage/10001"))
    }

    @Test
    fun thePointsMallOpensItsPageAndClearsTheNewGoodsDot() {
        val mine = mine()
        val dot = mine.findViewById<View>(R.id.rtv_point)
        // The new-goods dot must be visible first, so that its hiding after the tap is meaningful.
        Session.waitFor { dot.visibility == View.VISIBLE }
        val mall = screen!!.open(mine.findViewById(R.id.tvMyPoint), DynamicHeaderWebViewActivity::class.java)
        assertEquals(DomainConstant.H5_VMALL, mall.intent.extras!!.getString("arg_param_item_url"))
        assertEquals(View.GONE, dot.visibility)
    }

    @Test
    fun friendsManagementOpensFromItsLink() {
        val s = MainScreen(3).also { screen = it }
        // Parsing a link of type "friend_management" must start FriendsManagerActivity from main.
        InsideLinkUtils.parseIntent(s.main, LinkBean().apply { type = "friend_management" })
        s.openStarted(FriendsManagerActivity::class.java)
    }

    @Test
    fun loggedOutTheCardAndEntriesAskToLogIn() {
        val mine = mine(signedIn = false)
        assertEquals(View.VISIBLE, mine.findViewById<View>(R.id.loginStr_common).visibility)
        listOf(R.id.llHeader_common, R.id.myTeam, R.id.tvMyPointAsk).forEach {
            BaseApplication.isCanLogin = true // each login() waits for the one before it to end
            mine.findViewById<View>(it).performClick()
            // Each tap must leave LoginActivity as the screen main started last.
            Session.waitFor { screen!!.started()?.component?.className == LoginActivity::class.java.name }
        }
    }
}
