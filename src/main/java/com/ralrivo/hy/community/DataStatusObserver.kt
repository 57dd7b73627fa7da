/*
 * Drives CommunityGameFollowListFragment from the DataStatus values of its follow list, with one
 * branch per load phase (initial load, pull-to-refresh, load-more) and outcome (success, end,
 * empty, fail). It reads and writes fragment state directly: vm, regionId, timestamp, the adapter
 * and the SmartRefreshLayout with id srl. Because most branches call requireView, it must only
 * receive values while the fragment has a view. When the payload's need_recommend is true, an end
 * or empty outcome triggers the view model's recommended-follow-list request for the same phase:
 * get, refresh or loadMore.
 */
package com.ralrivo.hy.community

import androidx.lifecycle.Observer
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.CommunityFollowListEntity
import com.ralrivo.hy.framwork.http.DataStatus
import com.ralrivo.hy.framwork.http.LoadEmptyStatus
import com.ralrivo.hy.framwork.http.LoadEndStatus
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadMoreEmptyStatus
import com.ralrivo.hy.framwork.http.LoadMoreEndStatus
import com.ralrivo.hy.framwork.http.LoadMoreFailStatus
import com.ralrivo.hy.framwork.http.LoadMoreSuccessStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.http.RefreshEmptyStatus
import com.ralrivo.hy.framwork.http.RefreshEndStatus
import com.ralrivo.hy.framwork.http.RefreshFailStatus
import com.ralrivo.hy.framwork.http.RefreshSuccessStatus

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

class DataStatusObserver(private val fragment: CommunityGameFollowListFragment) : Observer<DataStatus<CommunityFollowListEntity>> {
    override fun onChanged(dataStatus: DataStatus<CommunityFollowListEntity>?) {
        if (dataStatus is LoadSuccessStatus) {
            fragment.showData(dataStatus.data)
        } else if (dataStatus is LoadEmptyStatus) {
            // The flag must be exactly true, so null data or a null flag skips the recommendation
            // request.
            if (dataStatus.data?.need_recommend == true) {
                fragment.vm.getCommunityRecordFollowList(fragment.regionId)
            }
            //延迟500ms后再展示
            Observable.just("").delay(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<String> {
                override fun accept(t: String?) {
                    fragment.showEmptyData(dataStatus.data)
                }
            })
        } else if (dataStatus is LoadEndStatus) {
            if (dataStatus.data?.need_recommend == true) {
                fragment.vm.getCommunityRecordFollowList(fragment.regionId)
            }
            //延迟500ms后再展示
            Observable.just("").delay(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<String> {
                override fun accept(t: String?) {
                    fragment.showData(dataStatus.data)
                }
            })
        } else if (dataStatus is LoadFailStatus) {
            fragment.mStatusManager.showErrorLayout()
        } else if (dataStatus is RefreshSuccessStatus) {
            fragment.showData(dataStatus.data)
            // A successful refresh clears the no-more-data flag that RefreshFail and RefreshEmpty
            // set, so load-more works again.
            with(fragment.requireView().findViewById<SmartRefreshLayout>(R.id.srl)) {
                finishRefresh()
                setNoMoreData(false)
            }
        } else if (dataStatus is RefreshEndStatus) {
            fragment.showData(dataStatus.data)
            fragment.requireView().findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
            // After the last page, the list either continues with recommendations or hides the
            // footer.
            if (dataStatus.data?.need_recommend == true) {
                fragment.vm.refreshCommunityRecordFollowList(fragment.regionId)
            } else {
                fragment.showFooterView(false)
            }
        } else if (dataStatus is RefreshFailStatus) {
            with(fragment.requireView().findViewById<SmartRefreshLayout>(R.id.srl)) {
                finishRefresh()
                setNoMoreData(true)
            }
        } else if (dataStatus is RefreshEmptyStatus) {
            fragment.showEmptyData(dataStatus.data)
            if (dataStatus.data?.need_recommend == true) {
                fragment.vm.refreshCommunityRecordFollowList(fragment.regionId)
            } else {
                fragment.showFooterView(false)
            }
            // The refresh indicator is closed after the empty view and any recommendation request
            // are started, and further paging is blocked.
            with(fragment.requireView().findViewById<SmartRefreshLayout>(R.id.srl)) {
                finishRefresh()
                setNoMoreData(true)
            }
        } else if (dataStatus is LoadMoreSuccessStatus) {
            fragment.communityGameDetailListAdapter.addData(dataStatus.data!!.list!!.toMutableList())
            // The last item's publish_timestamp becomes the paging cursor. For example, with items
            // stamped 30, 20 and 10, timestamp becomes 10. An empty list keeps the old cursor, and
            // a null stamp stores an empty string.
            dataStatus.data?.list
                    ?.takeIf { it.isNotEmpty() }
                    ?.let {
                        fragment.timestamp = it[it.size - 1].publish_timestamp ?: ""
                    }
            with(fragment.requireView().findViewById<SmartRefreshLayout>(R.id.srl)) {
                finishLoadMore(true)
            }
            fragment.showFooterView(false)
        } else if (dataStatus is LoadMoreEndStatus) {
            // The final page is appended before deciding whether recommendations follow or paging
            // ends with no more data.
            fragment.communityGameDetailListAdapter.addData(dataStatus.data!!.list!!.toMutableList())
            if (dataStatus.data?.need_recommend == true) {
                fragment.vm.loadMoreCommunityRecordFollowList(fragment.regionId)
            } else {
                fragment.showFooterView(false)
                with(fragment.requireView().findViewById<SmartRefreshLayout>(R.id.srl)) {
                    finishLoadMoreWithNoMoreData()
                }
            }


        } else {
            if (dataStatus is LoadMoreEmptyStatus) {
                // The empty view appears only when the adapter holds no rows, so an empty later
                // page keeps the rows already shown.
                if (fragment.communityGameDetailListAdapter.data.size == 0) {
                    fragment.showEmptyData(dataStatus.data)
                }
                if (dataStatus.data?.need_recommend == true) {
                    fragment.vm.loadMoreCommunityRecordFollowList(fragment.regionId)
                } else {
                    fragment.showFooterView(false)
                    with(fragment.requireView().findViewById<SmartRefreshLayout>(R.id.srl)) {
                        finishLoadMoreWithNoMoreData()
                    }
                }

            } else if (dataStatus is LoadMoreFailStatus) {
                with(fragment.requireView().findViewById<SmartRefreshLayout>(R.id.srl)) {
                    // A failed load-more ends as failed, so the footer can request it again.
                    finishLoadMore(false)
                }
            }
        }
    }
}
