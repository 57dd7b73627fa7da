/*
 * Builds the message requests on MessageApi. Each method puts "Bearer " in front of the token and
 * applies RxSchedulers.applySchedulers(). It returns the Observable without subscribing, so
 * callers such as MessageListVM subscribe and handle success and failure. The list calls take
 * limit and offset for paging; the remind call returns a single object.
 */
package com.ralrivo.hy.message.repository

import com.ralrivo.hy.base.api.MessageApi
import com.ralrivo.hy.base.model.MessageBean
import com.ralrivo.hy.base.model.MessageRemindBean
import com.ralrivo.hy.framwork.http.RxSchedulers
import com.ralrivo.hy.framwork.http.ServiceFactory
import com.ralrivo.hy.framwork.http.model.DataEntity
import com.ralrivo.hy.framwork.http.model.DataListEntity
import io.reactivex.Observable
import retrofit2.Response

/**
 * 消息：分类下的消息（系统通知、回复我的、赞我的）、战队消息、最新提醒
 */
class MessageModel {
    companion object {
        /**
         * Looks up the service from ServiceFactory on every call; no instance is kept here.
         */
        private fun api() = ServiceFactory.getInstance().getV2Service(MessageApi::class.java)

        /** 分类 id 为空时取系统通知 */
        fun getMessages(authorization: String?, userCategoryId: String?, limit: Int, offset: Int): Observable<Response<DataListEntity<MessageBean>>> =
            api().getCategoryMessages("Bearer $authorization", userCategoryId.takeUnless { it.isNullOrEmpty() } ?: "system", limit, offset)
                .compose(RxSchedulers.applySchedulers())

        /**
         * Takes no category: the team message list is paged only by limit and offset, in the same
         * way as getMessages.
         */
        fun getTeamMessages(authorization: String?, limit: Int, offset: Int): Observable<Response<DataListEntity<MessageBean>>> =
            api().getTeamMessages("Bearer $authorization", limit, offset).compose(RxSchedulers.applySchedulers())

        /**
         * Returns one DataEntity rather than a list, so it takes no paging arguments.
         */
        fun getRemind(authorization: String?): Observable<Response<DataEntity<MessageRemindBean>>> =
            api().getRemind("Bearer $authorization").compose(RxSchedulers.applySchedulers())
    }
}
