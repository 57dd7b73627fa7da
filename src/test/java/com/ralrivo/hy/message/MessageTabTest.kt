/*
 * Drives MainActivity's Message tab end to end. Each test builds its own MainScreen on tab index
 * 2, which resets the backend and signs in, and takes the view of the MessageCategoryFragment from
 * it. Lists are read only after Session.waitFor has polled the main looper until enough rows
 * exist. Rows are tapped through MainScreen.open, which asserts which activity the tap started and
 * then builds it. The @After hook closes whatever screen a test made, so activities are destroyed
 * and the user is signed out before the next test.
 */
package com.ralrivo.hy.message

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralrivo.hy.R
import com.ralrivo.hy.chat.ChatActivity
import com.ralrivo.hy.comment.CommentDetailActivity
import com.ralrivo.hy.community.CommunityPostDetailActivity
import com.ralrivo.hy.support.Backend
import com.ralrivo.hy.support.MainScreen
import com.ralrivo.hy.support.Session
import com.ralrivo.hy.support.row
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMManager
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The Message tab of MainActivity after login: categories, a category's messages, the team group chats. */
@RunWith(RobolectricTestRunner::class)
class MessageTabTest {
    /**
     * Kept in a field so close() can tear it down even when an assertion fails; it stays null when
     * a test never builds a screen.
     */
    private var screen: MainScreen? = null

    @After
    fun close() { screen?.close() }

    /**
     * Tab index 2 is the Message tab; the MainScreen is stored before its view is returned.
     */
    private fun messages(): View = MainScreen(2).also { screen = it }.tab<MessageCategoryFragment>()

    /**
     * Blocks until the list's adapter holds at least rows items, and counts a missing adapter as
     * 0. The wait gives up and fails after 400 polls of about 10 ms each.
     */
    private fun View.list(id: Int = R.id.rv, rows: Int = 1) = findViewById<RecyclerView>(id).also { rv -> Session.waitFor { (rv.adapter?.itemCount ?: 0) >= rows } }

    @Test
    fun categoriesShowTheirUnreadCountsRefreshAndTheSystemRowOpensTheNotices() {
        val tab = messages()
        // Three rows are expected: row 0 is the system row, row 1 the replies and row 2 the likes,
        // as the later tests use them.
        val categories = tab.list(rows = 3)
        val system = categories.row(0)
        assertEquals("1", system.findViewById<TextView>(R.id.tv_unread).text.toString())
        val notices = screen!!.open(system, MessageSystemActivity::class.java)
        // The badge is hidden as soon as the notices open, with no refresh in between.
        assertEquals(View.GONE, system.findViewById<View>(R.id.tv_unread).visibility)
        val list = notices.window.decorView.list(rows = 2)
        // The visible texts of the first notice row must include one of the two seeded titles.
        assertTrue(com.ralrivo.hy.support.AppLauncher.texts(list.row(0)).any { it == "Winter cup" || it == "Welcome" })
        val srl = tab.findViewById<SmartRefreshLayout>(R.id.srl)
        srl.autoRefresh()
        Session.waitFor { !srl.isRefreshing }
        // After a full reload the system row's badge must still be gone.
        assertEquals(View.GONE, categories.row(0).findViewById<View>(R.id.tv_unread).visibility)
    }

    @Test
    fun pullingUpLoadsTheNextPageOfCategories() {
        val tab = messages()
        val categories = tab.list(rows = 3)
        // Adds 18 categories with ids 900 to 917, named "Notice 0" to "Notice 17", none of them
        // unread.
        repeat(18) { Backend.add("message_categories", """{"user_category_id": "${900 + it}", "user_id": "10001", "category_type": 1, "name": "Notice $it", "unread_num": 0}""") }
        val srl = tab.findViewById<SmartRefreshLayout>(R.id.srl)
        srl.autoRefresh()
        // With 3 seeded rows plus 18 added there are 21 in all; the first page is expected to stop
        // at 20.
        Session.waitFor { categories.adapter!!.itemCount == 20 && !srl.isRefreshing }
        srl.autoLoadMore()
        // Loading more brings in the one row left over, at index 20, which is the last one added,
        // "Notice 17".
        Session.waitFor { categories.adapter!!.itemCount == 21 }
        assertEquals("Notice 17", categories.row(20).findViewById<TextView>(R.id.tv_name).text.toString())
    }

    @Test
    fun aReplyOpensItsCommentThreadAndALikeOpensThePost() {
        val categories = messages().list(rows = 3)
        val replies = screen!!.open(categories.row(1), MessageReplyMeActivity::class.java)
        // The detail screen is started by the replies screen, so that screen is passed as from
        // instead of main.
        screen!!.open(replies.window.decorView.list().row(0), CommentDetailActivity::class.java, replies)
        val likes = screen!!.open(categories.row(2), MessageZanMeActivity::class.java)
        screen!!.open(likes.window.decorView.list().row(0), CommunityPostDetailActivity::class.java, likes)
    }

    @Test
    fun theGroupChatsOfMyTeamsAreListedAndOpenTheChat() {
        val tab = messages()
        // The conversations below are created only once the app's IM login has finished as user
        // 10001.
        Session.waitFor { TIMManager.getInstance().loginUser == "10001" }
        TIMManager.getInstance().getConversation(TIMConversationType.Group, "WARBAND-801")
        // Two group conversations exist locally, but the list must end up with exactly one entry.
        TIMManager.getInstance().getConversation(TIMConversationType.Group, "WARBAND-999")
        // The refresh makes the tab reload its group list now that the conversations exist.
        tab.findViewById<SmartRefreshLayout>(R.id.srl).autoRefresh()
        val chats = tab.list(R.id.group_list)
        Session.waitFor { chats.adapter!!.itemCount == 1 }
        val chat = screen!!.open(chats.row(0), ChatActivity::class.java)
        // The chat is opened with a ChatInfo under "chatInfo" whose id is the listed group's.
        assertEquals("WARBAND-801", (chat.intent.getSerializableExtra("chatInfo") as ChatInfo).id)
    }

    @Test
    fun theCategoryScreenMarksTheRemindReadAndListsTheCategories() {
        // The MainScreen is built only for its setup (reset and sign-in); the category screen is
        // started directly with item id 2 as its extra.
        screen = MainScreen(2)
        val intent = Intent(screen!!.main, MessageCategoryActivity::class.java).putExtra("arg_param_item_id", 2L)
        val root = Robolectric.buildActivity(MessageCategoryActivity::class.java, intent).setup().get().window.decorView
        val categories = root.list(rows = 3)
        // A refresh is started again on every poll until row 1's unread badge is hidden.
        Session.waitFor { root.findViewById<SmartRefreshLayout>(R.id.srl).autoRefresh(); categories.row(1).findViewById<View>(R.id.tv_unread).visibility == View.GONE }
        assertFalse(categories.row(1).findViewById<TextView>(R.id.tv_name).text.isEmpty())
    }
}
