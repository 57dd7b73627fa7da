/*
 * Retrofit declarations for the match side of the app. They cover per-game banners and
 * recommendations, and competitions with their ranks, members, awards and applications. They also
 * cover tournaments with their teams and process, teams and warbands with captain changes, league
 * match start and cancel, and the signed-in player's schedules and records. Several endpoints are
 * declared twice, once with an Authorization header and once without, so the same URL can be
 * requested with or without a token. Retrofit builds each request from the annotations; many
 * mutations read back VModel or a bare Object.
 */
package com.ralrivo.hy.base.api;

import com.ralrivo.hy.base.model.MatchCRApplyBean;
import com.ralrivo.hy.base.model.MatchCRWarbandEntity;
import com.ralrivo.hy.base.model.MatchCRFixedInfoBean;
import com.ralrivo.hy.base.model.MatchCRStatusBean;
import com.ralrivo.hy.base.model.ApplyStatusBean;
import com.ralrivo.hy.base.model.ItemBean;
import com.ralrivo.hy.base.model.MatchApplyBean;
import com.ralrivo.hy.base.model.MatchApplyGameAccountBean;
import com.ralrivo.hy.base.model.MatchApplyPlayerInfoBean;
import com.ralrivo.hy.base.model.MatchAwardsEntity;
import com.ralrivo.hy.base.model.MatchBannerEntity;
import com.ralrivo.hy.base.model.MatchCommonBean;
import com.ralrivo.hy.base.model.MatchDetailInfoBean;
import com.ralrivo.hy.base.model.MatchItemBean;
import com.ralrivo.hy.base.model.MatchMemberBean;
import com.ralrivo.hy.base.model.MatchNearestBean;
import com.ralrivo.hy.base.model.MatchRankEntity;
import com.ralrivo.hy.base.model.MatchRecommendBean;
import com.ralrivo.hy.base.model.MatchRecordBean;
import com.ralrivo.hy.base.model.MatchScheduleBean;
import com.ralrivo.hy.base.model.ScheduleBean;
import com.ralrivo.hy.base.model.MatchScheduleRoomBean;
import com.ralrivo.hy.base.model.MatchesBean;
import com.ralrivo.hy.base.model.MyTournamentEntity;
import com.ralrivo.hy.base.model.NavigationEntity;
import com.ralrivo.hy.base.model.PlayerApplyStatusBean;
import com.ralrivo.hy.base.model.PlayerBodyBean;
import com.ralrivo.hy.base.model.UserSearchInfoEntity;
import com.ralrivo.hy.base.model.SteamFriendEntity;
import com.ralrivo.hy.base.model.TeamBean;
import com.ralrivo.hy.base.model.TeamBodyBean;
import com.ralrivo.hy.base.model.TeamDetailBean;
import com.ralrivo.hy.base.model.TeamGameBean;
import com.ralrivo.hy.base.model.TeamInviteBean;
import com.ralrivo.hy.base.model.TeamLogoBodyBean;
import com.ralrivo.hy.base.model.TeamLogoUrlBodyBean;
import com.ralrivo.hy.base.model.TournamentAwardsBean;
import com.ralrivo.hy.base.model.TournamentCRApplyBean;
import com.ralrivo.hy.base.model.TournamentCRPlayerInfoBean;
import com.ralrivo.hy.base.model.TournamentCapacityStatusBean;
import com.ralrivo.hy.base.model.TournamentInfoBean;
import com.ralrivo.hy.base.model.TournamentJoinStatusBean;
import com.ralrivo.hy.base.model.TournamentMatchesBean;
import com.ralrivo.hy.base.model.TournamentProcessEntity;
import com.ralrivo.hy.base.model.TournamentTeamListBean;
import com.ralrivo.hy.base.model.UpcomingBean;
import com.ralrivo.hy.base.model.BsUserDataBean;
import com.ralrivo.hy.base.model.FavoriteSavorEntity;
import com.ralrivo.hy.base.model.MatchCRCardBean;
import com.ralrivo.hy.base.model.MatchMainItemEntity;
import com.ralrivo.hy.base.model.RecommendToolsEntity;
import com.ralrivo.hy.base.model.UserMatchDataEntity;
import com.ralrivo.hy.framwork.http.model.BaseEntity;
import com.ralrivo.hy.framwork.http.model.DataEntity;
import com.ralrivo.hy.framwork.http.model.DataListEntity;
import com.ralrivo.hy.framwork.http.model.VModel;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/** Games, matches, tournaments, leagues, teams and the signed-in player's schedules and records. */
public interface MatchApi {

    /**
     * The game id becomes a path segment. Retrofit refuses to build the request if a path value is
     * null.
     */
    @GET("v2/games/{game_id}/banner")
    Observable<Response<DataEntity<MatchBannerEntity>>> getBanner(@Path("game_id") String game_id);

    /**
     * Nearest matches send Authorization, unlike the banner, common info and recommends reads
     * beside it.
     */
    @GET("v2/games/{game_id}/nearest_matches")
    Observable<Response<DataListEntity<MatchNearestBean>>> getNearestMatch(@Header("Authorization") String authorization, @Path("game_id") String game_id);

    @GET("v2/games/{game_id}/common_info")
    Observable<Response<DataEntity<MatchCommonBean>>> getCommonInfo(@Path("game_id") String game_id);

    @GET("v2/games/{game_id}/recommends")
    Observable<Response<DataListEntity<MatchRecommendBean>>> getRecommenedList(@Path("game_id") String game_id);

    /**
     * Recent and tournament matches take every filter from the map. The map must hold no null key
     * or value, since Retrofit rejects those when building the query.
     */
    @GET("v2/matches/recent")
    Observable<Response<DataListEntity<TournamentMatchesBean>>> getRecentlyMatches(@QueryMap Map<String, Object> map);

    @GET("v2/tournaments/matches")
    Observable<Response<DataListEntity<TournamentMatchesBean>>> getTournamentMatches(@QueryMap Map<String, Object> map);

    /**
     * The user's teams send Authorization plus a map of query parameters built by the caller.
     */
    @GET("v2/user/teams")
    Observable<Response<DataListEntity<TeamBean>>> getMyTeamList(@Header("Authorization") String authorization, @QueryMap Map<String, Object> map);

    /**
     * Two overloads reach v2/games: this one sends Authorization, and the one below sends no
     * header. type is a primitive int, so it is always in the query.
     */
    @GET("v2/games")
    Observable<Response<DataEntity<NavigationEntity>>> getGameList(@Header("Authorization") String authorization, @Query("type") int type);

    @GET("v2/games")
    Observable<Response<DataEntity<NavigationEntity>>> getGameList(@Query("type") int type);

    /**
     * Team games are read for the token's user, with no paging parameters.
     */
    @GET("v2/user/team_games")
    Observable<Response<DataListEntity<TeamGameBean>>> getTeamGameList(@Header("Authorization") String authorization);

    /**
     * Team detail, disband, quit and member removal address a team under a user id, so both
     * user_id and team_id go in the path.
     */
    @GET("v2/users/{user_id}/teams/{team_id}")
    Observable<Response<DataEntity<TeamDetailBean>>> getTeamDetail(@Header("Authorization") String authorization, @Path("user_id") String userId, @Path("team_id") String teamId);

    /**
     * Disbanding DELETEs the same URL that getTeamDetail reads, and the result is read as a
     * VModel.
     */
    @DELETE("v2/users/{user_id}/teams/{team_id}")
    Observable<Response<VModel>> diabandTeam(@Header("Authorization") String authorization, @Path("user_id") String userId, @Path("team_id") String teamId);

    @POST("v2/users/{user_id}/teams/{team_id}/quit")
    Observable<Response<VModel>> quitTeam(@Header("Authorization") String authorization, @Path("user_id") String userId, @Path("team_id") String teamId);

    /**
     * Removing a member appends the player id under the team. For example, ids "3", "9" and "12"
     * give DELETE v2/users/3/teams/9/players/12.
     */
    @DELETE("v2/users/{user_id}/teams/{team_id}/players/{player_id}")
    Observable<Response<VModel>> removePlayerFromTeam(@Header("Authorization") String authorization, @Path("user_id") String userId, @Path("team_id") String teamId, @Path("player_id") String playerId);

    /**
     * Captain and co-captain are set by PUT with the chosen player in a PlayerBodyBean; the two
     * calls differ only in the last path segment.
     */
    @PUT("v2/users/{user_id}/teams/{team_id}/captain")
    Observable<Response<VModel>> setCaptain(@Header("Authorization") String authorization, @Path("user_id") String userId, @Path("team_id") String teamId, @Body PlayerBodyBean player);

    @PUT("v2/users/{user_id}/teams/{team_id}/co_captain")
    Observable<Response<VModel>> setCoCaptain(@Header("Authorization") String authorization, @Path("user_id") String userId, @Path("team_id") String teamId, @Body PlayerBodyBean player);

    /**
     * Updating PUTs a TeamBodyBean to the team's URL, the same body type that createTeam posts.
     */
    @PUT("v2/users/{user_id}/teams/{team_id}")
    Observable<Response<VModel>> updateTeam(@Header("Authorization") String authorization, @Path("user_id") String userId, @Path("team_id") String teamId, @Body TeamBodyBean player);

    /**
     * Logo upload posts a TeamLogoBodyBean with no team id in the path, and reads back a
     * TeamLogoUrlBodyBean.
     */
    @POST("v2/teams/logo")
    Observable<Response<DataEntity<TeamLogoUrlBodyBean>>> uploadImg(@Header("Authorization") String authorization, @Body TeamLogoBodyBean body);

    /**
     * A player applies with no body; teamApplyAgain below applies a named team to the same
     * tournament.
     */
    @POST("v2/tournaments/{tournament_id}/player_apply")
    Observable<Response<DataEntity<PlayerApplyStatusBean>>> playerApply(@Header("Authorization") String authorization, @Path("tournament_id") String tournament_id);

    @POST("v2/tournaments/{tournament_id}/teams/{team_id}/apply")
    Observable<Response<DataEntity<ApplyStatusBean>>> teamApplyAgain(@Header("Authorization") String authorization, @Path("tournament_id") String tournament_id, @Path("team_id") String team_id);

    /**
     * Answers a team invitation by PUT with a TeamInviteBean body.
     */
    @PUT("v2/teams/{team_id}/invite")
    Observable<Response<VModel>> resolveTeamInvite(@Header("Authorization") String authorization, @Path("team_id") String team_id, @Body TeamInviteBean body);

    /**
     * Unlike the other reads here, the result is wrapped in BaseEntity rather than DataEntity or
     * DataListEntity.
     */
    @GET("v2/user/tournaments")
    Observable<Response<BaseEntity<MyTournamentEntity>>> getMyTournament(@Header("Authorization") String authorization, @Query("limit") int limit, @Query("offset") int offset);

    @GET("v2/user/upcoming")
    Observable<Response<DataListEntity<UpcomingBean>>> getUserUpcoming(@Header("Authorization") String authorization);

    /**
     * Paired with the overload below on the same URL; that one sends no Authorization header at
     * all.
     */
    @GET("v2/tournaments/{tournament_id}")
    Observable<Response<DataEntity<TournamentInfoBean>>> getTournamentDetailInfo(@Header("Authorization") String authorization, @Path("tournament_id") String tournament_id);

    @GET("v2/tournaments/{tournament_id}")
    Observable<Response<DataEntity<TournamentInfoBean>>> getTournamentDetailInfo(@Path("tournament_id") String tournament_id);

    @GET("v2/tournaments/{tournament_id}/awards")
    Observable<Response<DataEntity<TournamentAwardsBean>>> getTournamentDetailAwardsList(@Path("tournament_id") String tournament_id);

    /**
     * Team list paging: limit 10 and offset 20 request
     * v2/tournaments/{id}/teams?limit=10&offset=20. The overload below sends the same query
     * without Authorization.
     */
    @GET("v2/tournaments/{tournament_id}/teams")
    Observable<Response<DataListEntity<TournamentTeamListBean>>> getTournamentDetailTeamsList(@Header("Authorization") String authorization, @Path("tournament_id") String tournament_id, @Query("limit") int limit, @Query("offset") int offset);

    @GET("v2/tournaments/{tournament_id}/teams")
    Observable<Response<DataListEntity<TournamentTeamListBean>>> getTournamentDetailTeamsList(@Path("tournament_id") String tournament_id, @Query("limit") int limit, @Query("offset") int offset);

    /**
     * Process, like awards and capacity, needs only the tournament id and sends no header.
     */
    @GET("v2/tournaments/{tournament_id}/process")
    Observable<Response<DataEntity<TournamentProcessEntity>>> getTournamentDetailProcessList(@Path("tournament_id") String tournament_id);

    @GET("v2/tournaments/{tournament_id}/player_info")
    Observable<Response<DataEntity<TournamentCRPlayerInfoBean>>> getTournamentPlayerInfo(@Header("Authorization") String authorization, @Path("tournament_id") String tournament_id);

    /**
     * Applying posts no body and reads back a TournamentCRApplyBean; getTournamentPlayerInfo reads
     * the player's data for the same tournament.
     */
    @POST("v2/tournaments/{tournament_id}/apply")
    Observable<Response<DataEntity<TournamentCRApplyBean>>> applyTournament(@Header("Authorization") String authorization, @Path("tournament_id") String tournament_id);

    @GET("v2/tournaments/{tournament_id}/my_schedules")
    Observable<Response<DataListEntity<MatchesBean>>> getTournamentMyScheduleList(@Header("Authorization") String authorization, @Path("tournament_id") String tournament_id);

    @GET("v2/tournaments/{tournament_id}/capacity")
    Observable<Response<DataEntity<TournamentCapacityStatusBean>>> checkApplyStatus(@Path("tournament_id") String tournament_id);

    /**
     * Records a click on a plan; the response is read as a bare Object.
     */
    @POST("v2/plans/{plan_id}/click")
    Observable<Response<Object>> clickPlan(@Header("Authorization") String authorization, @Path("plan_id") String plan_id);

    @GET("v2/tournaments/{tournament_id}/join_status")
    Observable<Response<DataEntity<TournamentJoinStatusBean>>> getJoinStatus(@Header("Authorization") String authorization, @Path("tournament_id") String tournament_id);

    /**
     * Schedules and getMyMatchRecordList take the same game_id, limit and offset. A null game_id
     * is dropped from the query.
     */
    @GET("v2/user/schedules")
    Observable<Response<DataListEntity<MatchScheduleBean>>> getMyScheduleList(@Header("Authorization") String authorization, @Query("game_id") String game_id, @Query("limit") int limit, @Query("offset") int offset);

    /**
     * The arguments go out in annotated order. For example, ("c1", "p2", 3) requests
     * v2/competitions/c1/plans/p2/room?competition_type=3.
     */
    @GET("v2/competitions/{competition_id}/plans/{plan_id}/room")
    Observable<Response<DataEntity<MatchScheduleRoomBean>>> checkScheduleEnterRoom(@Header("Authorization") String authorization, @Path("competition_id") String competition_id, @Path("plan_id") String plan_id, @Query("competition_type") int competition_type);

    /** MatchModel's order; Retrofit takes no @Path after a @Query, so the annotated form above sends it. */
    default Observable<Response<DataEntity<MatchScheduleRoomBean>>> checkScheduleEnterRoom(String authorization, String competition_id, int competition_type, String plan_id) {
        // Overload resolution picks the annotated method, because there the third argument is a
        // String and the fourth an int, the reverse of this method. The call therefore never comes
        // back here.
        return checkScheduleEnterRoom(authorization, competition_id, plan_id, competition_type);
    }

    @GET("v2/user/match_records")
    Observable<Response<DataListEntity<MatchRecordBean>>> getMyMatchRecordList(@Header("Authorization") String authorization, @Query("game_id") String game_id, @Query("limit") int limit, @Query("offset") int offset);

    /**
     * All competitions are filtered and paged only through the map.
     */
    @GET("v2/competitions")
    Observable<Response<DataListEntity<MatchItemBean>>> getAllMatchList(@QueryMap Map<String, Object> map);

    @GET("v2/games/{game_id}/match_levels")
    Observable<Response<DataListEntity<ItemBean>>> getMatchLevels(@Path("game_id") String game_id);

    /**
     * competition_type goes with the id on most competition reads. This pair again splits requests
     * to one URL into with and without Authorization.
     */
    @GET("v2/competitions/{competition_id}")
    Observable<Response<DataEntity<MatchDetailInfoBean>>> getMatchDetailInfo(@Header("Authorization") String authorization, @Path("competition_id") String competition_id, @Query("competition_type") int competition_type);

    @GET("v2/competitions/{competition_id}")
    Observable<Response<DataEntity<MatchDetailInfoBean>>> getMatchDetailInfo(@Path("competition_id") String competition_id, @Query("competition_type") int competition_type);

    /**
     * Rank is read with limit and offset but no competition_type. getMatchCRDetailRank reads the
     * same URL into MatchCRRankEntity instead.
     */
    @GET("v2/competitions/{competition_id}/rank")
    Observable<Response<DataEntity<MatchRankEntity>>> getMatchDetailRank(@Header("Authorization") String authorization, @Path("competition_id") String competition_id, @Query("limit") int limit, @Query("offset") int offset);

    @GET("v2/competitions/{competition_id}/rank")
    Observable<Response<DataEntity<MatchRankEntity>>> getMatchDetailRank(@Path("competition_id") String competition_id, @Query("limit") int limit, @Query("offset") int offset);

    /**
     * Members take competition_type and paging. The query follows parameter order, for example
     * ?competition_type=1&limit=20&offset=0.
     */
    @GET("v2/competitions/{competition_id}/members")
    Observable<Response<DataListEntity<MatchMemberBean>>> getMatchLeagueMembersList(@Header("Authorization") String authorization, @Path("competition_id") String competition_id, @Query("competition_type") int competition_type, @Query("limit") int limit, @Query("offset") int offset);

    @GET("v2/competitions/{competition_id}/members")
    Observable<Response<DataListEntity<MatchMemberBean>>> getMatchLeagueMembersList(@Path("competition_id") String competition_id, @Query("competition_type") int competition_type, @Query("limit") int limit, @Query("offset") int offset);

    @GET("v2/competitions/{competition_id}/awards")
    Observable<Response<DataEntity<MatchAwardsEntity>>> getMatchDetailAwardsList(@Path("competition_id") String competition_id, @Query("competition_type") int competition_type);

    @GET("v2/competitions/{competition_id}/player_info")
    Observable<Response<DataEntity<MatchApplyPlayerInfoBean>>> getMatchPlayerInfo(@Header("Authorization") String authorization, @Path("competition_id") String competition_id, @Query("competition_type") int competition_type);

    /**
     * applyMatch sends the game account in the body with no competition_type. applyCRMatch posts a
     * MatchCRApplyBean to this same URL and adds competition_type.
     */
    @POST("v2/competitions/{competition_id}/apply")
    Observable<Response<DataEntity<MatchApplyBean>>> applyMatch(@Header("Authorization") String authorization, @Path("competition_id") String competition_id, @Body MatchApplyGameAccountBean body);

    /**
     * The steam_friends rank is paged and tied to the token's user.
     */
    @GET("v2/user/steam_friends/rank")
    Observable<Response<DataEntity<SteamFriendEntity>>> getSteamFriendRank(@Header("Authorization") String authorization, @Query("limit") int limit, @Query("offset") int offset);

    /**
     * Home layout and recommended tools are keyed by a navigation id, not a game id, and send no
     * header.
     */
    @GET("v2/home/navigations/{navi_id}/layout")
    Observable<Response<DataEntity<MatchMainItemEntity>>> getMatchHomeLayoutList(@Path("navi_id") String naviId);

    @GET("v2/community/navigations/{navi_id}/recommend_tools")
    Observable<Response<DataEntity<RecommendToolsEntity>>> getRecommendTools(@Path("navi_id") String naviId);

    /**
     * Reads user data for one component of a home navigation; the game_id query is dropped when
     * null.
     */
    @GET("v2/home/navigations/{navi_id}/components/{component_id}/user_data")
    Observable<Response<DataEntity<UserMatchDataEntity>>> getUserMatchData(@Header("Authorization") String authorization, @Path("navi_id") String naviId, @Path("component_id") String componentId, @Query("game_id") String gameId);

    /**
     * The tag is a path segment, so Retrofit percent-encodes any characters in it that are not
     * allowed in a path.
     */
    @GET("v2/brawl_stars/players/{tag}")
    Observable<Response<DataEntity<BsUserDataBean>>> getBSPlayerData(@Path("tag") String tag);

    /**
     * The invitation puts captain_user_id in the query rather than a body, and the response is
     * read as a bare Object.
     */
    @POST("v2/teams/{team_id}/invitations")
    Observable<Response<Object>> invitePlayer(@Header("Authorization") String authorization, @Path("team_id") String teamId, @Query("captain_user_id") String captainUserId);

    /**
     * Card list filters and paging come only from the map.
     */
    @GET("v2/clash_royale/cards")
    Observable<Response<DataListEntity<MatchCRCardBean>>> getMatchCRCardList(@QueryMap Map<String, Object> map);

    /**
     * Saves the game order by PUT with a FavoriteSavorEntity body.
     */
    @PUT("v2/games/sort")
    Observable<Response<Object>> sortGameList(@Header("Authorization") String authorization, @Body FavoriteSavorEntity body);

    /**
     * Creating a team posts a TeamBodyBean under the game and reads back a TeamBean.
     */
    @POST("v2/games/{game_id}/teams")
    Observable<Response<DataEntity<TeamBean>>> createTeam(@Header("Authorization") String authorization, @Path("game_id") String game_id, @Body TeamBodyBean body);

    @GET("v2/user/tournament_schedules")
    Observable<Response<DataEntity<ScheduleBean>>> getMyTournamentScheduleList(@Header("Authorization") String authorization, @QueryMap Map<String, Object> map);

    /**
     * Each league call names the league in the path and sends Authorization. Start and cancel POST
     * with no body and read back a VModel.
     */
    @GET("v2/leagues/{league_id}/match_status")
    Observable<Response<DataEntity<MatchCRStatusBean>>> getCRMatchStatus(@Header("Authorization") String authorization, @Path("league_id") String league_id);

    @GET("v2/leagues/{league_id}/fixed_info")
    Observable<Response<DataEntity<MatchCRFixedInfoBean>>> getCRFixedInfo(@Header("Authorization") String authorization, @Path("league_id") String league_id);

    @POST("v2/leagues/{league_id}/match/start")
    Observable<Response<VModel>> startMatch(@Header("Authorization") String authorization, @Path("league_id") String league_id);

    @POST("v2/leagues/{league_id}/match/cancel")
    Observable<Response<VModel>> cancelMatch(@Header("Authorization") String authorization, @Path("league_id") String league_id);

    @GET("v2/leagues/{league_id}/warbands")
    Observable<Response<DataEntity<MatchCRWarbandEntity>>> getPickWarbandList(@Header("Authorization") String authorization, @Path("league_id") String league_id);

    @POST("v2/competitions/{competition_id}/apply")
    Observable<Response<DataEntity<MatchApplyBean>>> applyCRMatch(@Header("Authorization") String authorization, @Path("competition_id") String competition_id, @Query("competition_type") int competition_type, @Body MatchCRApplyBean body);
    /**
     * The warband calls mirror the team calls above, but address the warband directly with no user
     * id in the path.
     */
    @GET("v2/warbands/{warband_id}")
    Observable<Response<DataEntity<com.ralrivo.hy.base.model.TeamInfoBean>>> getWarbandInfo(@Header("Authorization") String authorization, @Path("warband_id") String warband_id, @Query("game_id") String game_id);

    @GET("v2/warbands/{warband_id}/players/{player_id}")
    Observable<Response<DataEntity<com.ralrivo.hy.base.model.TeamPlayerInfoBean>>> getWarbandPlayerInfo(@Header("Authorization") String authorization, @Path("warband_id") String warband_id, @Path("player_id") String player_id);

    @PUT("v2/warbands/{warband_id}/co_captain")
    Observable<Response<VModel>> setWarbandCoCaptain(@Header("Authorization") String authorization, @Path("warband_id") String warband_id, @Body PlayerBodyBean body);

    /**
     * Cancelling a co-captain DELETEs a player-specific URL, while setting one PUTs the player in
     * a body to the shared co_captain URL.
     */
    @DELETE("v2/warbands/{warband_id}/co_captain/{player_id}")
    Observable<Response<VModel>> cancelWarbandCoCaptain(@Header("Authorization") String authorization, @Path("warband_id") String warband_id, @Path("player_id") String player_id);

    @PUT("v2/warbands/{warband_id}/captain")
    Observable<Response<VModel>> setWarbandCaptain(@Header("Authorization") String authorization, @Path("warband_id") String warband_id, @Body PlayerBodyBean body);

    /**
     * Removal names the player in the path, while quitWarband uses only the warband id and the
     * token.
     */
    @DELETE("v2/warbands/{warband_id}/players/{player_id}")
    Observable<Response<VModel>> removeWarbandPlayer(@Header("Authorization") String authorization, @Path("warband_id") String warband_id, @Path("player_id") String player_id);

    @POST("v2/warbands/{warband_id}/quit")
    Observable<Response<VModel>> quitWarband(@Header("Authorization") String authorization, @Path("warband_id") String warband_id);

    @DELETE("v2/warbands/{warband_id}")
    Observable<Response<VModel>> disbandWarband(@Header("Authorization") String authorization, @Path("warband_id") String warband_id);

    /**
     * Warband updates reuse TeamBodyBean, the body type used for team updates.
     */
    @PUT("v2/warbands/{warband_id}")
    Observable<Response<VModel>> updateWarband(@Header("Authorization") String authorization, @Path("warband_id") String warband_id, @Body TeamBodyBean body);

    /**
     * Searches users for a warband by keyword and game; a null keyword or game_id is left out of
     * the query.
     */
    @GET("v2/warbands/{warband_id}/user_search")
    Observable<Response<DataEntity<UserSearchInfoEntity>>> searchWarbandUser(@Header("Authorization") String authorization, @Path("warband_id") String warband_id, @Query("game_id") String game_id, @Query("keyword") String keyword);

    /**
     * Inviting to a warband sends the player in a PlayerBodyBean, unlike invitePlayer, which puts
     * the captain id in the query.
     */
    @POST("v2/warbands/{warband_id}/invitations")
    Observable<Response<VModel>> inviteWarbandPlayer(@Header("Authorization") String authorization, @Path("warband_id") String warband_id, @Body PlayerBodyBean body);

    /**
     * Warband applying uses one URL for both steps: GET reads a TeamInfoBean, and POST sends a
     * free-form map and reads a MatchApplyResultBean.
     */
    @GET("v2/tournaments/{tournament_id}/warband_apply")
    Observable<Response<DataEntity<com.ralrivo.hy.base.model.TeamInfoBean>>> getWarbandApplyInfo(@Header("Authorization") String authorization, @Path("tournament_id") String tournament_id);

    @POST("v2/tournaments/{tournament_id}/warband_apply")
    Observable<Response<DataEntity<com.ralrivo.hy.base.model.MatchApplyResultBean>>> applyWarband(@Header("Authorization") String authorization, @Path("tournament_id") String tournament_id, @Body Map<String, Object> body);

    /**
     * Rewards need competition_type; the rank rule below takes only the competition id.
     */
    @GET("v2/competitions/{competition_id}/rewards")
    Observable<Response<DataEntity<com.ralrivo.hy.base.model.MatchCRRewardBean>>> getMatchRewards(@Path("competition_id") String competition_id, @Query("competition_type") int competition_type);

    @GET("v2/competitions/{competition_id}/rank_rule")
    Observable<Response<DataEntity<com.ralrivo.hy.base.model.MatchRankRuleBean>>> getMatchRankRule(@Path("competition_id") String competition_id);

    /**
     * Sends the code in a MatchCRCodeBean body and reads a bare Object, so the outcome shows in
     * the Response status.
     */
    @POST("v2/competitions/{competition_id}/secret_check")
    Observable<Response<Object>> checkMatchCRCode(@Header("Authorization") String authorization, @Path("competition_id") String competition_id, @Query("competition_type") int competition_type, @Body com.ralrivo.hy.base.model.MatchCRCodeBean body);

    /**
     * The leader check sends no body and reads a bare Object, so its outcome shows in the Response
     * status.
     */
    @GET("v2/competitions/{competition_id}/warband_leader_check")
    Observable<Response<Object>> checkWarbandLeader(@Header("Authorization") String authorization, @Path("competition_id") String competition_id);


    /**
     * Same URL and query as getMatchDetailRank without Authorization, but the body is converted to
     * MatchCRRankEntity.
     */
    @GET("v2/competitions/{competition_id}/rank")
    Observable<Response<DataEntity<com.ralrivo.hy.base.model.MatchCRRankEntity>>> getMatchCRDetailRank(@Path("competition_id") String competition_id, @Query("limit") int limit, @Query("offset") int offset);

    @GET("v2/matchers/{matcher_id}/captain")
    Observable<Response<DataEntity<com.ralrivo.hy.base.model.MatchCaptainInfoBean>>> getCaptainInfo(@Header("Authorization") String authorization, @Path("matcher_id") String matcher_id);

    /**
     * The apply count comes back as a single Integer inside DataEntity; a null game_id drops
     * game_id from the query.
     */
    @GET("v2/user/recruits/apply_num")
    Observable<Response<DataEntity<Integer>>> getRecruitApplyNum(@Header("Authorization") String authorization, @Query("game_id") String game_id);
}
