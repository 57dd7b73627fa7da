/*
 * Exercises the image feedback path. A picked PNG file is shown by FeedbackImgAdapter, uploaded
 * through FeedBackVm once it has fetched an upload token, and its URL sent with a ticket. Each
 * result arrives asynchronously, on DomainConstant.OSS_HOST, item.url or the view model's mCase.
 * So every step waits for its own signal before the next one starts. The other tests check that a
 * refused token and an empty ticket both come back as FailCase.
 */
package com.ralrivo.hy.user.setting

import android.graphics.Bitmap
import android.graphics.Color
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.MultipleItem
import com.ralrivo.hy.common.DomainConstant
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.support.Backend
import com.ralrivo.hy.support.FragmentHostActivity
import com.ralrivo.hy.support.Screens
import com.ralrivo.hy.support.Screens.waitUntil
import com.ralrivo.hy.support.row
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * Feedback with images: no screen of the app holds FeedBackVm and FeedbackImgAdapter (Settings' feedback
 * entry opens the H5 feedback centre), so they are driven as a feedback screen would drive them.
 */
@RunWith(RobolectricTestRunner::class)
class FeedbackTest {
    @Before
    fun signedIn() {
        // The backend is reset before signing in, so each test starts from the seeded users.
        Backend.reset()
        Screens.backend()
        Screens.signIn()
    }

    /** A picked photo as the image picker hands it on: a file path. */
    private fun picked(): MultipleItem {
        val file = File(androidx.test.core.app.ApplicationProvider.getApplicationContext<android.content.Context>().cacheDir, "shot.png")
        // A 40 by 40 bitmap filled red and written as PNG into the cache directory, so the upload
        // carries a real image file.
        file.outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Only path is set. url stays null until the upload fills it in, which is what the test
        // later waits on.
        return MultipleItem(1).apply { path = file.path }
    }

    @Test
    fun aPickedImageIsUploadedAndTheTicketSent() {
        val item = picked()
        val host = Robolectric.buildActivity(FragmentHostActivity::class.java).setup().get()
        val list = RecyclerView(host).apply { layoutManager = LinearLayoutManager(host) }
        val adapter = FeedbackImgAdapter().apply { setNewData(mutableListOf(item)); list.adapter = this }
        var deleted = -1
        adapter.setOnItemChildClickListener { _, _, position -> deleted = position }
        // Tapping the delete icon in row 0 must reach the child-click listener with position 0.
        list.row(0).findViewById<android.view.View>(R.id.iv_delete).performClick()
        assertEquals(0, deleted)

        val vm = FeedBackVm()
        // Cleared first so that the wait below only passes once getOSSToken has filled it in. A
        // host left from an earlier request would pass at once.
        DomainConstant.OSS_HOST = ""
        vm.getOSSToken()
        waitUntil("oss token") { DomainConstant.OSS_HOST!!.isNotEmpty() }
        vm.upLoadImage(item)
        waitUntil("upload") { item.url != null }
        // Downloads the object from the returned URL with a plain OkHttp client. It is compared
        // byte for byte with the picked file, showing the upload stored the file unchanged.
        val stored = OkHttpClient().newCall(Request.Builder().url(item.url).build()).execute().body()!!.bytes()
        assertArrayEquals(File(item.path).readBytes(), stored)
        // The uploaded URL is sent along with the ticket text. A SuccessCase in mCase means the
        // server accepted the ticket.
        vm.ticket("The map does not load", 1, item.url)
        waitUntil("ticket") { vm.mCase.value != null }
        assertEquals(SuccessCase::class.java, vm.mCase.value!!.javaClass)
    }

    @Test
    fun aRefusedUploadTokenIsPostedAsAFailure() {
        // signed out: no token to send and none to renew it with
        com.ralrivo.hy.framwork.utils.sp.SPFactory.getFixSp().edit().remove("user_access_token").remove("user_refrsh_token").commit()
        // The refresh status is reset along with the removed tokens. So nothing from an earlier
        // test's requests bears on this token request.
        com.ralrivo.hy.framwork.http.NetTokenRefresh.resetRefreshStatus()
        val vm = FeedBackVm()
        vm.getOSSToken()
        waitUntil("oss token") { vm.mCase.value != null }
        assertEquals(FailCase::class.java, vm.mCase.value!!.javaClass)
    }

    @Test
    fun anEmptyTicketIsRefusedWithTheServersMessage() {
        val vm = FeedBackVm()
        // An empty content and an empty URL.
        vm.ticket("", 1, "")
        waitUntil("ticket") { vm.mCase.value != null }
        // The server's refusal text reaches FailCase.msg unchanged.
        assertEquals("content is required", (vm.mCase.value as FailCase).msg)
    }
}
