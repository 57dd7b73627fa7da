/*
 * Fetches the logged-in user's matches in one tournament and posts a load status into mSchedule:
 * success with the list, empty when the body, data or list is missing or empty, and fail with the
 * error message.
 */
package com.ralrivo.hy.tournament.vm

import androidx.lifecycle.MutableLiveData

import com.ralrivo.hy.base.model.MatchesBean
import com.ralrivo.hy.framwork.base.vm.BaseVm
import com.ralrivo.hy.framwork.http.ApiException
import com.ralrivo.hy.framwork.http.DataStatus
import com.ralrivo.hy.framwork.http.LoadEmptyStatus
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.http.model.DataListEntity
import com.ralrivo.hy.framwork.http.v2.ApiResponse
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.main.repository.TournamentModel

/** The tournament detail's own pages: the logged-in user's matches in one tournament. */
class TournamentVM : BaseVm() {
    val mSchedule = MutableLiveData<DataStatus<List<MatchesBean>>>()

    fun getMyScheduleList(tournament_id: String) {
        // Read on each call; this request sends it with a "Bearer " prefix.
        val token: String = SPFactory.getFixSp().getString("user_access_token", "")
        addSubscription(TournamentModel.getTournamentMyScheduleList("Bearer $token", tournament_id)
            .subscribeWith(object : ApiResponse<DataListEntity<MatchesBean>>() {
                override fun onSuccess(t: DataListEntity<MatchesBean>?) {
                    // takeIf turns an empty list into null, so null data and an empty list both
                    // end in LoadEmptyStatus.
                    mSchedule.value = t?.data?.takeIf { it.isNotEmpty() }?.let { LoadSuccessStatus(it) } ?: LoadEmptyStatus()
                }

                override fun onFail(throwable: ApiException) {
                    mSchedule.value = LoadFailStatus(throwable.msg)
                }
            }))
    }
}
