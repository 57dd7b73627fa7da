/*
 * Drives the Community post screens under Robolectric. Each test opens a screen through
 * CommunityScreens helpers (signIn, openCommunity, launch, started). It then acts on views, or on
 * the post page's JavaScript bridge through pageCalls. Answers arrive asynchronously, so every
 * check that depends on them goes through waitFor until a view state, a toast or a backend
 * response matches. RecyclerViews are measured and laid out by hand before
 * findViewHolderForAdapterPosition so that view holders exist for the rows the test taps.
 */
package com.ralrivo.hy.community

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralrivo.hy.R
import com.ralrivo.hy.comment.CommentDetailActivity
import com.ralrivo.hy.comment.widgets.CommentInputPanelView
import com.ralrivo.hy.community.CommunityScreens.feed
import com.ralrivo.hy.community.CommunityScreens.get
import com.ralrivo.hy.community.CommunityScreens.openCommunity
import com.ralrivo.hy.community.CommunityScreens.row
import com.ralrivo.hy.community.CommunityScreens.signIn
import com.ralrivo.hy.community.CommunityScreens.started
import com.ralrivo.hy.community.CommunityScreens.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** Reading a post and its comments, from a post row in the Community feed, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class PostDetailTest {
    /**
     * Both hooks delegate to CommunityScreens, so every test in this class starts and ends through
     * the same shared setup.
     */
    @Before fun setUp() = CommunityScreens.setUp()
    @After fun tearDown() = CommunityScreens.tearDown()

    /** The post of the feed's row [title], opened by a tap on the row. */
    private fun open(title: String): CommunityPostDetailActivity {
        // Clicks the row with the given title in the feed fragment; started then returns the
        // CommunityPostDetailActivity that the click asked the feed's activity to start.
        val feed = feed(openCommunity())
        row(feed, title).performClick()
        return started(feed.requireActivity(), CommunityPostDetailActivity::class.java)
    }

    /** What the post's page sends through the bridge: WebViewJavascriptBridge.callHandler(name, data). */
    private fun pageCalls(post: CommunityPostDetailActivity, name: String, data: String) {
        // Looks up the object the post's WebView registered under the name HyNativeBridge, as the
        // page's JavaScript would reach it.
        val bridge = shadowOf(post.webview).getJavascriptInterface("HyNativeBridge")
        // Builds the JSON message the bridge's send method takes: the handler name, its data as a
        // string, and a fixed callbackId.
        val message = org.json.JSONObject().put("handlerName", name).put("data", data).put("callbackId", "js_1")
        // send is called by reflection on the runtime object, and isAccessible is set so the call
        // goes through even if the method is not public.
        bridge.javaClass.getMethod("send", String::class.java).apply { isAccessible = true }.invoke(bridge, message.toString())
        // Idles the main looper so any work the message queued on the main thread runs before the
        // caller checks results.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Waits until the panel's layoutPanel is visible before typing, so the text goes into an open
     * panel; checking the result of the send is left to the caller.
     */
    private fun send(panel: CommentInputPanelView, text: String) {
        waitFor("the comment panel") { panel.findViewById<View>(R.id.layoutPanel).visibility == View.VISIBLE }
        panel.findViewById<EditText>(R.id.commentEdtInput).setText(text)
        panel.findViewById<View>(R.id.btnSend).performClick()
    }

    /**
     * Opening post 1001 from its row must load a page URL ending in news/post/1/1001 and, once the
     * footer shows, a comment count of 2.
     */
    @Test
    fun readingAPostLoadsItsPageAndFooter() {
        val post = open("Best deck for arena 12")
        assertTrue(shadowOf(post.webview).lastLoadedUrl.endsWith("news/post/1/1001"))
        // The count is read only after cl_bottom2 turns visible, since the footer is filled in
        // asynchronously.
        waitFor("the footer") { post.findViewById<View>(R.id.cl_bottom2).visibility == View.VISIBLE }
        assertEquals("2", post.findViewById<TextView>(R.id.img_comment).text)
    }

    @Test
    fun collectingAPostIsStored() {
        // signIn runs before open, so the post screen starts with the token already stored.
        signIn()
        val post = open("Best deck for arena 12")
        waitFor("the footer") { post.findViewById<View>(R.id.cl_bottom2).visibility == View.VISIBLE }
        post.findViewById<View>(R.id.img_favorite).performClick()
        waitFor("collected") { ShadowToast.getTextOfLatestToast() == "收藏成功" }
        // Checks the backend's stored state, not just the toast: post 1001's footer in region 1
        // must now report collected true.
        assertTrue(get("v2/community/regions/1/posts/1001/footer").contains("\"collected\":true"))
    }

    @Test
    fun commentingOnAPostSendsTheCommentAndTheEmptyOneCannotBeSent() {
        signIn()
        val post = open("Best deck for arena 12")
        waitFor("the footer") { post.findViewById<View>(R.id.cl_bottom2).visibility == View.VISIBLE }
        post.findViewById<View>(R.id.btn_comment).performClick()
        val panel = post.findViewById<CommentInputPanelView>(R.id.comment_panel)
        waitFor("the comment panel") { panel.findViewById<View>(R.id.layoutPanel).visibility == View.VISIBLE }
        // Before any text is typed the send button is not clickable; this is how the test shows
        // that an empty comment cannot be sent.
        assertFalse(panel.findViewById<View>(R.id.btnSend).isClickable)
        send(panel, "Hog and log forever")
        waitFor("the comment sent") { ShadowToast.getTextOfLatestToast() == "评论成功" }
        // The comment is confirmed by reading post 1001's comments back from the backend.
        assertTrue(get("v2/community/regions/1/posts/1001/comments").contains("Hog and log forever"))
    }

    @Test
    fun aPostAskingForAVoteShowsTheVoteNoticeInsteadOfThePanel() {
        signIn()
        val post = open("Tournament this weekend")
        // The page reports through userArgueStatus that the user has not voted (isVote false), so
        // the comment button must open a notice dialog instead of the input panel.
        pageCalls(post, "userArgueStatus", """{"isVote":false}""")
        post.findViewById<View>(R.id.btn_comment).performClick()
        // Idles the main looper so the dialog is shown before getLatestDialog reads it.
        ShadowLooper.idleMainLooper()
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        // Searches the dialog's view tree for a TextView with the expected notice text; a null
        // result means no such text is shown.
        assertTrue(CommunityScreens.find(dialog.window!!.decorView) { it is TextView && it.text == "投票后才可发表评论" } != null)
    }

    @Test
    fun theReplySheetListsACommentsRepliesAndTakesAReply() {
        signIn()
        val post = open("Best deck for arena 12")
        // The page's goReply message for comment 5001 by user 10002 opens the reply sheet for that
        // comment.
        pageCalls(post, "goReply", """{"data":{"id":"5001","user":{"id":"10002","nickname":"Ben"}}}""")
        val sheet = post.rvDialogLists!!
        waitFor("the replies") { post.replyListAdapter.data.size >= 4 }
        // Measures and lays out the sheet at 1080 by 3000 so that view holders exist for the
        // adapter positions looked up next.
        sheet.measure(0, 0); sheet.layout(0, 0, 1080, 3000)
        // indexOfFirst gives -1 if no row has itemType 7, and the view holder lookup below would
        // then be null and fail.
        val replyRow = post.replyListAdapter.data.indexOfFirst { it.itemType == 7 }
        sheet.findViewHolderForAdapterPosition(replyRow)!!.itemView.findViewById<View>(R.id.reply_area).performClick()
        // The reply is sent through the sheet's own panel, ivDialogReplyPanel, not the post's
        // comment_panel.
        send(post.ivDialogReplyPanel, "Log bait forever")
        // The row count reaching five marks the new reply in the sheet; the backend's replies for
        // comment 5001 then confirm that it was stored.
        waitFor("the reply in the sheet") { post.replyListAdapter.data.size >= 5 }
        assertTrue(get("v2/community/regions/1/posts/1001/comments/5001/replies").contains("Log bait forever"))
    }

    /**
     * Reads post 1001's comments from the backend and returns the updown count of the normal
     * comment with the given id; first throws if no comment has that id.
     */
    private fun likes(commentId: String) = com.google.gson.JsonParser.parseString(get("v2/community/regions/1/posts/1001/comments"))
        .asJsonObject.getAsJsonObject("data").getAsJsonArray("normal").map { it.asJsonObject }
        .first { it.get("id").asString == commentId }.get("updown").asInt

    /** The thread of the signed-in user's comment on post 1001, opened from her comments (Mine, "my comments"). */
    private fun myCommentThread(): CommentDetailActivity {
        signIn()
        CommunityScreens.backend()
        val mine = CommunityScreens.launch(com.ralrivo.hy.mine.MyCommentActivity::class.java)
        val rv = mine.findViewById<RecyclerView>(R.id.rv)
        waitFor("my comments") { (rv.adapter?.itemCount ?: 0) > 0 }
        // Lays out the list so the first row's view holder exists before it is tapped.
        rv.measure(0, 0); rv.layout(0, 0, 1080, 3000)
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Waits until the start request is recorded, so started can read it.
        waitFor("the thread opened") { shadowOf(mine).peekNextStartedActivity() != null }
        return started(mine, CommentDetailActivity::class.java)
    }

    /**
     * The user's own comment, 5002 with content Thanks!, must be the first of at least three
     * itemType 3 rows in the thread.
     */
    @Test
    fun aCommentsThreadShowsTheCommentAmongThePostsComments() {
        val thread = myCommentThread()
        waitFor("the thread") { thread.commentListAdapter.data.count { it.itemType == 3 } >= 3 }
        assertEquals("5002", thread.commentListAdapter.data.first { it.itemType == 3 }.id)
        assertEquals("Thanks!", thread.commentListAdapter.data.first { it.itemType == 3 }.content)
    }

    @Test
    fun likingACommentCountsIt() {
        val thread = myCommentThread()
        waitFor("the thread") { thread.commentListAdapter.data.any { it.itemType == 3 } }
        val rv = thread.findViewById<RecyclerView>(R.id.rv_comment)
        rv.measure(0, 0); rv.layout(0, 0, 1080, 4000)
        // Finds comment 5002 by its data rather than by screen position, since other rows may
        // precede it in the adapter.
        val position = thread.commentListAdapter.data.indexOfFirst { it.itemType == 3 && it.id == "5002" }
        rv.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.btn_zan).performClick()
        // Success is read from the backend: the updown count of comment 5002 must reach 1.
        waitFor("the like stored") { likes("5002") == 1 }
    }

    /** Taps the cell named [label] of the share sheet on screen. */
    private fun tapShareCell(label: String) {
        // Idles the looper so the share dialog is shown before it is looked up.
        ShadowLooper.idleMainLooper()
        val rv = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv)
        // Lays out the dialog's list so that its children exist; only laid-out children are
        // searched, and first throws if no cell carries the label.
        rv.measure(0, 0); rv.layout(0, 0, 1080, 1000)
        (0 until rv.childCount).map { rv.getChildAt(it) }.first { it.findViewById<TextView>(R.id.view11).text == label }.performClick()
    }

    /**
     * Shares the post through one cell of the sheet, then reports it through the same sheet opened
     * from iv_share; each action is confirmed by its toast.
     */
    @Test
    fun sharingAPostAndReportingItsAuthorFromThePostsPage() {
        signIn()
        com.ralrivo.hy.framwork.base.ui.BaseApplication.languageType = 2 // Chinese chosen: the sheet with the WeChat and report cells
        val post = open("Tournament this weekend")
        waitFor("the footer") { post.findViewById<View>(R.id.cl_bottom2).visibility == View.VISIBLE }
        post.findViewById<View>(R.id.img_share).performClick()
        tapShareCell("微信")
        waitFor("shared") { ShadowToast.getTextOfLatestToast() == "分享成功" }
        post.findViewById<View>(R.id.iv_share).performClick()
        tapShareCell("举报")
        waitFor("the report taken") { ShadowToast.getTextOfLatestToast() == "举报成功\n感谢您的反馈" }
    }

    /**
     * A video post shows its player with the backend's video/1004.mp4 URL. A
     * showFullScreenVideoAction message from the page then starts SimplePlayer, which must be
     * playing the URL given in url_info.
     */
    @Test
    fun aVideoPostSetsUpItsVideoAndThePagesVideoPlaysFullScreen() {
        val post = open("Triple elixir highlights")
        val player = post.findViewById<com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer>(R.id.video_player)
        // The expected URL is built from the base address that CommunityScreens.backend() returns.
        waitFor("the post's video") { player.visibility == View.VISIBLE && player.url == CommunityScreens.backend() + "video/1004.mp4" }
        pageCalls(post, "showFullScreenVideoAction", """{"thumb":"t.png","url_info":{"url":"https://v.example/clip.mp4","video_time":"00:12"}}""")
        val full = started(post, com.ralrivo.hy.common.player.SimplePlayer::class.java)
        val fullPlayer = full.findViewById<com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer>(R.id.video_player)
        assertEquals("https://v.example/clip.mp4", fullPlayer.url)
        assertEquals(com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, fullPlayer.currentState)
    }

    /**
     * After 20 replies are posted, the sheet's first page shows 20 reply rows and one pull-up load
     * brings a 21st, which must be Reply 19, the last one posted.
     */
    @Test
    fun theReplySheetLoadsTheNextRepliesWhenPulledUp() {
        signIn()
        // Posts the replies straight to the backend, so they exist before the screen loads.
        repeat(20) { CommunityScreens.post("v2/community/posts/1001/comments/5001/replies", """{"content":"Reply $it"}""") }
        val post = open("Best deck for arena 12")
        pageCalls(post, "goReply", """{"data":{"id":"5001","user":{"id":"10002","nickname":"Ben"}}}""")
        waitFor("the first page") { post.replyListAdapter.data.count { it.itemType == 7 } == 20 }
        // autoLoadMore triggers the refresh layout's load-more, as a pull-up gesture would.
        post.srlDialogLists.autoLoadMore()
        waitFor("the next page") { post.replyListAdapter.data.count { it.itemType == 7 } == 21 }
        assertEquals("Reply 19", (post.replyListAdapter.data.last() as com.ralrivo.hy.base.model.ReplyBean).content)
    }

    /**
     * Opens a thread from the second seed user's replies list and checks the sheet's comment row.
     * btn_goto_detail must start the post screen for post 1001, and btn_more_comment must leave
     * the sheet dismissed.
     */
    @Test
    fun aReplysSheetGoesToItsPostOrBackToTheThread() {
        signIn("13800000002", "hunter22")
        val replies = CommunityScreens.launch(com.ralrivo.hy.message.MessageReplyMeActivity::class.java,
            android.content.Intent().putExtra("arg_param_item_id", "5"))
        val rv = replies.findViewById<RecyclerView>(R.id.rv)
        waitFor("the reply to Ben") { (rv.adapter?.itemCount ?: 0) > 0 }
        rv.measure(0, 0); rv.layout(0, 0, 1080, 3000)
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor("the thread opened") { shadowOf(replies).peekNextStartedActivity() != null }
        val thread = started(replies, CommentDetailActivity::class.java)
        waitFor("the sheet's comment") { thread.replyListAdapter.data.any { it.itemType == 5 } }
        val sheet = thread.rvDialogLists!!
        sheet.measure(0, 0); sheet.layout(0, 0, 1080, 3000)
        val comment = sheet.findViewHolderForAdapterPosition(0)!!.itemView
        comment.findViewById<View>(R.id.btn_goto_detail).performClick()
        // nextStartedActivity removes the recorded start request as it reads it, so it is read
        // only once here.
        val intent = shadowOf(thread).nextStartedActivity
        assertEquals(CommunityPostDetailActivity::class.java.name, intent.component?.className)
        // The post id is carried in the arg_param_item_id2 extra.
        assertEquals("1001", intent.getStringExtra("arg_param_item_id2"))
        comment.findViewById<View>(R.id.btn_more_comment).performClick()
        assertFalse(thread.bottomSheetDialog!!.isShowing)
    }
}
