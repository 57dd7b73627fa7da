/*
 * Loads a tournament's detail info, its apply capacity status and the user's join status, each
 * into its own LiveData. doInitData and doRefresh share info but differ in the statuses they post:
 * missing data is LoadEmptyStatus on init but RefreshFailStatus on refresh. checkApplyStatus
 * reports through status as SuccessCase or FailCase, while getJoinStatus reports only successes
 * through mStatus. The calls read no state from one another and need no particular order.
 */
package com.ralrivo.hy.tournament.vm

import androidx.lifecycle.MutableLiveData

import com.ralrivo.hy.base.model.MatchApplyTeamBean
import com.ralrivo.hy.base.model.TournamentCapacityStatusBean
import com.ralrivo.hy.base.model.TournamentInfoBean
import com.ralrivo.hy.base.model.TournamentJoinStatusBean
import com.ralrivo.hy.framwork.base.vm.BaseListVm
import com.ralrivo.hy.framwork.http.ApiException
import com.ralrivo.hy.framwork.http.DataStatus
import com.ralrivo.hy.framwork.http.LoadEmptyStatus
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
import com.ralrivo.hy.main.repository.TournamentModel

class TournamentDetailVM : BaseListVm() {
    /**
     * Shared by doInitData and doRefresh; the status subtype marks which call produced the value.
     */
    val info = MutableLiveData<DataStatus<TournamentInfoBean>>()
    val status = MutableLiveData<DataCase<TournamentCapacityStatusBean>>()


    fun doInitData(tournament_id: String?) {
        val token: String = SPFactory.getFixSp().getString("user_access_token", "")
        addSubscription(
            TournamentModel.getTournamentDetailInfo(token, tournament_id ?: "")
                .subscribeWith(object : ApiResponse<DataEntity<TournamentInfoBean>>() {
                    override fun onSuccess(t: DataEntity<TournamentInfoBean>?) {
                        t?.data?.run {
                            // Assigning value directly requires these callbacks to run on the main
                            // thread.
                            info.value = LoadSuccessStatus(this)
                        } ?: run {
                            info.value = LoadEmptyStatus()
                        }
                    }

                    override fun onFail(throwable: ApiException) {
                        info.value = LoadFailStatus(throwable.msg)
                    }
                }
                )
        )
    }

    fun doRefresh(tournament_id: String) {
        val token: String = SPFactory.getFixSp().getString("user_access_token", "")
        addSubscription(
            TournamentModel.getTournamentDetailInfo(token, tournament_id)
                .subscribeWith(object : ApiResponse<DataEntity<TournamentInfoBean>>() {
                    override fun onSuccess(t: DataEntity<TournamentInfoBean>?) {
                        t?.data?.run {
                            info.value = RefreshSuccessStatus(this)
                        } ?: run {
                            // Missing data on refresh is reported as a failure, not as empty, so
                            // the observer sees the same status as for a request error.
                            info.value = RefreshFailStatus()
                        }
                    }

                    override fun onFail(throwable: ApiException) {
                        info.value = RefreshFailStatus()
                    }
                })

        )
    }

    fun checkApplyStatus(tournament_id:String){
        addSubscription(
            TournamentModel.checkApplyStatus(tournament_id).subscribeWith(object :ApiResponse<DataEntity<TournamentCapacityStatusBean>>(){
                override fun onSuccess(t: DataEntity<TournamentCapacityStatusBean>?) {
                    t?.data?.run {
                        status.value = SuccessCase(this)
                    }?: run{
                        // Null data is reported as a FailCase with an empty message.
                        status.value = FailCase("")
                    }
                }

                override fun onFail(throwable: ApiException) {
                    status.value = FailCase(throwable.msg)
                }
            })
        )
    }

    /**
     * Receives only successful join-status results from getJoinStatus; it keeps its last value
     * when a later request fails.
     */
    val mStatus = MutableLiveData<DataCase<TournamentJoinStatusBean>>()
    val applyTeam = MutableLiveData<DataCase<MatchApplyTeamBean>>()

    /** Posts the user's join status; a failure or missing data posts nothing. */
    fun getJoinStatus(tournament_id: String?) {
        val token: String = SPFactory.getFixSp().getString("user_access_token", "")
        // Unlike the detail requests, this call sends the token with a Bearer prefix.
        addSubscription(TournamentModel.getJoinStatus("Bearer $token", tournament_id ?: "")
            .subscribeWith(object : ApiResponse<DataEntity<TournamentJoinStatusBean>>() {
                override fun onSuccess(t: DataEntity<TournamentJoinStatusBean>?) {
                    t?.data?.run { mStatus.value = SuccessCase(this) }
                }

                override fun onFail(throwable: ApiException) {
                }
            }))
    }
}
