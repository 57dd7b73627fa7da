/*
 * Retrofit declarations for player data under the auto_chess path: a paged list of one player's
 * matches, and the player's data for one season. Each call returns an RxJava Observable of the raw
 * Retrofit Response.
 */
package com.ralrivo.hy.base.api;

import com.ralrivo.hy.base.model.DataBean;
import com.ralrivo.hy.base.model.MatchPlayerDataBean;
import com.ralrivo.hy.framwork.http.model.DataEntity;
import com.ralrivo.hy.framwork.http.model.DataListEntity;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** Auto chess player data. */
public interface AutoChessApi {

    @GET("v2/auto_chess/players/{player_id}/matches")
    Observable<Response<DataListEntity<MatchPlayerDataBean>>> getAutoChessRecentPlayerData(@Path("player_id") long player_id, @Query("limit") int limit, @Query("offset") int offset);

    /**
     * The season string goes into the URL as a path segment, not a query parameter, and Retrofit
     * percent-encodes it there.
     */
    @GET("v2/auto_chess/players/{player_id}/seasons/{season}")
    Observable<Response<DataEntity<DataBean>>> getAutoChessSeasonPlayerData(@Path("player_id") long player_id, @Path("season") String season);
}
