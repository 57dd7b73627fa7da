/*
 * Declares the Retrofit endpoints of the welfare page; every method sends the caller's
 * Authorization value and returns an Observable that issues its request on subscription. Several
 * writes take a Map<String, String> body, so the field names the server reads are set by the
 * caller rather than by a model class. The points and sign calls use v2/welfare paths separate
 * from the v2/user ones in UserApi, and the sign results are WelfareSignInfoBean and
 * WelfareSignBean rather than UserDaySignBean.
 */
package com.ralrivo.hy.base.api;

import com.ralrivo.hy.base.model.FriendCommandBean;
import com.ralrivo.hy.base.model.HomeBannerBean;
import com.ralrivo.hy.base.model.UpShareFinishBean;
import com.ralrivo.hy.base.model.UserPointsBean;
import com.ralrivo.hy.base.model.WelfareGiftBean;
import com.ralrivo.hy.base.model.WelfareSignBean;
import com.ralrivo.hy.base.model.WelfareSignInfoBean;
import com.ralrivo.hy.base.model.WelfareTaskListEntity;
import com.ralrivo.hy.framwork.http.model.DataEntity;
import com.ralrivo.hy.framwork.http.model.DataListEntity;

import java.util.Map;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

/** The welfare page: cash and gold, banners, tasks, sign-in, the gift, invite codes, the share task. */
public interface WelfareApi {

    /**
     * parseInviteCommand and fillinInviteCode both take a string map; the first returns a
     * FriendCommandBean, the second a bare String inside DataEntity.
     */
    @POST("v2/welfare/invite_command/parse")
    Observable<Response<DataEntity<FriendCommandBean>>> parseInviteCommand(@Header("Authorization") String authorization, @Body Map<String, String> body);

    @POST("v2/welfare/invite_code")
    Observable<Response<DataEntity<String>>> fillinInviteCode(@Header("Authorization") String authorization, @Body Map<String, String> body);

    @GET("v2/welfare/points")
    Observable<Response<DataEntity<UserPointsBean>>> getUserPoints(@Header("Authorization") String authorization);

    @GET("v2/welfare/banners")
    Observable<Response<DataListEntity<HomeBannerBean>>> getBanner(@Header("Authorization") String authorization);

    /**
     * The boolean is written as text in the query, so true yields ?notification=true.
     */
    @GET("v2/welfare/tasks")
    Observable<Response<DataEntity<WelfareTaskListEntity>>> getTaskList(@Header("Authorization") String authorization, @retrofit2.http.Query("notification") boolean notification);

    @POST("v2/welfare/tasks/push")
    Observable<Response<DataEntity<Object>>> upPushFinish(@Header("Authorization") String authorization);

    /**
     * Posts no body; the result is an UpShareFinishBean, unlike upPushFinish, which returns an
     * untyped DataEntity<Object>.
     */
    @POST("v2/welfare/tasks/share/finish")
    Observable<Response<DataEntity<UpShareFinishBean>>> upShareFinish(@Header("Authorization") String authorization);

    @GET("v2/welfare/sign")
    Observable<Response<DataEntity<WelfareSignInfoBean>>> getSignInfo(@Header("Authorization") String authorization);

    @POST("v2/welfare/sign")
    Observable<Response<DataEntity<WelfareSignBean>>> doSign(@Header("Authorization") String authorization);

    @GET("v2/welfare/gift")
    Observable<Response<DataEntity<WelfareGiftBean>>> getWelfareGift(@Header("Authorization") String authorization);

    @GET("v2/welfare/friends")
    Observable<Response<DataListEntity<com.ralrivo.hy.base.model.MyFriendsListBean>>> getMyFriends(@Header("Authorization") String authorization, @retrofit2.http.Query("limit") int limit, @retrofit2.http.Query("offset") int offset);

    /**
     * user_id fills the path and the remark travels in the map body; remindFriend below uses the
     * same user_id segment but sends no body.
     */
    @retrofit2.http.PUT("v2/welfare/friends/{user_id}/remark")
    Observable<Response<com.ralrivo.hy.framwork.http.model.VModel>> editFriendRemark(@Header("Authorization") String authorization, @retrofit2.http.Path("user_id") String userId, @Body Map<String, String> body);

    @POST("v2/welfare/friends/{user_id}/remind")
    Observable<Response<com.ralrivo.hy.framwork.http.model.VModel>> remindFriend(@Header("Authorization") String authorization, @retrofit2.http.Path("user_id") String userId);
}
