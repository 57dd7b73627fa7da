/*
 * Backs a comment-detail screen by loading a paged comment list and a paged reply list for one
 * comment. News endpoints are used when regionId is empty and post endpoints otherwise. Each
 * public method builds a query map, reads the access token, subscribes to a CommentModel
 * observable and registers the disposable with addSubscription. Results go to commentList or
 * replyList as DataStatus subclasses. The doInit methods store the ids that refresh and load-more
 * reuse, so an init call must come first; typeId and regionId are shared, so a reply init also
 * changes what later comment calls request.
 */
package com.ralrivo.hy.comment.vm

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.ralrivo.hy.base.model.CommentListEntity
import com.ralrivo.hy.base.model.ReplyListEntity
import com.ralrivo.hy.comment.repository.CommentModel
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
import com.ralrivo.hy.framwork.http.RefreshEndStatus
import com.ralrivo.hy.framwork.http.RefreshFailStatus
import com.ralrivo.hy.framwork.http.RefreshSuccessStatus
import com.ralrivo.hy.framwork.http.model.DataEntity
import com.ralrivo.hy.framwork.http.v2.ApiResponse
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import java.util.HashMap

class CommentDetailVM : CommonVM() {
    /**
     * Carries each comment load outcome, covering first load, refresh and load-more, and wraps the
     * returned CommentListEntity when there is one.
     */
    val commentList = MutableLiveData<DataStatus<CommentListEntity>>()
    /**
     * Works like commentList but for replies, and only the three reply methods write to it.
     */
    val replyList = MutableLiveData<DataStatus<ReplyListEntity>>()
    /**
     * typeId and regionId are written by both doInitCommentData and doInitReplyData and are read
     * by every request.
     */
    private var typeId: String? = ""
    private var regionId: String? = ""
    /**
     * Selects which comment's replies the reply endpoints return; only doInitReplyData sets it.
     */
    private var commentId: String? = ""
    /**
     * Sent as cur_comment on first load and refresh only, never on load-more.
     */
    private var currentCommentId: String? = ""
    /**
     * Counts only the normal comments received so far; good comments in a response never move it.
     */
    private var commentOffset = 0
    /**
     * 首次加载评论数据
     */
    fun doInitCommentData(type_id: String?, current_comment_id: String?, region_id:String?) {
        typeId = type_id
        regionId = region_id
        currentCommentId = current_comment_id
        // Reset before the map is built so the first page always starts at offset 0.
        commentOffset = 0
        val uiParams = HashMap<String, Any>()
        uiParams["offset"] = commentOffset
        uiParams["limit"] = limit
        uiParams["good"] = true
        // A null or empty id leaves cur_comment out of the request entirely.
        if (!currentCommentId.isNullOrEmpty()) {
            uiParams["cur_comment"] = currentCommentId?:""
        }
        // The token is read again on every call and falls back to an empty string when none is
        // stored.
        val token = SPFactory.fixSp.getString("user_access_token", "")

        //regionId为空时为新闻评论，否则为帖子评论
        val isNews = TextUtils.isEmpty(regionId)
        val observable = if (isNews) CommentModel.getNewsCommentList(token, typeId, uiParams)
        else CommentModel.getPostsCommentList(token, regionId, typeId, uiParams)

        val disposable = observable.subscribeWith(object : ApiResponse<DataEntity<CommentListEntity>>() {
            override fun onSuccess(t: DataEntity<CommentListEntity>?) {
                // When paging is missing the total is 0, so any non-null page then reports
                // LoadEndStatus rather than LoadSuccessStatus.
                val total = t?.paging?.total?:0
                val comment = t?.data
                comment?.let {
                    // Example: with limit 20, total 45 and 20 normal comments, the offset becomes
                    // 20, and 20 < 45 yields LoadSuccessStatus.
                    commentOffset = it.normal.size
                    // For news, a page with only good comments still counts as non-empty; for
                    // posts, only the normal list decides.
                    val empty = if (isNews) it.good.isEmpty() && it.normal.isEmpty() else it.normal.isEmpty()
                    if (empty) {
                        commentList.value = LoadEmptyStatus()
                    } else {
                        commentList.value = if (commentOffset < total) LoadSuccessStatus(it)
                        else LoadEndStatus(it)
                    }
                } ?: let {
                    commentList.value = LoadEmptyStatus()
                }
            }

            override fun onFail(throwable: ApiException) {
                // News failures show the message text, while post failures show the numeric error
                // code as a string.
                commentList.value = LoadFailStatus(if (isNews) throwable.msg else throwable.code.toString())
            }
        })
        addSubscription(disposable)
    }
    /**
     * 刷新评论数据
     */
    fun doCommentRefresh() {
        commentOffset = 0
        val uiParams = HashMap<String, Any>()
        uiParams["offset"] = commentOffset
        uiParams["limit"] = limit
        uiParams["good"] = true
        if (!currentCommentId.isNullOrEmpty()) {
            uiParams["cur_comment"] = currentCommentId?:""
        }
        val token = SPFactory.fixSp.getString("user_access_token", "")

        val observable = if (TextUtils.isEmpty(regionId)) CommentModel.getNewsCommentList(token, typeId, uiParams)
        else CommentModel.getPostsCommentList(token, regionId, typeId, uiParams)
        val disposable = observable.subscribeWith(object : ApiResponse<DataEntity<CommentListEntity>>() {
            override fun onSuccess(t: DataEntity<CommentListEntity>?) {
                val total = t?.paging?.total?:0
                val comment = t?.data
                comment?.let {
                    commentOffset = it.normal.size
                    // There is no emptiness check here, so an empty normal list with total 0
                    // becomes RefreshEndStatus, not LoadEmptyStatus.
                    commentList.value = if (commentOffset < total) RefreshSuccessStatus(it) else RefreshEndStatus(comment)
                } ?: let {
                    // Null data maps to LoadEmptyStatus rather than to a refresh state.
                    commentList.value = LoadEmptyStatus()
                }
            }

            override fun onFail(throwable: ApiException) {
                // RefreshFailStatus carries no message, unlike the first-load failure.
                commentList.value = RefreshFailStatus()
            }
        })
        addSubscription(disposable)
    }

    /**
     * 上拉加载更多评论数据
     */
    fun doCommentLoadMore() {
        // commentOffset is used only by the comment methods. Loading replies between comment
        // pages does not move the position used here.
        val uiParams = HashMap<String, Any>()
        // Continues from the count held after the previous page, for example 20 after the first
        // page above.
        uiParams["offset"] = commentOffset
        uiParams["limit"] = limit
        // good is false on load-more, while first load and refresh send true.
        uiParams["good"] = false
        val token = SPFactory.fixSp.getString("user_access_token", "")

        val observable = if (TextUtils.isEmpty(regionId)) CommentModel.getNewsCommentList(token, typeId, uiParams)
        else CommentModel.getPostsCommentList(token, regionId, typeId, uiParams)

        val disposable = observable.subscribeWith(object : ApiResponse<DataEntity<CommentListEntity>>() {
            override fun onSuccess(t: DataEntity<CommentListEntity>?) {
                val total = t?.paging?.total?:0
                val comment = t?.data
                comment?.let {
                    // Continuing the example, 20 more gives 40 < 45 and LoadMoreSuccessStatus; a
                    // final 5 gives 45, which is not below 45, so LoadMoreEndStatus.
                    commentOffset += it.normal.size
                    commentList.value = if (commentOffset < total) LoadMoreSuccessStatus(it)
                    else LoadMoreEndStatus(it)
                } ?: let {
                    // Null data is reported as a load-more failure with an empty message.
                    commentList.value = LoadMoreFailStatus("")
                }
            }

            override fun onFail(throwable: ApiException) {
                commentList.value = LoadMoreFailStatus(throwable.msg)
            }
        })
        addSubscription(disposable)
    }

    /**
     * 首次加载回复数据
     */
    fun doInitReplyData(type_id: String?, comment_id: String?, region_id: String?) {
        // Overwrites the typeId and regionId that the comment methods also use.
        typeId = type_id
        commentId = comment_id
        regionId = region_id
        // The reply position lives in offset, separate from commentOffset.
        offset = 0
        val uiParams = HashMap<String, Any>()
        uiParams["offset"] = offset
        uiParams["limit"] = limit
        // show_origin is true on first load and refresh and false on load-more.
        uiParams["show_origin"] = true

        val token = SPFactory.fixSp.getString("user_access_token", "")

        val isNews = TextUtils.isEmpty(regionId)
        val observable = if (isNews) CommentModel.getNewsReplyList(token,typeId,commentId,uiParams)
        else CommentModel.getPostsReplyList(token,regionId,typeId,commentId,uiParams)

        val disposable = observable.subscribeWith(object : ApiResponse<DataEntity<ReplyListEntity>>() {
            override fun onSuccess(t: DataEntity<ReplyListEntity>?) {
                val total = t?.paging?.total?:0
                val replyEntity = t?.data
                replyEntity?.let {
                    val replies = it.reply
                    // A null reply list counts as empty. An empty non-null list instead sets
                    // offset to 0, and with total 0 that gives LoadEndStatus, not LoadEmptyStatus.
                    if(replies!=null){
                        offset = replies.size
                        replyList.value = if (offset < total) LoadSuccessStatus(replyEntity) else LoadEndStatus(replyEntity)
                    }else{
                        replyList.value = LoadEmptyStatus()
                    }
                }?:let {
                    replyList.value = LoadEmptyStatus()
                }
            }

            override fun onFail(throwable: ApiException) {
                // Uses the same split between message and code as the comment first load.
                replyList.value = LoadFailStatus(if (isNews) throwable.msg else throwable.code.toString())
            }

        })
        addSubscription(disposable)
    }

    /**
     * 刷新回复数据
     */
    fun doReplyRefresh() {
        // Uses commentId from the last doInitReplyData, and typeId and regionId from whichever
        // init ran last.
        offset = 0
        val uiParams = HashMap<String, Any>()
        uiParams["offset"] = offset
        uiParams["limit"] = limit
        uiParams["show_origin"] = true

        val token = SPFactory.fixSp.getString("user_access_token", "")
        val observable = if (TextUtils.isEmpty(regionId)) CommentModel.getNewsReplyList(token,typeId,commentId,uiParams)
        else CommentModel.getPostsReplyList(token,regionId,typeId,commentId,uiParams)
        val disposable = observable.subscribeWith(object : ApiResponse<DataEntity<ReplyListEntity>>() {
            override fun onSuccess(t: DataEntity<ReplyListEntity>?) {
                val total = t?.paging?.total?:0
                val replyEntity = t?.data
                replyEntity?.let {
                    val replies = it.reply
                    if(replies!=null){
                        // Unlike comment refresh, success here posts LoadSuccessStatus or
                        // LoadEndStatus, so observers can tell a reply refresh from a first load
                        // only on failure.
                        offset = replies.size
                        replyList.value = if (offset < total) LoadSuccessStatus(replyEntity) else LoadEndStatus(replyEntity)
                    }else{
                        replyList.value = LoadEmptyStatus()
                    }
                }?: let {
                    replyList.value = LoadEmptyStatus()
                }
            }

            override fun onFail(throwable: ApiException) {
                // Only the failure path reports a refresh-specific state.
                replyList.value = RefreshFailStatus()
            }

        })
        addSubscription(disposable)
    }

    /**
     * 加载更多回复数据
     */
    fun doReplyLoadMore() {
        val uiParams = HashMap<String, Any>()
        // Starts from the number of replies received so far, which is 0 right after an init or
        // refresh.
        uiParams["offset"] = offset
        uiParams["limit"] = limit
        uiParams["show_origin"] = false

        val token = SPFactory.fixSp.getString("user_access_token", "")
        val observable = if (TextUtils.isEmpty(regionId)) CommentModel.getNewsReplyList(token,typeId,commentId,uiParams)
        else CommentModel.getPostsReplyList(token,regionId,typeId,commentId,uiParams)

        val disposable = observable.subscribeWith(object : ApiResponse<DataEntity<ReplyListEntity>>() {
            override fun onSuccess(t: DataEntity<ReplyListEntity>?) {
                val total = t?.paging?.total?:0
                val replyEntity = t?.data
                replyEntity?.let {
                    val replies = it.reply
                    if(replies!=null){
                        // offset accumulates the same way as for comments, in a separate
                        // field.
                        offset += replies.size
                        // Example: with total 30, a first page of 20 and this page of 10, offset
                        // becomes 30, which is not below 30, so LoadMoreEndStatus.
                        replyList.value = if (offset < total) LoadMoreSuccessStatus(replyEntity) else LoadMoreEndStatus(replyEntity)
                    }else{
                        // A null reply list on load-more is a failure with an empty message,
                        // whereas on first load it is treated as empty.
                        replyList.value = LoadMoreFailStatus("")
                    }
                }?: let {
                    replyList.value = LoadMoreFailStatus("")
                }
            }

            override fun onFail(throwable: ApiException) {
                // Load-more failures pass the message for news and posts alike.
                replyList.value = LoadMoreFailStatus(throwable.msg)
            }

        })
        addSubscription(disposable)
    }

}
