/*
 * Opens three screens (team manage, clan recruit and replay video) the way the app does. Each
 * screen's startActivity is called from a bare activity, and the screen is built from the intent
 * that call recorded. The test then checks the share sheet the screen opens. Before each test
 * Backend and Player give a fresh seed and a signed-in user, and launched records every controller
 * so tearDown can destroy them. Posters are checked by comparing the size of the shared or saved
 * image with the size of the view it was drawn from.
 */
package com.ralrivo.hy.common

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralrivo.hy.R
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import com.ralrivo.hy.match.crvideo.MatchCRVideoActivity
import com.ralrivo.hy.match.recruit.MatchCRRecruitActivity
import com.ralrivo.hy.match.team.TeamManageActivity
import com.ralrivo.hy.support.Backend
import com.ralrivo.hy.support.Player
import com.ralrivo.hy.support.Player.waitFor
import com.ralrivo.hy.support.ShareSheet
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The share sheets the app's screens open (Chinese sheets): the clan invite, the recruit poster and the replay poster. */
@RunWith(RobolectricTestRunner::class)
class ShareFromScreensTest {
    /**
     * Every controller built through launch, so that tearDown can pause, stop and destroy each one
     * after the test.
     */
    private val launched = mutableListOf<ActivityController<*>>()

    @Before
    fun signIn() {
        Backend.reset()
        Player.signIn()
        // Sets Chinese both as the language and as languageType 2, which is why the sheet labels
        // below are Chinese.
        BaseApplication.setLanguage("zh_CN"); BaseApplication.languageType = 2
    }

    @After
    fun tearDown() {
        launched.forEach { it.pause().stop().destroy() }
        Player.signOut()
    }

    private fun <T : Activity> launch(cls: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(cls, intent).also { launched += it }.setup().get()

    /** Taps the child [id] of the list's row [position]. */
    private fun tapRowChild(rv: RecyclerView, position: Int, id: Int) {
        // With no window the list has no size, so it is measured and laid out by hand until the
        // row's view holder exists; the 2000-pixel height leaves room for the rows.
        rv.measure(0, 0); rv.layout(0, 0, 320, 2000)
        rv.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(id).performClick()
        com.ralrivo.hy.support.Screens.idle()
    }

    /**
     * Reads a text view of whichever dialog opened last, which is the poster sheet the tap just
     * showed.
     */
    private fun text(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id).text.toString()

    @Test
    fun theCaptainInvitesThroughWechat() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        TeamManageActivity.startActivity(from, "71")
        // Under Robolectric, startActivity only records the intent, so the screen is built from
        // that intent and receives team id "71" as the app passes it.
        val screen = launch(TeamManageActivity::class.java, shadowOf(from).nextStartedActivity)
        // The invite is tapped only after the team's list has loaded its two entries.
        waitFor { screen.mAdapter.data.size == 2 }
        screen.findViewById<View>(R.id.tv_invite).performClick()
        // With languageType 2 the sheet offers these four platforms in this order.
        assertEquals(listOf("QQ", "微信", "QQ空间", "朋友圈"), ShareSheet.labels())
        ShareSheet.tap("微信")
        val shared = ShareSheet.lastShare()
        // The shared text names the team, and the link is the tournament H5 base followed by the
        // invite path for team 71.
        assertTrue(shared, shared.startsWith("Wechat shared") && shared.contains("【Blue Lancers】邀请你加入")
            && shared.contains("url=" + H5URLUtils.getH5TournamentWebUrl() + "competition/invite/team/71"))
    }

    @Test
    fun theRecruitPosterShowsTheClanAndIsSharedAsAnImage() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        MatchCRRecruitActivity.startActivity(from)
        val screen = launch(MatchCRRecruitActivity::class.java, shadowOf(from).nextStartedActivity)
        val rv = screen.findViewById<RecyclerView>(R.id.rv)
        waitFor { rv.adapter!!.itemCount == 1 }
        tapRowChild(rv, 0, R.id.iv_share)
        // Reads the poster's clan name, experience level, card level and minimum clan-war win
        // ratio, in that order, from the latest dialog.
        assertEquals(listOf("Night Owls", "10+", "11+", "50%+"), listOf(R.id.tv_cr_tribe_name, R.id.tv_exp_level, R.id.tv_card_level, R.id.tv_min_clan_war_win_ratio).map(::text))
        // The QR image's parent is taken as the poster view whose size the shared image must
        // match.
        val poster = ShadowDialog.getLatestDialog().findViewById<ImageView>(R.id.ivErweima).parent as View
        assertNotNull(ShadowDialog.getLatestDialog().findViewById<ImageView>(R.id.ivErweima).drawable)
        ShareSheet.tap("微信")
        // The test's name ties shareType=2 in the share record to sharing the poster as an image.
        assertTrue(ShareSheet.lastShare(), ShareSheet.lastShare().let { it.startsWith("Wechat shared") && it.contains("shareType=2") })
        val image = BitmapFactory.decodeFile(ShareSheet.sharedImagePath())
        // Equal width and height show that the whole poster view was rendered into the shared
        // file.
        assertEquals(poster.width to poster.height, image.width to image.height)
        // A width above 1 rules out an unlaid poster, whose size could match an empty image.
        assertTrue(poster.width > 1)
    }

    @Test
    fun theReplayPosterShowsTheResultAndIsSavedToTheGallery() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        MatchCRVideoActivity.startActivity(from, arrayListOf("Archers"))
        val screen = launch(MatchCRVideoActivity::class.java, shadowOf(from).nextStartedActivity)
        val rv = screen.findViewById<RecyclerView>(R.id.rv_video)
        // The first of the two replay rows is the one shared below.
        waitFor { rv.adapter!!.itemCount == 2 }
        // saved collects what the app writes to the gallery through this resolver, so it is set up
        // before the tap that saves.
        val saved = ShareSheet.gallery(screen.contentResolver)
        tapRowChild(rv, 0, R.id.iv_cr_video_share)
        // The poster shows the first replay's result and score.
        assertEquals("胜利" to "3:1", text(R.id.tvResult) to text(R.id.tvScore))
        val poster = ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvResult).parent as View
        ShareSheet.tap("保存到相册")
        // Decodes the bytes the save wrote, from offset 0 over their full length.
        val image = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size())
        assertEquals(poster.width to poster.height, image.width to image.height)
    }
}
