/*
 * Fetches a region's leaderboard in pages and turns each answer into a DataStatus. The status
 * tells the list whether it was a first load, a refresh or an added page, and whether more
 * remains. The three public calls differ only in the mode they pass to request, which picks the
 * start offset and the status types. offset records how far the list has been loaded. Each success
 * sets it and the next load more reads it, so only load more depends on an earlier call.
 */
package com.ralrivo.hy.community.vm

import androidx.lifecycle.MutableLiveData

import com.ralrivo.hy.base.model.CommunityRankListEntity
import com.ralrivo.hy.common.vm.CommonVM
import com.ralrivo.hy.community.repository.CommunityModel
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
import com.ralrivo.hy.framwork.http.model.DataEntity
import com.ralrivo.hy.framwork.http.v2.ApiResponse
import com.ralrivo.hy.framwork.utils.sp.SPFactory

/** A game's leaderboards, a page at a time: first load, refresh and load more. */
class CommunityRankListVM : CommonVM() {
    val rankList = MutableLiveData<DataStatus<CommunityRankListEntity>>()

    fun doInitData(regionId: String?) = request(regionId, 0)

    fun doRefreshData(regionId: String?) = request(regionId, 1)

    fun doLoadMoreData(regionId: String?) = request(regionId, 2)

    /** mode 0: first load, 1: refresh, 2: load more. */
    private fun request(regionId: String?, mode: Int) {
        // First load and refresh start again at 0, and load more continues from where the last
        // success ended.
        val start = if (mode != 2) 0 else offset
        val map = mutableMapOf<String, Any>("offset" to start, "limit" to limit)
        val token = SPFactory.getFixSp().getString("user_access_token", "")
        addSubscription(CommunityModel.getCommunityRankList(token, regionId, map)
            .subscribeWith(object : ApiResponse<DataEntity<CommunityRankListEntity>>() {
                override fun onSuccess(t: DataEntity<CommunityRankListEntity>?) {
                    val data = t?.data
                    val size = data?.list?.size ?: 0
                    // Example: with limit 20 and a total of 45, a load more from 40 that returns 5
                    // items sets offset to 45, so more is false and the list is told it has ended.
                    offset = start + size
                    val more = offset < (t?.paging?.total ?: 0)
                    rankList.value = when {
                        // A missing data object ends or empties the list whatever the mode. An
                        // empty first page shows the empty state, while an empty refresh falls
                        // through to a refresh end.
                        data == null || (size == 0 && mode == 0) -> if (mode == 2) LoadMoreEndStatus(data) else LoadEmptyStatus()
                        mode == 0 -> if (more) LoadSuccessStatus(data) else LoadEndStatus(data)
                        mode == 1 -> if (more) RefreshSuccessStatus(data) else RefreshEndStatus(data)
                        else -> if (more) LoadMoreSuccessStatus(data) else LoadMoreEndStatus(data)
                    }
                }

                override fun onFail(throwable: ApiException) {
                    rankList.value = when (mode) {
                        0 -> LoadFailStatus(throwable.msg)
                        // A failed refresh carries no message, unlike the other two failures.
                        1 -> RefreshFailStatus()
                        else -> LoadMoreFailStatus(throwable.msg)
                    }
                }
            }))
    }
}
