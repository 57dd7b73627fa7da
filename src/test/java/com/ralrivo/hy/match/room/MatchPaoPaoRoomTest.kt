package com.ralrivo.hy.match.room

import android.content.Intent
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.support.Backend
import com.ralrivo.hy.support.Player
import com.ralrivo.hy.support.Player.waitFor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The PaoPao match room, opened from the Home feed's upcoming match: it polls the player's status and follows it. */
@RunWith(RobolectricTestRunner::class)
class MatchPaoPaoRoomTest {
    @Test
    fun pollsFromTheHallIntoTheRoomAndStopsWhenLeft() {
        Backend.reset()
        Player.signIn()
        val intent = Intent(ApplicationProvider.getApplicationContext(), MatchPaoPaoRoomDetailActivity::class.java)
            .putExtras(Bundle().apply { putString("arg_param_item_id", "1601") })
        val controller = Robolectric.buildActivity(MatchPaoPaoRoomDetailActivity::class.java, intent).setup()
        val room = controller.get()
        waitFor { room.vm.isPolling() }
        assertTrue(room.topFragment is MatchPaoPaoHallFragment)
        // the search starts elsewhere (the league's confirm page); the room has an opponent waiting
        val token = SPFactory.getFixSp().getString("user_access_token", "")
        OkHttpClient().newCall(Request.Builder().url(Backend.start() + "v2/leagues/1601/match/start").header("Authorization", "Bearer $token")
            .post(RequestBody.create(MediaType.parse("application/json"), "{}")).build()).execute().close()
        waitFor { room.topFragment is MatchPaoPaoRoomFragment }
        controller.pause().stop()
        assertFalse(room.vm.isPolling())
    }
}
