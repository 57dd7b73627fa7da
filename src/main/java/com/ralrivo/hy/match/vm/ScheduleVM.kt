/*
 * Pages the user's schedule through BaseListVm.loadPage and answers two one-shot questions:
 * whether a match room can be entered, posted into roomInfo, and who a matcher's captain is,
 * posted into captainInfo. When the enter check succeeds, it sets a room URL on the bean: the
 * server's when present, otherwise the caller's.
 */
package com.ralrivo.hy.match.vm

import androidx.lifecycle.MutableLiveData
import com.ralrivo.hy.base.model.MatchCanEnterBean
import com.ralrivo.hy.base.model.MatchScheduleBean
import com.ralrivo.hy.base.model.MatchScheduleRoomBean
import com.ralrivo.hy.framwork.base.vm.BaseListVm
import com.ralrivo.hy.framwork.http.ApiException
import com.ralrivo.hy.framwork.http.DataStatus
import com.ralrivo.hy.framwork.http.model.DataEntity
import com.ralrivo.hy.framwork.http.v2.ApiResponse
import com.ralrivo.hy.framwork.http.v2.DataCase
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.main.repository.MatchModel

/**
 * My schedule of one game, paged by offset, and the check before entering a match room.
 */
class ScheduleVM : BaseListVm() {
    val list = MutableLiveData<DataStatus<List<MatchScheduleBean>>>()
    val roomInfo = MutableLiveData<DataCase<MatchCanEnterBean>>()

    /**
     * The modes follow load's doc comment, and loadPage passes the limit and offset into the
     * request lambda.
     */
    fun doInitLoad(gameId: String) = load(gameId, 0)

    fun doRefresh(gameId: String) = load(gameId, 1)

    fun doLoadMore(gameId: String) = load(gameId, 2)

    /** mode 0 first load, 1 refresh, 2 next page. */
    private fun load(gameId: String, mode: Int) = loadPage(mode, list) { limit, offset -> MatchModel.getMyScheduleList("Bearer ${SPFactory.getFixSp().getString("user_access_token", "")}", gameId, limit, offset) }

    /** Asks whether the room can be entered; without a room URL from the server, [url] is the room page. */
    fun checkScheduleEnterRoom(competitionId: String, competitionType: Int, planId: String, url: String) {
        val token = SPFactory.getFixSp().getString("user_access_token", "")
        addSubscription(MatchModel.checkScheduleEnterRoom("Bearer $token", competitionId, competitionType, planId)
            .subscribeWith(object : ApiResponse<DataEntity<MatchScheduleRoomBean>>() {
                override fun onSuccess(t: DataEntity<MatchScheduleRoomBean>?) {
                    // This assignment compiles only because MatchScheduleRoomBean is a
                    // MatchCanEnterBean. With null data, a bean is built from the request's own
                    // competition id and type, so the caller still gets a usable bean.
                    val bean: MatchCanEnterBean = t?.data ?: MatchCanEnterBean().apply { competition_type = competitionType; competition_id = competitionId }
                    // Example: if the server returns a bean with an empty match_room_url, the
                    // caller's url is written into it before posting.
                    if (bean.match_room_url.isNullOrEmpty()) bean.match_room_url = url
                    roomInfo.value = SuccessCase(bean)
                }

                override fun onFail(throwable: ApiException) {
                    roomInfo.value = FailCase(throwable.msg)
                }
            }))
    }

    val captainInfo = MutableLiveData<DataCase<Pair<com.ralrivo.hy.base.model.MatchCaptainInfoBean, Int>>>()

    /** Loads the captain of matcher [matcherId]; [planState] comes back with it (40 hides the contacts). */
    fun getCaptainInfo(matcherId: String, planState: Int) {
        val token = SPFactory.getFixSp().getString("user_access_token", "")
        addSubscription(MatchModel.getCaptainInfo("Bearer $token", matcherId)
            .subscribeWith(object : ApiResponse<DataEntity<com.ralrivo.hy.base.model.MatchCaptainInfoBean>>() {
                override fun onSuccess(t: DataEntity<com.ralrivo.hy.base.model.MatchCaptainInfoBean>?) {
                    // Null data posts FailCase(null), which has no message even though the request
                    // itself succeeded. Otherwise planState comes back unchanged as the pair's
                    // second value.
                    captainInfo.value = t?.data?.let { SuccessCase(Pair(it, planState)) } ?: FailCase(null)
                }

                override fun onFail(throwable: ApiException) {
                    captainInfo.value = FailCase(throwable.msg)
                }
            }))
    }
}
