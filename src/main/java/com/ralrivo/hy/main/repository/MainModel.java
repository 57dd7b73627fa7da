/*
 * Gives each request of the main screen and the update check its own static method, which returns
 * an RxJava Observable of the raw Retrofit Response. Nothing is sent until a caller subscribes;
 * MainVM subscribes with ApiResponse and registers each subscription through addSubscription. The
 * version, colour and tab calls take no authorization. The others pass the header value on exactly
 * as given, so callers choose its form: MainVM sends "Bearer " plus the token for the banner, ads
 * and reminds, and the bare token for the sign calls.
 */
package com.ralrivo.hy.main.repository;

import com.ralrivo.hy.base.api.MainApi;
import com.ralrivo.hy.base.api.UserApi;
import com.ralrivo.hy.base.db.model.AppColorBean;
import com.ralrivo.hy.base.db.model.AppTabDisplayBean;
import com.ralrivo.hy.base.db.model.VersionBean;
import com.ralrivo.hy.base.model.AdEntity;
import com.ralrivo.hy.base.model.HomeActiveBannerBean;
import com.ralrivo.hy.base.model.MessageRemindBean;
import com.ralrivo.hy.base.model.UserDaySignBean;
import com.ralrivo.hy.framwork.http.RxSchedulers;
import com.ralrivo.hy.framwork.http.ServiceFactory;
import com.ralrivo.hy.framwork.http.model.DataEntity;
import com.ralrivo.hy.framwork.http.model.DataListEntity;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.Response;

/**
 * The calls of the app's start (MainActivity's view model, settings' update check). Each fetches
 * the service from ServiceFactory and composes RxSchedulers.applySchedulers().
 */
public class MainModel {
    /**
     * The version and channel go to the server, which decides whether a newer version exists.
     */
    public static Observable<Response<DataEntity<VersionBean>>> checkVersion(String version, String channel) {
        return ServiceFactory.getInstance().getV2Service(MainApi.class)
                .checkVersion(version, channel)
                .compose(RxSchedulers.applySchedulers());
    }

    /** Reports an app event (event_type 2: a sign-in). */
    @SuppressWarnings("unchecked")
    public static Observable<Response<DataEntity<Object>>> appLoading(String authorization, Map<String, ?> body) {
        // The cast only changes the static type to match the service method. The same map object
        // is passed on unchecked, hence the suppression, so a value of an unexpected type is not
        // caught here.
        return ServiceFactory.getInstance().getV2Service(MainApi.class)
                .appLoading(authorization, (Map<String, Object>) body)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * A list entity, so the caller gets every colour row in a single response.
     */
    public static Observable<Response<DataListEntity<AppColorBean>>> getAppColor() {
        return ServiceFactory.getInstance().getV2Service(MainApi.class)
                .getAppColor()
                .compose(RxSchedulers.applySchedulers());
    }

    public static Observable<Response<DataEntity<AppTabDisplayBean>>> getAppTabDisplay() {
        return ServiceFactory.getInstance().getV2Service(MainApi.class)
                .getAppTabDisplay()
                .compose(RxSchedulers.applySchedulers());
    }

    public static Observable<Response<DataEntity<HomeActiveBannerBean>>> getHomeBanner(String authorization) {
        return ServiceFactory.getInstance().getV2Service(MainApi.class)
                .getHomeBanner(authorization)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * All four arguments are passed through unchanged, including an empty timeStr or regionId.
     */
    public static Observable<Response<DataEntity<AdEntity>>> getAdList(String authorization, String module, String timeStr, String regionId) {
        return ServiceFactory.getInstance().getV2Service(MainApi.class)
                .getAdList(authorization, module, timeStr, regionId)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * The body is typed as a plain Object and not parsed into a model; MainVM ignores both
     * outcomes.
     */
    public static Observable<Response<Object>> clickAd(String authorization, String adId, String module, String regionId) {
        return ServiceFactory.getInstance().getV2Service(MainApi.class)
                .clickAd(authorization, adId, module, regionId)
                .compose(RxSchedulers.applySchedulers());
    }

    public static Observable<Response<DataEntity<MessageRemindBean>>> getMessageReminds(String authorization) {
        return ServiceFactory.getInstance().getV2Service(MainApi.class)
                .getMessageReminds(authorization)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Goes to UserApi rather than MainApi, as doSign does.
     */
    public static Observable<Response<DataEntity<UserDaySignBean>>> getSignStatus(String authorization) {
        return ServiceFactory.getInstance().getV2Service(UserApi.class)
                .getSignStatus(authorization)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Shares its result type with getSignStatus, so both answers can be read the same way.
     */
    public static Observable<Response<DataEntity<UserDaySignBean>>> doSign(String authorization) {
        return ServiceFactory.getInstance().getV2Service(UserApi.class)
                .doSign(authorization)
                .compose(RxSchedulers.applySchedulers());
    }
}
