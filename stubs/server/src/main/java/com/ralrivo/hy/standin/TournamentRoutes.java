// Part of the backend stand-in: tournaments (detail, awards, entrants, applying, schedules) and the match lists built from schedules.
package com.ralrivo.hy.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Paths of com.ralrivo.hy.base.api.MatchApi for tournaments (table tournaments; a player's entry is in its
 * "applicants", a team's is the team row's tournament_id), their plans (table schedules, results) and
 * the lists and counters around them (recent matches, my tournaments, captains, recruit applies).
 * join_type 1: teams, 2: players. user_join_status: 0 none, 10 pending, 20 approved.
 */
final class TournamentRoutes implements Areas.Area {
    static final int TEAMS = 1, PLAYERS = 2;

    @Override
    public void register(Router r, Store s) {
        Router.Handler matches = req -> {
            String game = req.param("game_id", "");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : s.where("schedules", p -> game.isEmpty() || Store.text(p, "game_id").equals(game))) rows.add(match(s, p, null));
            return Reply.page(rows, req);
        };
        r.get("v2/matches/recent", matches);
        r.get("v2/tournaments/matches", matches);   // before v2/tournaments/{tournament_id}: the first match wins
        r.get("v2/tournaments/{tournament_id}", req -> {
            JsonObject t = tournament(s, req);
            JsonObject me = req.token() == null ? null : req.user();
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.text(t, "tournament_id"));
            for (String f : new String[]{"name", "game_id", "introduction", "rules", "organizer", "official_qq"}) o.addProperty(f, Store.text(t, f));
            o.addProperty("mobile_logo", Store.text(t, "logo"));
            o.addProperty("join_type", joinType(t));
            o.addProperty("endpoint", 0);
            long start = epoch(Store.text(t, "start_time"));
            o.addProperty("start_time", start);
            o.addProperty("end_time", start + 4 * 3600);
            o.addProperty("apply_start_time", start - 14 * 86400);
            o.addProperty("apply_end_time", start - 3600);
            o.addProperty("match_start_time", start);
            o.addProperty("match_end_time", start + 4 * 3600);
            o.addProperty("current_time_status", timeStatus(t));
            o.addProperty("remain_time", Math.max(0, start - System.currentTimeMillis() / 1000));
            int join = me == null ? 0 : joinStatus(s, t, Store.text(me, "user_id"));
            o.addProperty("user_join_status", join);
            o.addProperty("teams", t.get("applied").getAsInt());
            o.addProperty("capacity", t.get("capacity").getAsInt());
            o.addProperty("is_open_apply", timeStatus(t) == 10);
            o.addProperty("is_join", join != 0);
            o.addProperty("can_join", canJoin(t));
            o.addProperty("has_community_discuss_link", false);
            o.add("team_list", Store.array(entrants(s, t)));
            o.add("award_list", awards(t));
            o.add("top_list", new JsonArray());
            return Reply.data(o);
        });
        r.get("v2/tournaments/{tournament_id}/awards", req -> {
            JsonObject t = tournament(s, req);
            JsonObject o = new JsonObject();
            o.addProperty("award", Store.text(t, "award"));
            o.add("award_list", awards(t));
            return Reply.data(o);
        });
        r.get("v2/tournaments/{tournament_id}/teams", req -> {
            if (req.token() != null) req.user();
            return Reply.page(entrants(s, tournament(s, req)), req);
        });
        r.get("v2/tournaments/{tournament_id}/capacity", req -> {
            JsonObject o = new JsonObject();
            o.addProperty("can_join", canJoin(tournament(s, req)));
            return Reply.data(o);
        });
        r.get("v2/tournaments/{tournament_id}/join_status", req -> {
            JsonObject o = new JsonObject();
            o.addProperty("is_join", joinStatus(s, tournament(s, req), Store.text(req.user(), "user_id")) != 0);
            return Reply.data(o);
        });
        r.get("v2/tournaments/{tournament_id}/player_info", req -> {
            JsonObject user = req.user();
            JsonObject t = tournament(s, req);
            JsonObject o = new JsonObject();
            o.addProperty("tournament_name", Store.text(t, "name"));
            o.addProperty("user_avatar", Store.text(user, "avatar"));
            o.addProperty("user_nick_name", Store.text(user, "nickname"));
            o.addProperty("clashroyale_nickname", Store.text(user, "clashroyale_nickname"));
            // the accounts the tournament asks for (empty: not bound yet); the others are left out
            if (t.has("required")) for (JsonElement f : t.getAsJsonArray("required")) o.addProperty(f.getAsString(), Store.text(user, f.getAsString()));
            return Reply.data(o);
        });
        Router.Handler apply = req -> {
            JsonObject user = req.user();
            JsonObject t = tournament(s, req);
            if (joinType(t) == TEAMS) throw Reply.fail(422, Codes.PARAM_ERROR, "该赛事需以队伍报名");
            if (timeStatus(t) != 10) throw Reply.fail(422, Codes.PARAM_ERROR, "不在报名时间内");
            if (t.has("required")) for (JsonElement f : t.getAsJsonArray("required"))
                if (Store.text(user, f.getAsString()).isEmpty()) throw Reply.fail(422, Codes.PARAM_ERROR, "请先绑定报名所需的账号");
            if (!t.has("applicants")) t.add("applicants", new JsonArray());
            boolean full = !canJoin(t);
            if (!t.getAsJsonArray("applicants").contains(user.get("user_id"))) {
                if (full) throw Reply.fail(422, Codes.PARAM_ERROR, "报名人数已满");
                t.getAsJsonArray("applicants").add(user.get("user_id"));
                t.addProperty("applied", t.get("applied").getAsInt() + 1);
            }
            JsonObject o = new JsonObject();
            o.addProperty("status", 10);
            o.addProperty("apply_status", "10");
            return Reply.data(o);
        };
        r.post("v2/tournaments/{tournament_id}/apply", apply);
        r.post("v2/tournaments/{tournament_id}/player_apply", apply);
        r.get("v2/tournaments/{tournament_id}/my_schedules", req -> {
            String me = Store.text(req.user(), "user_id");
            String id = req.param("tournament_id");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : s.where("schedules", p -> Store.text(p, "competition_id").equals(id) && mine(s, p, me)))
                rows.add(match(s, p, me));
            return Reply.page(rows, req);
        });
        r.post("v2/plans/{plan_id}/click", req -> {
            req.user();
            JsonObject plan = s.get("schedules", "plan_id", req.param("plan_id"));
            plan.addProperty("clicks", WarbandRoutes.intOf(plan, "clicks", 0) + 1);
            return Reply.done();
        });
        r.put("v2/teams/{team_id}/invite", req -> {
            String me = Store.text(req.user(), "user_id");
            JsonObject team = s.get("teams", "team_id", req.param("team_id"));
            String answer = req.param("status", req.param("action", "accept"));
            boolean accept = answer.equals("accept") || answer.equals("1") || answer.equals("true") || answer.equals("agree");
            if (accept && !MatchRoutes.isMember(team, me)) team.getAsJsonArray("members").add(me);
            return Reply.done(accept ? "joined" : "refused");
        });

        r.get("v2/user/upcoming", req -> {
            String me = Store.text(req.user(), "user_id");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : s.where("schedules", p -> mine(s, p, me) && WarbandRoutes.intOf(p, "status", 0) < 2)) rows.add(match(s, p, me));
            return Reply.page(rows, req);
        });
        r.get("v2/user/tournaments", req -> {
            String me = Store.text(req.user(), "user_id");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : s.rows("tournaments")) {
                int join = joinStatus(s, t, me);
                if (join == 0) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", Store.text(t, "tournament_id"));
                o.addProperty("name", Store.text(t, "name"));
                o.addProperty("game_id", Store.text(t, "game_id"));
                o.addProperty("logo", Store.text(t, "logo"));
                o.addProperty("start_time", epoch(Store.text(t, "start_time")));
                o.addProperty("current_time_status", timeStatus(t));
                o.addProperty("user_join_status", join);
                rows.add(o);
            }
            return Reply.page(rows, req, "tournaments");
        });
        r.get("v2/user/tournament_schedules", req -> {
            String me = Store.text(req.user(), "user_id");
            String game = req.param("game_id", "");
            Map<String, JsonArray> days = new LinkedHashMap<>();
            for (JsonObject p : s.where("schedules", p -> mine(s, p, me) && (game.isEmpty() || Store.text(p, "game_id").equals(game))))
                days.computeIfAbsent(Store.text(p, "start_time").split(" ")[0], d -> new JsonArray()).add(match(s, p, me));
            JsonArray list = new JsonArray();
            days.forEach((day, ms) -> {
                JsonObject d = new JsonObject();
                d.addProperty("date", day);
                d.add("matches", ms);
                list.add(d);
            });
            JsonObject o = new JsonObject();
            o.add("days", list);
            return Reply.data(o);
        });
        r.get("v2/matchers/{matcher_id}/captain", req -> {
            req.user();
            JsonObject team = s.find("teams", "team_id", req.param("matcher_id"));
            JsonObject band = team == null ? s.find("warbands", "id", req.param("matcher_id")) : null;
            // a plan's side is a team or warband (its captain answers), or a player standing alone
            JsonObject captain = s.get("users", "user_id", team != null || band != null ? Store.text(team != null ? team : band, "captain_id") : req.param("matcher_id"));
            JsonObject o = new JsonObject();
            o.addProperty("user_avatar", Store.text(captain, "avatar"));
            o.addProperty("user_nickname", Store.text(captain, "nickname"));
            o.addProperty("phone_num", Store.text(captain, "mobile"));
            o.addProperty("qq", Store.text(captain, "qq"));
            return Reply.data(o);
        });
        r.get("v2/user/recruits/apply_num", req -> {
            String me = Store.text(req.user(), "user_id");
            String game = req.param("game_id", "");
            return Reply.data(s.where("recruit_applies", a -> Store.text(a, "recruiter_id").equals(me) && !a.has("handled")
                    && (game.isEmpty() || Store.text(a, "game_id").equals(game))).size());
        });
        r.get("v2/user/steam_friends/rank", req -> {
            JsonObject me = req.user();
            List<JsonObject> rows = new ArrayList<>();
            if (!Store.text(me, "steam_id").isEmpty()) for (JsonObject u : s.where("users", u -> !Store.text(u, "steam_id").isEmpty())) {
                JsonObject f = new JsonObject();
                f.addProperty("user_id", Store.text(u, "user_id"));
                f.addProperty("nickname", Store.text(u, "steam_nickname"));
                f.addProperty("avatar", Store.text(u, "avatar"));
                rows.add(f);
            }
            for (int i = 0; i < rows.size(); i++) rows.get(i).addProperty("rank", i + 1);
            return Reply.page(rows, req, "ranks");
        });
    }

    private static JsonObject tournament(Store s, Req req) {
        return s.get("tournaments", "tournament_id", req.param("tournament_id"));
    }

    static int joinType(JsonObject t) {
        return WarbandRoutes.intOf(t, "join_type", TEAMS);
    }

    /** 0 not started, 10 applying, 20 apply closed, 30 under way, 40 over; from the row's status (1 applying, 2 under way). */
    static int timeStatus(JsonObject t) {
        if (t.has("current_time_status")) return t.get("current_time_status").getAsInt();
        return WarbandRoutes.intOf(t, "status", 1) == 1 ? 10 : 30;
    }

    static boolean canJoin(JsonObject t) {
        return timeStatus(t) == 10 && t.get("applied").getAsInt() < t.get("capacity").getAsInt();
    }

    /** The user's entry: as a player, in a team entered, or picked by a warband. */
    static int joinStatus(Store s, JsonObject t, String me) {
        String id = Store.text(t, "tournament_id");
        if (t.has("applicants") && t.getAsJsonArray("applicants").contains(new com.google.gson.JsonPrimitive(me))) return 10;
        for (JsonObject team : s.where("teams", x -> Store.text(x, "tournament_id").equals(id)))
            if (MatchRoutes.isMember(team, me)) return WarbandRoutes.intOf(team, "status", 10) == 20 ? 20 : 10;
        for (JsonObject a : s.where("warband_applies", a -> Store.text(a, "tournament_id").equals(id)))
            if (a.getAsJsonArray("player_ids").contains(new com.google.gson.JsonPrimitive(me))) return 10;
        return 0;
    }

    private static JsonArray awards(JsonObject t) {
        JsonArray out = new JsonArray();
        if (t.has("awards")) for (JsonElement e : t.getAsJsonArray("awards")) {
            JsonObject a = new JsonObject();
            a.addProperty("title", "第" + Store.text(e.getAsJsonObject(), "rank") + "名");
            a.addProperty("content", Store.text(e.getAsJsonObject(), "award"));
            out.add(a);
        }
        return out;
    }

    /** The entrants as the app's TournamentTeamListBean: teams (join_type 1) or players. */
    private static List<JsonObject> entrants(Store s, JsonObject t) {
        List<JsonObject> out = new ArrayList<>();
        String id = Store.text(t, "tournament_id");
        for (JsonObject team : s.where("teams", x -> Store.text(x, "tournament_id").equals(id)))
            out.add(entrant(Store.text(team, "team_id"), Store.text(team, "name"), Store.text(team, "logo")));
        if (t.has("applicants")) for (JsonElement u : t.getAsJsonArray("applicants")) {
            JsonObject user = s.find("users", "user_id", u.getAsString());
            if (user != null) out.add(entrant(u.getAsString(), Store.text(user, "nickname"), Store.text(user, "avatar")));
        }
        return out;
    }

    private static JsonObject entrant(String id, String name, String logo) {
        JsonObject o = new JsonObject();
        o.addProperty("user_id", id);
        o.addProperty("name", name);
        o.addProperty("logo", logo);
        o.addProperty("user_badge_type", 0);
        o.add("user_labels", new JsonArray());
        return o;
    }

    static long epoch(String time) {
        try {
            return LocalDateTime.parse(time, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")).toEpochSecond(ZoneOffset.ofHours(8));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static boolean mine(Store s, JsonObject plan, String me) {
        return Store.text(plan, "home_id").equals(me) || Store.text(plan, "away_id").equals(me);
    }

    /** A plan as the app's MatchesBean (its two sides are users, with the result's scores once played). */
    private static JsonObject match(Store s, JsonObject p, String me) {
        JsonObject o = new JsonObject();
        JsonObject t = s.find("tournaments", "tournament_id", Store.text(p, "competition_id"));
        JsonObject game = s.find("games", "game_id", Store.text(p, "game_id"));
        JsonObject result = s.find("results", "plan_id", Store.text(p, "plan_id"));
        o.addProperty("plan_id", Store.text(p, "plan_id"));
        JsonObject notify = null;
        for (JsonObject n : s.rows("schedule_notifies"))
            if (Store.text(n, "plan_id").equals(Store.text(p, "plan_id")) && Store.text(n, "user_id").equals(me)) notify = n;
        o.addProperty("notify_before", notify == null ? 0 : notify.get("notify_before").getAsInt());
        o.addProperty("game_id", Store.text(p, "game_id"));
        o.addProperty("game_icon", game == null ? "" : Store.text(game, "icon"));
        o.addProperty("tournament_name", t == null ? "" : Store.text(t, "name"));
        o.addProperty("round_match_type", 1);
        o.addProperty("status", WarbandRoutes.intOf(p, "status", 0));
        long start = epoch(Store.text(p, "start_time"));
        o.addProperty("start_time", start);
        o.addProperty("count_down", Math.max(0, start - System.currentTimeMillis() / 1000));
        o.addProperty("win_matcher_id", result == null ? 0 : result.get("winner_id").getAsInt());
        o.addProperty("join_type", t == null ? PLAYERS : joinType(t));
        o.add("team_a", side(s, Store.text(p, "home_id"), result == null ? "" : Store.text(result, "home_score")));
        o.add("team_b", side(s, Store.text(p, "away_id"), result == null ? "" : Store.text(result, "away_score")));
        return o;
    }

    private static JsonObject side(Store s, String userId, String score) {
        JsonObject user = s.find("users", "user_id", userId);
        JsonObject o = new JsonObject();
        o.addProperty("id", Integer.parseInt(userId));
        o.addProperty("user_id", userId);
        o.addProperty("name", user == null ? "" : Store.text(user, "nickname"));
        o.addProperty("logo", user == null ? "" : Store.text(user, "avatar"));
        o.addProperty("score", score);
        o.addProperty("is_waive", false);
        return o;
    }
}
