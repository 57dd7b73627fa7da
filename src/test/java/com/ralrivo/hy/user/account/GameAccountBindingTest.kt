/*
 * Opens the main screen on the Mine tab as a signed-in account, follows an app link through
 * InsideLinkUtils to one bind screen, submits it, then checks the binding in the Settings account
 * list or in the Mine tab's game cards. follow, bind, accountList, unbinds and gameCard are the
 * steps the tests chain, and each waits on the backend's asynchronous answer with Session.waitFor.
 * mine keeps the MainScreen in screen for @After to close, so every test calls mine first.
 */
package com.ralrivo.hy.user.account

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralrivo.hy.R
import com.ralrivo.hy.base.deepLink.InsideLinkUtils
import com.ralrivo.hy.base.model.LinkBean
import com.ralrivo.hy.base.model.ParamsBean
import com.ralrivo.hy.mine.MineFragment
import com.ralrivo.hy.mine.adapter.MyDataListAdapter
import com.ralrivo.hy.support.MainScreen
import com.ralrivo.hy.support.Screens
import com.ralrivo.hy.support.Session
import com.ralrivo.hy.user.setting.CommonH5Activity
import com.ralrivo.hy.user.setting.SettingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The game-account bind screens as the app's links open them (a link that forces a binding, "royal_bind"),
 * then what shows the binding: the account list of Settings (Mine tab → gear → game accounts) or the Mine tab's game cards.
 */
@RunWith(RobolectricTestRunner::class)
class GameAccountBindingTest {
    private lateinit var screen: MainScreen

    @After
    fun close() = screen.close()

    /**
     * The defaults sign in as the first account; the Brawl Stars test passes a second one.
     */
    private fun mine(account: String = "13800000001", password: String = "secret123") = MainScreen(3, true, account, password).also { screen = it }

    /** Follows [link] from MainActivity and starts the bind screen it opens. */
    private fun <A : Activity> MainScreen.follow(link: LinkBean, cls: Class<A>): A {
        InsideLinkUtils.parseIntent(main, link)
        // The link's target may be started for a result or plainly, so both queues of started
        // activities are polled.
        Session.waitFor { shadowOf(main).run { peekNextStartedActivityForResult() != null || peekNextStartedActivity() != null } }
        return openStarted(cls).also { shadowOf(main).clearNextStartedActivities() } // a start for a result is kept twice
    }

    private fun forcing(platform: String) =
        LinkBean().apply { type = "friend_management"; params = ParamsBean().apply { force_binding_flag = true; bind_platform = platform } }

    private fun Activity.bind(account: String?) {
        // A null account leaves the field as it is, for platforms whose binding needs no typed
        // account.
        if (account != null) findViewById<TextView>(R.id.edtAccount).text = account
        findViewById<View>(R.id.btnNext).performClick()
    }

    private fun MainScreen.accountList(): AccountBindingActivity {
        // Settings is opened from the Mine tab's gear, then the account list from Settings, with
        // settings passed as the activity that starts it.
        val settings = open(tab<MineFragment>().findViewById(R.id.ivSetting), SettingActivity::class.java)
        return open(settings.findViewById(R.id.clGameAccount), AccountBindingActivity::class.java, settings)
    }

    /** The list row [id] shows [shown]; a tap unbinds it. */
    private fun AccountBindingActivity.unbinds(id: Int, shown: String) {
        val row = findViewById<TextView>(id)
        // The row first has to show the bound account; the second wait sees it return to the
        // unbound string once the unbind request answers.
        Session.waitFor { row.text.toString() == shown }
        row.performClick()
        Session.waitFor { row.text.toString() == getString(R.string.user_account_unbound) }
    }

    private fun MainScreen.gameCard(i: Int) =
        (tab<MineFragment>().findViewById<RecyclerView>(R.id.rvData).adapter as MyDataListAdapter).data[i]

    @Test
    fun clashRoyaleTagIsBoundThenListedAndUnbound() {
        val s = mine()
        val bind = s.follow(LinkBean().apply { type = "royal_bind" }, ClashRoyaleBindingActivity::class.java)
        bind.bind("#8QLV")
        Session.waitFor { Screens.isFinishedOk(bind) }
        // The bind screen hands the tag back in its result intent under arg_param_item_id.
        assertEquals("#8QLV", shadowOf(bind).resultIntent.getStringExtra("arg_param_item_id"))
        s.accountList().unbinds(R.id.tvClashroyale, "#8QLV")
    }

    @Test
    fun steamIsBoundByItsProfileAddressThenListedAndUnbound() {
        val s = mine()
        val bind = s.follow(forcing("steam"), ThirdBindingActivity::class.java)
        bind.bind("https://steamcommunity.com/id/anaplays/")
        Session.waitFor { Screens.isFinishedOk(bind) }
        // The Steam row shows the id taken from the profile address: anaplays from
        // steamcommunity.com/id/anaplays/.
        s.accountList().unbinds(R.id.tvSteam, "anaplays")
    }

    @Test
    fun battleNetOpensItsAuthorizationPage() {
        val s = mine()
        val bind = s.follow(forcing("battlenet"), ThirdBindingActivity::class.java)
        bind.bind(null)
        // Battle.net submits with no account and starts a web page instead of finishing, so the
        // test reads that started page.
        Session.waitFor { shadowOf(bind).peekNextStartedActivity() != null }
        val page = s.openStarted(CommonH5Activity::class.java, bind)
        assertTrue(page.intent.getStringExtra("arg_param_item_url")!!.contains("h5/bind/battlenet"))
    }

    @Test
    fun brawlStarsTagIsBoundAndItsMineCardShowsData() {
        val s = mine("13800000002", "hunter22")
        // The card is read only once its visible_code is "1"; its type then goes from 3 before
        // binding to 1 after it.
        Session.waitFor { s.gameCard(0).visible_code == "1" }
        assertEquals(3, s.gameCard(0).type)
        val bind = s.follow(forcing("brawlstar"), BSBindingActivity::class.java)
        bind.bind("#BEN7")
        Session.waitFor { Screens.isFinishedOk(bind) }
        Session.waitFor { s.gameCard(0).type == 1 }
        assertTrue(s.gameCard(0).isIs_bs_bind)
    }

    @Test
    fun kartRiderQQAccountIsBoundThroughQQAndItsMineCardShowsIt() {
        val s = mine()
        val bind = s.follow(forcing("wepop_qq"), WepopBindingActivity::class.java)
        // The third card has type 3 before the QQ binding and type 2 after it.
        assertEquals(3, s.gameCard(2).type)
        bind.bind(null)
        Session.waitFor { Screens.isFinishedOk(bind) }
        Session.waitFor { s.gameCard(2).type == 2 }
        assertTrue(s.gameCard(2).isIs_wepop_qq_bind)
    }
}
