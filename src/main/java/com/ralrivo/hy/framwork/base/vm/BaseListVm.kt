package com.ralrivo.hy.framwork.base.vm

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
}
