/*
 * Fetches a tournament's process list and publishes it through mData as a DataStatus. doInitData
 * and doRefresh issue the same repository call and use the same emptiness test: a null response,
 * null data, null list or empty list all count as empty. The initial load maps an empty result to
 * LoadEmptyStatus and keeps error messages. A refresh maps both empty and failed results to
 * RefreshFailStatus, which carries no message.
 */
package com.ralrivo.hy.tournament.vm

import androidx.lifecycle.MutableLiveData

import com.ralrivo.hy.base.model.TournamentProcessEntity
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

class TournamentDetailProcessVM : BaseListVm(){

    /**
     * On success observers get the whole entity, not just its list; Load* statuses come from the
     * initial load and Refresh* statuses from a refresh.
     */
    val mData = MutableLiveData<DataStatus<TournamentProcessEntity>>()

    /**
     * 初始化数据
     */
    fun doInitData(tournament_id:String){
        val subscribeWith = TournamentModel.getTournamentDetailProcessList(tournament_id).subscribeWith(object : ApiResponse<DataEntity<TournamentProcessEntity>>() {

            override fun onSuccess(model: DataEntity<TournamentProcessEntity>?) {
                val data = model?.data
                val list = data?.list
                // The checks short-circuit left to right, so list.isEmpty() is reached only with a
                // non-null list; e.g. present data with list = [] gives LoadEmptyStatus.
                mData.value = if (model== null|| data==null || list ==null || list.isEmpty()){
                    LoadEmptyStatus()
                }else{
                    LoadSuccessStatus(data)
                }
            }

            override fun onFail(e: ApiException) {
                mData.value = LoadFailStatus(e.msg)
            }
        })
        addSubscription(subscribeWith)
    }

    /**
     * Mirrors doInitData but reports an empty list as RefreshFailStatus rather than as an empty
     * state.
     */
    fun doRefresh(tournament_id:String){
        val subscribeWith = TournamentModel.getTournamentDetailProcessList(tournament_id).subscribeWith(object : ApiResponse<DataEntity<TournamentProcessEntity>>() {
            override fun onSuccess(model: DataEntity<TournamentProcessEntity>?) {
                val data = model?.data
                val list = data?.list
                mData.value = if (model== null|| data==null || list ==null || list.isEmpty()){
                    RefreshFailStatus()
                }else{
                    RefreshSuccessStatus(data)
                }
            }

            override fun onFail(e: ApiException) {
                // A failure here drops e.msg, unlike doInitData, which passes it on.
                mData.value = RefreshFailStatus()
            }
        })
        addSubscription(subscribeWith)
    }
}
