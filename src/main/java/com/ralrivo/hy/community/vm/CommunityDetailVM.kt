/*
 * Holds the screen state for a post detail view: footer info, a paged list of replies to one
 * comment, a video URL and a report result, each published through its own MutableLiveData. Most
 * requests read the access token from SPFactory.fixSp; every request is registered through
 * addSubscription and turns the ApiResponse callbacks into a DataStatus or DataCase value. The
 * reply list keeps regionId, typeId, commentId and offset between calls, so doInitReplyData must
 * run first. doReplyRefresh and doReplyLoadMore reuse those ids and move the same offset forward.
 */
package com.ralrivo.hy.community.vm

import androidx.lifecycle.MutableLiveData

import com.ralrivo.hy.base.model.FooterInfoBean
import com.ralrivo.hy.base.model.ReplyListEntity
import com.ralrivo.hy.base.model.VideoUrlBean
import com.ralrivo.hy.comment.repository.CommentModel
import com.ralrivo.hy.common.vm.CommonVM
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
import com.ralrivo.hy.framwork.http.RefreshFailStatus
import com.ralrivo.hy.framwork.http.model.DataEntity
import com.ralrivo.hy.framwork.http.v2.ApiResponse
import com.ralrivo.hy.framwork.http.v2.DataCase
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.sp.SPFactory

open class CommunityDetailVM : CommonVM() {
    /**
     * These ids are set by doInitReplyData and reused by refresh and load-more; until then they
     * keep their initial values.
     */
    private var regionId: String? = ""
    private var typeId: String? = ""
    private var commentId: String? = ""
    /**
     * The initial load, refresh and load-more results all go into this one LiveData, and the
     * status subclass tells the observer which one produced it.
     */
    val replyList = MutableLiveData<DataStatus<ReplyListEntity>>()
    val mData = MutableLiveData<DataStatus<FooterInfoBean>>()
    val reportCase = MutableLiveData<DataCase<String>>()
    val communityVideoUrlBean = MutableLiveData<DataCase<VideoUrlBean>>()


    /*帖子：获取帖子详情底部*/
    fun getCommunityDetailFooter(
        regionId: String?,
        postsId: String?
    ) {
        // A missing token falls back to the default given here, and the request is still sent.
        val accessToken = SPFactory.fixSp.getString("user_access_token", "")
        addSubscription(
            CommunityModel.getCommunityDetailFooter(accessToken, regionId, postsId)
                .subscribeWith(object :
                    ApiResponse<DataEntity<FooterInfoBean>>() {
                    override fun onSuccess(t: DataEntity<FooterInfoBean>?) {
                        // When the response or its data is null nothing is posted, so the observer
                        // keeps its previous state.
                        t?.data?.let {
                            mData.value = LoadSuccessStatus(it)
                        }
                    }

                    override fun onFail(throwable: ApiException) {
                        mData.value = LoadFailStatus(throwable.msg)
                    }

                })
        )
    }

    /*资讯相关评论回复：获取资讯相关评论列表*/
    fun doInitReplyData(
        region_id: String?,
        type_id: String?,
        comment_id: String?
    ) {
        this.regionId = region_id
        this.typeId = type_id
        this.commentId = comment_id
        // Resetting the offset to zero makes this a first-page request, and load-more later
        // continues from the offset computed in onSuccess.
        offset = 0
        val options = HashMap<String, Any?>()
        options["offset"] = offset
        options["limit"] = limit
        // show_origin is true for the first page and for refresh, but false in doReplyLoadMore.
        options["show_origin"] = true
        val accessToken = SPFactory.fixSp.getString("user_access_token", "")
        addSubscription(
            CommentModel.getPostsReplyList(
                accessToken,
                regionId,
                typeId,
                commentId,
                options
            ).subscribeWith(object :
                ApiResponse<DataEntity<ReplyListEntity>>() {
                override fun onSuccess(t: DataEntity<ReplyListEntity>?) {
                    var total = 0
                    // Without paging, total stays 0, so any non-empty page is reported as
                    // LoadEndStatus.
                    t?.paging?.also { total = it.total }
                    t?.data?.also {
                        // Offset becomes the number of replies received rather than a sum, because
                        // this page started at 0. Example: with total 25 and 10 replies, offset is
                        // 10, and 10 < 25 gives LoadSuccessStatus, meaning more pages remain.
                        offset = it.reply!!.size
                        replyList.value =
                            if (offset < total) LoadSuccessStatus(it) else LoadEndStatus(
                                it
                            )
                        // This returns from onSuccess, so the empty status below is posted only
                        // when data is null.
                        return
                    }
                    replyList.value = LoadEmptyStatus()
                }

                override fun onFail(throwable: ApiException) {
                    replyList.value = LoadFailStatus(throwable.msg)
                }
            })
        )
    }

    /*资讯相关评论回复：刷新*/
    fun doReplyRefresh() {
        // It sends the same request and handles success the same way as doInitReplyData, but uses
        // the stored ids and leaves them unchanged.
        offset = 0
        val options = HashMap<String, Any?>()
        options["offset"] = offset
        options["limit"] = limit
        options["show_origin"] = true
        val accessToken = SPFactory.fixSp.getString("user_access_token", "")
        addSubscription(
            CommentModel.getPostsReplyList(
                accessToken,
                regionId,
                typeId,
                commentId,
                options
            ).subscribeWith(object :
                ApiResponse<DataEntity<ReplyListEntity>>() {
                override fun onSuccess(t: DataEntity<ReplyListEntity>?) {
                    var total = 0
                    t?.paging?.also { total = it.total }
                    t?.data?.also {
                        offset = it.reply!!.size
                        replyList.value =
                            if (offset < total) LoadSuccessStatus(it) else LoadEndStatus(
                                it
                            )
                        return
                    }
                    replyList.value = LoadEmptyStatus()
                }

                override fun onFail(throwable: ApiException) {
                    // Unlike the initial load, a refresh failure carries no message.
                    replyList.value = RefreshFailStatus()
                }
            })
        )
    }


    /*资讯相关评论回复：加载更多*/
    fun doReplyLoadMore() {
        // Offset is not reset here, so this asks for the page right after the replies already
        // counted.
        val options = HashMap<String, Any?>()
        options["offset"] = offset
        options["limit"] = limit
        options["show_origin"] = false
        val accessToken = SPFactory.fixSp.getString("user_access_token", "")
        addSubscription(
            CommentModel.getPostsReplyList(
                accessToken,
                regionId,
                typeId,
                commentId,
                options
            ).subscribeWith(object :
                ApiResponse<DataEntity<ReplyListEntity>>() {
                override fun onSuccess(t: DataEntity<ReplyListEntity>?) {
                    var total = 0
                    t?.paging?.also { total = it.total }
                    t?.data?.also {
                        // This adds to the running count. Example: with offset 10 and total 25, 10
                        // more replies give 20 < 25 and LoadMoreSuccessStatus; the next 5 give 25,
                        // which is not below 25, so LoadMoreEndStatus.
                        offset += it.reply!!.size
                        replyList.value =
                            if (offset < total) LoadMoreSuccessStatus(it) else LoadMoreEndStatus(
                                it
                            )
                        return
                    }
                    // Null data on a load-more is posted as a load-more failure rather than an
                    // empty list.
                    replyList.value = LoadMoreFailStatus("")
                }

                override fun onFail(throwable: ApiException) {
                    replyList.value = LoadMoreFailStatus(throwable.msg)
                }

            })
        )
    }

    /*视频播放*/
    fun getCommunityVideoUrl(url: String, posts_id: String) {
        // No access token is sent; url and posts_id are passed straight to
        // CommunityModel.getCommunityVideoUrl.
        addSubscription(CommunityModel.getCommunityVideoUrl(url, posts_id).subscribeWith(object : ApiResponse<DataEntity<VideoUrlBean>>() {
            override fun onSuccess(t: DataEntity<VideoUrlBean>?) {
                // A response without data posts nothing to communityVideoUrlBean.
                t?.data?.run {
                    communityVideoUrlBean.value = SuccessCase(this)
                }
            }

            override fun onFail(throwable: ApiException) {
                communityVideoUrlBean.value = FailCase(throwable.msg)
            }

        }))
    }

    /*帖子举报*/
    fun doPostReport(userId: String?) {
        val accessToken = SPFactory.fixSp.getString("user_access_token", "")
        // Only the token and userId are passed to CommunityModel.reportUser.
        addSubscription(
            CommunityModel.reportUser(
                accessToken,
                userId
            ).subscribeWith(object : ApiResponse<Any?>() {
                override fun onSuccess(t: Any?) {
                    // Success is posted without looking at the response body.
                    reportCase.value = SuccessCase()
                }

                override fun onFail(throwable: ApiException) {
                    reportCase.value = FailCase(throwable.msg)
                }

            })
        )
    }
}
