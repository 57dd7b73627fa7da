/*
 * Wraps each CommunityApi call from the v2 service in a one-line function. Where an endpoint takes
 * one, the function adds the Authorization value, and every result goes through
 * RxSchedulers.applySchedulers(). The service is fetched from ServiceFactory on each call, and the
 * object holds no state of its own, so view models call it directly. Each function returns the
 * Retrofit Response wrapped in DataEntity or DataListEntity.
 */
package com.ralrivo.hy.community.repository

import com.ralrivo.hy.base.api.CommunityApi
import com.ralrivo.hy.base.model.FavoriteEntity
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
import com.ralrivo.hy.framwork.http.RxSchedulers
import com.ralrivo.hy.framwork.http.ServiceFactory
import com.ralrivo.hy.framwork.http.model.DataEntity
import com.ralrivo.hy.framwork.http.model.DataListEntity

import io.reactivex.Observable

import retrofit2.Response

/**
 * The community's requests. Callers pass the bare token; it is sent as "Bearer <token>". Nothing is
 * sent until the returned Observable is subscribed.
 */
object CommunityModel {
    /**
     * Looked up anew on each call rather than kept in a field.
     */
    private fun api() = ServiceFactory.getInstance().getV2Service(CommunityApi::class.java)

    /**
     * A null token becomes the prefix "Bearer " with nothing after it.
     */
    private fun bearer(token: String?) = "Bearer ${token ?: ""}"

    /**
     * position selects the navigation position and gameId the game; CommunityMainVM passes an
     * empty gameId by default.
     */
    fun getNavigation(token: String?, position: Int, gameId: String): Observable<Response<DataEntity<NavigationEntity>>> =
        api().getNavigation(bearer(token), position, gameId).compose(RxSchedulers.applySchedulers())

    /** Saves the order of the user's games (entity.list) of a navigation position. */
    fun sortNavigation(token: String?, entity: FavoriteEntity): Observable<Response<Any>> =
        api().sortNavigation(bearer(token), entity.navigation_pos, entity).compose(RxSchedulers.applySchedulers())

    /**
     * Sends only the token and no user id.
     */
    fun doForbiddenWords(token: String?): Observable<Response<DataEntity<UserJinYanBean>>> =
        api().doForbiddenWords(bearer(token)).compose(RxSchedulers.applySchedulers())

    /**
     * This call and the shield, unshield, report, follow and unfollow calls below each send the
     * token plus one id; a null id is passed on to the API unchanged.
     */
    fun doShieldPosts(token: String?, postId: String?): Observable<Response<Any>> =
        api().doShieldPosts(bearer(token), postId).compose(RxSchedulers.applySchedulers())

    fun doShieldUser(token: String?, userId: String?): Observable<Response<Any>> =
        api().doShieldUser(bearer(token), userId).compose(RxSchedulers.applySchedulers())

    fun doUnShieldUser(token: String?, userId: String?): Observable<Response<Any>> =
        api().doUnShieldUser(bearer(token), userId).compose(RxSchedulers.applySchedulers())

    fun reportUser(token: String?, userId: String?): Observable<Response<Any?>> =
        api().reportUser(bearer(token), userId).compose(RxSchedulers.applySchedulers())

    fun doFollow(token: String?, userId: String?): Observable<Response<DataEntity<DoFollowBean>>> =
        api().doFollow(bearer(token), userId).compose(RxSchedulers.applySchedulers())

    fun doUnFollow(token: String?, userId: String?): Observable<Response<DataEntity<DoFollowBean>>> =
        api().doUnFollow(bearer(token), userId).compose(RxSchedulers.applySchedulers())

    /**
     * Sent without a token, as are the tag, game header, top, topic, topic header, tools, rule
     * post and video URL requests below.
     */
    fun getCommunityRegions(): Observable<Response<DataListEntity<NavigationBean>>> =
        api().getCommunityRegions().compose(RxSchedulers.applySchedulers())

    fun getCommunityNavigation(token: String?, regionId: String?): Observable<Response<DataEntity<NavigationCommunityEntity>>> =
        api().getCommunityNavigation(bearer(token), regionId).compose(RxSchedulers.applySchedulers())

    fun getCommunityTag(regionId: String?): Observable<Response<DataListEntity<NavigationBean>>> =
        api().getCommunityTag(regionId).compose(RxSchedulers.applySchedulers())

    /**
     * regionId is passed as given; nothing here checks it for null.
     */
    fun getCommunityGameDetailHeader(regionId: String?): Observable<Response<DataEntity<CommunityGameDetailHeaderBean>>> =
        api().getCommunityGameDetailHeader(regionId).compose(RxSchedulers.applySchedulers())

    fun getCommunityGameDetailTop(regionId: String?): Observable<Response<DataEntity<CommunityGameDetailTopEntity>>> =
        api().getCommunityGameDetailTop(regionId).compose(RxSchedulers.applySchedulers())

    fun getCommunityGameDetailTopic(regionId: String?): Observable<Response<DataEntity<CommunityGameDetailTopicEntity>>> =
        api().getCommunityGameDetailTopic(regionId).compose(RxSchedulers.applySchedulers())

    /**
     * Called by CommunityGameTopicListVM.getHeader with the section id and the topic's nav id.
     */
    fun getCommunityTopicHeader(regionId: String?, navId: String?): Observable<Response<DataEntity<CommunityTopicHeaderBean>>> =
        api().getCommunityTopicHeader(regionId, navId).compose(RxSchedulers.applySchedulers())

    /** A section's posts: nav_id picks a tab or topic ("-1": all), sort and hot order them, timestamp pages on. */
    fun getNewCommunityGameDetailList(token: String?, navId: String?, regionId: String?, sort: String?,
                                      map: Map<String, Any>, hot: Boolean?, timestamp: String?,
                                      type: String? = null): Observable<Response<DataListEntity<CommunityListItemBean>>> =
        api().getNewCommunityGameDetailList(bearer(token), regionId, navId, sort, hot, type, timestamp, map)
            .compose(RxSchedulers.applySchedulers())

    /**
     * The map here, and in getCommunityRankList, is passed unchanged to the API as extra request
     * values built by the caller.
     */
    fun getCommunityFollowList(token: String?, regionId: String?, map: Map<String, Any>): Observable<Response<DataEntity<CommunityFollowListEntity>>> =
        api().getCommunityFollowList(bearer(token), regionId, map).compose(RxSchedulers.applySchedulers())

    fun getCommunityRecordFollowList(token: String?, regionId: String?): Observable<Response<DataEntity<CommunityRecordFollowListEntity>>> =
        api().getCommunityRecordFollowList(bearer(token), regionId).compose(RxSchedulers.applySchedulers())

    /**
     * Same shape as the follow list: token, section id and a map of extra values.
     */
    fun getCommunityRankList(token: String?, regionId: String?, map: Map<String, Any>): Observable<Response<DataEntity<CommunityRankListEntity>>> =
        api().getCommunityRankList(bearer(token), regionId, map).compose(RxSchedulers.applySchedulers())

    /**
     * Returns a list of CommunityToolsListBean, the item type that ToolsListAdapter shows.
     */
    fun getCommunityTools(regionId: String?): Observable<Response<DataListEntity<CommunityToolsListBean>>> =
        api().getCommunityTools(regionId).compose(RxSchedulers.applySchedulers())

    fun getRulePostId(regionId: String?): Observable<Response<DataEntity<RulePostIdBean>>> =
        api().getRulePostId(regionId).compose(RxSchedulers.applySchedulers())

    /**
     * Sends the token with the section id and the post id; either id may be null.
     */
    fun getCommunityDetailFooter(token: String?, regionId: String?, postId: String?): Observable<Response<DataEntity<FooterInfoBean>>> =
        api().getCommunityDetailFooter(bearer(token), regionId, postId).compose(RxSchedulers.applySchedulers())

    /**
     * The API receives postId first and url second, the reverse of this function's parameter
     * order.
     */
    fun getCommunityVideoUrl(url: String, postId: String): Observable<Response<DataEntity<VideoUrlBean>>> =
        api().getCommunityVideoUrl(postId, url).compose(RxSchedulers.applySchedulers())

    /**
     * The body is sent as built by the caller; CommunityPublishVideoActivity fills title, region,
     * an optional nav_id, type and input.
     */
    fun doPostsPublish(token: String?, body: PostsPostBean): Observable<Response<Any>> =
        api().doPostsPublish(bearer(token), body).compose(RxSchedulers.applySchedulers())

    /** The featured news, page by page. */
    fun getChoiceNewsList(limit: Int, offset: Int): Observable<Response<DataListEntity<com.ralrivo.hy.base.model.NewsListItemBean>>> =
        api().getChoiceNewsList(1, limit, offset).compose(RxSchedulers.applySchedulers())
}
