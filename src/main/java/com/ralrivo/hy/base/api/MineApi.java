/*
 * Declares the Retrofit endpoints behind the Mine tab; every method sends the caller's
 * Authorization value as a header, and a null value leaves the header out entirely. Each call
 * returns an Observable that issues the request on subscription and emits the raw Response, so
 * non-2xx statuses reach the caller as values. Paged lists take limit and offset query values;
 * readNewGoods, deleteComment, follow and unFollow return a bare VModel. getSignStatus and doSign
 * target the same v2/user/sign path that UserApi declares, so a change to that endpoint touches
 * both interfaces.
 */
package com.ralrivo.hy.base.api;

import com.ralrivo.hy.base.model.AccountBindBean;
import com.ralrivo.hy.base.model.BlockUserEntity;
import com.ralrivo.hy.base.model.CommunityListItemBean;
import com.ralrivo.hy.base.model.DataBean;
import com.ralrivo.hy.base.model.FollowListBean;
import com.ralrivo.hy.base.model.MineBannerBean;
import com.ralrivo.hy.base.model.PayloadBean;
import com.ralrivo.hy.base.model.PointTaskListEntity;
import com.ralrivo.hy.base.model.UserDaySignBean;
import com.ralrivo.hy.framwork.http.model.DataEntity;
import com.ralrivo.hy.framwork.http.model.DataListEntity;
import com.ralrivo.hy.framwork.http.model.VModel;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** The Mine tab: game-data cards, banner, points mall dot, point tasks, my posts, collections, comments, follows, block list. */
public interface MineApi {

    @GET("v2/mine/point_tasks")
    Observable<Response<DataEntity<PointTaskListEntity>>> getPointTaskList(@Header("Authorization") String authorization);

    @GET("v2/user/sign")
    Observable<Response<DataEntity<UserDaySignBean>>> getSignStatus(@Header("Authorization") String authorization);

    @POST("v2/user/sign")
    Observable<Response<DataEntity<UserDaySignBean>>> doSign(@Header("Authorization") String authorization);

    @GET("v2/mine/blocked_users")
    Observable<Response<DataEntity<BlockUserEntity>>> getBlockedUsers(@Header("Authorization") String authorization);

    /**
     * gameType is an int written into the path, so 3 produces v2/mine/game_data/3.
     */
    @GET("v2/mine/game_data/{game_type}")
    Observable<Response<DataEntity<DataBean>>> getGameData(@Header("Authorization") String authorization, @Path("game_type") int gameType);

    @GET("v2/mine/banner")
    Observable<Response<DataEntity<MineBannerBean>>> getMineBanner(@Header("Authorization") String authorization);

    /**
     * Pairs with readNewGoods below: this GET reads a single Boolean, and the PUT to
     * new_goods/read is the matching write on the same resource.
     */
    @GET("v2/mine/new_goods")
    Observable<Response<DataEntity<Boolean>>> hasNewGoods(@Header("Authorization") String authorization);

    @PUT("v2/mine/new_goods/read")
    Observable<Response<VModel>> readNewGoods(@Header("Authorization") String authorization);

    @GET("v2/mine/posts")
    Observable<Response<DataListEntity<CommunityListItemBean>>> getMyPosts(@Header("Authorization") String authorization, @Query("limit") int limit, @Query("offset") int offset);

    @GET("v2/mine/collections")
    Observable<Response<DataListEntity<CommunityListItemBean>>> getMyCollections(@Header("Authorization") String authorization, @Query("limit") int limit, @Query("offset") int offset);

    @GET("v2/mine/comments")
    Observable<Response<DataListEntity<PayloadBean>>> getMyComments(@Header("Authorization") String authorization, @Query("limit") int limit, @Query("offset") int offset);

    /**
     * commentId is URL-encoded into the path; Retrofit rejects a null path value with an
     * IllegalArgumentException before any request is sent.
     */
    @DELETE("v2/mine/comments/{comment_id}")
    Observable<Response<VModel>> deleteComment(@Header("Authorization") String authorization, @Path("comment_id") String commentId);

    /**
     * kind is a free string placed in the path, so the caller must pass exactly the value the
     * server route expects; the result pages with limit and offset like the other lists.
     */
    @GET("v2/mine/relations/{kind}")
    Observable<Response<DataListEntity<FollowListBean>>> getFollowList(@Header("Authorization") String authorization, @Path("kind") String kind, @Query("limit") int limit, @Query("offset") int offset);

    /**
     * follow and unFollow share one path and differ only in HTTP method, POST here and DELETE
     * below, both keyed by the user_id segment.
     */
    @POST("v2/mine/follows/{user_id}")
    Observable<Response<VModel>> follow(@Header("Authorization") String authorization, @Path("user_id") String userId);

    @DELETE("v2/mine/follows/{user_id}")
    Observable<Response<VModel>> unFollow(@Header("Authorization") String authorization, @Path("user_id") String userId);
}
