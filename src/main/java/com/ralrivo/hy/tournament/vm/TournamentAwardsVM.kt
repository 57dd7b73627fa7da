/*
 * Loads a tournament's awards and publishes them through awards as a DataStatus. doInitData and
 * doRefresh make the same repository request and apply the same non-empty test. They differ only
 * in the statuses they emit. The initial load tells success, empty and failure apart. A refresh
 * reports an empty result the same way as a failed one. Each subscription is passed to
 * addSubscription.
 */
package com.ralrivo.hy.tournament.vm

import androidx.lifecycle.MutableLiveData

import com.ralrivo.hy.base.model.TournamentAwardsBean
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
import com.ralrivo.hy.main.repository.TournamentModel

class TournamentAwardsVM : BaseListVm() {

    /**
     * Receives Load* statuses from doInitData and Refresh* statuses from doRefresh, so observers
     * can tell a first load from a refresh.
     */
    val awards = MutableLiveData<DataStatus<TournamentAwardsBean>>()

    /**
     * 获取赛事奖项数据
     */
    fun doInitData(
        tournament_id: String
    ) {
        val subscribeWith = TournamentModel.getTournamentDetailAwardsList(tournament_id)
            .subscribeWith(object : ApiResponse<DataEntity<TournamentAwardsBean>>() {
                override fun onSuccess(model: DataEntity<TournamentAwardsBean>?) {
                    val data = model?.data
                    // The result counts as success only when takeIf keeps the data. The success
                    // branch's run returns Unit, not null, so the elvis branch runs only for null
                    // or empty data and never after a success is posted.
                    data
                        ?.takeIf {
                            // Data counts as non-empty if award_list has entries, or else if award
                            // has entries; e.g. an empty award_list with two award items still
                            // succeeds, while both null or empty gives false.
                            it.award_list?.takeIf { list ->
                                list.isNotEmpty()
                            }?.let { true } ?: (it.award?.takeIf {
                                it.isNotEmpty()
                            }?.let { true } ?: false)
                        }
                        ?.run {
                            awards.value = LoadSuccessStatus(this)
                        }
                        ?:run {
                            awards.value = LoadEmptyStatus()
                        }
                }

                override fun onFail(e: ApiException) {
                    // The exception's message is carried in the failure status, unlike in
                    // doRefresh.
                    awards.value = LoadFailStatus(e.msg)
                }
            })
        addSubscription(subscribeWith)
    }


    /**
     * Same request and non-empty test as doInitData, but an empty result and a request failure
     * both become RefreshFailStatus, which carries no message.
     */
    fun doRefresh(
        tournament_id: String
    ) {
        val subscribeWith = TournamentModel.getTournamentDetailAwardsList(tournament_id)
            .subscribeWith(object : ApiResponse<DataEntity<TournamentAwardsBean>>() {
                override fun onSuccess(model: DataEntity<TournamentAwardsBean>?) {
                    val data = model?.data
                    data
                        ?.takeIf {
                            it.award_list?.takeIf { list ->
                                list.isNotEmpty()
                            }?.let { true } ?: (it.award?.takeIf {
                                it.isNotEmpty()
                            }?.let { true } ?: false)
                        }
                        ?.run {
                            awards.value = RefreshSuccessStatus(this)
                        }
                        ?:run {
                            awards.value = RefreshFailStatus()
                        }
                }

                override fun onFail(e: ApiException) {
                    awards.value = RefreshFailStatus()
                }
            })
        addSubscription(subscribeWith)
    }
}
