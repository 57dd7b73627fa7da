/*
 * Retrofit declarations for reading and writing comments. News articles and community posts each
 * have a comment list, and each comment has a reply list. All of these reads send an Authorization
 * header plus query parameters from a map the caller builds. Posting a comment or a reply sends a
 * CommentPostBean as the JSON-converted body. Likes, collections and share reports read their
 * responses as Any.
 */
package com.ralrivo.hy.base.api

import com.ralrivo.hy.base.model.CommentListEntity
import com.ralrivo.hy.base.model.CommentPostBean
import com.ralrivo.hy.base.model.ReplyListEntity
import com.ralrivo.hy.framwork.http.model.DataEntity

import io.reactivex.Observable

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/** Comments and their replies, on news articles and on community posts. */
interface CommentApi {
    @GET("v2/news/{article}/comments")
    fun getNewsCommentList(@Header("Authorization") authorization: String, @Path("article") articleId: String?,
                           @QueryMap map: Map<String, @JvmSuppressWildcards Any?>): Observable<Response<DataEntity<CommentListEntity>>>

    /**
     * Post comments sit under the region path, so both the region id and the post id are needed to
     * read them.
     */
    @GET("v2/community/regions/{region}/posts/{post}/comments")
    fun getPostsCommentList(@Header("Authorization") authorization: String, @Path("region") regionId: String?, @Path("post") postId: String?,
                            @QueryMap map: Map<String, @JvmSuppressWildcards Any?>): Observable<Response<DataEntity<CommentListEntity>>>

    @GET("v2/news/{article}/comments/{comment}/replies")
    fun getNewsReplyList(@Header("Authorization") authorization: String, @Path("article") articleId: String?, @Path("comment") commentId: String?,
                         @QueryMap map: Map<String, @JvmSuppressWildcards Any?>): Observable<Response<DataEntity<ReplyListEntity>>>

    /**
     * Replies to a post comment need the region, post and comment ids, placed as path segments in
     * that order.
     */
    @GET("v2/community/regions/{region}/posts/{post}/comments/{comment}/replies")
    fun getPostsReplyList(@Header("Authorization") authorization: String, @Path("region") regionId: String?, @Path("post") postId: String?,
                          @Path("comment") commentId: String?,
                          @QueryMap map: Map<String, @JvmSuppressWildcards Any?>): Observable<Response<DataEntity<ReplyListEntity>>>

    /**
     * Writing a comment uses a path with no region segment, unlike getPostsCommentList, so only
     * the post id is needed.
     */
    @POST("v2/community/posts/{post}/comments")
    fun doPostsComment(@Header("Authorization") authorization: String, @Path("post") postId: String?,
                       @Body body: CommentPostBean): Observable<Response<Any>>

    /**
     * Replying names the post and the parent comment in the path; the reply text travels in the
     * same CommentPostBean body type used for comments.
     */
    @POST("v2/community/posts/{post}/comments/{comment}/replies")
    fun doPostsReply(@Header("Authorization") authorization: String, @Path("post") postId: String?, @Path("comment") commentId: String?,
                     @Body body: CommentPostBean): Observable<Response<Any>>

    /** Likes (status 1) or unlikes (0) a resource ("posts", "article"), or a comment or reply of it (item). */
    @PUT("v2/{type}/{resource}/up")
    fun doUp(@Header("Authorization") authorization: String, @Path("type") type: String, @Path("resource") resourceId: String,
             @Query("item_id") itemId: String?, @Query("status") status: Int): Observable<Response<Any>>

    /** Collects (status 1) or drops (0) a resource from the user's collection. */
    @PUT("v2/{type}/{resource}/collect")
    fun doCollect(@Header("Authorization") authorization: String, @Path("type") type: String, @Path("resource") resourceId: String,
                  @Query("status") status: Int): Observable<Response<Any>>

    /** A share was made (a points task counts it). */
    @POST("v2/user/share")
    fun doShareSuccess(@Header("Authorization") authorization: String): Observable<Response<Any>>
}
