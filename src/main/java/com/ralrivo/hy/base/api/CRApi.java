/*
 * Retrofit declarations under the clash_royale path: a player's battles, the player's data,
 * upcoming chests, videos filtered by cards, and recruit posts. Player ids here are strings,
 * unlike the long id in AutoChessApi. The list endpoints page with limit and offset query
 * parameters.
 */
package com.ralrivo.hy.base.api;

import com.ralrivo.hy.base.model.DataBean;
import com.ralrivo.hy.base.model.MatchCRPlayerDataBean;
import com.ralrivo.hy.framwork.http.model.DataListEntity;

import com.ralrivo.hy.base.model.MatchCRChestBean;
import com.ralrivo.hy.framwork.http.model.DataEntity;
import com.ralrivo.hy.base.model.MatchVideoItemBean;
import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** Clash Royale player data. */
public interface CRApi {

    /**
     * Paging example: limit 20 and offset 40 request
     * v2/clash_royale/players/{id}/battles?limit=20&offset=40. Retrofit appends query parameters
     * in parameter order.
     */
    @GET("v2/clash_royale/players/{player_id}/battles")
    Observable<Response<DataListEntity<MatchCRPlayerDataBean>>> getCRRecentPlayerData(@Path("player_id") String player_id, @Query("limit") int limit, @Query("offset") int offset);

    @GET("v2/clash_royale/players/{player_id}")
    Observable<Response<DataListEntity<DataBean>>> getCRAllPlayerData(@Path("player_id") String player_id);

    @GET("v2/clash_royale/players/{player_id}/upcoming_chests")
    Observable<Response<DataEntity<MatchCRChestBean>>> getCRUpcomingChests(@Path("player_id") String player_id);

    /**
     * A null cards string drops the cards parameter from the query, leaving only limit and offset.
     */
    @GET("v2/clash_royale/videos")
    Observable<Response<DataListEntity<MatchVideoItemBean>>> getCRVideoList(@Query("cards") String cards, @Query("limit") int limit, @Query("offset") int offset);

    @GET("v2/clash_royale/recruits")
    Observable<Response<DataListEntity<com.ralrivo.hy.base.model.MatchCRRecruitItemBean>>> getCRRecruitList(@Query("limit") int limit, @Query("offset") int offset);
}
