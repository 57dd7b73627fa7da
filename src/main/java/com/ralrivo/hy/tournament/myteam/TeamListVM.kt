/*
 * Loads the user's team list in pages and reports each outcome as a DataStatus on list, which
 * TeamListFragment observes. Its three entry points share the inherited offset counter: first load
 * and refresh reset it to 0, while load-more sends the current value and advances it by the page
 * size. Each one writes offset into the caller's map, calls TournamentModel.getMyTeamList with the
 * token from SPFactory's fixed store, and registers the subscription through addSubscription.
 * Comparing the new offset with paging.total picks a "more available" or an "end" status.
 */
package com.ralrivo.hy.tournament.myteam

import androidx.lifecycle.MutableLiveData
import com.ralrivo.hy.base.model.TeamBean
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
import com.ralrivo.hy.framwork.utils.Logger
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.main.repository.TournamentModel

class TeamListVM : BaseListVm() {
    /**
     * Carries first-load, refresh and load-more statuses alike; the observer tells them apart by
     * type.
     */
    val list = MutableLiveData<DataStatus<List<TeamBean>>>()
    fun doInitData(map: MutableMap<String, Any>) {
        val token = SPFactory.getFixSp().getString("user_access_token", "")
        offset = 0
        map["offset"] = offset
        val disposable = TournamentModel.getMyTeamList(token, map)
            .subscribeWith(object : ApiResponse<DataListEntity<TeamBean>>() {
                override fun onSuccess(t: DataListEntity<TeamBean>?) {
                    // A missing paging block or total counts as 0, so any non-empty page then ends
                    // up as LoadEndStatus.
                    val pagingTotal = t?.paging?.total ?: 0
                    t?.data?.takeUnless {
                        it.isEmpty()
                    }?.run {
                        // With total 25 and 10 rows returned, offset becomes 10, and 10 < 25 gives
                        // LoadSuccessStatus.
                        offset = this.size
                        list.value = if (offset < pagingTotal) {
                            LoadSuccessStatus(this.toMutableList())
                        } else {
                            LoadEndStatus(this.toMutableList())
                        }
                        // run is inline, so this return leaves onSuccess and skips the empty
                        // status below.
                        return
                    }
                    // Reached when the response, its data or the list is null or empty.
                    list.value = LoadEmptyStatus()
                }

                override fun onFail(throwable: ApiException) {
                    list.value = LoadFailStatus(throwable.msg)
                }
            })
        addSubscription(disposable)
    }

    override fun doRefresh(map: MutableMap<String, Any>) {
        val token = SPFactory.getFixSp().getString("user_access_token", "")
        offset = 0
        map["offset"] = offset
        val disposable = TournamentModel.getMyTeamList(token, map)
            .subscribeWith(object : ApiResponse<DataListEntity<TeamBean>>() {
                override fun onSuccess(t: DataListEntity<TeamBean>?) {
                    val pagingTotal = t?.paging?.total ?: 0
                    // No empty check here: an empty list with total 0 gives offset 0, which is not
                    // below 0, so RefreshEndStatus with no rows; only null data becomes
                    // RefreshFailStatus.
                    t?.data?.run {
                        offset = this.size
                        list.value = if (offset < pagingTotal) {
                            RefreshSuccessStatus(this.toMutableList())
                        } else {
                            RefreshEndStatus(this.toMutableList())
                        }
                        return
                    }
                    list.value = RefreshFailStatus()
                }

                override fun onFail(throwable: ApiException) {
                    list.value = RefreshFailStatus()
                }
            })
        addSubscription(disposable)
    }

    override fun doLoadMore(map: MutableMap<String, Any>) {
        val token = SPFactory.getFixSp().getString("user_access_token", "")
        // offset is not reset: it is the count of rows already loaded and acts as the skip for the
        // next page.
        map["offset"] = offset
        val disposable = TournamentModel.getMyTeamList(token, map)
            .subscribeWith(object : ApiResponse<DataListEntity<TeamBean>>() {
                override fun onSuccess(t: DataListEntity<TeamBean>?) {
                    val pagingTotal = t?.paging?.total ?: 0
                    t?.data?.let {

                        // Continuing the example, 10 more rows give 20 < 25 and
                        // LoadMoreSuccessStatus; a final 5 give 25, not below 25, so
                        // LoadMoreEndStatus.
                        offset += it.size
                        list.value = if (offset < pagingTotal) {
                            LoadMoreSuccessStatus(it.toMutableList())
                        } else {
                            LoadMoreEndStatus(it.toMutableList())
                        }
                        return
                    }
                    // Null data becomes a load-more failure with an empty message.
                    list.value = LoadMoreFailStatus("")
                }

                override fun onFail(throwable: ApiException) {
                    Logger.d("More==$list.isEmpty()")
                    list.value = LoadMoreFailStatus(throwable.msg)

                }
            })
        addSubscription(disposable)
    }
}
