/*
 * Builds the comment and reply list requests for news articles and for posts on the v2 CommentApi
 * service, one Observable per call, each composed with RxSchedulers.applySchedulers(). Every
 * method adds "Bearer " in front of the bare token and passes the caller's map through unchanged,
 * so paging and flags are set by the caller.
 */
package com.ralrivo.hy.comment.repository

import com.ralrivo.hy.base.api.CommentApi
import com.ralrivo.hy.base.model.CommentListEntity
import com.ralrivo.hy.base.model.ReplyListEntity
import com.ralrivo.hy.framwork.http.RxSchedulers
import com.ralrivo.hy.framwork.http.ServiceFactory
import com.ralrivo.hy.framwork.http.model.DataEntity

import io.reactivex.Observable

import retrofit2.Response

/** Comment and reply lists. Callers pass the bare token; the map holds offset, limit and the list's flags. */
object CommentModel {
    /**
     * Looks the service up again on each call instead of keeping it in a field.
     */
    private fun api() = ServiceFactory.getInstance().getV2Service(CommentApi::class.java)

    /**
     * A null token is sent as "Bearer " with nothing after it, not left out; for example, token
     * "abc" gives "Bearer abc".
     */
    fun getNewsCommentList(token: String?, articleId: String?, map: Map<String, Any?>): Observable<Response<DataEntity<CommentListEntity>>> =
        api().getNewsCommentList("Bearer ${token ?: ""}", articleId, map).compose(RxSchedulers.applySchedulers())

    fun getPostsCommentList(token: String?, regionId: String?, postId: String?, map: Map<String, Any?>): Observable<Response<DataEntity<CommentListEntity>>> =
        api().getPostsCommentList("Bearer ${token ?: ""}", regionId, postId, map).compose(RxSchedulers.applySchedulers())

    /**
     * Reply lists need the comment id as well as the article (or, for posts, the region and post
     * ids).
     */
    fun getNewsReplyList(token: String?, articleId: String?, commentId: String?, map: Map<String, Any?>): Observable<Response<DataEntity<ReplyListEntity>>> =
        api().getNewsReplyList("Bearer ${token ?: ""}", articleId, commentId, map).compose(RxSchedulers.applySchedulers())

    fun getPostsReplyList(token: String?, regionId: String?, postId: String?, commentId: String?, map: Map<String, Any?>): Observable<Response<DataEntity<ReplyListEntity>>> =
        api().getPostsReplyList("Bearer ${token ?: ""}", regionId, postId, commentId, map).compose(RxSchedulers.applySchedulers())
}
