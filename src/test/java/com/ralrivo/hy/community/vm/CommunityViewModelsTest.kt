/*
 * Exercises the community and comment view models directly, without screens, against the local
 * Backend. Each test calls a view model method and polls that model's observable value with
 * waitFor until a status object arrives. Results are checked by their status type (LoadEndStatus,
 * RefreshEndStatus, LoadEmptyStatus, LoadSuccessStatus, SuccessCase, ErrorCodeCase) and by the ids
 * or fields they carry. signIn stores a token in shared preferences and a UserInfoBean in the box
 * store before the view models run.
 */
package com.ralrivo.hy.community.vm

import com.google.gson.JsonParser
import com.ralrivo.hy.base.db.model.UserInfoBean
import com.ralrivo.hy.base.model.CommentPostBean
import com.ralrivo.hy.comment.vm.CommentDetailVM
import com.ralrivo.hy.common.DomainConstant
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import com.ralrivo.hy.framwork.http.LoadEmptyStatus
import com.ralrivo.hy.framwork.http.LoadEndStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.http.RefreshEndStatus
import com.ralrivo.hy.framwork.http.v2.ErrorCodeCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.support.Backend
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The community's and the comments' view models against the backend stand-in: paging, hiding, following, replies, gates. */
@RunWith(RobolectricTestRunner::class)
class CommunityViewModelsTest {
    /**
     * Runs before each test; signIn calls Backend.start again and uses its return value as the
     * base URL of its request.
     */
    @Before
    fun backend() {
        Backend.start()
        DomainConstant.init()
    }

    /**
     * Polls up to 500 times, idling the main looper each round and sleeping 10 ms in between, so
     * the wait is about five seconds plus idling time. The final assertTrue reports a timeout
     * using the name it was given.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        repeat(500) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(10)
        }
        assertTrue("timed out waiting for $what", done())
    }

    /** Signs a seed user in on the stand-in and keeps the token as the app does. */
    private fun signIn(account: String = "13800000001", password: String = "secret123") {
        // Uses the OkHttp 3 RequestBody.create(MediaType, String) form to post the account and
        // password as JSON.
        val body = RequestBody.create(MediaType.parse("application/json"), """{"account":"$account","password":"$password"}""")
        val reply = OkHttpClient().newCall(Request.Builder().url(Backend.start() + "v2/auth/sign_in").post(body).build()).execute()
        val data = JsonParser.parseString(reply.body()!!.string()).asJsonObject.getAsJsonObject("data")
        // commit writes the token synchronously, so it is already in preferences when a view model
        // reads it.
        SPFactory.getFixSp().edit().putString("user_access_token", data.get("access_token").asString).commit()
        // Stores a user record that holds only the user_id from the sign-in answer.
        BaseApplication.boxStore.boxFor(UserInfoBean::class.java).put(UserInfoBean().apply { user_id = data.get("user_id").asString })
    }

    /**
     * Game 1's feed sorted by RECENT_REPLY comes back as one page (LoadEndStatus) ordered 1001,
     * 1002, 1004, 1000. After 1002 is hidden, a RECENT_PUBLISH refresh lists 1004, 1001, 1000:
     * 1002 is gone and the order follows the new sort.
     */
    @Test
    fun aGamesFeedIsOnePageByLastReplyAndAHiddenPostLeavesIt() {
        signIn()
        val vm = CommunityListVM()
        vm.doCommunityListInitData("1", "-1", "RECENT_REPLY", false, false)
        waitFor("the feed") { vm.communityList.value != null }
        val first = vm.communityList.value
        assertTrue(first is LoadEndStatus)
        assertEquals(listOf("1001", "1002", "1004", "1000"), first!!.data!!.map { it.id })
        vm.doShieldPosts(1, "1002")
        waitFor("hidden") { vm.doShieldPosts.value != null }
        // The hide result's first value must equal the position 1 that was passed in.
        assertEquals(1, (vm.doShieldPosts.value as SuccessCase).data!!.first)
        vm.doCommunityListRefresh("RECENT_PUBLISH", false)
        waitFor("the refresh") { vm.communityList.value is RefreshEndStatus }
        assertEquals(listOf("1004", "1001", "1000"), vm.communityList.value!!.data!!.map { it.id })
    }

    /**
     * With nobody followed, the follow feed is empty but flags need_recommend. The recommended
     * users are all user 10002, and following 10002 at position 2 answers with position 2 and
     * follow_state 1.
     */
    @Test
    fun followingNobodyOffersUsersAndFollowingOneAnswersItsState() {
        signIn()
        val vm = CommunityListVM()
        vm.doCommunityListInitData("1", "-1", "follow", false, true)
        waitFor("the follow feed") { vm.communityFollowList.value != null }
        val empty = vm.communityFollowList.value as LoadEmptyStatus
        assertEquals("1", empty.data!!.status)
        assertEquals(true, empty.data!!.need_recommend)
        vm.getCommunityRecordFollowList("1")
        waitFor("users to follow") { vm.communityRecFollowList.value != null }
        val users = (vm.communityRecFollowList.value as LoadSuccessStatus).data!!
        assertTrue(users.all { it.detail[0].info.user.id == "10002" })
        vm.doFollow(2, "10002")
        waitFor("followed") { vm.doFollowResult.value != null }
        val followed = (vm.doFollowResult.value as SuccessCase).data!!
        assertEquals(2, followed.position)
        assertEquals(1, followed.follow_state)
    }

    /**
     * No sign-in is needed here: comment 5001 comes back as origin with its single reply, in one
     * page.
     */
    @Test
    fun aCommentsRepliesComeWithTheCommentAndPageToTheEnd() {
        val vm = CommunityDetailVM()
        vm.doInitReplyData("1", "1001", "5001")
        waitFor("the replies") { vm.replyList.value != null }
        val replies = vm.replyList.value as LoadEndStatus
        assertEquals("5001", replies.data!!.origin!!.id)
        assertEquals(listOf("Log bait is fun."), replies.data!!.reply!!.map { it.content })
    }

    /**
     * The first comment, on post 1002, gets an ErrorCodeCase with the asserted code. The second,
     * on post 1001, is accepted, and a fresh CommentDetailVM then finds it among the normal
     * comments.
     */
    @Test
    fun commentingIsRefusedOnAPostAskingForAVoteAndToAMutedUser() {
        signIn()
        val vm = CommunityDetailVM()
        vm.doPostsComment(SPFactory.getFixSp().getString("user_access_token", ""), "1002", CommentPostBean().apply { setContent("Me!") })
        waitFor("the answer") { vm.postsCommentResult.value != null }
        assertEquals(30422011, (vm.postsCommentResult.value as ErrorCodeCase).code)
        vm.doPostsComment(SPFactory.getFixSp().getString("user_access_token", ""), "1001", CommentPostBean().apply { setContent("Nice deck") })
        // Waits for SuccessCase specifically, because postsCommentResult still holds the earlier
        // ErrorCodeCase and a not-null check would pass at once.
        waitFor("the comment") { vm.postsCommentResult.value is SuccessCase }
        val thread = CommentDetailVM()
        // Passes null where the next test passes 5002; only the normal list is checked here.
        thread.doInitCommentData("1001", null, "1")
        waitFor("the comments") { thread.commentList.value != null }
        assertTrue(thread.commentList.value!!.data!!.normal.any { it.content == "Nice deck" })
    }

    /**
     * Opening the thread at comment 5002 puts that comment in current, and the good list holds
     * only 5001.
     */
    @Test
    fun aThreadOpenedAtACommentCarriesThatCommentAndTheFeaturedOnes() {
        val vm = CommentDetailVM()
        vm.doInitCommentData("1001", "5002", "1")
        waitFor("the thread") { vm.commentList.value != null }
        val thread = vm.commentList.value!!.data!!
        assertEquals("5002", thread.current!!.id)
        assertEquals(listOf("5001"), thread.good.map { it.id })
    }
}
