package com.ralrivo.hy.base.api

import com.ralrivo.hy.base.model.CommentListEntity
import com.ralrivo.hy.base.model.ReplyListEntity
import com.ralrivo.hy.framwork.http.model.DataEntity

import io.reactivex.Observable

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.QueryMap

/** Comments and their replies, on news articles and on community posts. */
interface CommentApi {
    @GET("v2/news/{article}/comments")
    fun getNewsCommentList(@Header("Authorization") authorization: String, @Path("article") articleId: String?,
                           @QueryMap map: Map<String, @JvmSuppressWildcards Any?>): Observable<Response<DataEntity<CommentListEntity>>>

    @GET("v2/community/regions/{region}/posts/{post}/comments")
    fun getPostsCommentList(@Header("Authorization") authorization: String, @Path("region") regionId: String?, @Path("post") postId: String?,
                            @QueryMap map: Map<String, @JvmSuppressWildcards Any?>): Observable<Response<DataEntity<CommentListEntity>>>

    @GET("v2/news/{article}/comments/{comment}/replies")
    fun getNewsReplyList(@Header("Authorization") authorization: String, @Path("article") articleId: String?, @Path("comment") commentId: String?,
                         @QueryMap map: Map<String, @JvmSuppressWildcards Any?>): Observable<Response<DataEntity<ReplyListEntity>>>

    @GET("v2/community/regions/{region}/posts/{post}/comments/{comment}/replies")
    fun getPostsReplyList(@Header("Authorization") authorization: String, @Path("region") regionId: String?, @Path("post") postId: String?,
                          @Path("comment") commentId: String?,
                          @QueryMap map: Map<String, @JvmSuppressWildcards Any?>): Observable<Response<DataEntity<ReplyListEntity>>>
}
