package com.ralrivo.hy.match.room

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.gson.JsonParser
import com.ralrivo.hy.R
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.home.HomeMainFragment
import com.ralrivo.hy.home.HomeMainItemFragment
import com.ralrivo.hy.home.adapter.HomeMainItemListAdapter
import com.ralrivo.hy.match.MatchHallActivity
import com.ralrivo.hy.match.league.MatchCRLeagueApplyActivity
import com.ralrivo.hy.match.league.MatchLeagueDetailActivity
import com.ralrivo.hy.match.league.MatchPaoPaoConfirmActivity
import com.ralrivo.hy.support.Backend
import com.ralrivo.hy.support.MainScreen
import com.ralrivo.hy.support.Player.waitFor
import com.ralrivo.hy.support.row
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The PaoPao match room of a league applied to from the app's start, opened from the Home feed's upcoming match: it polls the player's status and follows it. */
@RunWith(RobolectricTestRunner::class)
class MatchPaoPaoRoomTest {
    private var screen: MainScreen? = null

    @After
    fun tearDown() {
        screen?.close()
    }

    /** The row of [type] in the feed, laid out tall enough to bind every row. */
    private fun HomeMainItemFragment.row(type: Int): View {
        val rv = requireView().findViewById<RecyclerView>(R.id.rv)
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 20000)
        return rv.findViewHolderForAdapterPosition((0 until rv.adapter!!.itemCount).first { rv.adapter!!.getItemViewType(it) == type })!!.itemView
    }

    @Test
    fun appliedFromTheHallItsRoomOpensFromTheHomeFeedAndFollowsTheStatus() {
        val s = MainScreen(0).also { screen = it }
        // the player has a real name and a bound PaoPao QQ account
        val token = SPFactory.getFixSp().getString("user_access_token", "")
        fun call(method: String, path: String, json: String) = OkHttpClient().newCall(Request.Builder().url(Backend.start() + path).header("Authorization", "Bearer $token")
            .method(method, RequestBody.create(MediaType.parse("application/json"), json)).build()).execute().close()
        call("PATCH", "v2/user", """{"realname": "Ana Lin"}""")
        call("POST", "v2/user/binds/wepop_qq", """{"openid": "QQ-88"}""")
        Backend.add("league_details", """{"competition_id": "1699", "competition_name": "My PaoPao League", "game_id": "16", "status": 10, "capacity": 10,
            "start_time": 1796000000, "end_time": 1998000000, "required": ["mobile"], "applicants": []}""")
        Backend.add("match_rooms", """{"league_id": "1699", "game_id": "16", "opponent": "10002", "need_warband": false, "fixed_info": {}}""")
        val home = s.main.supportFragmentManager.fragments.first { it is HomeMainFragment }
        waitFor { home.view?.findViewById<ViewPager>(R.id.viewPager)?.adapter?.count == 5 }
        home.requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = 2
        val paopao = { home.childFragmentManager.fragments.filterIsInstance<HomeMainItemFragment>().first { it.arguments!!.getString("arg_param_item_id2") == "16" } }
        waitFor { paopao().vm.mRecommendList.value is SuccessCase && paopao().vm.mNearestList.value != null }

        // the recommended level lists the game's leagues in the hall; the league's info page opens its apply page
        val more = paopao().row(HomeMainItemListAdapter.MATCH).findViewById<RecyclerView>(R.id.match_list).row(0).findViewById<View>(R.id.tv_more)
        val hall = s.open(more, MatchHallActivity::class.java)
        waitFor { hall.mAdapter.data.any { it.competition_name == "My PaoPao League" } }
        val league = s.open(hall.findViewById<RecyclerView>(R.id.rv).row(hall.mAdapter.data.indexOfFirst { it.competition_name == "My PaoPao League" }),
            MatchLeagueDetailActivity::class.java, hall)
        waitFor { league.supportFragmentManager.fragments.any { it.javaClass.simpleName == "MatchPaoPaoLeagueInfoFragment" && it.view?.findViewById<TextView>(R.id.tv_title)?.text == "My PaoPao League" } }
        val info = league.supportFragmentManager.fragments.first { it.javaClass.simpleName == "MatchPaoPaoLeagueInfoFragment" }.requireView()
        val apply = s.open(info.findViewById(R.id.tv_apply), MatchCRLeagueApplyActivity::class.java, league)
        // the league asks for a mobile number, not a Clash Royale account
        waitFor { apply.findViewById<TextView>(R.id.tv_mobile).text == "13800000001" }
        assertEquals(View.GONE, apply.findViewById<View>(R.id.ll_clashroyale).visibility)
        apply.findViewById<View>(R.id.tv_apply).performClick()
        waitFor { apply.isFinishing }
        val stored = JsonParser.parseString(Backend.rows("league_details")).asJsonArray.map { it.asJsonObject }.first { it.get("competition_id").asString == "1699" }
        assertEquals("[\"10001\"]", stored.get("applicants").toString())
        // 进入房间 opens the confirm page with the player's own registration
        waitFor { info.findViewById<TextView>(R.id.tv_apply).text == league.getString(R.string.match_detail_enter) }
        Thread.sleep(1100) // the button takes one tap a second
        val confirm = s.open(info.findViewById(R.id.tv_apply), MatchPaoPaoConfirmActivity::class.java, league)
        assertEquals(listOf("Ana Lin", "QQ-88", league.getString(R.string.minelinks_wepop_qq)),
            listOf(R.id.tv_real_name, R.id.tv_game_id, R.id.tv_area_name).map { confirm.findViewById<TextView>(it).text.toString() })

        // back on Home, pulling the feed down brings the league as the nearest match; it opens the room
        paopao().requireView().findViewById<SmartRefreshLayout>(R.id.srl).autoRefresh()
        repeat(300) { shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(5) }
        waitFor { paopao().vm.mNearestList.value is SuccessCase }
        paopao().row(HomeMainItemListAdapter.XJMATCH).findViewById<RecyclerView>(R.id.rvNearest).row(0).performClick()
        val intent = s.started()!!
        assertEquals(MatchPaoPaoRoomDetailActivity::class.java.name, intent.component!!.className)
        val controller = Robolectric.buildActivity(MatchPaoPaoRoomDetailActivity::class.java, intent).setup()
        val room = controller.get()
        waitFor { room.vm.isPolling() }
        assertTrue(room.topFragment is MatchPaoPaoHallFragment)
        // the search starts elsewhere (the league's confirm page); the room has an opponent waiting
        call("POST", "v2/leagues/1699/match/start", "{}")
        waitFor { room.topFragment is MatchPaoPaoRoomFragment }
        controller.pause().stop()
        assertFalse(room.vm.isPolling())
        controller.destroy()
    }
}
