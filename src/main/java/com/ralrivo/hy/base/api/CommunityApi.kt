/*
 * Retrofit declarations for the community. They cover game sections called regions, with their
 * navigation, tags, header, top posts, topics, tools and rule post. They also cover paged post
 * lists, follow lists, rankings, and user actions such as follow, shield, report, the mute lookup
 * and publishing. Calls tied to the signed-in user carry an Authorization header, while most
 * region metadata reads send none. Every method returns an Observable emitting the raw Retrofit
 * Response.
 */
package com.ralrivo.hy.base.api

import com.ralrivo.hy.base.model.CommunityFollowListEntity
import com.ralrivo.hy.base.model.CommunityGameDetailHeaderBean
import com.ralrivo.hy.base.model.CommunityGameDetailTopEntity
import com.ralrivo.hy.base.model.CommunityGameDetailTopicEntity
import com.ralrivo.hy.base.model.CommunityListItemBean
import com.ralrivo.hy.base.model.CommunityRankListEntity
import com.ralrivo.hy.base.model.CommunityRecordFollowListEntity
import com.ralrivo.hy.base.model.CommunityToolsListBean
import com.ralrivo.hy.base.model.CommunityTopicHeaderBean
import com.ralrivo.hy.base.model.DoFollowBean
import com.ralrivo.hy.base.model.FooterInfoBean
import com.ralrivo.hy.base.model.NavigationBean
import com.ralrivo.hy.base.model.NavigationCommunityEntity
import com.ralrivo.hy.base.model.NavigationEntity
import com.ralrivo.hy.base.model.PostsPostBean
import com.ralrivo.hy.base.model.RulePostIdBean
import com.ralrivo.hy.base.model.UserJinYanBean
import com.ralrivo.hy.base.model.VideoUrlBean
import com.ralrivo.hy.framwork.http.model.DataEntity
import com.ralrivo.hy.framwork.http.model.DataListEntity

import retrofit2.http.PUT
import com.ralrivo.hy.base.model.FavoriteEntity
import io.reactivex.Observable

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/** The community's endpoints: game sections (regions), their tabs, posts, follows and moderation. */
interface CommunityApi {
    /**
     * Reads the user's mute state. It is a GET despite the do prefix, and takes only the
     * Authorization header.
     */
    @GET("v2/community/muted")
    fun doForbiddenWords(@Header("Authorization") authorization: String): Observable<Response<DataEntity<UserJinYanBean>>>

    @POST("v2/community/posts/{post}/shield")
    fun doShieldPosts(@Header("Authorization") authorization: String, @Path("post") postId: String?): Observable<Response<Any>>

    /**
     * Shielding and unshielding a user share one URL and differ only by method: POST adds the
     * shield, DELETE removes it.
     */
    @POST("v2/community/users/{user}/shield")
    fun doShieldUser(@Header("Authorization") authorization: String, @Path("user") userId: String?): Observable<Response<Any>>

    @DELETE("v2/community/users/{user}/shield")
    fun doUnShieldUser(@Header("Authorization") authorization: String, @Path("user") userId: String?): Observable<Response<Any>>

    /**
     * Reporting takes no body; the user id in the path is the only thing the request names.
     */
    @POST("v2/community/users/{user}/report")
    fun reportUser(@Header("Authorization") authorization: String, @Path("user") userId: String?): Observable<Response<Any?>>

    /**
     * Follow and unfollow share this URL, POST to follow and DELETE to unfollow. Both read back a
     * DoFollowBean in a DataEntity.
     */
    @POST("v2/community/users/{user}/follow")
    fun doFollow(@Header("Authorization") authorization: String, @Path("user") userId: String?): Observable<Response<DataEntity<DoFollowBean>>>

    @DELETE("v2/community/users/{user}/follow")
    fun doUnFollow(@Header("Authorization") authorization: String, @Path("user") userId: String?): Observable<Response<DataEntity<DoFollowBean>>>

    /**
     * position is an Int placed as a path segment. For example, position 2 with gameId "7"
     * requests v2/community/games/2?game_id=7.
     */
    @GET("v2/community/games/{position}")
    fun getNavigation(@Header("Authorization") authorization: String, @Path("position") position: Int,
                      @Query("game_id") gameId: String): Observable<Response<DataEntity<NavigationEntity>>>

    /**
     * Reordering PUTs a FavoriteEntity to the same position's sort path. The Retrofit instance's
     * converter serializes the body.
     */
    @PUT("v2/community/games/{position}/sort")
    fun sortNavigation(@Header("Authorization") authorization: String, @Path("position") position: Int, @Body body: FavoriteEntity): Observable<Response<Any>>

    /**
     * The region list sends no Authorization header and reads the same NavigationBean list type as
     * getCommunityTag.
     */
    @GET("v2/community/regions")
    fun getCommunityRegions(): Observable<Response<DataListEntity<NavigationBean>>>

    @GET("v2/community/regions/{region}/navigation")
    fun getCommunityNavigation(@Header("Authorization") authorization: String, @Path("region") regionId: String?): Observable<Response<DataEntity<NavigationCommunityEntity>>>

    @GET("v2/community/regions/{region}/tags")
    fun getCommunityTag(@Path("region") regionId: String?): Observable<Response<DataListEntity<NavigationBean>>>

    @GET("v2/community/regions/{region}/header")
    fun getCommunityGameDetailHeader(@Path("region") regionId: String?): Observable<Response<DataEntity<CommunityGameDetailHeaderBean>>>

    @GET("v2/community/regions/{region}/top")
    fun getCommunityGameDetailTop(@Path("region") regionId: String?): Observable<Response<DataEntity<CommunityGameDetailTopEntity>>>

    @GET("v2/community/regions/{region}/topics")
    fun getCommunityGameDetailTopic(@Path("region") regionId: String?): Observable<Response<DataEntity<CommunityGameDetailTopicEntity>>>

    @GET("v2/community/regions/{region}/topics/{nav}")
    fun getCommunityTopicHeader(@Path("region") regionId: String?, @Path("nav") navId: String?): Observable<Response<DataEntity<CommunityTopicHeaderBean>>>

    /**
     * Null values among nav_id, sort, hot, type and timestamp are left out of the query, and hot
     * becomes "true" or "false". The map's entries follow the named ones. For example, navId "5",
     * hot true, the rest null and map {limit=20} request .../posts?nav_id=5&hot=true&limit=20.
     */
    @GET("v2/community/regions/{region}/posts")
    fun getNewCommunityGameDetailList(@Header("Authorization") authorization: String, @Path("region") regionId: String?,
                                      @Query("nav_id") navId: String?, @Query("sort") sort: String?, @Query("hot") hot: Boolean?,
                                      @Query("type") type: String?, @Query("timestamp") timestamp: String?,
                                      @QueryMap map: Map<String, @JvmSuppressWildcards Any>): Observable<Response<DataListEntity<CommunityListItemBean>>>

    @GET("v2/community/regions/{region}/follows")
    fun getCommunityFollowList(@Header("Authorization") authorization: String, @Path("region") regionId: String?,
                               @QueryMap map: Map<String, @JvmSuppressWildcards Any>): Observable<Response<DataEntity<CommunityFollowListEntity>>>

    @GET("v2/community/regions/{region}/recommended-follows")
    fun getCommunityRecordFollowList(@Header("Authorization") authorization: String, @Path("region") regionId: String?): Observable<Response<DataEntity<CommunityRecordFollowListEntity>>>

    @GET("v2/community/regions/{region}/ranks")
    fun getCommunityRankList(@Header("Authorization") authorization: String, @Path("region") regionId: String?,
                             @QueryMap map: Map<String, @JvmSuppressWildcards Any>): Observable<Response<DataEntity<CommunityRankListEntity>>>

    @GET("v2/community/regions/{region}/tools")
    fun getCommunityTools(@Path("region") regionId: String?): Observable<Response<DataListEntity<CommunityToolsListBean>>>

    @GET("v2/community/regions/{region}/rule-post")
    fun getRulePostId(@Path("region") regionId: String?): Observable<Response<DataEntity<RulePostIdBean>>>

    /**
     * The footer needs both the region and the post in the path, and the Authorization header.
     */
    @GET("v2/community/regions/{region}/posts/{post}/footer")
    fun getCommunityDetailFooter(@Header("Authorization") authorization: String, @Path("region") regionId: String?,
                                 @Path("post") postId: String?): Observable<Response<DataEntity<FooterInfoBean>>>

    /**
     * The video url is sent as a query value and percent-encoded by Retrofit, so a full URL passes
     * as one parameter.
     */
    @GET("v2/community/posts/{post}/video")
    fun getCommunityVideoUrl(@Path("post") postId: String, @Query("url") url: String): Observable<Response<DataEntity<VideoUrlBean>>>

    /**
     * Publishing sends the whole PostsPostBean as the body; no region appears in the path.
     */
    @POST("v2/community/posts")
    fun doPostsPublish(@Header("Authorization") authorization: String, @Body body: PostsPostBean): Observable<Response<Any>>

    /**
     * isChoice is an Int sent as is_choice. For example, 1, 10, 0 requests
     * v2/news?is_choice=1&limit=10&offset=0, with no Authorization header.
     */
    @GET("v2/news")
    fun getChoiceNewsList(@Query("is_choice") isChoice: Int, @Query("limit") limit: Int, @Query("offset") offset: Int): Observable<Response<DataListEntity<com.ralrivo.hy.base.model.NewsListItemBean>>>
}
