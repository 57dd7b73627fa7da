package com.ralrivo.hy.match.recruit

import androidx.lifecycle.MutableLiveData
import com.ralrivo.hy.base.model.MatchCRRecruitItemBean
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
import com.ralrivo.hy.main.repository.MatchModel

/**
 * 约球广场：部落招募列表，按 offset 分页
 */
class MatchCRRecruitVM : BaseListVm() {
    val list = MutableLiveData<DataStatus<List<MatchCRRecruitItemBean>>>()

    override fun doInitData() = load(0)

    override fun doRefresh() = load(1)

    override fun doLoadMore() = load(2)

    /** mode 0 first load, 1 refresh, 2 next page. */
    private fun load(mode: Int) {
        if (mode != 2) offset = 0
        addSubscription(MatchModel.getCRRecruitList(limit, offset)
            .subscribeWith(object : ApiResponse<DataListEntity<MatchCRRecruitItemBean>>() {
                override fun onSuccess(t: DataListEntity<MatchCRRecruitItemBean>?) {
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
