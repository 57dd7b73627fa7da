package com.ralrivo.hy.framwork.base.vm

import androidx.lifecycle.MutableLiveData
import com.ralrivo.hy.framwork.http.*
import com.ralrivo.hy.framwork.http.model.DataListEntity
import com.ralrivo.hy.framwork.http.v2.ApiResponse
import io.reactivex.Observable
import retrofit2.Response

/** A view model of a paged list: [offset] is where the next page starts, [limit] its size. */
open class BaseListVm : BaseVm() {

    var offset = 0
    var limit = 20

    open fun doInitData() {}
    open fun doRefresh() {}
    open fun doLoadMore() {}

    open fun doInitLoad(vmap: MutableMap<String, Any>) {}
    open fun doRefresh(vmap: MutableMap<String, Any>) {}
    open fun doLoadMore(vmap: MutableMap<String, Any>) {}

    /**
     * Loads one page from [page] (given [limit] and [offset]) into [list]: mode 0 first load, 1 refresh (both start
     * again from offset 0), 2 next page; [offset] moves past the page.
     */
    protected fun <T> loadPage(mode: Int, list: MutableLiveData<DataStatus<List<T>>>, page: (Int, Int) -> Observable<Response<DataListEntity<T>>>) {
        val start = if (mode != 2) 0 else offset
        addSubscription(page(limit, start).subscribeWith(object : ApiResponse<DataListEntity<T>>() {
            override fun onSuccess(t: DataListEntity<T>?) {
                val data: List<T> = t?.data ?: mutableListOf()
                offset = start + data.size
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
