/*
 * Checks that the team list for game "6" shows one of the two group conversations opened on the IM
 * manager, and that tapping that row starts ChatActivity for it. The test signs the player in with
 * both the Backend and TIMManager and creates two group conversations. It then starts the screen
 * through TeamListActivity.startActivity, so the screen gets the same extras the app gives it, and
 * drives its RecyclerView. tearDown takes the controller through pause, stop and destroy and signs
 * out, so the next test starts without a live screen or session.
 */
package com.ralrivo.hy.match.team

import android.app.Activity
import android.app.Application
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.ralrivo.hy.R
import com.ralrivo.hy.chat.ChatActivity
import com.ralrivo.hy.support.Backend
import com.ralrivo.hy.support.Player
import com.ralrivo.hy.support.Player.waitFor
import com.ralrivo.hy.support.row
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMManager
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** My teams of a game (TeamListActivity.startActivity, as the match page's team row opens it): their group chats on the IM stand-in. */
@RunWith(RobolectricTestRunner::class)
class TeamListActivityTest {
    /**
     * Nullable so tearDown has nothing to tear down when the test stops before the screen is
     * built.
     */
    private var screen: ActivityController<TeamListActivity>? = null

    @After
    fun tearDown() {
        screen?.pause()?.stop()?.destroy()
        Player.signOut()
    }

    @Test
    fun aTeamsGroupChatOpensFromTheList() {
        Backend.reset()
        Player.signIn()
        TIMManager.getInstance().login(Player.ANA, "sig", object : TIMCallBack {
            override fun onError(code: Int, desc: String?) {}
            override fun onSuccess() {}
        })
        // Two group conversations exist, yet the list waits for exactly one row and the row opened
        // carries WARBAND-802, so WARBAND-801 is the one the screen leaves out.
        TIMManager.getInstance().getConversation(TIMConversationType.Group, "WARBAND-802")
        TIMManager.getInstance().getConversation(TIMConversationType.Group, "WARBAND-801")
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        TeamListActivity.startActivity(from, "6")
        // The intent captured from the plain host activity is replayed into a real
        // TeamListActivity, so the extras come from startActivity and not from the test.
        screen = Robolectric.buildActivity(TeamListActivity::class.java, shadowOf(from).nextStartedActivity).setup()
        val chats = screen!!.get().findViewById<RecyclerView>(R.id.group_list)
        // Loading is asynchronous; waitFor polls until the adapter reports one row.
        waitFor { chats.adapter!!.itemCount == 1 }
        chats.row(0).performClick()
        // The chat intent is read from the application's shadow, where the test expects the start
        // to land, not from the list activity's shadow.
        val chat = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, chat.component!!.className)
        assertEquals("WARBAND-802", (chat.getSerializableExtra("chatInfo") as ChatInfo).id)
        // The game id passed at launch, "6", travels on to the chat as arg_param_item_id.
        assertEquals("6", chat.getStringExtra("arg_param_item_id"))
    }
}
