package com.ralrivo.hy.match.vm

import androidx.lifecycle.MutableLiveData
import com.ralrivo.hy.base.model.MatchRecordBean
import com.ralrivo.hy.framwork.base.vm.BaseListVm
import com.ralrivo.hy.framwork.http.ApiException
import com.ralrivo.hy.framwork.http.DataStatus
import com.ralrivo.hy.framwork.http.LoadEmptyStatus
import com.ralrivo.hy.framwork.http.LoadEndStatus
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadMoreEndStatus
import com.ralrivo.hy.framwork.http.LoadMoreFailStatus
import com.ralrivo.hy.framwork.http.LoadMoreSuccessStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.http.RefreshEndStatus
import com.ralrivo.hy.framwork.http.RefreshFailStatus
import com.ralrivo.hy.framwork.http.RefreshSuccessStatus
import com.ralrivo.hy.framwork.http.model.DataListEntity
import com.ralrivo.hy.framwork.http.v2.ApiResponse
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.main.repository.MatchModel

/**
 * My match records of one game (an empty game id: all games), paged by offset.
 */
class MatchRecordVM : BaseListVm() {
    val list = MutableLiveData<DataStatus<List<MatchRecordBean>>>()

    fun doInitLoad(gameId: String) = load(gameId, 0)

    fun doRefresh(gameId: String) = load(gameId, 1)

    fun doLoadMore(gameId: String) = load(gameId, 2)

    /** mode 0 first load, 1 refresh, 2 next page. */
    private fun load(gameId: String, mode: Int) {
        if (mode != 2) offset = 0
        val token = SPFactory.getFixSp().getString("user_access_token", "")
        addSubscription(MatchModel.getMyMatchRecordList("Bearer $token", gameId, limit, offset)
            .subscribeWith(object : ApiResponse<DataListEntity<MatchRecordBean>>() {
                override fun onSuccess(t: DataListEntity<MatchRecordBean>?) {
                    val data = t?.data ?: mutableListOf()
                    offset += data.size
                    val more = offset < (t?.paging?.total ?: 0)
                    list.value = when (mode) {
                        0 -> if (data.isEmpty()) LoadEmptyStatus() else if (more) LoadSuccessStatus(data) else LoadEndStatus(data)
                        1 -> if (more) RefreshSuccessStatus(data) else RefreshEndStatus(data)
                        else -> if (more) LoadMoreSuccessStatus(data) else LoadMoreEndStatus(data)
                    }
                }

                override fun onFail(throwable: ApiException) {
                    list.value = when (mode) {
                        0 -> LoadFailStatus(throwable.msg)
                        1 -> RefreshFailStatus(throwable.msg)
                        else -> LoadMoreFailStatus(throwable.msg)
                    }
                }
            }))
    }
}
