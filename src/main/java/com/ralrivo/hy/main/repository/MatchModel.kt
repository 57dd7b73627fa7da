/*
 * Builds one network request per method for the match, tournament, team and warband screens, and
 * returns it as an Observable without subscribing to it. Every method takes the same path: it gets
 * a v2 service for an API interface from ServiceFactory's singleton, calls the matching endpoint
 * with its arguments, and composes the result with RxSchedulers.applySchedulers(). Most methods
 * use MatchApi, while game-specific data comes from AutoChessApi, CRApi or ResourceApi. The class
 * keeps no state between calls, so the methods can be called in any order. Callers must know which
 * methods add the "Bearer " prefix to the token and which forward it unchanged; some methods also
 * switch to an anonymous endpoint when the token is empty.
 */
package com.ralrivo.hy.main.repository

import com.ralrivo.hy.base.api.AutoChessApi
import com.ralrivo.hy.base.api.CRApi
import com.ralrivo.hy.base.api.MatchApi
import com.ralrivo.hy.base.api.ResourceApi
import com.ralrivo.hy.base.model.ApplyStatusBean
import com.ralrivo.hy.base.model.BsUserDataBean
import com.ralrivo.hy.base.model.FavoriteSavorEntity
import com.ralrivo.hy.base.model.MatchCRCardBean
import com.ralrivo.hy.base.model.MatchCRApplyBean
import com.ralrivo.hy.base.model.MatchCRFixedInfoBean
import com.ralrivo.hy.base.model.MatchCRStatusBean
import com.ralrivo.hy.base.model.MatchCRWarbandEntity
import com.ralrivo.hy.base.model.MatchVideoItemBean
import com.ralrivo.hy.base.model.MatchCRChestBean
import com.ralrivo.hy.base.model.MatchMainItemEntity
import com.ralrivo.hy.base.model.RecommendToolsEntity
import com.ralrivo.hy.base.model.UserMatchDataEntity
import com.ralrivo.hy.base.model.AutoChessSeasonBean
import com.ralrivo.hy.base.model.DataBean
import com.ralrivo.hy.base.model.ItemBean
import com.ralrivo.hy.base.model.MatchApplyBean
import com.ralrivo.hy.base.model.MatchApplyGameAccountBean
import com.ralrivo.hy.base.model.MatchApplyPlayerInfoBean
import com.ralrivo.hy.base.model.MatchAwardsEntity
import com.ralrivo.hy.base.model.MatchBannerEntity
import com.ralrivo.hy.base.model.MatchCRPlayerDataBean
import com.ralrivo.hy.base.model.MatchCommonBean
import com.ralrivo.hy.base.model.MatchDetailInfoBean
import com.ralrivo.hy.base.model.MatchItemBean
import com.ralrivo.hy.base.model.MatchMemberBean
import com.ralrivo.hy.base.model.MatchNearestBean
import com.ralrivo.hy.base.model.MatchPlayerDataBean
import com.ralrivo.hy.base.model.MatchRankEntity
import com.ralrivo.hy.base.model.MatchRecommendBean
import com.ralrivo.hy.base.model.MatchRecordBean
import com.ralrivo.hy.base.model.MatchScheduleBean
import com.ralrivo.hy.base.model.MatchScheduleRoomBean
import com.ralrivo.hy.base.model.ScheduleBean
import com.ralrivo.hy.base.model.MatchesBean
import com.ralrivo.hy.base.model.MyTournamentEntity
import com.ralrivo.hy.base.model.NavigationEntity
import com.ralrivo.hy.base.model.PlayerApplyStatusBean
import com.ralrivo.hy.base.model.PlayerBodyBean
import com.ralrivo.hy.base.model.SteamFriendEntity
import com.ralrivo.hy.base.model.TeamBean
import com.ralrivo.hy.base.model.TeamBodyBean
import com.ralrivo.hy.base.model.TeamDetailBean
import com.ralrivo.hy.base.model.TeamGameBean
import com.ralrivo.hy.base.model.TeamInviteBean
import com.ralrivo.hy.base.model.TeamLogoBodyBean
import com.ralrivo.hy.base.model.TeamLogoUrlBodyBean
import com.ralrivo.hy.base.model.TournamentAwardsBean
import com.ralrivo.hy.base.model.TournamentCRApplyBean
import com.ralrivo.hy.base.model.TournamentCRPlayerInfoBean
import com.ralrivo.hy.base.model.TournamentCapacityStatusBean
import com.ralrivo.hy.base.model.TournamentInfoBean
import com.ralrivo.hy.base.model.TournamentJoinStatusBean
import com.ralrivo.hy.base.model.TournamentMatchesBean
import com.ralrivo.hy.base.model.TournamentProcessEntity
import com.ralrivo.hy.base.model.TournamentTeamListBean
import com.ralrivo.hy.base.model.UpcomingBean
import com.ralrivo.hy.framwork.http.RxSchedulers
import com.ralrivo.hy.framwork.http.ServiceFactory
import com.ralrivo.hy.framwork.http.model.BaseEntity
import com.ralrivo.hy.framwork.http.model.DataEntity
import com.ralrivo.hy.framwork.http.model.DataListEntity
import com.ralrivo.hy.framwork.http.model.VModel

import io.reactivex.Observable

import retrofit2.Response

/**
 * Has no fields and no instance members. Every entry point is in the companion object, so callers
 * write MatchModel.getBanner(...) and never need an instance.
 */
class MatchModel {
    /**
     * Each function builds its request only from its own arguments. The service is looked up again
     * through ServiceFactory.getInstance() on every call rather than kept in a field. This means
     * nothing here has to be reset when the token or the signed-in user changes.
     */
    companion object {
        /**
         * Needs no token and sends only the game id. The body is a DataEntity holding a single
         * MatchBannerEntity rather than a list.
         */
        fun getBanner(game_id: String): Observable<Response<DataEntity<MatchBannerEntity>>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .getBanner(game_id)
                .compose(RxSchedulers.applySchedulers())
        }
        /**
         * Adds the "Bearer " prefix here, so pass the bare token: "abc" goes out as "Bearer abc".
         * A value that already has the prefix would go out as "Bearer Bearer abc".
         */
        fun getNearestMatch(authorization: String, game_id: String): Observable<Response<DataListEntity<MatchNearestBean>>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .getNearestMatch("Bearer $authorization", game_id)
                .compose(RxSchedulers.applySchedulers())
        }
        /**
         * Anonymous request keyed only by game id; the body wraps one MatchCommonBean.
         */
        fun getCommonInfo(game_id: String): Observable<Response<DataEntity<MatchCommonBean>>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .getCommonInfo(game_id)
                .compose(RxSchedulers.applySchedulers())
        }
        /**
         * Anonymous request; the body is a DataListEntity, so callers read a list of
         * MatchRecommendBean.
         */
        fun getRecommenedList(game_id: String): Observable<Response<DataListEntity<MatchRecommendBean>>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .getRecommenedList(game_id)
                .compose(RxSchedulers.applySchedulers())
        }

        /**
         * The query map goes to the endpoint as built by the caller, so its keys and value types
         * must match what MatchApi.getRecentlyMatches expects. The result type is the same as
         * getTournamentMatches below.
         */
        fun getRecentlyMatches(map:MutableMap<String, Any>): Observable<Response<DataListEntity<TournamentMatchesBean>>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .getRecentlyMatches(map)
                .compose(RxSchedulers.applySchedulers())
        }

        /**
         * Same map-in, TournamentMatchesBean-list-out shape as getRecentlyMatches, but it calls a
         * different endpoint. Reusing one map for both sends the same filters to each.
         */
        fun getTournamentMatches(map:MutableMap<String, Any>): Observable<Response<DataListEntity<TournamentMatchesBean>>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .getTournamentMatches(map)
                .compose(RxSchedulers.applySchedulers())
        }

        /**
         * Combines both conventions in this file: the token gets the "Bearer " prefix, and the
         * paging or filter values travel in the caller's map without change.
         */
        fun getMyTeamList(authorization: String, map:MutableMap<String, Any>): Observable<Response<DataListEntity<TeamBean>>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .getMyTeamList("Bearer $authorization", map)
                .compose(RxSchedulers.applySchedulers())
        }

        /**
         * Chooses the endpoint by checking the token. A non-empty token such as "abc" calls the
         * authorized getGameList with "Bearer abc", while an empty string calls the overload that
         * takes only the type. A token made only of spaces is not empty, so it still goes out with
         * the prefix.
         */
        fun getTournamentGames(authorization: String, type: Int): Observable<Response<DataEntity<NavigationEntity>>> {
            if (authorization.isNotEmpty()){
                return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                    .getGameList("Bearer $authorization", type)
                    .compose(RxSchedulers.applySchedulers())
            }else{
                // Anonymous branch: no header argument is passed, so the game list for this type
                // is fetched without any user context.
                return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                    .getGameList(type)
                    .compose(RxSchedulers.applySchedulers())
            }
        }

        /**
         * Prefixes the token like getNearestMatch. It takes no other argument, so the list depends
         * only on the user behind the token.
         */
        fun getTeamGames(authorization: String): Observable<Response<DataListEntity<TeamGameBean>>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .getTeamGameList("Bearer $authorization")
                .compose(RxSchedulers.applySchedulers())
        }

        /**
         * Unlike getTeamGames, the token goes out exactly as given, so the caller must pass the
         * full header value. The arguments are forwarded in the order token, userId, teamId.
         */
        fun getTeamDetail(authorization: String, userId: String, teamId: String): Observable<Response<DataEntity<TeamDetailBean>>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .getTeamDetail(authorization, userId, teamId)
                .compose(RxSchedulers.applySchedulers())
        }

        /**
         * Same unchanged-token rule and argument order as getTeamDetail. The body is a plain
         * VModel, so callers only learn whether the request succeeded, not any new team data.
         */
        fun diabandTeam(authorization: String, userId: String, teamId: String): Observable<Response<VModel>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .diabandTeam(authorization, userId, teamId)
                .compose(RxSchedulers.applySchedulers())
        }

        /**
         * Same unchanged-token rule and argument order as getTeamDetail; it returns a VModel.
         */
        fun quitTeam(authorization: String, userId: String, teamId: String): Observable<Response<VModel>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .quitTeam(authorization, userId, teamId)
                .compose(RxSchedulers.applySchedulers())
        }

        /**
         * Adds playerId after teamId. The token is forwarded unchanged, as in the other team
         * commands here.
         */
        fun removePlayerFromTeam(authorization: String, userId: String, teamId: String, playerId: String): Observable<Response<VModel>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .removePlayerFromTeam(authorization, userId, teamId, playerId)
                .compose(RxSchedulers.applySchedulers())
        }

        /**
         * The caller builds the PlayerBodyBean. This differs from setWarbandCaptain further down,
         * which builds the body from a plain id.
         */
        fun setCaptain(authorization: String, userId: String, teamId: String, player: PlayerBodyBean): Observable<Response<VModel>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .setCaptain(authorization, userId, teamId, player)
                .compose(RxSchedulers.applySchedulers())
        }

        /**
         * Same shape as setCaptain: the token is unchanged, userId and teamId are path values, and
         * the PlayerBodyBean comes from the caller.
         */
        fun setCoCaptain(authorization: String, userId: String, teamId: String, player: PlayerBodyBean): Observable<Response<VModel>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .setCoCaptain(authorization, userId, teamId, player)
                .compose(RxSchedulers.applySchedulers())
        }

        /**
         * The last parameter is a TeamBodyBean even though it is named player. It is forwarded as
         * the request body without change.
         */
        fun updateTeam(authorization: String, userId: String, teamId: String, player: TeamBodyBean): Observable<Response<VModel>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .updateTeam(authorization, userId, teamId, player)
                .compose(RxSchedulers.applySchedulers())
        }

        /**
         * Sends the logo body the caller built and returns a TeamLogoUrlBodyBean. Callers that
         * need the stored logo address read it from that result, for example before calling
         * updateTeam.
         */
        fun uploadImg(authorization: String, body: TeamLogoBodyBean): Observable<Response<DataEntity<TeamLogoUrlBodyBean>>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .uploadImg(authorization, body)
                .compose(RxSchedulers.applySchedulers())
        }

        /**
         * The token is unchanged. The result is a PlayerApplyStatusBean, whereas teamApplyAgain
         * below returns an ApplyStatusBean.
         */
        fun playerApply(authorization: String, tournament_id: String): Observable<Response<DataEntity<PlayerApplyStatusBean>>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .playerApply(authorization, tournament_id)
                .compose(RxSchedulers.applySchedulers())
        }

        /**
         * Forwards tournament_id before team_id, in that order, with the token unchanged.
         */
        fun teamApplyAgain(authorization: String, tournament_id: String, team_id: String): Observable<Response<DataEntity<ApplyStatusBean>>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .teamApplyAgain(authorization, tournament_id, team_id)
                .compose(RxSchedulers.applySchedulers())
        }

        /**
         * The caller supplies the TeamInviteBean body, and the reply is a plain VModel.
         */
        fun resolveTeamInvite(authorization: String, team_id: String, body: TeamInviteBean): Observable<Response<VModel>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .resolveTeamInvite(authorization, team_id, body)
                .compose(RxSchedulers.applySchedulers())
        }


        /**
         * This is the only method here whose body is a BaseEntity. Limit and offset are passed
         * through without any checks, so paging arithmetic is left to the caller.
         */
        fun getMyTournaments(authorization: String, limit: Int, offset: Int): Observable<Response<BaseEntity<MyTournamentEntity>>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .getMyTournament(authorization, limit, offset)
                .compose(RxSchedulers.applySchedulers())
        }

        /**
         * Token unchanged; returns a list of UpcomingBean.
         */
        fun getUserUpcoming(authorization: String): Observable<Response<DataListEntity<UpcomingBean>>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .getUserUpcoming(authorization)
                .compose(RxSchedulers.applySchedulers())
        }

        /**
         * Uses the same switch on the token as getTournamentGames. "abc" calls the authorized
         * endpoint with "Bearer abc", and an empty token calls the overload that takes only
         * tournament_id.
         */
        fun getTournamentDetailInfo(authorization: String, tournament_id: String): Observable<Response<DataEntity<TournamentInfoBean>>> {
            if (authorization.isNotEmpty()){
                return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                    .getTournamentDetailInfo("Bearer $authorization", tournament_id)
                    .compose(RxSchedulers.applySchedulers())
            }else{
                // Anonymous branch. Without a header, any user-specific fields in
                // TournamentInfoBean come from a request that has no user attached.
                return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                    .getTournamentDetailInfo(tournament_id)
                    .compose(RxSchedulers.applySchedulers())
            }
        }

        /**
         * Anonymous request keyed only by tournament id.
         */
        fun getTournamentDetailAwardsList(tournament_id: String): Observable<Response<DataEntity<TournamentAwardsBean>>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .getTournamentDetailAwardsList(tournament_id)
                .compose(RxSchedulers.applySchedulers())
        }

        /**
         * Switches on the token like getTournamentDetailInfo. Both branches forward limit and
         * offset in the same order, so paging is the same whether or not the user is logged in.
         */
        fun getTournamentDetailTeamsList(authorization: String, tournament_id: String, limit: Int, offset: Int): Observable<Response<DataListEntity<TournamentTeamListBean>>> {
            if (authorization.isNotEmpty()){
                return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                    .getTournamentDetailTeamsList("Bearer $authorization", tournament_id, limit, offset)
                    .compose(RxSchedulers.applySchedulers())
            }else{
                // Anonymous branch with the same tournament_id, limit and offset, but without a
                // header.
                return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                    .getTournamentDetailTeamsList(tournament_id, limit, offset)
                    .compose(RxSchedulers.applySchedulers())
            }
        }

        /**
         * Anonymous request; the body is a single TournamentProcessEntity.
         */
        fun getTournamentDetailProcessList(tournament_id: String): Observable<Response<DataEntity<TournamentProcessEntity>>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .getTournamentDetailProcessList(tournament_id)
                .compose(RxSchedulers.applySchedulers())
        }

        /**
         * Token unchanged; returns the player info for this tournament.
         */
        fun getTournamentPlayerInfo(authorization: String, tournament_id: String): Observable<Response<DataEntity<TournamentCRPlayerInfoBean>>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .getTournamentPlayerInfo(authorization, tournament_id)
                .compose(RxSchedulers.applySchedulers())
        }

        /**
         * Token unchanged. The body is a TournamentCRApplyBean, unlike applyMatch and
         * applyCRMatch, which return MatchApplyBean.
         */
        fun applyTournament(authorization: String, tournament_id: String): Observable<Response<DataEntity<TournamentCRApplyBean>>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .applyTournament(authorization, tournament_id)
                .compose(RxSchedulers.applySchedulers())
        }

        /**
         * Token unchanged; returns a list of MatchesBean for one tournament.
         */
        fun getTournamentMyScheduleList(authorization: String, tournament_id: String): Observable<Response<DataListEntity<MatchesBean>>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .getTournamentMyScheduleList(authorization, tournament_id)
                .compose(RxSchedulers.applySchedulers())
        }

        /**
         * Sends no token, so the capacity status is the same for every user.
         */
        fun checkApplyStatus(tournament_id: String): Observable<Response<DataEntity<TournamentCapacityStatusBean>>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .checkApplyStatus(tournament_id)
                .compose(RxSchedulers.applySchedulers())
        }

        /**
         * The response body is typed as Any, so callers can check the Response status but get no
         * typed data back.
         */
        fun clickPlan(authorization: String, plan_id: String): Observable<Response<Any>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .clickPlan(authorization, plan_id)
                .compose(RxSchedulers.applySchedulers())
        }

        /**
         * Token unchanged; returns a TournamentJoinStatusBean.
         */
        fun getJoinStatus(authorization: String, tournament_id: String): Observable<Response<DataEntity<TournamentJoinStatusBean>>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .getJoinStatus(authorization, tournament_id)
                .compose(RxSchedulers.applySchedulers())
        }

        /**
         * Token unchanged. Game id, limit and offset are forwarded in that order.
         */
        fun getMyScheduleList(authorization: String, game_id: String, limit: Int, offset: Int): Observable<Response<DataListEntity<MatchScheduleBean>>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .getMyScheduleList(authorization, game_id, limit, offset)
                .compose(RxSchedulers.applySchedulers())
        }

        /**
         * Forwards competition_id, competition_type and plan_id in that order, with the token
         * unchanged.
         */
        fun checkScheduleEnterRoom(authorization: String, competition_id: String, competition_type: Int, plan_id: String): Observable<Response<DataEntity<MatchScheduleRoomBean>>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .checkScheduleEnterRoom(authorization, competition_id, competition_type, plan_id)
                .compose(RxSchedulers.applySchedulers())
        }

        /**
         * Same argument shape as getMyScheduleList, but it reads MatchRecordBean items from a
         * different endpoint.
         */
        fun getMyMatchRecordList(authorization: String, game_id: String, limit: Int, offset: Int): Observable<Response<DataListEntity<MatchRecordBean>>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .getMyMatchRecordList(authorization, game_id, limit, offset)
                .compose(RxSchedulers.applySchedulers())
        }

        //===========================================比赛===========================================

        fun getAllMatchList(map: MutableMap<String, Any>): Observable<Response<DataListEntity<MatchItemBean>>> {
            // The filter map is forwarded without change and no token is sent, so the list is the
            // same for every user.
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .getAllMatchList(map)
                .compose(RxSchedulers.applySchedulers())
        }
        /**
         * Anonymous request keyed by game id; the body is a list of ItemBean.
         */
        fun getMatchLevels(game_id: String): Observable<Response<DataListEntity<ItemBean>>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .getMatchLevels(game_id)
                .compose(RxSchedulers.applySchedulers())
        }
        /**
         * Switches on the token like getTournamentDetailInfo. A non-empty token gets the "Bearer "
         * prefix, and an empty one falls back to the overload that takes only competition_id and
         * competition_type.
         */
        fun getMatchDetailInfo(authorization: String, competition_id: String, competition_type: Int): Observable<Response<DataEntity<MatchDetailInfoBean>>> {
            if (authorization.isNotEmpty()){
                return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                    .getMatchDetailInfo("Bearer $authorization", competition_id, competition_type)
                    .compose(RxSchedulers.applySchedulers())
            }else{
                // Anonymous branch with the same two competition arguments.
                return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                    .getMatchDetailInfo(competition_id, competition_type)
                    .compose(RxSchedulers.applySchedulers())
            }
        }
        /**
         * Switches on the token in the same way. Limit and offset are passed in both branches, so
         * the ranking pages the same way for guests and users.
         */
        fun getMatchDetailRank(authorization: String, competition_id: String, limit: Int, offset: Int): Observable<Response<DataEntity<MatchRankEntity>>> {
            if (authorization.isNotEmpty()){
                return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                    .getMatchDetailRank("Bearer $authorization", competition_id, limit, offset)
                    .compose(RxSchedulers.applySchedulers())
            }else{
                // Anonymous branch; the paging arguments are unchanged.
                return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                    .getMatchDetailRank(competition_id, limit, offset)
                    .compose(RxSchedulers.applySchedulers())
            }
        }
        /**
         * Switches between the prefixed-token endpoint and the anonymous one, with the same choice
         * rule as getMatchDetailInfo.
         */
        fun getMatchLeagueMembersList(
            authorization: String,
            competition_id: String,
            competition_type: Int,
            limit: Int,
            offset: Int
        ): Observable<Response<DataListEntity<MatchMemberBean>>> {
            // An empty authorization is the only case that skips the header. Any other string gets
            // the "Bearer " prefix before it is sent.
            if (authorization.isNotEmpty()){
                return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                    .getMatchLeagueMembersList("Bearer $authorization", competition_id, competition_type, limit, offset)
                    .compose(RxSchedulers.applySchedulers())
            }else{
                // Anonymous branch; the competition and paging arguments are forwarded in the same
                // order as the authorized call.
                return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                    .getMatchLeagueMembersList(competition_id, competition_type, limit, offset)
                    .compose(RxSchedulers.applySchedulers())
            }
        }
        /**
         * Anonymous request. It takes competition_type as well as the id, unlike
         * getTournamentDetailAwardsList.
         */
        fun getMatchDetailAwardsList(competition_id: String, competition_type: Int): Observable<Response<DataEntity<MatchAwardsEntity>>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .getMatchDetailAwardsList(competition_id, competition_type)
                .compose(RxSchedulers.applySchedulers())
        }
        /**
         * The token is unchanged, not prefixed, even though getMatchDetailInfo adds the prefix for
         * the same competition.
         */
        fun getMatchPlayerInfo(authorization: String, competition_id: String, competition_type: Int): Observable<Response<DataEntity<MatchApplyPlayerInfoBean>>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .getMatchPlayerInfo(authorization, competition_id, competition_type)
                .compose(RxSchedulers.applySchedulers())
        }
        /**
         * The caller supplies the MatchApplyGameAccountBean body. There is no competition_type
         * argument here, unlike applyCRMatch.
         */
        fun applyMatch(authorization: String, competition_id: String, body: MatchApplyGameAccountBean): Observable<Response<DataEntity<MatchApplyBean>>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .applyMatch(authorization, competition_id, body)
                .compose(RxSchedulers.applySchedulers())
        }
        /**
         * Token unchanged; the ranking is paged by limit and offset.
         */
        fun getSteamFriendRank(authorization: String, limit: Int, offset: Int): Observable<Response<DataEntity<SteamFriendEntity>>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .getSteamFriendRank(authorization, limit, offset)
                .compose(RxSchedulers.applySchedulers())
        }

        // 自走棋 最近场次数据
        fun getAutoChessRecentPlayerData(player_id: Long, limit: Int, offset: Int): Observable<Response<DataListEntity<MatchPlayerDataBean>>> {
            // Uses AutoChessApi, not MatchApi. player_id is a Long here, while the CR methods take
            // a String id.
            return ServiceFactory.getInstance().getV2Service(AutoChessApi::class.java)
                .getAutoChessRecentPlayerData(player_id, limit, offset)
                .compose(RxSchedulers.applySchedulers())
        }

        // 皇室战争 最近场次数据
        fun getCRRecentPlayerData(player_id: String, limit: Int, offset: Int): Observable<Response<DataListEntity<MatchCRPlayerDataBean>>> {
            // Uses CRApi. The id is a String, so the caller passes it in the same form the CR
            // endpoints use.
            return ServiceFactory.getInstance().getV2Service(CRApi::class.java)
                .getCRRecentPlayerData(player_id, limit, offset)
                .compose(RxSchedulers.applySchedulers())
        }

        // 自走棋 获取对局个人赛季数据
        fun getAutoChessSeasonPlayerData(player_id: Long, season: String): Observable<Response<DataEntity<DataBean>>> {
            // The season string goes to the endpoint without change. The returned DataBean
            // describes one season for one player.
            return ServiceFactory.getInstance().getV2Service(AutoChessApi::class.java)
                .getAutoChessSeasonPlayerData(player_id, season)
                .compose(RxSchedulers.applySchedulers())
        }

        // 自走棋 所有赛季
        fun getAutoChessSeason(): Observable<Response<List<AutoChessSeasonBean>>> {
            // Uses ResourceApi and takes no arguments. The body is a bare List, not a DataEntity
            // or DataListEntity, so it is read differently from the other methods here.
            return ServiceFactory.getInstance().getV2Service(ResourceApi::class.java)
                .getAutoChessSeason()
                .compose(RxSchedulers.applySchedulers())
        }

        // 皇室战争 玩家全部数据
        fun getCRAllPlayerData(player_id: String): Observable<Response<DataListEntity<DataBean>>> {
            // Uses CRApi. It returns a list of DataBean, while getAutoChessSeasonPlayerData
            // returns a single DataBean.
            return ServiceFactory.getInstance().getV2Service(CRApi::class.java)
                .getCRAllPlayerData(player_id)
                .compose(RxSchedulers.applySchedulers())
        }

        /**
         * Anonymous request keyed by navigation id; the body wraps one MatchMainItemEntity.
         */
        fun getMatchHomeLayoutList(navId: String): Observable<Response<DataEntity<MatchMainItemEntity>>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .getMatchHomeLayoutList(navId)
                .compose(RxSchedulers.applySchedulers())
        }

        /**
         * Anonymous request keyed by navigation id.
         */
        fun getRecommendTools(navId: String): Observable<Response<DataEntity<RecommendToolsEntity>>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .getRecommendTools(navId)
                .compose(RxSchedulers.applySchedulers())
        }

        /**
         * Uses CRApi; the chest data is keyed only by the String player id.
         */
        fun getCRUpcomingChests(player_id: String): Observable<Response<DataEntity<MatchCRChestBean>>> {
            return ServiceFactory.getInstance().getV2Service(CRApi::class.java)
                .getCRUpcomingChests(player_id)
                .compose(RxSchedulers.applySchedulers())
        }

        /** The user's data card of one home component; the bare token gets the "Bearer " prefix. */
        fun getUserMatchData(authorization: String, navId: String, componentId: String, gameId: String): Observable<Response<DataEntity<UserMatchDataEntity>>> {
            // The arguments are forwarded in the order navId, componentId, gameId. gameId is
            // passed last even though the other home-layout calls are keyed first by id.
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .getUserMatchData("Bearer $authorization", navId, componentId, gameId)
                .compose(RxSchedulers.applySchedulers())
        }

        /** The same call for the second card of a user-data component. */
        fun getUserMatchData2(authorization: String, navId: String, componentId: String, gameId: String): Observable<Response<DataEntity<UserMatchDataEntity>>> {
            // Returns exactly the request that getUserMatchData builds from the same four
            // arguments. Any change to that method's endpoint or token prefix therefore applies
            // here too.
            return getUserMatchData(authorization, navId, componentId, gameId)
        }

        /**
         * Sends only the tag and no token.
         */
        fun getBSPlayerData(tag: String): Observable<Response<DataEntity<BsUserDataBean>>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .getBSPlayerData(tag)
                .compose(RxSchedulers.applySchedulers())
        }

        /** Joins the team [team_id] of captain [captainUserId] by their invitation; bare token. */
        fun invitePlayer(authorization: String, team_id: String, captainUserId: String): Observable<Response<Any?>> {
            // The body type is Any?, so a successful Response may carry a null body. Callers
            // should check the status rather than the body.
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .invitePlayer("Bearer $authorization", team_id, captainUserId)
                .compose(RxSchedulers.applySchedulers())
        }

        /**
         * The card filter map goes to MatchApi without change, even though the other CR data
         * methods use CRApi.
         */
        fun getMatchCRCardList(map: MutableMap<String, Any>): Observable<Response<DataListEntity<MatchCRCardBean>>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .getMatchCRCardList(map)
                .compose(RxSchedulers.applySchedulers())
        }

        /** Saves the chosen games (favorites, in order) of a navigation type; pass the whole authorization. */
        fun sortTournamentGames(authorization: String, entity: FavoriteSavorEntity): Observable<Response<Any>> {
            // Calls the sortGameList endpoint. The body is untyped, so a successful save is shown
            // only by the Response status.
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .sortGameList(authorization, entity)
                .compose(RxSchedulers.applySchedulers())
        }

        /**
         * The token is unchanged and the game id comes before the caller's TeamBodyBean. The
         * created team comes back as a TeamBean.
         */
        fun createTeam(authorization: String, game_id: String, body: TeamBodyBean): Observable<Response<DataEntity<TeamBean>>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .createTeam(authorization, game_id, body)
                .compose(RxSchedulers.applySchedulers())
        }

        /**
         * The query map and the token are both forwarded unchanged; the body wraps one
         * ScheduleBean.
         */
        fun getMyTournamentScheduleList(authorization: String, map: MutableMap<String, Any>): Observable<Response<DataEntity<ScheduleBean>>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .getMyTournamentScheduleList(authorization, map)
                .compose(RxSchedulers.applySchedulers())
        }
        /**
         * The next group is keyed by league_id, and each method in it passes the token unchanged.
         */
        fun getCRMatchStatus(authorization: String, league_id: String): Observable<Response<DataEntity<MatchCRStatusBean>>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .getCRMatchStatus(authorization, league_id)
                .compose(RxSchedulers.applySchedulers())
        }
        /**
         * Same league_id key and unchanged token as getCRMatchStatus.
         */
        fun getCRFixedInfo(authorization: String, league_id: String): Observable<Response<DataEntity<MatchCRFixedInfoBean>>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .getCRFixedInfo(authorization, league_id)
                .compose(RxSchedulers.applySchedulers())
        }
        /**
         * Returns only a VModel. After this call, callers that need the new state must query it
         * again, for example with getCRMatchStatus.
         */
        fun startMatch(authorization: String, league_id: String): Observable<Response<VModel>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .startMatch(authorization, league_id)
                .compose(RxSchedulers.applySchedulers())
        }
        /**
         * Has the same shape as startMatch and also returns only a VModel.
         */
        fun cancelMatch(authorization: String, league_id: String): Observable<Response<VModel>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .cancelMatch(authorization, league_id)
                .compose(RxSchedulers.applySchedulers())
        }
        /**
         * Token unchanged; the body wraps one MatchCRWarbandEntity.
         */
        fun getPickWarbandList(authorization: String, league_id: String): Observable<Response<DataEntity<MatchCRWarbandEntity>>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .getPickWarbandList(authorization, league_id)
                .compose(RxSchedulers.applySchedulers())
        }
        /**
         * Takes competition_type, unlike applyMatch, and sends a MatchCRApplyBean body. It returns
         * the same MatchApplyBean type as applyMatch.
         */
        fun applyCRMatch(authorization: String, competition_id: String, competition_type: Int, body: MatchCRApplyBean): Observable<Response<DataEntity<MatchApplyBean>>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .applyCRMatch(authorization, competition_id, competition_type, body)
                .compose(RxSchedulers.applySchedulers())
        }
        /**
         * Sends no token. cards is a single String that is forwarded as given, so any joining of
         * several cards is done by the caller.
         */
        fun getCRVideoList(cards: String, limit: Int, offset: Int): Observable<Response<DataListEntity<MatchVideoItemBean>>> {
            return ServiceFactory.getInstance().getV2Service(CRApi::class.java)
                .getCRVideoList(cards, limit, offset)
                .compose(RxSchedulers.applySchedulers())
        }
        /**
         * Forwards warband_id before game_id, with the token unchanged.
         */
        fun getWarbandInfo(authorization: String, warband_id: String, game_id: String): Observable<Response<DataEntity<com.ralrivo.hy.base.model.TeamInfoBean>>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .getWarbandInfo(authorization, warband_id, game_id)
                .compose(RxSchedulers.applySchedulers())
        }
        /**
         * Forwards warband_id before player_id, with the token unchanged.
         */
        fun getWarbandPlayerInfo(authorization: String, warband_id: String, player_id: String): Observable<Response<DataEntity<com.ralrivo.hy.base.model.TeamPlayerInfoBean>>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .getWarbandPlayerInfo(authorization, warband_id, player_id)
                .compose(RxSchedulers.applySchedulers())
        }
        /**
         * Wraps the bare player id in a new PlayerBodyBean, so callers pass a String rather than
         * building the body.
         */
        fun setWarbandCoCaptain(authorization: String, warband_id: String, player_id: String): Observable<Response<VModel>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .setWarbandCoCaptain(authorization, warband_id, com.ralrivo.hy.base.model.PlayerBodyBean(player_id))
                .compose(RxSchedulers.applySchedulers())
        }
        /**
         * The player id is passed directly, not wrapped in a PlayerBodyBean as in
         * setWarbandCoCaptain.
         */
        fun cancelWarbandCoCaptain(authorization: String, warband_id: String, player_id: String): Observable<Response<VModel>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .cancelWarbandCoCaptain(authorization, warband_id, player_id)
                .compose(RxSchedulers.applySchedulers())
        }
        /**
         * Wraps the id in a PlayerBodyBean, in the same way as setWarbandCoCaptain.
         */
        fun setWarbandCaptain(authorization: String, warband_id: String, player_id: String): Observable<Response<VModel>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .setWarbandCaptain(authorization, warband_id, com.ralrivo.hy.base.model.PlayerBodyBean(player_id))
                .compose(RxSchedulers.applySchedulers())
        }
        /**
         * The player id is passed directly, as in cancelWarbandCoCaptain.
         */
        fun removeWarbandPlayer(authorization: String, warband_id: String, player_id: String): Observable<Response<VModel>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .removeWarbandPlayer(authorization, warband_id, player_id)
                .compose(RxSchedulers.applySchedulers())
        }
        /**
         * Needs only the warband id and the unchanged token; returns a VModel.
         */
        fun quitWarband(authorization: String, warband_id: String): Observable<Response<VModel>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .quitWarband(authorization, warband_id)
                .compose(RxSchedulers.applySchedulers())
        }
        /**
         * Same arguments as quitWarband but a different endpoint; returns a VModel.
         */
        fun disbandWarband(authorization: String, warband_id: String): Observable<Response<VModel>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .disbandWarband(authorization, warband_id)
                .compose(RxSchedulers.applySchedulers())
        }
        /**
         * Sends the caller's TeamBodyBean, the same body type that updateTeam and createTeam use.
         */
        fun updateWarband(authorization: String, warband_id: String, body: TeamBodyBean): Observable<Response<VModel>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .updateWarband(authorization, warband_id, body)
                .compose(RxSchedulers.applySchedulers())
        }
        /**
         * The keyword is forwarded as given. An empty keyword is not filtered out here.
         */
        fun searchWarbandUser(authorization: String, warband_id: String, game_id: String, keyword: String): Observable<Response<DataEntity<com.ralrivo.hy.base.model.UserSearchInfoEntity>>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .searchWarbandUser(authorization, warband_id, game_id, keyword)
                .compose(RxSchedulers.applySchedulers())
        }
        /**
         * Wraps the id in a PlayerBodyBean before sending it, as the other warband role methods
         * do.
         */
        fun inviteWarbandPlayer(authorization: String, warband_id: String, player_id: String): Observable<Response<VModel>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .inviteWarbandPlayer(authorization, warband_id, com.ralrivo.hy.base.model.PlayerBodyBean(player_id))
                .compose(RxSchedulers.applySchedulers())
        }
        /**
         * Reads warband info for a tournament id. The result type, TeamInfoBean, is the same one
         * getWarbandInfo returns.
         */
        fun getWarbandApplyInfo(authorization: String, tournament_id: String): Observable<Response<DataEntity<com.ralrivo.hy.base.model.TeamInfoBean>>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .getWarbandApplyInfo(authorization, tournament_id)
                .compose(RxSchedulers.applySchedulers())
        }
        /**
         * Builds the body as a one-key map, "player_ids", whose value is a new List copied from
         * the collection in iteration order. A set {"a","b"} is sent as ["a","b"], duplicates in a
         * list are kept, and an empty collection is sent as an empty list.
         */
        fun applyWarband(authorization: String, tournament_id: String, player_ids: Collection<String>): Observable<Response<DataEntity<com.ralrivo.hy.base.model.MatchApplyResultBean>>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .applyWarband(authorization, tournament_id, mapOf<String, Any>("player_ids" to player_ids.toList()))
                .compose(RxSchedulers.applySchedulers())
        }
        /**
         * Anonymous request keyed by competition id and type.
         */
        fun getMatchRewards(competition_id: String, competition_type: Int): Observable<Response<DataEntity<com.ralrivo.hy.base.model.MatchCRRewardBean>>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .getMatchRewards(competition_id, competition_type)
                .compose(RxSchedulers.applySchedulers())
        }
        /**
         * Anonymous request keyed by competition id only.
         */
        fun getMatchRankRule(competition_id: String): Observable<Response<DataEntity<com.ralrivo.hy.base.model.MatchRankRuleBean>>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .getMatchRankRule(competition_id)
                .compose(RxSchedulers.applySchedulers())
        }
        /**
         * The caller supplies the MatchCRCodeBean body. The reply is untyped, so the outcome of
         * the check is shown by the Response status.
         */
        fun checkMatchCRCode(authorization: String, competition_id: String, competition_type: Int, body: com.ralrivo.hy.base.model.MatchCRCodeBean): Observable<Response<Any>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .checkMatchCRCode(authorization, competition_id, competition_type, body)
                .compose(RxSchedulers.applySchedulers())
        }
        /**
         * The reply is untyped, so callers read the Response status to learn the result of the
         * check.
         */
        fun checkWarbandLeader(authorization: String, competition_id: String): Observable<Response<Any>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .checkWarbandLeader(authorization, competition_id)
                .compose(RxSchedulers.applySchedulers())
        }
        /**
         * Anonymous ranking request, paged by limit and offset. Unlike getMatchDetailRank, it
         * never sends a token.
         */
        fun getMatchCRDetailRank(competition_id: String, limit: Int, offset: Int): Observable<Response<DataEntity<com.ralrivo.hy.base.model.MatchCRRankEntity>>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .getMatchCRDetailRank(competition_id, limit, offset)
                .compose(RxSchedulers.applySchedulers())
        }

        /**
         * Uses CRApi and sends no token or filter; it is paged only by limit and offset.
         */
        fun getCRRecruitList(limit: Int, offset: Int): Observable<Response<DataListEntity<com.ralrivo.hy.base.model.MatchCRRecruitItemBean>>> {
            return ServiceFactory.getInstance().getV2Service(CRApi::class.java)
                .getCRRecruitList(limit, offset)
                .compose(RxSchedulers.applySchedulers())
        }
        /**
         * Forwards matcher_id with the unchanged token.
         */
        fun getCaptainInfo(authorization: String, matcher_id: String): Observable<Response<DataEntity<com.ralrivo.hy.base.model.MatchCaptainInfoBean>>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .getCaptainInfo(authorization, matcher_id)
                .compose(RxSchedulers.applySchedulers())
        }
        /**
         * The body is a DataEntity around a plain Int count, not a bean.
         */
        fun getRecruitApplyNum(authorization: String, game_id: String): Observable<Response<DataEntity<Int>>> {
            return ServiceFactory.getInstance().getV2Service(MatchApi::class.java)
                .getRecruitApplyNum(authorization, game_id)
                .compose(RxSchedulers.applySchedulers())
        }
    }
}
