/*
 * Declares one Retrofit call that sends no Authorization header and whose body parses straight
 * into a list of seasons, without the DataEntity wrapper the other APIs use.
 */
package com.ralrivo.hy.base.api;

import com.ralrivo.hy.base.model.AutoChessSeasonBean;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.GET;

/** Static game resources. */
public interface ResourceApi {

    @GET("v2/resources/auto_chess/seasons")
    Observable<Response<List<AutoChessSeasonBean>>> getAutoChessSeason();
}
