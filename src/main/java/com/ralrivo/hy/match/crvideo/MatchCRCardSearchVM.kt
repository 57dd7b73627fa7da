/*
 * View model for a card search screen. It pages card lists from MatchModel into list and fetches
 * replay lists into videos. The initial load and refresh send the same request but emit Load* or
 * Refresh* statuses, so observers can tell them apart. Every request goes through addSubscription
 * from BaseListVm.
 */
package com.ralrivo.hy.match.crvideo

import androidx.lifecycle.MutableLiveData

import com.ralrivo.hy.base.model.MatchCRCardBean
import com.ralrivo.hy.base.model.MatchVideoItemBean
import com.ralrivo.hy.framwork.base.vm.BaseListVm
import com.ralrivo.hy.framwork.http.ApiException
import com.ralrivo.hy.framwork.http.DataStatus
import com.ralrivo.hy.framwork.http.LoadEmptyStatus
import com.ralrivo.hy.framwork.http.LoadEndStatus
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.http.RefreshEmptyStatus
import com.ralrivo.hy.framwork.http.RefreshEndStatus
import com.ralrivo.hy.framwork.http.RefreshFailStatus
import com.ralrivo.hy.framwork.http.RefreshSuccessStatus
import com.ralrivo.hy.framwork.http.model.DataListEntity
import com.ralrivo.hy.framwork.http.v2.ApiResponse
import com.ralrivo.hy.main.repository.MatchModel

class MatchCRCardSearchVM : BaseListVm() {

    val list =
        MutableLiveData<DataStatus<List<MatchCRCardBean>>>()

    override fun doInitLoad(map: MutableMap<String, Any>) {

        val subscribe = MatchModel.getMatchCRCardList(map)
            .subscribeWith(object :
                ApiResponse<DataListEntity<MatchCRCardBean>>() {

                override fun onSuccess(response: DataListEntity<MatchCRCardBean>?) {
                    // If paging is missing, total counts as 0, so any non-empty page is treated as
                    // the end.
                    val total = response?.paging?.total ?: 0
                    val data = response?.data?.takeIf { it.isNotEmpty() }?.run {
                        // offset is set to this page's size, not increased by it. For example, 20
                        // items of total 50 give offset 20 and LoadSuccessStatus, while 50 of 50
                        // give LoadEndStatus.
                        offset = size
                        if (offset < total) LoadSuccessStatus(this.toMutableList()) else LoadEndStatus(
                            this.toMutableList()
                        )
                    } ?: LoadEmptyStatus()
                    list.value = data
                }

                override fun onFail(throwable: ApiException) {
                    list.value = LoadFailStatus(throwable.msg)
                }
            })
        addSubscription(subscribe)
    }

    override fun doRefresh(map: MutableMap<String, Any>) {

        val subscribe = MatchModel.getMatchCRCardList(map)
            .subscribeWith(object :
                ApiResponse<DataListEntity<MatchCRCardBean>>() {
                override fun onSuccess(response: DataListEntity<MatchCRCardBean>?) {
                    val total = response?.paging?.total ?: 0
                    val data = response?.data?.takeIf { it.isNotEmpty() }?.run {
                        // A refresh resets offset to the size of the returned page in the same
                        // way.
                        offset = size
                        if (offset < total) RefreshSuccessStatus(this.toMutableList()) else RefreshEndStatus(
                            this.toMutableList()
                        )
                    } ?: RefreshEmptyStatus()
                    list.value = data
                }

                override fun onFail(throwable: ApiException) {
                    // Unlike the initial load, this failure status carries no message.
                    list.value = RefreshFailStatus()
                }
            })
        addSubscription(subscribe)
    }

    val videos = MutableLiveData<DataStatus<List<MatchVideoItemBean>>>()

    /** The replays in which one side played every card of [cards] (all replays when it is empty). */
    fun getVideoList(cards: List<String>) {
        // Cards are sent comma-joined, so ["a","b"] becomes "a,b". The base limit is used with
        // offset 0, so only a first page is fetched and the paging offset is untouched.
        addSubscription(MatchModel.getCRVideoList(cards.joinToString(","), limit, 0)
            .subscribeWith(object : ApiResponse<DataListEntity<MatchVideoItemBean>>() {
                override fun onSuccess(response: DataListEntity<MatchVideoItemBean>?) {
                    // A non-empty result always yields LoadSuccessStatus, never an end status,
                    // because no total is checked.
                    videos.value = response?.data?.takeIf { it.isNotEmpty() }?.let { LoadSuccessStatus(it.toMutableList()) } ?: LoadEmptyStatus()
                }

                override fun onFail(throwable: ApiException) {
                    videos.value = LoadFailStatus(throwable.msg)
                }
            }))
    }
}
