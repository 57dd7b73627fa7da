/*
 * Retrofit declarations used around app start: a version check per channel, a loading report,
 * colours, tab display, the home banner, ads with click reporting, and message reminds. Colours
 * and tabs are read without an Authorization header. With Observable<Response<T>>, an HTTP error
 * status arrives as an emitted Response, while a network failure ends the stream with onError.
 */
package com.ralrivo.hy.base.api;

import com.ralrivo.hy.base.db.model.AppColorBean;
import com.ralrivo.hy.base.db.model.AppTabDisplayBean;
import com.ralrivo.hy.base.db.model.VersionBean;
import com.ralrivo.hy.base.model.AdEntity;
import com.ralrivo.hy.base.model.HomeActiveBannerBean;
import com.ralrivo.hy.base.model.MessageRemindBean;
import com.ralrivo.hy.framwork.http.model.DataEntity;
import com.ralrivo.hy.framwork.http.model.DataListEntity;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** The app's start: version check, look (colours, tabs), the popup banner, ads, reminds. */
public interface MainApi {

    @GET("v2/app/version")
    Observable<Response<DataEntity<VersionBean>>> checkVersion(@Query("version") String version, @Query("channel") String channel);

    /**
     * The body is a free-form map serialized by the Retrofit converter. The response data is read
     * as a plain Object.
     */
    @POST("v2/app/loading")
    Observable<Response<DataEntity<Object>>> appLoading(@Header("Authorization") String authorization, @Body Map<String, Object> body);

    @GET("v2/app/colors")
    Observable<Response<DataListEntity<AppColorBean>>> getAppColor();

    @GET("v2/app/tabs")
    Observable<Response<DataEntity<AppTabDisplayBean>>> getAppTabDisplay();

    @GET("v2/app/home_banner")
    Observable<Response<DataEntity<HomeActiveBannerBean>>> getHomeBanner(@Header("Authorization") String authorization);

    /**
     * module, time_str and region_id are each dropped from the query when null, so one method
     * serves requests with or without a region.
     */
    @GET("v2/ads")
    Observable<Response<DataEntity<AdEntity>>> getAdList(@Header("Authorization") String authorization, @Query("module") String module, @Query("time_str") String timeStr, @Query("region_id") String regionId);

    /**
     * A click names the ad in the path and takes the same module and region_id query parameters as
     * getAdList. The response is read as a bare Object.
     */
    @POST("v2/ads/{ad_id}/click")
    Observable<Response<Object>> clickAd(@Header("Authorization") String authorization, @Path("ad_id") String adId, @Query("module") String module, @Query("region_id") String regionId);

    @GET("v2/user/message_reminds")
    Observable<Response<DataEntity<MessageRemindBean>>> getMessageReminds(@Header("Authorization") String authorization);
}
