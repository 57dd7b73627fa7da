package com.ralrivo.hy.match.vm

import com.ralrivo.hy.base.model.MatchCanEnterBean
import com.ralrivo.hy.base.model.MatchScheduleBean
import com.ralrivo.hy.framwork.http.LoadEndStatus
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.support.Player
import com.ralrivo.hy.support.Player.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** My schedule of a game (a league and a tournament round) and the check before entering a match room. */
@RunWith(RobolectricTestRunner::class)
class ScheduleVMTest {
    private val vm = ScheduleVM()

    @Before
    fun signIn() {
        Player.signIn()
    }

    @Test
    fun listsMyLeaguesAndRoundsOfAGame() {
        vm.doInitLoad("6")
        waitFor { vm.list.value != null }
        val rows = (vm.list.value as LoadEndStatus<List<MatchScheduleBean>>).data!!
        assertEquals(listOf(1, 3), rows.map { it.itemType })
        assertEquals("Winter Cup", rows[1].tournament_info.tournament_name)
    }

    @Test
    fun entersAnOpenRoomAndIsToldWhenItIsNotOpenYet() {
        vm.checkScheduleEnterRoom("401", 1, "", "fallback")
        waitFor { vm.roomInfo.value != null }
        val room = (vm.roomInfo.value as SuccessCase<MatchCanEnterBean>).data!!
        assertTrue(room.match_room_url.endsWith("competition/match/room/401"))

        vm.checkScheduleEnterRoom("301", 3, "601", "fallback")
        waitFor { vm.roomInfo.value is FailCase }
        assertEquals("比赛房间尚未开放", (vm.roomInfo.value as FailCase).msg)
    }
}
