/*
 * Fetches the team games once per getGames call and publishes the result on mData. A non-empty
 * list becomes LoadSuccessStatus, a null or empty one LoadEmptyStatus, and a failure
 * LoadFailStatus with the exception's message. The subscription is registered through
 * addSubscription.
 */
package com.ralrivo.hy.tournament.myteam

import androidx.lifecycle.MutableLiveData
import com.ralrivo.hy.base.model.TeamGameBean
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

class TeamMainVM : BaseVm() {
    val mData = MutableLiveData<DataStatus<List<TeamGameBean>>>()
    fun getGames() {
        val authToken = SPFactory.getFixSp().getString("user_access_token", "")
        val disposable = TournamentModel.getTeamGames(authToken)
            .subscribeWith(object : ApiResponse<DataListEntity<TeamGameBean>>() {
                override fun onSuccess(t: DataListEntity<TeamGameBean>?) {

                    // run is inline, so return exits onSuccess and LoadEmptyStatus is set only
                    // when no non-empty list arrived.
                    t?.data?.takeUnless { it.isEmpty() }?.run {
                        mData.value = LoadSuccessStatus(this.toMutableList())
                        return
                    }
                    mData.value = LoadEmptyStatus()
                }

                override fun onFail(throwable: ApiException) {
                    mData.value = LoadFailStatus(throwable.msg!!)
                }
            })
        addSubscription(disposable)
    }
}
