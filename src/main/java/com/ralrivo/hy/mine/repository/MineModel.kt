/*
 * Builds the requests on MineApi for the "mine" screens. Each method puts "Bearer " in front of
 * the token, calls one endpoint or chooses one of two, and applies RxSchedulers.applySchedulers().
 * The Observable is returned without subscribing, so callers subscribe and handle the result. The
 * list calls take limit and offset for paging; the others return a single DataEntity or a bare
 * VModel.
 */
package com.ralrivo.hy.mine.repository

import com.ralrivo.hy.base.api.MineApi
import com.ralrivo.hy.base.model.BlockUserEntity
import com.ralrivo.hy.base.model.CommunityListItemBean
import com.ralrivo.hy.base.model.DataBean
import com.ralrivo.hy.base.model.FollowListBean
import com.ralrivo.hy.base.model.MineBannerBean
import com.ralrivo.hy.base.model.PayloadBean
import com.ralrivo.hy.base.model.PointTaskListEntity
import com.ralrivo.hy.base.model.UserDaySignBean
import com.ralrivo.hy.framwork.http.RxSchedulers
import com.ralrivo.hy.framwork.http.ServiceFactory
import com.ralrivo.hy.framwork.http.model.DataEntity
import com.ralrivo.hy.framwork.http.model.DataListEntity
import com.ralrivo.hy.framwork.http.model.VModel
import io.reactivex.Observable
import retrofit2.Response

/**
 * 我的：数据卡片、横幅、积分任务、我的发布/收藏/评论、关注与粉丝、黑名单
 */
class MineModel {
    companion object {
        /**
         * Looks up the service from ServiceFactory on every call; no instance is kept here.
         */
        private fun api() = ServiceFactory.getInstance().getV2Service(MineApi::class.java)

        /**
         * Returns all point tasks in one entity, with no paging.
         */
        fun getPointTaskList(authorization: String?): Observable<Response<DataEntity<PointTaskListEntity>>> =
            api().getPointTaskList("Bearer $authorization").compose(RxSchedulers.applySchedulers())

        /**
         * The sign status and the sign action both return UserDaySignBean, so both results have
         * the same shape.
         */
        fun getSignStatus(authorization: String?): Observable<Response<DataEntity<UserDaySignBean>>> =
            api().getSignStatus("Bearer $authorization").compose(RxSchedulers.applySchedulers())

        fun doSign(authorization: String?): Observable<Response<DataEntity<UserDaySignBean>>> =
            api().doSign("Bearer $authorization").compose(RxSchedulers.applySchedulers())

        /**
         * The whole blocked-user list comes in one entity, with no paging.
         */
        fun getBlockedUsers(authorization: String?): Observable<Response<DataEntity<BlockUserEntity>>> =
            api().getBlockedUsers("Bearer $authorization").compose(RxSchedulers.applySchedulers())

        /**
         * gameType is passed through unchanged.
         */
        fun getGameData(authorization: String?, gameType: Int): Observable<Response<DataEntity<DataBean>>> =
            api().getGameData("Bearer $authorization", gameType).compose(RxSchedulers.applySchedulers())

        fun getMineBanner(authorization: String?): Observable<Response<DataEntity<MineBannerBean>>> =
            api().getMineBanner("Bearer $authorization").compose(RxSchedulers.applySchedulers())

        /**
         * Returns only a Boolean flag in the data field.
         */
        fun hasNewGoods(authorization: String?): Observable<Response<DataEntity<Boolean>>> =
            api().hasNewGoods("Bearer $authorization").compose(RxSchedulers.applySchedulers())

        /**
         * Returns a bare VModel with no typed data.
         */
        fun readNewGoods(authorization: String?): Observable<Response<VModel>> =
            api().readNewGoods("Bearer $authorization").compose(RxSchedulers.applySchedulers())

        /**
         * isCollection chooses between the two endpoints. Both have the same result type and the
         * same paging, so callers handle them the same way.
         */
        fun getMyPosts(authorization: String?, isCollection: Boolean, limit: Int, offset: Int): Observable<Response<DataListEntity<CommunityListItemBean>>> =
            (if (isCollection) api().getMyCollections("Bearer $authorization", limit, offset) else api().getMyPosts("Bearer $authorization", limit, offset))
                .compose(RxSchedulers.applySchedulers())

        /**
         * Paged like getMyPosts and returns PayloadBean items.
         */
        fun getMyComments(authorization: String?, limit: Int, offset: Int): Observable<Response<DataListEntity<PayloadBean>>> =
            api().getMyComments("Bearer $authorization", limit, offset).compose(RxSchedulers.applySchedulers())

        /**
         * commentId is passed to the endpoint unchanged. The result has no typed data.
         */
        fun deleteComment(authorization: String?, commentId: String): Observable<Response<VModel>> =
            api().deleteComment("Bearer $authorization", commentId).compose(RxSchedulers.applySchedulers())

        /** [isFollow] true: 我关注的人；false: 我的粉丝 */
        fun getFollowList(authorization: String?, isFollow: Boolean, limit: Int, offset: Int): Observable<Response<DataListEntity<FollowListBean>>> =
            api().getFollowList("Bearer $authorization", if (isFollow) "follows" else "fans", limit, offset).compose(RxSchedulers.applySchedulers())

        /**
         * true calls follow and false calls unFollow for the same userId. Both return a bare
         * VModel.
         */
        fun follow(authorization: String?, userId: String, follow: Boolean): Observable<Response<VModel>> =
            (if (follow) api().follow("Bearer $authorization", userId) else api().unFollow("Bearer $authorization", userId))
                .compose(RxSchedulers.applySchedulers())
    }
}
