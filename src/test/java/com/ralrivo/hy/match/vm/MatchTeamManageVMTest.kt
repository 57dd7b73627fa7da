package com.ralrivo.hy.match.vm

import android.graphics.Bitmap
import com.ralrivo.hy.base.model.MultipleItem
import com.ralrivo.hy.base.model.TeamBean
import com.ralrivo.hy.framwork.http.RefreshSuccessStatus
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.support.Player
import com.ralrivo.hy.support.Player.waitFor
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Creating a team (the team list's "create" and the quick create screen): the picked logo is uploaded first. */
@RunWith(RobolectricTestRunner::class)
class MatchTeamManageVMTest {
    private val vm = MatchTeamManageVM()

    @Before
    fun signIn() {
        Player.signIn()
    }

    @Test
    fun createsATeamWithThePickedLogo() {
        val logo = File.createTempFile("logo", ".png")
        logo.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val item = MultipleItem(2).apply { path = logo.path }
        vm.createTeamInfo("16", "Kart Crew", item)
        waitFor { vm.mCase.value != null }
        assertEquals("Kart Crew", (vm.mCase.value as SuccessCase<TeamBean>).data!!.name)
        val served = OkHttpClient().newCall(Request.Builder().url(item.url).build()).execute().body()!!.bytes()
        assertTrue(served.contentEquals(logo.readBytes()))

        vm.doRefresh("16")
        waitFor { vm.list.value != null }
        assertEquals(listOf("Kart Crew"), (vm.list.value as RefreshSuccessStatus<List<TeamBean>>).data!!.map { it.name })

        vm.createTeamInfo("16", "kart crew", item.url)
        waitFor { vm.mCase.value is FailCase }
    }
}
