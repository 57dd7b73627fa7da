/*
 * Declares the Retrofit endpoints for accounts in two groups: the calls under v2/auth and v2/codes
 * send no Authorization header apart from signOUT, while the v2/user calls take the caller's
 * Authorization value. Each method returns an Observable that performs its request on subscription
 * and emits the raw Response, so non-2xx statuses must be checked by the caller. uploadImg is the
 * one call that leaves the base URL; it is posted to whatever host is passed in, after getOssToken
 * has been fetched.
 */
package com.ralrivo.hy.base.api;

import com.ralrivo.hy.base.db.model.OssTokenBean;
import com.ralrivo.hy.base.db.model.UserInfoBean;
import com.ralrivo.hy.base.model.AccountBindBean;
import com.ralrivo.hy.base.model.BattlenetBean;
import com.ralrivo.hy.base.model.CategoryEntity;
import com.ralrivo.hy.base.model.ClashroyaleBean;
import com.ralrivo.hy.base.model.FighterInfoBean;
import com.ralrivo.hy.base.model.LoginTokenMobileBean;
import com.ralrivo.hy.base.model.ScheduleNotifyBean;
import com.ralrivo.hy.base.model.SignAccountBean;
import com.ralrivo.hy.base.model.SignAvatarBean;
import com.ralrivo.hy.base.model.SignBirthdayBean;
import com.ralrivo.hy.base.model.SignCodeBean;
import com.ralrivo.hy.base.model.SignGender;
import com.ralrivo.hy.base.model.SignInBean;
import com.ralrivo.hy.base.model.SignMobileBean;
import com.ralrivo.hy.base.model.SignNameBean;
import com.ralrivo.hy.base.model.SignSocialBean;
import com.ralrivo.hy.base.model.SignUPBean;
import com.ralrivo.hy.base.model.SignUpInBean;
import com.ralrivo.hy.base.model.SignUpPwdBean;
import com.ralrivo.hy.base.model.SocialAuthEntity;
import com.ralrivo.hy.base.model.SocialBindMobile;
import com.ralrivo.hy.base.model.SocialBindMobileCode;
import com.ralrivo.hy.base.model.SteamAccountBean;
import com.ralrivo.hy.base.model.SteamUrlBean;
import com.ralrivo.hy.base.model.ThirdUrlBean;
import com.ralrivo.hy.base.model.UserDaySignBean;
import com.ralrivo.hy.base.model.UserPointsBean;
import com.ralrivo.hy.base.model.modifyAccountBean;
import com.ralrivo.hy.framwork.http.model.DataEntity;
import com.ralrivo.hy.framwork.http.model.RefreshToken;
import com.ralrivo.hy.framwork.http.model.VModel;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/** Accounts: sign-up, sign-in, tokens, the signed-in user's profile, bindings, sign-in days and messages. */
public interface UserApi {

    // ---- sign-in and sign-up ----

    @POST("v2/auth/sms_code")
    Observable<Response<VModel>> mobileCode(@Body SignMobileBean body);

    /**
     * Password sign-in posts a SignUpInBean, the same body type that signUP, resetPw and setPw
     * send.
     */
    @POST("v2/auth/sign_in")
    Observable<Response<DataEntity<SignInBean>>> signIN(@Body SignUpInBean body);

    /**
     * SMS sign-in sends a SignCodeBean, the body type codeVerify and bindAccount also use.
     */
    @POST("v2/auth/sign_in/sms")
    Observable<Response<DataEntity<SignInBean>>> signInDynamic(@Body SignCodeBean body);

    /**
     * autoLogin and autoTokenMobileLogin post the same LoginTokenMobileBean to different routes,
     * mobile_token and one_tap, so the choice of method is the only thing that selects the server
     * route.
     */
    @POST("v2/auth/sign_in/mobile_token")
    Observable<Response<DataEntity<SignInBean>>> autoLogin(@Body LoginTokenMobileBean body);

    @POST("v2/auth/sign_in/one_tap")
    Observable<Response<DataEntity<SignInBean>>> autoTokenMobileLogin(@Body LoginTokenMobileBean body);

    /**
     * account is sent as a query parameter and URL-encoded by Retrofit; the payload is a single
     * String inside DataEntity.
     */
    @GET("v2/auth/image_code")
    Observable<Response<DataEntity<String>>> getImageCode(@Query("account") String account);

    /**
     * type fills the segment after social/, and thirdCode and bindMobile below use the same
     * social/{type} prefix, so one type value carries through those calls.
     */
    @POST("v2/auth/social/{type}")
    Observable<Response<DataEntity<SocialAuthEntity>>> socialLogin(@Path("type") String type, @Body SignSocialBean body);

    @POST("v2/auth/social/{type}/sms_code")
    Observable<Response<VModel>> thirdCode(@Path("type") String type, @Body SocialBindMobileCode body);

    /**
     * Returns SignUPBean, the same payload type as signUP.
     */
    @POST("v2/auth/social/{type}/mobile")
    Observable<Response<DataEntity<SignUPBean>>> bindMobile(@Path("type") String type, @Body SocialBindMobile body);

    /**
     * Posts SteamAccountBean to the auth route without a token; bindSteamAccount sends the same
     * body type under v2/user with an Authorization header.
     */
    @POST("v2/auth/steam")
    Observable<Response<DataEntity<SignInBean>>> loginSteamAccount(@Body SteamAccountBean body);

    /**
     * redirect_uri is URL-encoded by Retrofit as a query value, so the caller passes it unencoded;
     * encoding it beforehand would encode it twice.
     */
    @GET("v2/auth/bind_url/{type}")
    Observable<Response<DataEntity<ThirdUrlBean>>> getBindUrl(@Path("type") String type, @Query("redirect_uri") String redirectUri);

    /**
     * registerCode, resetCode and bindCode all post a SignAccountBean and differ only in route.
     */
    @POST("v2/auth/register/sms_code")
    Observable<Response<VModel>> registerCode(@Body SignAccountBean body);

    @POST("v2/auth/register")
    Observable<Response<DataEntity<SignUPBean>>> signUP(@Body SignUpInBean body);

    /**
     * The payload is DataEntity<Object>, so its data field has no declared model shape.
     */
    @POST("v2/auth/register/password")
    Observable<Response<DataEntity<Object>>> setPassword(@Body SignUpPwdBean body);

    @POST("v2/auth/password/sms_code")
    Observable<Response<VModel>> resetCode(@Body SignAccountBean body);

    @PUT("v2/auth/password")
    Observable<Response<VModel>> resetPw(@Body SignUpInBean body);

    /**
     * Sends the RefreshToken object and receives a new RefreshToken inside DataEntity; no
     * Authorization header is attached, so the body is the only credential sent.
     */
    @POST("v2/auth/token/refresh")
    Observable<Response<DataEntity<RefreshToken>>> refreshToken(@Body RefreshToken body);

    /**
     * The only call in the auth group that takes an Authorization header.
     */
    @DELETE("v2/auth/token")
    Observable<Response<VModel>> signOUT(@Header("Authorization") String authorization);

    @POST("v2/codes/verify")
    Observable<Response<VModel>> codeVerify(@Body SignCodeBean body);

    @POST("v2/codes/bind")
    Observable<Response<VModel>> bindCode(@Body SignAccountBean body);

    // ---- the signed-in user ----

    @GET("v2/user")
    Observable<Response<DataEntity<UserInfoBean>>> getUserInfo(@Header("Authorization") String authorization);

    /**
     * The Map is serialized by the configured converter, so each key the caller puts becomes a
     * top-level field of the PATCH body; the response type is Object, with no declared model.
     */
    @PATCH("v2/user")
    Observable<Response<Object>> updateInfo(@Header("Authorization") String authorization, @Body Map<String, Object> body);

    @PUT("v2/user/password")
    Observable<Response<VModel>> setPw(@Header("Authorization") String authorization, @Body SignUpInBean body);

    /**
     * bindOldCode, bindAccount and modifyAccount all take account_type as the path value, so one
     * account_type string addresses the same account across the code request, the POST bind and
     * the PUT modify.
     */
    @POST("v2/user/codes/{account_type}")
    Observable<Response<VModel>> bindOldCode(@Header("Authorization") String authorization, @Path("account_type") String accountType);

    @POST("v2/user/accounts/{account_type}")
    Observable<Response<Object>> bindAccount(@Header("Authorization") String authorization, @Path("account_type") String accountType, @Body SignCodeBean body);

    @PUT("v2/user/accounts/{account_type}")
    Observable<Response<Object>> modifyAccount(@Header("Authorization") String authorization, @Path("account_type") String accountType, @Body modifyAccountBean body);

    /**
     * bindDevice, unBindDevice and phoneBinding act on one devices path with POST, DELETE and PUT;
     * only phoneBinding adds a language query parameter.
     */
    @POST("v2/user/devices")
    Observable<Response<Object>> bindDevice(@Header("Authorization") String authorization, @Body Map<String, String> body);

    @DELETE("v2/user/devices")
    Observable<Response<VModel>> unBindDevice(@Header("Authorization") String authorization);

    @PUT("v2/user/devices")
    Observable<Response<VModel>> phoneBinding(@Header("Authorization") String authorization, @Query("language") String language, @Body Map<String, String> body);

    @Multipart
    @POST("v2/user/avatar")
    Observable<Response<DataEntity<SignAvatarBean>>> setAvatar(@Header("Authorization") String authorization, @Part MultipartBody.Part avatar);

    /**
     * Posts no body and returns the same SignAvatarBean as setAvatar.
     */
    @POST("v2/user/avatar/random")
    Observable<Response<DataEntity<SignAvatarBean>>> setRandomAvatar(@Header("Authorization") String authorization);

    @PUT("v2/user/nickname")
    Observable<Response<VModel>> setName(@Header("Authorization") String authorization, @Body SignNameBean body);

    @PUT("v2/user/gender")
    Observable<Response<VModel>> setGender(@Header("Authorization") String authorization, @Body SignGender body);

    @PUT("v2/user/birthday")
    Observable<Response<VModel>> setBirthday(@Header("Authorization") String authorization, @Body SignBirthdayBean body);

    /**
     * DELETE on v2/user itself, the same path getUserInfo reads and updateInfo patches.
     */
    @DELETE("v2/user")
    Observable<Response<VModel>> cancelAccount(@Header("Authorization") String authorization);

    /**
     * getBindList, bindThirdAccount and unBindThirdAccount address bindings by type;
     * bindThirdAccount posts the same SignSocialBean that socialLogin sends.
     */
    @GET("v2/user/binds")
    Observable<Response<DataEntity<AccountBindBean>>> getBindList(@Header("Authorization") String authorization);

    @POST("v2/user/binds/{type}")
    Observable<Response<VModel>> bindThirdAccount(@Header("Authorization") String authorization, @Path("type") String type, @Body SignSocialBean body);

    @DELETE("v2/user/binds/{type}")
    Observable<Response<VModel>> unBindThirdAccount(@Header("Authorization") String authorization, @Path("type") String type);

    @POST("v2/user/game_accounts/steam")
    Observable<Response<VModel>> bindSteamAccount(@Header("Authorization") String authorization, @Body SteamAccountBean body);

    @POST("v2/user/game_accounts/steam_url")
    Observable<Response<VModel>> bindSteamUrl(@Header("Authorization") String authorization, @Body SteamUrlBean body);

    @POST("v2/user/game_accounts/battlenet")
    Observable<Response<VModel>> bindBattleNetAccount(@Header("Authorization") String authorization, @Body BattlenetBean body);

    @POST("v2/user/game_accounts/clashroyale")
    Observable<Response<VModel>> bindClashroyale(@Header("Authorization") String authorization, @Body ClashroyaleBean body);

    @GET("v2/user/game_accounts/{platform}/bound")
    Observable<Response<DataEntity<Boolean>>> getGameAccountBindStatus(@Header("Authorization") String authorization, @Path("platform") String platform);

    /**
     * Same v2/user/sign path and return types as MineApi's getSignStatus and doSign, so both
     * declarations hit one endpoint.
     */
    @GET("v2/user/sign")
    Observable<Response<DataEntity<UserDaySignBean>>> getSignStatus(@Header("Authorization") String authorization);

    @POST("v2/user/sign")
    Observable<Response<DataEntity<UserDaySignBean>>> doSign(@Header("Authorization") String authorization);

    @GET("v2/user/points")
    Observable<Response<DataEntity<UserPointsBean>>> getUserPointDetail(@Header("Authorization") String authorization);

    /**
     * Paged with limit and offset, yet the payload is a DataEntity of CategoryEntity rather than a
     * DataListEntity; the user_category_id path value also appears in putUserCategoriesRead and
     * MessageApi.getCategoryMessages.
     */
    @GET("v2/user/message_categories")
    Observable<Response<DataEntity<CategoryEntity>>> getUserCategories(@Header("Authorization") String authorization, @Query("limit") int limit, @Query("offset") int offset);

    @PUT("v2/user/message_categories/{user_category_id}/read")
    Observable<Response<Object>> putUserCategoriesRead(@Header("Authorization") String authorization, @Path("user_category_id") String userCategoryId);

    /**
     * plan_id goes in the path and the int matcher_id in the query, so plan "p1" with matcher 7
     * requests v2/user/schedules/p1/fighter?matcher_id=7.
     */
    @GET("v2/user/schedules/{plan_id}/fighter")
    Observable<Response<DataEntity<FighterInfoBean>>> getFighterInfo(@Header("Authorization") String authorization, @Path("plan_id") String planId, @Query("matcher_id") int matcherId);

    /**
     * setNotiofyMode and cancelNotiofyMode share one path: PUT with a ScheduleNotifyBean sets the
     * mode, and DELETE with no body removes it.
     */
    @PUT("v2/user/schedules/{plan_id}/notify")
    Observable<Response<Object>> setNotiofyMode(@Header("Authorization") String authorization, @Path("plan_id") String planId, @Body ScheduleNotifyBean body);

    @DELETE("v2/user/schedules/{plan_id}/notify")
    Observable<Response<Object>> cancelNotiofyMode(@Header("Authorization") String authorization, @Path("plan_id") String planId);

    @GET("v2/user/oss_token")
    Observable<Response<DataEntity<OssTokenBean>>> getOssToken(@Header("Authorization") String authorization);

    /** An upload form posted to the storage host the OSS token names. */
    @Multipart
    @POST
    Observable<Response<Object>> uploadImg(@Url String host, @PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);

    /**
     * Keys and values of the Map are both strings and become the fields of the request body
     * through the configured converter.
     */
    @POST("v2/user/tickets")
    Observable<Response<Object>> ticket(@Header("Authorization") String authorization, @Body Map<String, String> body);

    /**
     * Sends ClashroyaleBean, the same body type as bindClashroyale, to the brawlstar route.
     */
    @POST("v2/user/game_accounts/brawlstar")
    Observable<Response<VModel>> bindBrawlstar(@Header("Authorization") String authorization, @Body ClashroyaleBean body);
}
