package com.ralrivo.hy.framwork.base.vm

import com.ralrivo.hy.framwork.http.*
import com.ralrivo.hy.framwork.http.model.DataListEntity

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

    /** The status of one page's answer (mode 0 first load, 1 refresh, 2 next page); [offset] moves past the page. */
    protected fun <T> pageStatus(mode: Int, t: DataListEntity<T>?): DataStatus<List<T>> {
        val data: List<T> = t?.data ?: mutableListOf()
        offset += data.size
        val more = offset < (t?.paging?.total ?: 0)
        return when (mode) {
            0 -> if (data.isEmpty()) LoadEmptyStatus() else if (more) LoadSuccessStatus(data) else LoadEndStatus(data)
            1 -> if (more) RefreshSuccessStatus(data) else RefreshEndStatus(data)
            else -> if (more) LoadMoreSuccessStatus(data) else LoadMoreEndStatus(data)
        }
    }

    /** The status of a failed page (mode as in [pageStatus]). */
    protected fun <T> pageFailStatus(mode: Int, msg: String?): DataStatus<List<T>> = when (mode) {
        0 -> LoadFailStatus(msg)
        1 -> RefreshFailStatus(msg)
        else -> LoadMoreFailStatus(msg)
    }
}
