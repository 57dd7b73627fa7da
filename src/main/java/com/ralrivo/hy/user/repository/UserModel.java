/*
 * Every method is a static pass-through: it forwards its arguments unchanged to the UserApi method
 * of the same name and returns that Observable with the transformer applied, still wrapped in a
 * Retrofit Response. Nothing here reads status codes, unwraps bodies or retries, so each caller
 * checks the Response itself. The class holds no fields, so no call depends on an earlier one.
 */
package com.ralrivo.hy.user.repository;

import com.ralrivo.hy.base.api.UserApi;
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
import com.ralrivo.hy.framwork.http.RxSchedulers;
import com.ralrivo.hy.framwork.http.ServiceFactory;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Response;

/**
 * The account calls: each fetches the service from ServiceFactory and composes
 * RxSchedulers.applySchedulers(). The authorization is passed through as the caller gives it.
 */
public class UserModel {
    /**
     * Sends a SignMobileBean with no authorization argument; the reply is a VModel, not a
     * DataEntity.
     */
    public static Observable<Response<VModel>> mobileCode(SignMobileBean body) {
        return ServiceFactory.getInstance().getV2Service(UserApi.class)
                .mobileCode(body)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Uses SignUpInBean, the body type shared with signUP, resetPw and setPw, and yields a
     * SignInBean payload, as the other login calls here do.
     */
    public static Observable<Response<DataEntity<SignInBean>>> signIN(SignUpInBean body) {
        return ServiceFactory.getInstance().getV2Service(UserApi.class)
                .signIN(body)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Takes SignCodeBean, the body type also used by codeVerify and bindAccount, and yields the
     * same SignInBean payload as signIN.
     */
    public static Observable<Response<DataEntity<SignInBean>>> signInDynamic(SignCodeBean body) {
        return ServiceFactory.getInstance().getV2Service(UserApi.class)
                .signInDynamic(body)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Shares its body type and return type with autoTokenMobileLogin; the two differ only in the
     * UserApi method called.
     */
    public static Observable<Response<DataEntity<SignInBean>>> autoLogin(LoginTokenMobileBean body) {
        return ServiceFactory.getInstance().getV2Service(UserApi.class)
                .autoLogin(body)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Same LoginTokenMobileBean body and SignInBean payload as autoLogin, through a separate
     * endpoint.
     */
    public static Observable<Response<DataEntity<SignInBean>>> autoTokenMobileLogin(LoginTokenMobileBean body) {
        return ServiceFactory.getInstance().getV2Service(UserApi.class)
                .autoTokenMobileLogin(body)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * The account goes to UserApi as a plain string rather than in a body bean; the payload is a
     * String.
     */
    public static Observable<Response<DataEntity<String>>> getImageCode(String account) {
        return ServiceFactory.getInstance().getV2Service(UserApi.class)
                .getImageCode(account)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * type is passed alongside the SignSocialBean body, with no authorization; the payload is a
     * SocialAuthEntity.
     */
    public static Observable<Response<DataEntity<SocialAuthEntity>>> socialLogin(String type, SignSocialBean body) {
        return ServiceFactory.getInstance().getV2Service(UserApi.class)
                .socialLogin(type, body)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Takes the same leading type string as bindMobile, with a SocialBindMobileCode body, and
     * replies with VModel.
     */
    public static Observable<Response<VModel>> thirdCode(String type, SocialBindMobileCode body) {
        return ServiceFactory.getInstance().getV2Service(UserApi.class)
                .thirdCode(type, body)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Yields a SignUPBean payload, the type signUP also returns, rather than the SignInBean of the
     * login calls.
     */
    public static Observable<Response<DataEntity<SignUPBean>>> bindMobile(String type, SocialBindMobile body) {
        return ServiceFactory.getInstance().getV2Service(UserApi.class)
                .bindMobile(type, body)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Takes SteamAccountBean without authorization, while bindSteamAccount sends the same body
     * type with authorization; the payload is SignInBean.
     */
    public static Observable<Response<DataEntity<SignInBean>>> loginSteamAccount(SteamAccountBean body) {
        return ServiceFactory.getInstance().getV2Service(UserApi.class)
                .loginSteamAccount(body)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * type and redirectUri are forwarded unchanged with no authorization argument; the payload is
     * a ThirdUrlBean.
     */
    public static Observable<Response<DataEntity<ThirdUrlBean>>> getBindUrl(String type, String redirectUri) {
        return ServiceFactory.getInstance().getV2Service(UserApi.class)
                .getBindUrl(type, redirectUri)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * SignAccountBean is also the body of resetCode and bindCode, and all three reply with VModel.
     */
    public static Observable<Response<VModel>> registerCode(SignAccountBean body) {
        return ServiceFactory.getInstance().getV2Service(UserApi.class)
                .registerCode(body)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Same body type as signIN, but the payload is a SignUPBean.
     */
    public static Observable<Response<DataEntity<SignUPBean>>> signUP(SignUpInBean body) {
        return ServiceFactory.getInstance().getV2Service(UserApi.class)
                .signUP(body)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Takes no authorization, unlike setPw, and leaves the payload typed as Object.
     */
    public static Observable<Response<DataEntity<Object>>> setPassword(SignUpPwdBean body) {
        return ServiceFactory.getInstance().getV2Service(UserApi.class)
                .setPassword(body)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Same body type and VModel reply as registerCode, through its own endpoint.
     */
    public static Observable<Response<VModel>> resetCode(SignAccountBean body) {
        return ServiceFactory.getInstance().getV2Service(UserApi.class)
                .resetCode(body)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Reuses SignUpInBean; the reply is VModel rather than a typed payload.
     */
    public static Observable<Response<VModel>> resetPw(SignUpInBean body) {
        return ServiceFactory.getInstance().getV2Service(UserApi.class)
                .resetPw(body)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * The RefreshToken type is both the request body and the payload type.
     */
    public static Observable<Response<DataEntity<RefreshToken>>> refreshToken(RefreshToken body) {
        return ServiceFactory.getInstance().getV2Service(UserApi.class)
                .refreshToken(body)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Takes only the authorization string, with no body.
     */
    public static Observable<Response<VModel>> signOUT(String authorization) {
        return ServiceFactory.getInstance().getV2Service(UserApi.class)
                .signOUT(authorization)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Takes SignCodeBean without authorization and replies with VModel.
     */
    public static Observable<Response<VModel>> codeVerify(SignCodeBean body) {
        return ServiceFactory.getInstance().getV2Service(UserApi.class)
                .codeVerify(body)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Sends no authorization, whereas bindAccount, which takes the code, does take one.
     */
    public static Observable<Response<VModel>> bindCode(SignAccountBean body) {
        return ServiceFactory.getInstance().getV2Service(UserApi.class)
                .bindCode(body)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * The payload is the UserInfoBean type that the profile screens read from the local store.
     */
    public static Observable<Response<DataEntity<UserInfoBean>>> getUserInfo(String authorization) {
        return ServiceFactory.getInstance().getV2Service(UserApi.class)
                .getUserInfo(authorization)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * The unchecked cast only changes the static type from Map<String, ?> to Map<String, Object>;
     * the same map instance is passed on, and its values are not checked at runtime.
     */
    @SuppressWarnings("unchecked")
    public static Observable<Response<Object>> updateInfo(String authorization, Map<String, ?> body) {
        return ServiceFactory.getInstance().getV2Service(UserApi.class)
                .updateInfo(authorization, (Map<String, Object>) body)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Takes authorization plus SignUpInBean, while setPassword takes SignUpPwdBean without
     * authorization; the reply is VModel.
     */
    public static Observable<Response<VModel>> setPw(String authorization, SignUpInBean body) {
        return ServiceFactory.getInstance().getV2Service(UserApi.class)
                .setPw(authorization, body)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * accountType is sent as a plain string with no body; the reply is VModel.
     */
    public static Observable<Response<VModel>> bindOldCode(String authorization, String accountType) {
        return ServiceFactory.getInstance().getV2Service(UserApi.class)
                .bindOldCode(authorization, accountType)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * The reply body is typed only as Object, so any fields in it are left for the caller to read.
     */
    public static Observable<Response<Object>> bindAccount(String authorization, String accountType, SignCodeBean body) {
        return ServiceFactory.getInstance().getV2Service(UserApi.class)
                .bindAccount(authorization, accountType, body)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Same authorization and accountType arguments as bindAccount, with a modifyAccountBean body
     * and an Object reply.
     */
    public static Observable<Response<Object>> modifyAccount(String authorization, String accountType, modifyAccountBean body) {
        return ServiceFactory.getInstance().getV2Service(UserApi.class)
                .modifyAccount(authorization, accountType, body)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * The body is a plain string map, not a bean.
     */
    public static Observable<Response<Object>> bindDevice(String authorization, Map<String, String> body) {
        return ServiceFactory.getInstance().getV2Service(UserApi.class)
                .bindDevice(authorization, body)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Takes only authorization; bindDevice is the call that sends the device map.
     */
    public static Observable<Response<VModel>> unBindDevice(String authorization) {
        return ServiceFactory.getInstance().getV2Service(UserApi.class)
                .unBindDevice(authorization)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * language is forwarded as given, between authorization and the map body.
     */
    public static Observable<Response<VModel>> phoneBinding(String authorization, String language, Map<String, String> body) {
        return ServiceFactory.getInstance().getV2Service(UserApi.class)
                .phoneBinding(authorization, language, body)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * The caller must already have built the avatar as a multipart part; the payload is
     * SignAvatarBean.
     */
    public static Observable<Response<DataEntity<SignAvatarBean>>> setAvatar(String authorization, MultipartBody.Part avatar) {
        return ServiceFactory.getInstance().getV2Service(UserApi.class)
                .setAvatar(authorization, avatar)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Sends no image but yields the same SignAvatarBean payload as setAvatar.
     */
    public static Observable<Response<DataEntity<SignAvatarBean>>> setRandomAvatar(String authorization) {
        return ServiceFactory.getInstance().getV2Service(UserApi.class)
                .setRandomAvatar(authorization)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * The name travels inside SignNameBean; the reply is VModel.
     */
    public static Observable<Response<VModel>> setName(String authorization, SignNameBean body) {
        return ServiceFactory.getInstance().getV2Service(UserApi.class)
                .setName(authorization, body)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Gender travels inside SignGender; the reply is VModel.
     */
    public static Observable<Response<VModel>> setGender(String authorization, SignGender body) {
        return ServiceFactory.getInstance().getV2Service(UserApi.class)
                .setGender(authorization, body)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * The birthday travels inside SignBirthdayBean, with no format check here.
     */
    public static Observable<Response<VModel>> setBirthday(String authorization, SignBirthdayBean body) {
        return ServiceFactory.getInstance().getV2Service(UserApi.class)
                .setBirthday(authorization, body)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Authorization only, with no body, and a VModel reply.
     */
    public static Observable<Response<VModel>> cancelAccount(String authorization) {
        return ServiceFactory.getInstance().getV2Service(UserApi.class)
                .cancelAccount(authorization)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Authorization only; the payload is an AccountBindBean.
     */
    public static Observable<Response<DataEntity<AccountBindBean>>> getBindList(String authorization) {
        return ServiceFactory.getInstance().getV2Service(UserApi.class)
                .getBindList(authorization)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Reuses the SignSocialBean body of socialLogin and puts authorization in front of type.
     */
    public static Observable<Response<VModel>> bindThirdAccount(String authorization, String type, SignSocialBean body) {
        return ServiceFactory.getInstance().getV2Service(UserApi.class)
                .bindThirdAccount(authorization, type, body)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Identified by authorization and type alone, with no body.
     */
    public static Observable<Response<VModel>> unBindThirdAccount(String authorization, String type) {
        return ServiceFactory.getInstance().getV2Service(UserApi.class)
                .unBindThirdAccount(authorization, type)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Same SteamAccountBean body as loginSteamAccount, with authorization added.
     */
    public static Observable<Response<VModel>> bindSteamAccount(String authorization, SteamAccountBean body) {
        return ServiceFactory.getInstance().getV2Service(UserApi.class)
                .bindSteamAccount(authorization, body)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Takes a SteamUrlBean body rather than the SteamAccountBean of bindSteamAccount.
     */
    public static Observable<Response<VModel>> bindSteamUrl(String authorization, SteamUrlBean body) {
        return ServiceFactory.getInstance().getV2Service(UserApi.class)
                .bindSteamUrl(authorization, body)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * BattlenetBean body, with a VModel reply.
     */
    public static Observable<Response<VModel>> bindBattleNetAccount(String authorization, BattlenetBean body) {
        return ServiceFactory.getInstance().getV2Service(UserApi.class)
                .bindBattleNetAccount(authorization, body)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * ClashroyaleBean is also the body of bindBrawlstar.
     */
    public static Observable<Response<VModel>> bindClashroyale(String authorization, ClashroyaleBean body) {
        return ServiceFactory.getInstance().getV2Service(UserApi.class)
                .bindClashroyale(authorization, body)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * platform is a plain string; the payload is a Boolean.
     */
    public static Observable<Response<DataEntity<Boolean>>> getGameAccountBindStatus(String authorization, String platform) {
        return ServiceFactory.getInstance().getV2Service(UserApi.class)
                .getGameAccountBindStatus(authorization, platform)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Authorization only; the payload is a UserDaySignBean.
     */
    public static Observable<Response<DataEntity<UserDaySignBean>>> getSignStatus(String authorization) {
        return ServiceFactory.getInstance().getV2Service(UserApi.class)
                .getSignStatus(authorization)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Returns the same UserDaySignBean payload type as getSignStatus.
     */
    public static Observable<Response<DataEntity<UserDaySignBean>>> doSign(String authorization) {
        return ServiceFactory.getInstance().getV2Service(UserApi.class)
                .doSign(authorization)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Authorization only; the payload is a UserPointsBean.
     */
    public static Observable<Response<DataEntity<UserPointsBean>>> getUserPointDetail(String authorization) {
        return ServiceFactory.getInstance().getV2Service(UserApi.class)
                .getUserPointDetail(authorization)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * limit and offset go to UserApi as plain ints with no range check here.
     */
    public static Observable<Response<DataEntity<CategoryEntity>>> getUserCategories(String authorization, int limit, int offset) {
        return ServiceFactory.getInstance().getV2Service(UserApi.class)
                .getUserCategories(authorization, limit, offset)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * The id is forwarded as a string; the reply body is typed only as Object.
     */
    public static Observable<Response<Object>> putUserCategoriesRead(String authorization, String userCategoryId) {
        return ServiceFactory.getInstance().getV2Service(UserApi.class)
                .putUserCategoriesRead(authorization, userCategoryId)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * planId is a string and matcherId an int, both forwarded unchanged.
     */
    public static Observable<Response<DataEntity<FighterInfoBean>>> getFighterInfo(String authorization, String planId, int matcherId) {
        return ServiceFactory.getInstance().getV2Service(UserApi.class)
                .getFighterInfo(authorization, planId, matcherId)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Takes the same planId as cancelNotiofyMode, plus a ScheduleNotifyBean body.
     */
    public static Observable<Response<Object>> setNotiofyMode(String authorization, String planId, ScheduleNotifyBean body) {
        return ServiceFactory.getInstance().getV2Service(UserApi.class)
                .setNotiofyMode(authorization, planId, body)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Identified by planId alone, with no body.
     */
    public static Observable<Response<Object>> cancelNotiofyMode(String authorization, String planId) {
        return ServiceFactory.getInstance().getV2Service(UserApi.class)
                .cancelNotiofyMode(authorization, planId)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Authorization only; the payload is an OssTokenBean.
     */
    public static Observable<Response<DataEntity<OssTokenBean>>> getOssToken(String authorization) {
        return ServiceFactory.getInstance().getV2Service(UserApi.class)
                .getOssToken(authorization)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * The only call here that takes a host string; it has no authorization argument, and the
     * caller must supply params and file as ready-built request bodies.
     */
    public static Observable<Response<Object>> uploadImg(String host, Map<String, RequestBody> params, MultipartBody.Part file) {
        return ServiceFactory.getInstance().getV2Service(UserApi.class)
                .uploadImg(host, params, file)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * The body is a plain string map; the reply is typed only as Object.
     */
    public static Observable<Response<Object>> ticket(String authorization, Map<String, String> body) {
        return ServiceFactory.getInstance().getV2Service(UserApi.class)
                .ticket(authorization, body)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Uses the ClashroyaleBean body type, the same as bindClashroyale.
     */
    public static Observable<Response<VModel>> bindBrawlstar(String authorization, ClashroyaleBean body) {
        return ServiceFactory.getInstance().getV2Service(UserApi.class)
                .bindBrawlstar(authorization, body)
                .compose(RxSchedulers.applySchedulers());
    }
}
