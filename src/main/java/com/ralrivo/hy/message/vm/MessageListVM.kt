/*
 * Fetches the messages of one category one page at a time and posts each result to list as a
 * DataStatus. The status class tells the screen which kind of load the page answers and whether
 * more pages remain. doInitData, doRefresh and doLoadMore all go through load(kind) with 0, 1 or
 * 2. offset and limit come from BaseListVm; offset counts the rows received so far and is sent as
 * the offset of the next request. Subclasses change where data comes from by overriding request.
 */
package com.ralrivo.hy.message.vm

import androidx.lifecycle.MutableLiveData
import com.ralrivo.hy.base.model.MessageBean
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
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.message.repository.MessageModel
import io.reactivex.Observable
import retrofit2.Response

/**
 * 一个消息分类下的消息，分页（offset 为已收到的条数）
 */
open class MessageListVM : BaseListVm() {
    /**
     * Set by the screen before the first load. A null value ends up as the "system" category in
     * MessageModel.
     */
    var categoryId: String? = null
    val list = MutableLiveData<DataStatus<MutableList<MessageBean>>>()

    /**
     * Read again on every request, so a token stored later is picked up by the next load.
     */
    protected fun token() = SPFactory.getFixSp().getString("user_access_token", "")

    /**
     * Always uses the current offset and limit. MessageCenterVM overrides this to read team
     * messages instead.
     */
    protected open fun request(offset: Int): Observable<Response<DataListEntity<MessageBean>>> =
        MessageModel.getMessages(token(), categoryId, limit, offset)

    /** kind: 0 首次加载，1 刷新，2 加载更多 */
    private fun load(kind: Int) {
        // The first load and a refresh start over from 0. Load more carries on from the rows
        // already counted.
        if (kind != 2) offset = 0
        addSubscription(request(offset).subscribeWith(object : ApiResponse<DataListEntity<MessageBean>>() {
            override fun onSuccess(t: DataListEntity<MessageBean>?) {
                // A null response or null data counts as an empty page.
                val data = t?.data?.toMutableList() ?: mutableListOf()
                // Moves forward by the rows actually received, not by limit, so a short page still
                // gives the correct next offset.
                offset += data.size
                // Example: with offset 20 and a page of 5 against a total of 25, offset becomes 25
                // and 25 < 25 is false, so the page is an End status. If paging is missing, the
                // total counts as 0 and every page ends the list.
                val more = offset < (t?.paging?.total ?: 0)
                list.value = when (kind) {
                    // Only the first load reports empty. A refresh that returns nothing gives
                    // RefreshEndStatus with an empty list.
                    0 -> if (data.isEmpty()) LoadEmptyStatus() else if (more) LoadSuccessStatus(data) else LoadEndStatus(data)
                    1 -> if (more) RefreshSuccessStatus(data) else RefreshEndStatus(data)
                    else -> if (more) LoadMoreSuccessStatus(data) else LoadMoreEndStatus(data)
                }
            }

            // offset is left unchanged on failure, so a retried load more asks for the same page
            // again.
            override fun onFail(throwable: ApiException) {
                list.value = when (kind) {
                    0 -> LoadFailStatus(throwable.msg)
                    // Unlike the other two failures, it carries no message.
                    1 -> RefreshFailStatus()
                    else -> LoadMoreFailStatus(throwable.msg)
                }
            }
        }))
    }

    override fun doInitData() = load(0)

    override fun doRefresh() = load(1)

    override fun doLoadMore() = load(2)
}
