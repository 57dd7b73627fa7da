/*
 * Loads the warband's apply info for one tournament into info and posts the apply result into
 * applyInfo. First load and refresh send the same request; the refresh flag only picks which
 * status class wraps the result, so the screen can tell a first load from a pull-to-refresh. The
 * apply does not depend on the load and sends whichever player ids the caller picked.
 */
package com.ralrivo.hy.match.vm

import androidx.lifecycle.MutableLiveData
import com.ralrivo.hy.base.model.MatchApplyResultBean
import com.ralrivo.hy.base.model.TeamInfoBean
import com.ralrivo.hy.framwork.base.vm.BaseVm
import com.ralrivo.hy.framwork.http.ApiException
import com.ralrivo.hy.framwork.http.DataStatus
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.http.RefreshFailStatus
import com.ralrivo.hy.framwork.http.RefreshSuccessStatus
import com.ralrivo.hy.framwork.http.model.DataEntity
import com.ralrivo.hy.framwork.http.v2.ApiResponse
import com.ralrivo.hy.framwork.http.v2.DataCase
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.main.repository.MatchModel

/**
 * Applying the signed-in captain's warband to a tournament: the tournament's player limits, the
 * warband and its players (who lacks info or has applied already), then the apply with the picked
 * players' ids.
 */
class MatchTeamManageApplyVM : BaseVm() {
    val info = MutableLiveData<DataStatus<TeamInfoBean>>()
    val applyInfo = MutableLiveData<DataCase<MatchApplyResultBean>>()

    private fun token() = "Bearer " + SPFactory.getFixSp().getString("user_access_token", "")

    fun doInitLoad(tournamentId: String) = load(tournamentId, false)

    fun doRefresh(tournamentId: String) = load(tournamentId, true)

    /**
     * Example: doRefresh failing with message m posts RefreshFailStatus(m), and doInitLoad
     * succeeding posts LoadSuccessStatus with the data, which may be null.
     */
    private fun load(tournamentId: String, refresh: Boolean) {
        addSubscription(MatchModel.getWarbandApplyInfo(token(), tournamentId)
            .subscribeWith(object : ApiResponse<DataEntity<TeamInfoBean>>() {
                override fun onSuccess(t: DataEntity<TeamInfoBean>?) {
                    info.value = if (refresh) RefreshSuccessStatus(t?.data) else LoadSuccessStatus(t?.data)
                }

                override fun onFail(throwable: ApiException) {
                    info.value = if (refresh) RefreshFailStatus(throwable.msg) else LoadFailStatus(throwable.msg)
                }
            }))
    }

    /**
     * Because playerIds is a Set, each player id is sent at most once, however often it was
     * picked.
     */
    fun applyMatch(tournamentId: String, playerIds: Set<String>) {
        addSubscription(MatchModel.applyWarband(token(), tournamentId, playerIds)
            .subscribeWith(object : ApiResponse<DataEntity<MatchApplyResultBean>>() {
                override fun onSuccess(t: DataEntity<MatchApplyResultBean>?) {
                    applyInfo.value = SuccessCase(t?.data)
                }

                override fun onFail(throwable: ApiException) {
                    // Only the message is kept and the error code is dropped, unlike the
                    // ErrorCodeCase used by the room view models.
                    applyInfo.value = FailCase(throwable.msg)
                }
            }))
    }
}
