// Part of the backend stand-in: the endpoints of league match rooms.
package com.ralrivo.hy.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Paths of com.ralrivo.hy.base.api.MatchApi for league match rooms (table match_rooms, one row per league):
 * a player's status, starting and cancelling a search, the league's fixed info and the warbands to apply with.
 * Also a league's applying (league_details: the accounts it requires, its invite code, its applicants) and the CR replays (cr_videos), found by the cards one side played.
 * A search started in a room with a waiting opponent finds a match on the next status read.
 */
final class LeagueRoutes implements Areas.Area {
    /** The league of this room does not exist or is over: the room screen closes. */
    static final int NO_ROOM = 1000001;
    /** The caller has not applied to the league of this room: the room screen closes. */
    static final int NOT_APPLIED = 1000003;
    /** Player status: in the hall, in a room. Match status: idle, searching, in a game, finished. */
    static final int HALL = 10, ROOM = 20, IDLE = 0, SEARCHING = 10, PLAYING = 20, FINISHED = 30;

    @Override
    public void register(Router r, Store s) {
        r.get("v2/leagues/{league_id}/match_status", req -> {
            JsonObject player = player(s, req);
            JsonObject room = room(s, req);
            if (player.get("match_status").getAsInt() == SEARCHING && !Store.text(room, "opponent").isEmpty()) {
                player.addProperty("player_status", ROOM);
                player.addProperty("match_status", PLAYING);
                player.addProperty("match_id", String.valueOf(s.nextId()));
                player.addProperty("in_game_accept_remaining_time", 30);
            }
            JsonObject out = Store.copy(player);
            out.remove("league_id");
            out.remove("user_id");
            return Reply.data(out);
        });
        r.get("v2/leagues/{league_id}/fixed_info", req -> {
            JsonObject out = Store.copy(room(s, req).getAsJsonObject("fixed_info"));
            out.addProperty("server_time", System.currentTimeMillis() / 1000);
            return Reply.data(out);
        });
        r.post("v2/leagues/{league_id}/match/start", req -> {
            JsonObject player = player(s, req);
            if (room(s, req).get("need_warband").getAsBoolean() && Store.text(player, "warband_id").isEmpty())
                throw Reply.fail(422, 100057, "请选择参赛部落");
            player.addProperty("match_status", SEARCHING);
            return Reply.done();
        });
        r.post("v2/leagues/{league_id}/match/cancel", req -> {
            JsonObject player = player(s, req);
            player.addProperty("match_status", IDLE);
            player.addProperty("player_status", HALL);
            return Reply.done();
        });
        r.get("v2/leagues/{league_id}/warbands", req -> {
            String me = Store.text(req.user(), "user_id");
            JsonObject out = new JsonObject();
            out.add("warbands", Store.array(s.where("warbands", w -> Store.text(w, "user_id").equals(me))));
            return Reply.data(out);
        });
        r.get("v2/competitions/{competition_id}/player_info", req -> {
            JsonObject user = req.user();
            JsonObject league = s.get("league_details", "competition_id", req.param("competition_id"));
            JsonObject accounts = new JsonObject();
            for (var field : league.getAsJsonArray("required")) {
                String f = field.getAsString();
                accounts.addProperty(f, Store.text(user, f.equals("wechat") ? "weixin" : f));
            }
            JsonObject out = new JsonObject();
            out.addProperty("game_icon", Store.text(league, "game_icon"));
            out.addProperty("competition_name", Store.text(league, "competition_name"));
            out.addProperty("user_avatar", Store.text(user, "avatar"));
            out.addProperty("user_nick_name", Store.text(user, "nickname"));
            out.add("competition_player_info", accounts);
            return Reply.data(out);
        });
        r.post("v2/competitions/{competition_id}/apply", req -> {
            JsonObject user = req.user();
            JsonObject league = s.get("league_details", "competition_id", req.param("competition_id"));
            for (var field : league.getAsJsonArray("required")) {
                String f = field.getAsString();
                if (Store.text(user, f.equals("wechat") ? "weixin" : f).isEmpty()) throw Reply.fail(422, Codes.PARAM_ERROR, "请先绑定报名所需的账号");
            }
            // a league with an invite code: the code is sent along, or was checked before (secret_check)
            String secret = Store.text(league, "secret");
            if (!secret.isEmpty() && !secret.equals(req.param("secret", ""))
                    && !(league.has("secret_passed") && league.getAsJsonArray("secret_passed").contains(user.get("user_id"))))
                throw Reply.fail(422, Codes.PARAM_ERROR, "邀请码错误");
            // a points league (charge_info type 10) takes its entry cost from the user's points once
            boolean applied = league.getAsJsonArray("applicants").contains(user.get("user_id"));
            JsonObject charge = league.has("charge_info") ? league.getAsJsonObject("charge_info") : new JsonObject();
            if (WarbandRoutes.intOf(charge, "type", 0) == 10 && !applied) {
                int cost = WarbandRoutes.intOf(charge, "point", 0), points = Integer.parseInt(Store.text(user, "points"));
                if (points < cost) throw Reply.fail(422, Codes.PARAM_ERROR, "积分不足，报名需要" + cost + "积分");
                user.addProperty("points", String.valueOf(points - cost));
            }
            if (!applied) league.getAsJsonArray("applicants").add(user.get("user_id"));
            JsonObject room = s.find("match_rooms", "league_id", req.param("competition_id"));
            if (room != null && !req.param("warband_id", "").isEmpty())
                player(s, req, Store.text(room, "league_id")).addProperty("warband_id", req.param("warband_id"));
            return Reply.data(new JsonObject());
        });
        r.get("v2/clash_royale/videos", req -> {
            List<String> cards = new ArrayList<>();
            for (String c : req.param("cards", "").split(",")) if (!c.isBlank()) cards.add(c);
            return Reply.page(s.where("cr_videos", v -> names(v, "blue_cards").containsAll(cards) || names(v, "red_cards").containsAll(cards)), req);
        });
    }

    static List<String> names(JsonObject video, String side) {
        List<String> out = new ArrayList<>();
        for (var c : video.getAsJsonArray(side)) out.add(Store.text(c.getAsJsonObject(), "name"));
        return out;
    }

    static JsonObject room(Store s, Req req) {
        JsonObject room = s.find("match_rooms", "league_id", req.param("league_id"));
        if (room == null) throw Reply.fail(404, NO_ROOM, "比赛不存在");
        return room;
    }

    /** The caller's row in the room, made on the first read: in the hall, idle; only the league's applicants have one. */
    static JsonObject player(Store s, Req req) {
        String league = Store.text(room(s, req), "league_id");
        if (!s.get("league_details", "competition_id", league).getAsJsonArray("applicants").contains(req.user().get("user_id")))
            throw Reply.fail(403, NOT_APPLIED, "未报名该比赛");
        return player(s, req, league);
    }

    static JsonObject player(Store s, Req req, String league) {
        String me = Store.text(req.user(), "user_id");
        List<JsonObject> rows = s.where("room_players", p -> Store.text(p, "league_id").equals(league) && Store.text(p, "user_id").equals(me));
        if (!rows.isEmpty()) return rows.get(0);
        JsonObject p = new JsonObject();
        p.addProperty("league_id", league);
        p.addProperty("user_id", me);
        p.addProperty("player_status", HALL);
        p.addProperty("match_status", IDLE);
        p.addProperty("succeed_count", 0);
        p.addProperty("current_rank", 0);
        p.addProperty("warband_id", "");
        p.addProperty("id", String.valueOf(s.nextId()));
        return s.insert("room_players", "id", p);
    }
}
