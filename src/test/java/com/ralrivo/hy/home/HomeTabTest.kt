/*
 * Launches MainActivity with the launcher intent, past the consent and favourite-games flags and
 * with no stored login, and works on its HomeMainFragment. One test reads the game tabs, opens
 * NavigatorMatchManagerActivity from the more button, edits my games by taps and a drag, then
 * checks the order saved in Backend and the reloaded page titles. Another binds the first game's
 * feed in a tall layout and follows three taps. The last pulls the feed down and waits for a new
 * layout value. The controller is torn down after each test.
 */
package com.ralrivo.hy.home

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.ralrivo.hy.R
import com.ralrivo.hy.base.db.model.GameTypeBean
import com.ralrivo.hy.common.DomainConstant
import com.ralrivo.hy.component.tab.CommonTabLayout
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.main.MainActivity
import com.ralrivo.hy.main.navigator.NavigatorMatchManagerActivity
import com.ralrivo.hy.match.webview.DynamicHeaderWebViewActivity
import com.ralrivo.hy.support.AppLauncher
import com.ralrivo.hy.support.Backend
import com.ralrivo.hy.support.Session
import com.ralrivo.hy.tournament.game.GameManagerItemAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** The Home tab of the main screen: game tabs from the navigation, "more", and the first game's feed with its taps. */
@RunWith(RobolectricTestRunner::class)
class HomeTabTest {
    private var controller: ActivityController<MainActivity>? = null

    @Before
    fun setUp() {
        Backend.reset()
        DomainConstant.init()
        BaseApplication.isCanLogin = true
        // The two flags skip the consent and favourite-games screens, and removing the token and
        // login flag makes each test start signed out until Session.signIn.
        SPFactory.fixSp.edit().putBoolean("pk_privacy_protocol_agreed20032", true).putBoolean("pk_savor_manager_first", true)
            .remove("user_access_token").remove("userIsLogin").commit()
    }

    @After
    fun tearDown() {
        // Pause, stop and destroy run in lifecycle order, and the null checks skip teardown when
        // no activity was launched.
        controller?.pause()?.stop()?.destroy()
    }

    private fun launch(): MainActivity {
        controller = Robolectric.buildActivity(MainActivity::class.java, AppLauncher.launcherIntent()).setup()
        AppLauncher.idle()
        return controller!!.get()
    }

    /**
     * The fragment is found by type, and first throws if it is not attached yet.
     */
    private fun MainActivity.home() = supportFragmentManager.fragments.first { it is HomeMainFragment } as HomeMainFragment

    /** The home feed's rows, laid out tall enough to bind them all. */
    private fun HomeMainFragment.feed(): RecyclerView {
        val rv = childFragmentManager.fragments.first { it is HomeMainItemFragment }.requireView().findViewById<RecyclerView>(R.id.rv)
        // A height of 20000 px gives every row a view holder; at phone height,
        // findViewHolderForAdapterPosition would return null for rows off screen.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 20000)
        return rv
    }

    private fun RecyclerView.row(type: Int): View {
        // This is the first adapter position whose view type matches, and first throws when no row
        // has that type.
        val position = (0 until adapter!!.itemCount).first { adapter!!.getItemViewType(it) == type }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Presses [from]'s icon, holds it until the drag starts, and moves it a little past the game at [to]. */
    private fun RecyclerView.drag(from: Int, to: Int) {
        val item = findViewHolderForAdapterPosition(from)!!.itemView
        val icon = item.findViewById<View>(R.id.riv_logo)
        // The icon's centre in RecyclerView coordinates is the item offset plus the icon offset
        // plus half the icon's size.
        val x = item.left + icon.left + icon.width / 2f
        val y = item.top + icon.top + icon.height / 2f
        dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        // One second of looper time held on the icon lets the long-press start the drag before any
        // move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The move is 1.25 times the gap to the target item, so it ends a quarter step beyond it;
        // items 200 px apart give a dx of 250.
        val dx = (findViewHolderForAdapterPosition(to)!!.itemView.left - item.left) * 1.25f
        // Five moves 20 ms apart each add a fifth of dx, so the drag passes over the target in
        // steps.
        for (step in 1..5) dispatchTouchEvent(MotionEvent.obtain(0, 1000L + step * 20, MotionEvent.ACTION_MOVE, x + dx * step / 5, y, 0))
        dispatchTouchEvent(MotionEvent.obtain(0, 1200, MotionEvent.ACTION_UP, x + dx, y, 0))
        // The up event ends the drag at the full dx, and idling lets the reorder settle.
        AppLauncher.idle()
    }

    @Test
    fun theGameTabsComeFromTheNavigationAndMoreOpensTheirManager() {
        Session.signIn()
        val main = launch()
        // There is one pager page per game, so a count of 5 means the navigation has loaded.
        Session.waitFor { main.home().view?.findViewById<ViewPager>(R.id.viewPager)?.adapter?.count == 5 }
        assertEquals(listOf("Clash Royale", "Brawl Stars", "PaoPao", "Auto Chess", "Dota 2"),
            BaseApplication.boxStore.boxFor(GameTypeBean::class.java).all.map { it.game_name })
        assertTrue(AppLauncher.texts(main.home().requireView()).containsAll(listOf("Clash Royale", "Dota 2")))
        main.home().requireView().findViewById<View>(R.id.ivMore).performClick()
        Session.waitFor { shadowOf(main).peekNextStartedActivity() != null }
        val next = shadowOf(main).nextStartedActivity
        assertEquals(NavigatorMatchManagerActivity::class.java.name, next.component!!.className)
        assertTrue(next.getStringExtra("arg_param_others")!!.contains("Auto Chess"))
        // edit, tap PaoPao, Dota 2 and Auto Chess into my games and Dota 2 back, drag PaoPao past Auto Chess, done:
        // the rows follow each step, the order is saved, and leaving the manager reloads the tabs in it
        val manager = Robolectric.buildActivity(NavigatorMatchManagerActivity::class.java, next).setup().get()
        val rv = manager.findViewById<RecyclerView>(R.id.rv)
        val adapter = rv.adapter as GameManagerItemAdapter
        // shown lists the names of rows with the given view type in adapter order; type 1 holds my
        // games and type 3 holds the rest.
        fun shown(type: Int) = (0 until adapter.itemCount).filter { rv.findViewHolderForAdapterPosition(it)?.itemViewType == type }.map { adapter.data[it].name }
        fun tap(name: String) {
            rv.findViewHolderForAdapterPosition(adapter.data.indexOfFirst { it.name == name })!!.itemView.findViewById<View>(R.id.riv_logo).performClick()
            // One second of looper time after each tap lets the rows settle before the next lookup
            // by name.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        manager.findViewById<View>(R.id.tv_edit).performClick()
        listOf("PaoPao", "Dota 2", "Auto Chess").forEach { tap(it) }
        // Tapped games join my games in the order they were tapped.
        assertEquals(listOf("PaoPao", "Dota 2", "Auto Chess"), shown(1))
        assertEquals(listOf("Clash Royale", "Brawl Stars"), shown(3))
        tap("Dota 2")
        // Tapping Dota 2 again returns it to the other games, ahead of Clash Royale.
        assertEquals(listOf("Dota 2", "Clash Royale", "Brawl Stars"), shown(3))
        // Moves the row at position 2 past the row at position 3, which swaps PaoPao and Auto
        // Chess, as the next check shows.
        rv.drag(2, 3)
        assertEquals(listOf("Auto Chess", "PaoPao"), shown(1))
        // The second edit tap ends editing, and the wait is on Backend's stored user_games row
        // holding the new order by game id.
        manager.findViewById<View>(R.id.tv_edit).performClick()
        Session.waitFor { Backend.rows("user_games").contains("""["12","16"]""") }
        manager.findViewById<View>(R.id.iv_back).performClick()
        // Leaving the manager reloads the pager: my games come first in the saved order, then the
        // rest.
        Session.waitFor { main.home().adapter.getPageTitle(0) == "Auto Chess" }
        assertEquals(listOf("Auto Chess", "PaoPao", "Clash Royale", "Brawl Stars", "Dota 2"), (0 until 5).map { main.home().adapter.getPageTitle(it) })
    }

    @Test
    fun theFirstGamesFeedShowsItsComponentsAndEachTapGoesWhereTheFeedSends() {
        Session.signIn()
        val main = launch()
        // The wait lasts until the first item fragment has its nearest list and other data, so the
        // rows the taps need are filled.
        Session.waitFor { main.home().childFragmentManager.fragments.any { it is HomeMainItemFragment && it.vm.mNearestList.value != null && it.vm.mOtherData.value != null } }
        val feed = main.home().feed()
        assertEquals(listOf(10, 20, 25, 30, 40, 50, 100), (0 until feed.adapter!!.itemCount).map { feed.adapter!!.getItemViewType(it) })
        // the nearest match of the signed-in player opens its game room page
        val nearest = feed.row(25).findViewById<RecyclerView>(R.id.rvNearest)
        // Clicking the first nearest match opens DynamicHeaderWebViewActivity with that match's
        // game room URL.
        nearest.getChildAt(0).performClick()
        val room = shadowOf(main).nextStartedActivity
        assertEquals(DynamicHeaderWebViewActivity::class.java.name, room.component!!.className)
        assertTrue(room.getStringExtra("arg_param_item_url")!!.endsWith("competition/601/gameroom"))
        // the carousel follows its item's link
        feed.row(50).performClick()
        // nextStartedActivity consumes each started intent, so every tap is checked against a
        // fresh one.
        assertEquals("https://example.org/cr/cup", shadowOf(main).nextStartedActivity.getStringExtra("arg_param_item_url"))
        // the tools card switches to the community tab
        feed.row(20).findViewById<View>(R.id.toolLayout).performClick()
        // AppLauncher.idle runs pending work before currentTab is read.
        AppLauncher.idle()
        assertEquals(1, main.findViewById<CommonTabLayout>(R.id.tab).currentTab)
    }

    @Test
    fun pullingTheFeedDownLoadsItsLayoutAgain() {
        val main = launch()
        // This is a lambda, so each call finds the item fragment that is current at that moment.
        val item = { main.home().childFragmentManager.fragments.first { it is HomeMainItemFragment } as HomeMainItemFragment }
        Session.waitFor { main.home().childFragmentManager.fragments.any { it is HomeMainItemFragment && it.vm.mLayoutList.value != null } }
        val first = item().vm.mLayoutList.value
        item().requireView().findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(R.id.srl).autoRefresh()
        // Three hundred rounds of 20 ms give six seconds of looper time, and the short real sleeps
        // let work off the main thread progress between rounds.
        repeat(300) { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); Thread.sleep(5) }
        // This is an identity check: a new value, even one equal in content, shows the layout was
        // loaded again.
        assertTrue(item().vm.mLayoutList.value !== first)
    }
}
