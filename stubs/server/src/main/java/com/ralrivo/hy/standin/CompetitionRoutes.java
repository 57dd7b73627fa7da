// Part of the backend stand-in: the competition hall and a league's detail pages (info, ranking, members, awards, rewards, applying checks).
package com.ralrivo.hy.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Paths of com.ralrivo.hy.base.api.MatchApi for competitions: leagues are the rows of league_details
 * (competition_type 1; their applicants are the members, their "ranks" the ranking), tournaments the rows of
 * tournaments (competition_type 3). A game's competition levels are the match_levels rows.
 */
final class CompetitionRoutes implements Areas.Area {
    static final int LEAGUE = 1, TOURNAMENT = 3;
    /** warband_leader_check refusals: not a warband leader; too few valid members (extra_param carries the counts). */
    static final int NOT_LEADER = 100053, FEW_VALID = 100054;

    @Override
    public void register(Router r, Store s) {
        r.get("v2/competitions", req -> {
            String game = req.param("game_id", ""), level = req.param("level_id", ""), status = req.param("time_status", "");
            String keyword = req.param("search", "");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject l : s.rows("league_details")) rows.add(item(l, LEAGUE));
            for (JsonObject t : s.rows("tournaments")) rows.add(item(t, TOURNAMENT));
            rows.removeIf(i -> !game.isEmpty() && !Store.text(i, "game_id").equals(game)
                    || !level.isEmpty() && !Store.text(i, "level_id").equals(level)
                    || !status.isEmpty() && !Store.text(i, "time_status").equals(status)
                    || !keyword.isEmpty() && !Store.text(i, "competition_name").contains(keyword));
            return Reply.page(rows, req);
        });
        r.get("v2/games/{game_id}/match_levels", req -> Reply.page(
                s.where("match_levels", l -> Store.text(l, "game_id").equals(req.param("game_id"))), req));
        r.get("v2/games/{game_id}/common_info", req -> {
            String game = req.param("game_id");
            List<JsonObject> leagues = s.where("league_details", l -> Store.text(l, "game_id").equals(game));
            int joined = 0, underway = 0;
            for (JsonObject l : leagues) {
                joined += l.getAsJsonArray("applicants").size();
                if (WarbandRoutes.intOf(l, "status", 0) == 20) underway++;
            }
            JsonObject out = new JsonObject();
            out.addProperty("joined_num", String.valueOf(joined));
            out.addProperty("online_num", String.valueOf(s.where("room_players", p -> WarbandRoutes.intOf(p, "player_status", 0) > 0).size()));
            out.addProperty("underway_matches", String.valueOf(underway));
            out.addProperty("competition_id", leagues.isEmpty() ? "" : Store.text(leagues.get(0), "competition_id"));
            return Reply.data(out);
        });
        r.get("v2/competitions/{competition_id}", req -> {
            JsonObject l = league(s, req);
            JsonObject me = req.userOrNull();
            if (req.token() != null && me == null) req.user();
            JsonObject game = s.find("games", "game_id", Store.text(l, "game_id"));
            JsonObject out = new JsonObject();
            out.addProperty("game_id", Store.text(l, "game_id"));
            out.addProperty("game_name", game == null ? "" : Store.text(game, "game_name"));
            out.addProperty("competition_id", Store.text(l, "competition_id"));
            out.addProperty("competition_type", LEAGUE);
            JsonObject info = new JsonObject();
            info.addProperty("name", Store.text(l, "competition_name"));
            info.addProperty("logo", Store.text(l, "game_icon"));
            // an applicant's own registration: their real name and the PaoPao account they bound, named by its area
            boolean applied = me != null && l.getAsJsonArray("applicants").contains(me.get("user_id"));
            JsonObject socials = applied && me.has("socials") ? me.getAsJsonObject("socials") : new JsonObject();
            String area = socials.has("wepop_qq") ? "wepop_qq" : socials.has("wepop_wechat") ? "wepop_wechat" : "";
            info.addProperty("real_name", applied ? Store.text(me, "realname") : "");
            info.addProperty("game_id", area.isEmpty() ? "" : Store.text(socials, area));
            info.addProperty("area_name", area.isEmpty() ? "" : area.equals("wepop_qq") ? "跑跑卡丁车（QQ区）" : "跑跑卡丁车（微信区）");
            info.addProperty("status", WarbandRoutes.intOf(l, "status", 10));
            info.addProperty("play_mode", WarbandRoutes.intOf(l, "play_mode", 0));
            info.addProperty("capacity", WarbandRoutes.intOf(l, "capacity", 0));
            info.addProperty("join_number", l.getAsJsonArray("applicants").size());
            info.addProperty("is_apply", applied);
            info.addProperty("is_apply_secret", !Store.text(l, "secret").isEmpty());
            info.addProperty("secret_desc", Store.text(l, "secret_desc"));
            for (String f : new String[]{"introduction", "rules", "award", "organizer"}) info.addProperty(f, Store.text(l, f));
            for (String f : new String[]{"start_time", "end_time", "apply_start_time", "apply_end_time", "apply_remain_time"})
                info.addProperty(f, l.has(f) ? l.get(f).getAsLong() : 0);
            // the daily window of play, e.g. "10:00" to "22:00"
            for (String f : new String[]{"match_start_time", "match_end_time"}) info.addProperty(f, Store.text(l, f));
            if (l.has("charge_info")) info.add("charge_info", l.get("charge_info"));
            JsonObject contact = new JsonObject();
            for (String f : new String[]{"manager_qq", "official_qq", "official_qq_key", "official_qq_key_android"}) contact.addProperty(f, Store.text(l, f));
            info.add("league_contact_info", contact);
            info.addProperty("game_mode", Store.text(l, "game_mode"));
            JsonObject map = new JsonObject();
            map.add("map_items", l.has("map_items") ? l.get("map_items") : new JsonArray());
            info.add("map_info", map);
            info.add("league_warband", new JsonArray());
            info.add("rank_info", new JsonArray());
            JsonArray members = new JsonArray();
            for (JsonObject m : members(s, l)) members.add(m);
            info.add("league_member", members);
            info.add("reward_list", l.has("awards") ? l.get("awards") : new JsonArray());
            out.add("league_info", info);
            return Reply.data(out);
        });
        r.get("v2/competitions/{competition_id}/rank", req -> {
            if (req.token() != null) req.user();
            JsonObject l = league(s, req);
            List<JsonObject> ranks = new ArrayList<>();
            if (l.has("ranks")) for (JsonElement e : l.getAsJsonArray("ranks")) ranks.add(rank(s, e.getAsJsonObject()));
            return Reply.page(ranks, req, "ranks");
        });
        r.get("v2/competitions/{competition_id}/members", req -> {
            if (req.token() != null) req.user();
            return Reply.page(members(s, league(s, req)), req);
        });
        r.get("v2/competitions/{competition_id}/awards", req -> {
            JsonObject out = new JsonObject();
            JsonObject l = league(s, req);
            out.add("award_list", l.has("awards") ? l.get("awards") : new JsonArray());
            return Reply.data(out);
        });
        r.get("v2/competitions/{competition_id}/rewards", req -> {
            JsonObject l = league(s, req);
            boolean end = WarbandRoutes.intOf(l, "status", 10) >= 40;
            JsonArray list = new JsonArray();
            if (l.has("awards")) for (JsonElement e : l.getAsJsonArray("awards")) {
                JsonObject a = e.getAsJsonObject(), o = new JsonObject();
                o.addProperty("reward_title", Store.text(a, "title"));
                o.addProperty("reward_content", Store.text(a, "content"));
                o.addProperty("reward_type", 1);
                JsonArray winners = new JsonArray();
                if (end && l.has("ranks")) for (JsonElement rk : l.getAsJsonArray("ranks")) {
                    JsonObject row = rank(s, rk.getAsJsonObject());
                    if (Store.text(row, "rank").equals(Store.text(a, "rank"))) {
                        JsonObject w = new JsonObject();
                        w.addProperty("id", Store.text(row, "user_id"));
                        w.addProperty("logo", Store.text(row, "avatar"));
                        w.addProperty("name", Store.text(row, "nickname"));
                        w.addProperty("rank", row.get("rank").getAsInt());
                        w.addProperty("reward_content", Store.text(a, "content"));
                        winners.add(w);
                    }
                }
                o.addProperty("result_message", end ? (winners.size() == 0 ? "无人获得" : "") : "比赛结束后公布");
                o.add("reward_member", winners);
                o.add("reward_warband", new JsonArray());
                list.add(o);
            }
            JsonObject out = new JsonObject();
            out.add("reward_and_result", list);
            out.addProperty("competition_end", end);
            return Reply.data(out);
        });
        r.get("v2/competitions/{competition_id}/rank_rule", req -> {
            JsonObject l = league(s, req);
            JsonObject out = new JsonObject();
            out.addProperty("has_rule", !Store.text(l, "rank_rule").isEmpty());
            out.addProperty("rule", Store.text(l, "rank_rule"));
            return Reply.data(out);
        });
        r.post("v2/competitions/{competition_id}/secret_check", req -> {
            JsonObject user = req.user();
            JsonObject l = league(s, req);
            if (!Store.text(l, "secret").equals(req.param("code", ""))) throw Reply.fail(422, Codes.PARAM_ERROR, "邀请码错误");
            if (!l.has("secret_passed")) l.add("secret_passed", new JsonArray());
            if (!l.getAsJsonArray("secret_passed").contains(user.get("user_id"))) l.getAsJsonArray("secret_passed").add(user.get("user_id"));
            return Reply.done();
        });
        r.get("v2/competitions/{competition_id}/warband_leader_check", req -> {
            String me = Store.text(req.user(), "user_id");
            JsonObject l = league(s, req);
            JsonObject band = null;
            for (JsonObject w : s.rows("warbands"))
                if (Store.text(w, "game_id").equals(Store.text(l, "game_id")) && Store.text(w, "captain_id").equals(me)) band = w;
            if (band == null) throw Reply.fail(422, NOT_LEADER, "只有部落首领可以报名");
            int valid = 0, min = WarbandRoutes.intOf(l, "warband_min_valid_member_count", 0);
            for (JsonElement m : band.getAsJsonArray("members")) {
                JsonObject u = s.find("users", "user_id", m.getAsString());
                if (u != null && !Store.text(u, "mobile").isEmpty() && !Store.text(u, "clashroyale_tag").isEmpty()) valid++;
            }
            if (valid <= min) {
                JsonObject extra = new JsonObject();
                extra.addProperty("warband_min_valid_member_count", String.valueOf(min));
                extra.addProperty("valid_warband_member_count", String.valueOf(valid));
                throw Reply.fail(422, FEW_VALID, "部落有效成员不足", extra);
            }
            return Reply.done();
        });
    }

    private static JsonObject league(Store s, Req req) {
        return s.get("league_details", "competition_id", req.param("competition_id"));
    }

    /** A league's applicants as the app's MatchMemberBean. */
    private static List<JsonObject> members(Store s, JsonObject l) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement id : l.getAsJsonArray("applicants")) {
            JsonObject u = s.find("users", "user_id", id.getAsString());
            if (u == null) continue;
            JsonObject m = new JsonObject();
            m.addProperty("id", Store.text(u, "user_id"));
            m.addProperty("logo", Store.text(u, "avatar"));
            m.addProperty("name", Store.text(u, "nickname"));
            m.addProperty("user_badge_type", 0);
            m.add("user_labels", new JsonArray());
            out.add(m);
        }
        return out;
    }

    /** A ranking row with its user, read both as MatchRankEntity's and MatchCRRankEntity's RanksBean. */
    private static JsonObject rank(Store s, JsonObject row) {
        JsonObject o = Store.copy(row);
        JsonObject u = s.find("users", "user_id", Store.text(row, "user_id"));
        o.addProperty("avatar", u == null ? "" : Store.text(u, "avatar"));
        o.addProperty("nickname", u == null ? "" : Store.text(u, "nickname"));
        o.addProperty("user_badge_type", 0);
        o.add("user_labels", new JsonArray());
        int win = WarbandRoutes.intOf(row, "win", 0), lose = WarbandRoutes.intOf(row, "lose", 0);
        o.addProperty("total", win + lose);
        o.addProperty("total_match", win + lose);
        o.addProperty("win_rate", win + lose == 0 ? "0%" : (100 * win / (win + lose)) + "%");
        return o;
    }

    /** A league or tournament row as the app's MatchItemBean (with game_id, level_id and time_status for the filters). */
    private static JsonObject item(JsonObject row, int type) {
        JsonObject o = new JsonObject();
        boolean league = type == LEAGUE;
        o.addProperty("competition_id", Store.text(row, league ? "competition_id" : "tournament_id"));
        o.addProperty("competition_image", Store.text(row, league ? "game_icon" : "logo"));
        o.addProperty("competition_name", Store.text(row, league ? "competition_name" : "name"));
        o.addProperty("competition_type", type);
        o.addProperty("game_id", Store.text(row, "game_id"));
        o.addProperty("level_id", Store.text(row, "level_id").isEmpty() ? "1" : Store.text(row, "level_id"));
        int status = league ? WarbandRoutes.intOf(row, "status", 10) : TournamentRoutes.timeStatus(row);
        o.addProperty("time_status", String.valueOf(status));
        long start = league ? WarbandRoutes.intOf(row, "start_time", 0) : TournamentRoutes.epoch(Store.text(row, "start_time"));
        long end = league ? WarbandRoutes.intOf(row, "end_time", 0) : start + 4 * 3600;
        o.addProperty("start_time", start);
        o.addProperty("end_time", end);
        JsonObject info = new JsonObject();
        info.addProperty("join_number", league ? row.getAsJsonArray("applicants").size() : WarbandRoutes.intOf(row, "applied", 0));
        info.addProperty("capacity", WarbandRoutes.intOf(row, "capacity", 0));
        info.addProperty("start_time", start);
        info.addProperty("end_time", end);
        info.addProperty("status", status);
        o.add(league ? "league_info" : "tournament_info", info);
        return o;
    }
}
