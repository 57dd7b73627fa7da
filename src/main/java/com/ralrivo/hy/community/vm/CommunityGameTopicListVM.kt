/*
 * Loads a topic's header once, and its post list in three modes that share the request function:
 * first load, refresh and load more. doCommunityTopicListInitData stores the section, topic, sort
 * and type that every later request reuses, so it must be called before refresh or load more.
 * Paging uses the inherited offset and limit. offset goes back to 0 for every mode except load
 * more and grows by each page's size, and comparing it with paging.total decides between the
 * "more" and "end" statuses posted to communityTopicList.
 */
package com.ralrivo.hy.community.vm

import androidx.lifecycle.MutableLiveData

import com.ralrivo.hy.base.model.CommunityListItemBean
import com.ralrivo.hy.base.model.CommunityTopicHeaderBean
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
import com.ralrivo.hy.framwork.http.RefreshEmptyStatus
import com.ralrivo.hy.framwork.http.RefreshEndStatus
import com.ralrivo.hy.framwork.http.RefreshFailStatus
import com.ralrivo.hy.framwork.http.RefreshSuccessStatus
import com.ralrivo.hy.framwork.http.model.DataEntity
import com.ralrivo.hy.framwork.http.model.DataListEntity
import com.ralrivo.hy.framwork.http.v2.ApiResponse
import com.ralrivo.hy.framwork.utils.sp.SPFactory

/**
 * A topic's posts, in one of its tabs: type "new" (all), "hot" (hottest) or "handpick" (featured),
 * ordered by sort ("RECENT_REPLY" or "RECENT_PUBLISH"). Hiding posts and users comes from CommunityListVM.
 */
class CommunityGameTopicListVM : CommunityListVM() {
    val headerData = MutableLiveData<DataStatus<CommunityTopicHeaderBean>>()
    val communityTopicList = MutableLiveData<DataStatus<MutableList<CommunityListItemBean>>>()
    private var regionId: String? = null
    private var navId: String? = null
    private var sort: String? = null
    private var type: String? = null

    fun getHeader(regionId: String?, navId: String?) {
        addSubscription(CommunityModel.getCommunityTopicHeader(regionId, navId)
            .subscribeWith(object : ApiResponse<DataEntity<CommunityTopicHeaderBean>>() {
                override fun onSuccess(t: DataEntity<CommunityTopicHeaderBean>?) {
                    // A success that carries no data is reported as a failure with an empty
                    // message.
                    headerData.value = t?.data?.let { LoadSuccessStatus(it) } ?: LoadFailStatus("")
                }

                override fun onFail(throwable: ApiException) {
                    headerData.value = LoadFailStatus(throwable.msg)
                }
            }))
    }

    fun doCommunityTopicListInitData(regionId: String?, navId: String?, sort: String?, type: String?) {
        this.regionId = regionId
        this.navId = navId
        this.sort = sort
        this.type = type
        request(0, "")
    }

    /**
     * Only sort can change on refresh; section, topic and type stay as set by the init call.
     */
    fun doCommunityTopicListRefresh(sort: String?) {
        this.sort = sort
        request(1, "")
    }

    fun doCommunityTopicListLoadMore(timestamp: String) {
        request(2, timestamp)
    }

    /** mode 0: first load, 1: refresh, 2: load more. */
    private fun request(mode: Int, timestamp: String) {
        // Reset before the map is built, so first load and refresh always ask for the first page.
        if (mode != 2) offset = 0
        val map = mutableMapOf<String, Any>("offset" to offset, "limit" to limit)
        val token = SPFactory.getFixSp().getString("user_access_token", "")
        // hot is true only for type "hot"; timestamp is empty except for load more, where the
        // caller passes it.
        addSubscription(CommunityModel.getNewCommunityGameDetailList(token, navId, regionId, sort, map, type == "hot", timestamp, type)
            .subscribeWith(object : ApiResponse<DataListEntity<CommunityListItemBean>>() {
                override fun onSuccess(t: DataListEntity<CommunityListItemBean>?) {
                    val list = t?.data?.toMutableList() ?: mutableListOf()
                    // Example with limit 20 and total 45: pages of 20, 20 and 5 take offset to 20,
                    // 40 and 45, so the third page is the end. A missing total counts as 0, so the
                    // first page is already the end.
                    offset += list.size
                    val more = offset < (t?.paging?.total ?: 0)
                    communityTopicList.value = when {
                        // Load more is checked first, so an empty extra page is reported as
                        // LoadMoreEndStatus rather than as an empty state.
                        mode == 2 -> if (more) LoadMoreSuccessStatus(list) else LoadMoreEndStatus(list)
                        list.isEmpty() -> if (mode == 0) LoadEmptyStatus() else RefreshEmptyStatus()
                        mode == 0 -> if (more) LoadSuccessStatus(list) else LoadEndStatus(list)
                        else -> if (more) RefreshSuccessStatus(list) else RefreshEndStatus(list)
                    }
                }

                override fun onFail(throwable: ApiException) {
                    // Only first load and load more carry the error message; a failed refresh is
                    // reported without one.
                    communityTopicList.value = when (mode) {
                        0 -> LoadFailStatus(throwable.msg)
                        1 -> RefreshFailStatus()
                        else -> LoadMoreFailStatus(throwable.msg)
                    }
                }
            }))
    }
}
