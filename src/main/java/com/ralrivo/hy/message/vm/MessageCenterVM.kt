/*
 * Keeps the paging and the status flow of MessageListVM and changes only the request, so the list
 * comes from the team messages. doInitData also fetches the latest remind once, alongside the
 * first page, and posts it to header for the top of the screen. Refresh and load more call only
 * the list request.
 */
package com.ralrivo.hy.message.vm

import androidx.lifecycle.MutableLiveData
import com.ralrivo.hy.base.model.MessageBean
import com.ralrivo.hy.base.model.MessageRemindBean
import com.ralrivo.hy.framwork.http.ApiException
import com.ralrivo.hy.framwork.http.model.DataEntity
import com.ralrivo.hy.framwork.http.model.DataListEntity
import com.ralrivo.hy.framwork.http.v2.ApiResponse
import com.ralrivo.hy.framwork.http.v2.DataCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.message.repository.MessageModel
import io.reactivex.Observable
import retrofit2.Response

/**
 * 消息中心：战队消息列表，头部为最新系统提醒
 */
class MessageCenterVM : MessageListVM() {
    /**
     * Set only on success, to a SuccessCase whose data may be null. A failed remind request leaves
     * the previous value in place.
     */
    val header = MutableLiveData<DataCase<MessageRemindBean>>()
    /** 战队消息处理结果的提示文字 */
    val mData = MutableLiveData<DataCase<String>>()

    /**
     * categoryId plays no part here. offset is supplied by load(), which resets it to 0 for the
     * first load and for a refresh.
     */
    override fun request(offset: Int): Observable<Response<DataListEntity<MessageBean>>> =
        MessageModel.getTeamMessages(token(), limit, offset)

    /**
     * Starts the first list page through the parent class and then the remind request. The two
     * requests run independently.
     */
    override fun doInitData() {
        super.doInitData()
        addSubscription(MessageModel.getRemind(token()).subscribeWith(object : ApiResponse<DataEntity<MessageRemindBean>>() {
            override fun onSuccess(t: DataEntity<MessageRemindBean>?) {
                header.value = SuccessCase(t?.data)
            }

            // A remind failure is ignored: the header gets no value and the list goes on.
            override fun onFail(throwable: ApiException) {}
        }))
    }
}
