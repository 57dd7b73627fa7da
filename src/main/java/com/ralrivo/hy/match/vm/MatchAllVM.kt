/*
 * Feeds the competition hall's list and its filter. One private load serves the first load,
 * refresh and next page: it writes offset and limit into the caller's map and turns each response
 * into the matching status on list. offset lives in BaseListVm and is reset to 0 for the first two
 * modes only. getMatchLevel fills levels separately from the paging.
 */
package com.ralrivo.hy.match.vm

import androidx.lifecycle.MutableLiveData
import com.ralrivo.hy.base.model.ItemBean
import com.ralrivo.hy.base.model.MatchItemBean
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
import com.ralrivo.hy.framwork.http.RefreshEmptyStatus
import com.ralrivo.hy.framwork.http.RefreshEndStatus
import com.ralrivo.hy.framwork.http.RefreshFailStatus
import com.ralrivo.hy.framwork.http.RefreshSuccessStatus
import com.ralrivo.hy.framwork.http.model.DataListEntity
import com.ralrivo.hy.framwork.http.v2.ApiResponse
import com.ralrivo.hy.main.repository.MatchModel

/**
 * The competition hall: a game's competitions filtered by the query map (level, status, keyword),
 * paged by offset, and the game's competition levels for the filter.
 */
class MatchAllVM : BaseListVm() {
    val list = MutableLiveData<DataStatus<List<MatchItemBean>>>()
    val levels = MutableLiveData<DataStatus<List<ItemBean>>>()

    override fun doInitLoad(vmap: MutableMap<String, Any>) = load(vmap, 0)

    override fun doRefresh(vmap: MutableMap<String, Any>) = load(vmap, 1)

    override fun doLoadMore(vmap: MutableMap<String, Any>) = load(vmap, 2)

    /** mode 0 first load, 1 refresh, 2 next page. */
    private fun load(vmap: MutableMap<String, Any>, mode: Int) {
        // The first load and refresh both start again from offset 0, and the next page continues
        // from the rows already received.
        if (mode != 2) offset = 0
        // The caller's map is changed in place, so it holds the paging values after the call.
        vmap["offset"] = offset
        vmap["limit"] = limit
        addSubscription(MatchModel.getAllMatchList(vmap)
            .subscribeWith(object : ApiResponse<DataListEntity<MatchItemBean>>() {
                override fun onSuccess(t: DataListEntity<MatchItemBean>?) {
                    val data = t?.data ?: mutableListOf()
                    // offset counts the rows received so far, and more compares it with the
                    // server's total. With limit 20 and total 45: the first load gets 20, offset
                    // 20 < 45, LoadSuccess; the next page gets 20, offset 40, LoadMoreSuccess; the
                    // next gets 5, offset 45, LoadMoreEnd. Missing paging counts as a total of 0,
                    // so that page is treated as the last.
                    offset += data.size
                    val more = offset < (t?.paging?.total ?: 0)
                    list.value = when {
                        // An empty first load or refresh has its own status. An empty next page
                        // falls to the else branch and ends as LoadMoreEndStatus with an empty
                        // list.
                        mode == 0 && data.isEmpty() -> LoadEmptyStatus()
                        mode == 0 -> if (more) LoadSuccessStatus(data) else LoadEndStatus(data)
                        mode == 1 && data.isEmpty() -> RefreshEmptyStatus()
                        mode == 1 -> if (more) RefreshSuccessStatus(data) else RefreshEndStatus(data)
                        else -> if (more) LoadMoreSuccessStatus(data) else LoadMoreEndStatus(data)
                    }
                }

                override fun onFail(throwable: ApiException) {
                    // On failure offset is not advanced, so a retried next page asks for the same
                    // offset again.
                    list.value = when (mode) {
                        0 -> LoadFailStatus(throwable.msg)
                        1 -> RefreshFailStatus(throwable.msg)
                        else -> LoadMoreFailStatus(throwable.msg)
                    }
                }
            }))
    }

    fun getMatchLevel(gameId: String) {
        addSubscription(MatchModel.getMatchLevels(gameId)
            .subscribeWith(object : ApiResponse<DataListEntity<ItemBean>>() {
                override fun onSuccess(t: DataListEntity<ItemBean>?) {
                    // Missing data is reported as success with an empty list rather than as a
                    // failure.
                    levels.value = LoadSuccessStatus(t?.data ?: mutableListOf())
                }

                override fun onFail(throwable: ApiException) {
                    levels.value = LoadFailStatus(throwable.msg)
                }
            }))
    }
}
