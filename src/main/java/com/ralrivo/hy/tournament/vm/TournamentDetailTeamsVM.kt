/*
 * Loads a tournament's team list in pages and publishes every result through the single list
 * LiveData as a status object. doInitData and doRefresh both reset the inherited offset to zero
 * and fetch the first page, differing only in which status family they post. doLoadMore fetches
 * from the current offset and advances it by the number of items received, so it only continues
 * correctly after one of the other two has run. Each request asks for limit * 2 items and compares
 * the running offset with the server's paging total to choose between a more-available status and
 * an end status.
 */
package com.ralrivo.hy.tournament.vm

import androidx.lifecycle.MutableLiveData

import com.ralrivo.hy.base.model.TournamentTeamListBean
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
import com.ralrivo.hy.framwork.utils.Logger
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.main.repository.TournamentModel

class TournamentDetailTeamsVM : BaseListVm() {

    /**
     * Receives the results of all three loaders; the status subtype (Load*, Refresh* or LoadMore*)
     * tells an observer which call produced it and whether more pages remain.
     */
    val list = MutableLiveData<DataStatus<List<TournamentTeamListBean>>>()

    fun doInitData(tournament_id: String) {
        // Reads the stored access token, falling back to an empty string when none is saved; it is
        // passed to the request without a Bearer prefix.
        val token: String = SPFactory.getFixSp().getString("user_access_token", "")
        offset = 0
        addSubscription(
            TournamentModel.getTournamentDetailTeamsList(
                token,
                tournament_id,
                limit * 2,
                offset
            ).subscribeWith(object : ApiResponse<DataListEntity<TournamentTeamListBean>>() {
                override fun onSuccess(t: DataListEntity<TournamentTeamListBean>?) {
                    var total = 0
                    // Without paging info, total stays 0, so any non-empty page is reported as the
                    // end.
                    t?.paging?.run {
                        total = t.paging!!.total
                    }
                    t?.data?.run {
                        // An empty list is turned into null here so it falls through to
                        // LoadEmptyStatus below.
                        this.takeIf { it.isNotEmpty() }
                    }?.let {
                        offset = it.size
                        list.value =
                            if (offset < total) {
                                LoadSuccessStatus(it.toMutableList())
                            } else {
                                LoadEndStatus(it.toMutableList())
                            }
                    }
                        ?: run {
                            list.value = LoadEmptyStatus()
                        }
                }

                override fun onFail(throwable: ApiException) {
                    list.value = LoadFailStatus(throwable.msg)
                }

            })
        )
    }

    fun doRefresh(tournament_id: String) {
        val token: String = SPFactory.getFixSp().getString("user_access_token", "")
        offset = 0
        addSubscription(
            TournamentModel.getTournamentDetailTeamsList(
                token,
                tournament_id,
                limit * 2,
                offset
            ).subscribeWith(object : ApiResponse<DataListEntity<TournamentTeamListBean>>() {
                override fun onSuccess(t: DataListEntity<TournamentTeamListBean>?) {
                    var total = 0
                    t?.paging?.run {
                        total = t.paging!!.total
                    }
                    t?.data?.run {
                        this.takeIf { it.isNotEmpty() }
                    }?.let {
                        offset = it.size
                        list.value =
                            if (offset < total) {
                                RefreshSuccessStatus(it.toMutableList())
                            } else {
                                RefreshEndStatus(it.toMutableList())
                            }
                    }
                        ?: run {
                            list.value = RefreshEmptyStatus()
                        }
                }

                override fun onFail(throwable: ApiException) {
                    // A refresh failure carries no message, unlike the init and load-more
                    // failures.
                    list.value = RefreshFailStatus()
                }
            })
        )
    }

    /**
     * Does not reset offset; it continues from wherever the last init, refresh or load-more left
     * it.
     */
    fun doLoadMore(tournament_id: String) {
        val token: String = SPFactory.getFixSp().getString("user_access_token", "")
        addSubscription(
            TournamentModel.getTournamentDetailTeamsList(
                token,
                tournament_id,
                limit * 2,
                offset
            ).subscribeWith(object : ApiResponse<DataListEntity<TournamentTeamListBean>>() {
                override fun onSuccess(t: DataListEntity<TournamentTeamListBean>?) {
                    var total = 0
                    t?.paging?.run {
                        total = t.paging!!.total
                    }
                    t?.data?.let {
                        // Unlike the first-page loaders, an empty list gets no special case:
                        // offset is unchanged, so with offset 20 and total 25 it posts
                        // LoadMoreSuccessStatus with no items. Only null data posts
                        // LoadMoreFailStatus, with an empty message.
                        offset += it.size
                        list.value = if (offset < total) {
                            LoadMoreSuccessStatus(it.toMutableList())
                        } else {
                            LoadMoreEndStatus(it.toMutableList())
                        }
                    }
                        ?: run {
                            list.value = LoadMoreFailStatus("")
                        }
                }

                override fun onFail(throwable: ApiException) {
                    Logger.d("More==${list}.isEmpty()")
                    list.value = LoadMoreFailStatus(throwable.msg)
                }

            })
        )
    }

}
