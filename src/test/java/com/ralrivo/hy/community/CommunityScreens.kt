package com.ralrivo.hy.community

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.ralrivo.hy.R
import com.ralrivo.hy.base.db.model.UserInfoBean
import com.ralrivo.hy.common.DomainConstant
import com.ralrivo.hy.component.tab.CommonTabLayout
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.main.MainActivity
import com.ralrivo.hy.support.Backend
import com.ralrivo.hy.support.MainScreen
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertTrue
import com.ralrivo.hy.support.Player
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The Community tab as the app opens it, against the backend stand-in. */
object CommunityScreens {
    fun backend(): String = Backend.start().also { DomainConstant.init() }

    private val launched = mutableListOf<ActivityController<out Activity>>()

    /** Each test starts from the stand-in's seed, signed out, with login allowed. */
    fun setUp() {
        Backend.reset(); DomainConstant.init()
        BaseApplication.isCanLogin = true
        Player.signOut()
    }

    /** Destroys the activities a test launched (their fragments subscribe to RxBus). */
    fun tearDown() {
        launched.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        launched.clear()
        Backend.reset() // later test classes of this JVM expect the seed
    }

    fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).also { launched += it }.setup().get()

    /** Runs the main looper until [done] holds (replies arrive from background threads). */
    fun waitFor(what: String, done: () -> Boolean) {
        repeat(500) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(10)
        }
        assertTrue("timed out waiting for $what", done())
    }

    /** Signs the seed's user Ana (10001) in on the stand-in and keeps her token and user as the app's login does. */
    fun signIn(account: String = "13800000001", password: String = "secret123") {
        val body = RequestBody.create(MediaType.parse("application/json"), """{"account":"$account","password":"$password"}""")
        val reply = OkHttpClient().newCall(Request.Builder().url(backend() + "v2/auth/sign_in").post(body).build()).execute()
        val data = JsonParser.parseString(reply.body()!!.string()).asJsonObject.getAsJsonObject("data")
        SPFactory.getFixSp().edit().putString("user_access_token", data.get("access_token").asString).commit()
        com.ralrivo.hy.base.utils.usertoken = data.get("access_token").asString
        BaseApplication.boxStore.boxFor(UserInfoBean::class.java).put(UserInfoBean().apply { user_id = data.get("user_id").asString })
    }

    /** A call on the stand-in, for what the app would show elsewhere (JSON body of the answer). */
    fun get(path: String): String = OkHttpClient().newCall(Request.Builder().url(backend() + path)
        .header("Authorization", "Bearer " + SPFactory.getFixSp().getString("user_access_token", "")).build()).execute().body()!!.string()

    /** A write on the stand-in as the signed-in user, for what others would have done (JSON body of the answer). */
    fun post(path: String, json: String): String = OkHttpClient().newCall(Request.Builder().url(backend() + path)
        .post(RequestBody.create(MediaType.parse("application/json"), json))
        .header("Authorization", "Bearer " + SPFactory.getFixSp().getString("user_access_token", "")).build()).execute().body()!!.string()

    /** The app started, on its Community tab, with the first game's header shown. */
    fun openCommunity(): CommunityMainFragment {
        backend()
        val main = launch(MainActivity::class.java).also { MainScreen.settle(it) }
        main.findViewById<CommonTabLayout>(R.id.tab).currentTab = 1
        val hub = main.supportFragmentManager.fragments.filterIsInstance<CommunityMainFragment>().first()
        waitFor("the game header") { hub.view?.findViewById<TextView>(R.id.tv_game_name)?.text?.isNotEmpty() == true }
        return hub
    }

    /** The game's feed (its first tab), loaded. */
    fun feed(hub: CommunityMainFragment): CommunityGameFollowListFragment {
        var feed: CommunityGameFollowListFragment? = null
        waitFor("the feed") {
            feed = hub.childFragmentManager.fragments.filterIsInstance<CommunityGameFollowListFragment>().firstOrNull()
            feed?.communityGameDetailListAdapter?.data?.isNotEmpty() == true
        }
        return feed!!
    }

    /** A view the screen keeps in a field (the feed's header and footer, a popup). */
    @Suppress("UNCHECKED_CAST")
    fun <T> field(owner: Any, name: String): T = owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner) as T

    fun titles(feed: CommunityGameFollowListFragment) = feed.communityGameDetailListAdapter.data.map { it.title }

    /** The list row showing [title] (the header takes position 0). */
    fun row(feed: CommunityGameFollowListFragment, title: String): View {
        val rv = feed.requireView().findViewById<RecyclerView>(R.id.rv_community)
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 1080, 10000)
        val position = titles(feed).indexOf(title) + feed.communityGameDetailListAdapter.headerLayoutCount
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The activity the app started last from [from], created as Android would. */
    fun <T : Activity> started(from: Activity, type: Class<T>): T {
        val intent: Intent = shadowOf(from).nextStartedActivity
        assertTrue("started ${intent.component?.className}", intent.component?.className == type.name)
        return launch(type, intent).also { ShadowLooper.idleMainLooper() }
    }

    /** Taps the item of the latest action sheet or dialog that shows [text]. */
    fun tapInDialog(text: String) {
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        val view = find(dialog.window!!.decorView) { it is TextView && it.text.toString() == text }
        view!!.performClick()
        ShadowLooper.idleMainLooper()
    }

    fun find(root: View, match: (View) -> Boolean): View? {
        if (match(root)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), match)?.let { return it }
        return null
    }

    fun FragmentActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
}
