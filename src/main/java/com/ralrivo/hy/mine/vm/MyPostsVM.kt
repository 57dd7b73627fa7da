/*
 * Pages through the user's own posts or collected posts, chosen by isCollection. limit and offset
 * come from CommonVM; a first load resets offset to 0, and each success advances it by the rows
 * received, so the next load(true) continues where the last page ended. Each reply becomes a load
 * or load-more status that also tells the view whether the end was reached.
 */
package com.ralrivo.hy.mine.vm

import androidx.lifecycle.MutableLiveData
import com.ralrivo.hy.base.model.CommunityListItemBean
import com.ralrivo.hy.common.vm.CommonVM
import com.ralrivo.hy.framwork.http.ApiException
import com.ralrivo.hy.framwork.http.DataStatus
import com.ralrivo.hy.framwork.http.LoadEmptyStatus
import com.ralrivo.hy.framwork.http.LoadEndStatus
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadMoreEndStatus
import com.ralrivo.hy.framwork.http.LoadMoreFailStatus
import com.ralrivo.hy.framwork.http.LoadMoreSuccessStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.http.model.DataListEntity
import com.ralrivo.hy.framwork.http.v2.ApiResponse
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.mine.repository.MineModel

/**
 * 我的发布 / 我的收藏（isCollection）；点赞收藏由 CommonVM 处理
 */
class MyPostsVM : CommonVM() {
    /**
     * Read when each request is built; change it before calling load(false) so offset restarts at
     * 0.
     */
    var isCollection = false
    val list = MutableLiveData<DataStatus<MutableList<CommunityListItemBean>>>()

    fun load(more: Boolean) {
        // Reset before the request so a first load always starts at the top.
        if (!more) offset = 0
        addSubscription(MineModel.getMyPosts(SPFactory.getFixSp().getString("user_access_token", ""), isCollection, limit, offset)
            .subscribeWith(object : ApiResponse<DataListEntity<CommunityListItemBean>>() {
                override fun onSuccess(t: DataListEntity<CommunityListItemBean>?) {
                    val data = t?.data?.toMutableList() ?: mutableListOf()
                    // Example: with a limit of 20, pages of 20 and then 7 move offset from 0 to 20
                    // to 27.
                    offset += data.size
                    // A page shorter than limit marks the end; a full last page still reports
                    // not-end, and the next load(true) then returns an empty LoadMoreEndStatus.
                    val end = data.size < limit
                    list.value = when {
                        !more && data.isEmpty() -> LoadEmptyStatus()
                        !more -> if (end) LoadEndStatus(data) else LoadSuccessStatus(data)
                        else -> if (end) LoadMoreEndStatus(data) else LoadMoreSuccessStatus(data)
                    }
                }

                override fun onFail(throwable: ApiException) {
                    // offset is not advanced on failure, so a retried load(true) asks for the same
                    // page.
                    list.value = if (more) LoadMoreFailStatus(throwable.msg) else LoadFailStatus(throwable.msg)
                }
            }))
    }
}
