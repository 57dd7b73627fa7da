// Part of the backend stand-in: the endpoints of teams, my schedule and my match records.
package com.ralrivo.hy.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Paths of com.ralrivo.hy.base.api.MatchApi (teams, schedules, records). */
final class MatchRoutes implements Areas.Area {
    /** Team roles as the app reads them (is_captain, member_type): 1 member, 2 captain, 3 deputy. */
    static final int MEMBER = 1, CAPTAIN = 2, DEPUTY = 3;
    /** A team action refused to the caller's role. */
    static final int NO_RIGHT = 403000;

    @Override
    public void register(Router r, Store s) {
        r.get("v2/user/team_games", req -> {
            String me = Store.text(req.user(), "user_id");
            Map<String, JsonObject> games = new LinkedHashMap<>();
            for (JsonObject team : s.where("teams", t -> isMember(t, me))) {
                JsonObject game = s.find("games", "game_id", Store.text(team, "game_id"));
                if (game == null || games.containsKey(Store.text(game, "game_id"))) continue;
                JsonObject g = new JsonObject();
                g.addProperty("id", game.get("game_id").getAsInt());
                g.addProperty("name", Store.text(game, "game_name"));
                games.put(Store.text(game, "game_id"), g);
            }
            return Reply.data(Store.array(new ArrayList<>(games.values())));
        });
        r.get("v2/user/teams", req -> {
            String me = Store.text(req.user(), "user_id");
            String game = req.param("game_id", "");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject team : s.where("teams", t -> isMember(t, me) && (game.isEmpty() || Store.text(t, "game_id").equals(game))))
                rows.add(teamBean(s, team, me));
            return Reply.page(rows, req);
        });
        r.post("v2/games/{game_id}/teams", req -> {
            String me = Store.text(req.user(), "user_id");
            String name = req.required("name").trim();
            if (!s.where("teams", t -> Store.text(t, "name").equalsIgnoreCase(name)).isEmpty())
                throw Reply.fail(422, Codes.PARAM_ERROR, "队伍名称已存在");
            JsonObject team = new JsonObject();
            team.addProperty("game_id", req.param("game_id"));
            team.addProperty("name", name);
            team.addProperty("logo", req.param("logo", ""));
            team.addProperty("captain_id", me);
            team.addProperty("co_captain_id", "");
            JsonArray members = new JsonArray();
            members.add(me);
            team.add("members", members);
            team.addProperty("team_id", String.valueOf(s.nextId()));
            s.insert("teams", "team_id", team);
            return Reply.data(teamBean(s, team, me));
        });
        r.post("v2/teams/logo", req -> {
            req.user();
            byte[] image;
            try {
                image = Base64.getDecoder().decode(req.required("logo"));
            } catch (IllegalArgumentException e) {
                throw Reply.fail(422, Codes.PARAM_ERROR, "logo is not base64");
            }
            JsonObject url = new JsonObject();
            url.addProperty("image_url", s.saveFile("team-logo/" + s.nextId() + ".png", new Req.Upload("logo.png", "image/png", image)));
            return Reply.data(url);
        });
        r.get("v2/users/{user_id}/teams/{team_id}", req -> {
            String me = Store.text(req.user(), "user_id");
            JsonObject team = s.get("teams", "team_id", req.param("team_id"));
            if (!isMember(team, me)) throw Reply.fail(403, NO_RIGHT, "你已不在该队伍中");
            return Reply.data(teamDetail(s, team, me));
        });
        r.delete("v2/users/{user_id}/teams/{team_id}", req -> {
            JsonObject team = myTeam(s, req, CAPTAIN);
            s.remove("teams", t -> t == team);
            return Reply.done();
        });
        r.post("v2/users/{user_id}/teams/{team_id}/quit", req -> {
            String me = Store.text(req.user(), "user_id");
            JsonObject team = myTeam(s, req, MEMBER);
            if (role(team, me) == CAPTAIN && team.getAsJsonArray("members").size() > 1)
                throw Reply.fail(422, Codes.PARAM_ERROR, "请先移交队长");
            removeMember(team, me);
            if (team.getAsJsonArray("members").size() == 0) s.remove("teams", t -> t == team);
            return Reply.done();
        });
        r.delete("v2/users/{user_id}/teams/{team_id}/players/{player_id}", req -> {
            JsonObject team = myTeam(s, req, DEPUTY);
            String player = req.param("player_id");
            int mine = role(team, Store.text(req.user(), "user_id"));
            if (!isMember(team, player) || role(team, player) == CAPTAIN || (mine == DEPUTY && role(team, player) != MEMBER))
                throw Reply.fail(403, NO_RIGHT, "无权移出该队员");
            removeMember(team, player);
            return Reply.done();
        });
        r.put("v2/users/{user_id}/teams/{team_id}/captain", req -> {
            JsonObject team = myTeam(s, req, CAPTAIN);
            String player = member(team, req.required("player_id"));
            if (player.equals(Store.text(team, "co_captain_id"))) team.addProperty("co_captain_id", "");
            team.addProperty("captain_id", player);
            return Reply.done();
        });
        r.put("v2/users/{user_id}/teams/{team_id}/co_captain", req -> {
            JsonObject team = myTeam(s, req, CAPTAIN);
            team.addProperty("co_captain_id", member(team, req.required("player_id")));
            return Reply.done();
        });
        r.put("v2/users/{user_id}/teams/{team_id}", req -> {
            JsonObject team = myTeam(s, req, CAPTAIN);
            String name = req.required("name").trim();
            team.addProperty("name", name);
            String logo = req.param("logo");
            if (logo != null && !logo.isEmpty()) team.addProperty("logo", logo);
            return Reply.done();
        });
        r.post("v2/tournaments/{tournament_id}/teams/{team_id}/apply", req -> {
            JsonObject team = s.get("teams", "team_id", req.param("team_id"));
            String me = Store.text(req.user(), "user_id");
            if (role(team, me) != CAPTAIN) throw Reply.fail(403, NO_RIGHT, "只有队长可以报名");
            JsonObject tournament = s.get("tournaments", "tournament_id", req.param("tournament_id"));
            boolean full = tournament.has("capacity") && tournament.get("applied").getAsInt() >= tournament.get("capacity").getAsInt();
            team.addProperty("tournament_id", Store.text(tournament, "tournament_id"));
            team.addProperty("status", full ? 3 : 10);
            JsonObject status = new JsonObject();
            status.addProperty("status", full ? 3 : 10);
            return Reply.data(status);
        });

        r.get("v2/tournaments/{tournament_id}/process", req -> {
            JsonObject tournament = s.get("tournaments", "tournament_id", req.param("tournament_id"));
            JsonObject process = new JsonObject();
            process.add("list", tournament.has("process") ? tournament.get("process") : new JsonArray());
            process.addProperty("has_other", tournament.has("process_has_other") && tournament.get("process_has_other").getAsBoolean());
            return Reply.data(process);
        });

        r.get("v2/user/schedules", req -> {
            String me = Store.text(req.user(), "user_id");
            String game = req.param("game_id", "");
            return Reply.page(s.where("user_schedules", x -> Store.text(x, "user_id").equals(me)
                    && (game.isEmpty() || Store.text(x, "game_id").equals(game))), req);
        });
        r.get("v2/competitions/{competition_id}/plans/{plan_id}/room", req -> {
            String me = Store.text(req.user(), "user_id");
            String id = req.param("competition_id");
            int type = req.intParam("competition_type", 1);
            JsonObject row = null;
            for (JsonObject x : s.where("user_schedules", x -> Store.text(x, "user_id").equals(me) && x.get("type").getAsInt() == type)) {
                JsonObject info = x.getAsJsonObject(type == 1 ? "league_info" : "tournament_info");
                if (Store.text(info, type == 1 ? "league_id" : "tournament_id").equals(id)) row = x;
            }
            if (row == null) throw Reply.fail(404, Codes.NOT_FOUND, "你未参加该比赛");
            if (!row.has("room_url")) throw Reply.fail(422, Codes.PARAM_ERROR, "比赛房间尚未开放");
            JsonObject room = new JsonObject();
            room.addProperty("competition_type", type);
            room.addProperty("competition_id", id);
            room.addProperty("match_room_url", Store.text(row, "room_url"));
            return Reply.data(room);
        });
        r.get("v2/user/match_records", req -> {
            String me = Store.text(req.user(), "user_id");
            String game = req.param("game_id", "");
            return Reply.page(s.where("match_records", x -> Store.text(x, "user_id").equals(me)
                    && (game.isEmpty() || Store.text(x, "game_id").equals(game))), req);
        });
    }

    static boolean isMember(JsonObject team, String userId) {
        for (JsonElement m : team.getAsJsonArray("members")) if (m.getAsString().equals(userId)) return true;
        return false;
    }

    static int role(JsonObject team, String userId) {
        if (Store.text(team, "captain_id").equals(userId)) return CAPTAIN;
        if (Store.text(team, "co_captain_id").equals(userId)) return DEPUTY;
        return MEMBER;
    }

    /** The path's team, when the caller is in it with at least the role (captain > deputy > member). */
    private static JsonObject myTeam(Store s, Req req, int atLeast) {
        String me = Store.text(req.user(), "user_id");
        JsonObject team = s.get("teams", "team_id", req.param("team_id"));
        int mine = role(team, me);
        int rank = mine == CAPTAIN ? 3 : mine == DEPUTY ? 2 : 1, need = atLeast == CAPTAIN ? 3 : atLeast == DEPUTY ? 2 : 1;
        if (!isMember(team, me) || rank < need) throw Reply.fail(403, NO_RIGHT, "无权进行此操作");
        return team;
    }

    private static String member(JsonObject team, String player) {
        if (!isMember(team, player)) throw Reply.fail(422, Codes.PARAM_ERROR, "该用户不在队伍中");
        return player;
    }

    private static void removeMember(JsonObject team, String userId) {
        JsonArray left = new JsonArray();
        for (JsonElement m : team.getAsJsonArray("members")) if (!m.getAsString().equals(userId)) left.add(m);
        team.add("members", left);
        if (Store.text(team, "co_captain_id").equals(userId)) team.addProperty("co_captain_id", "");
    }

    /** A team row as the app's TeamBean, seen by the user. */
    private static JsonObject teamBean(Store s, JsonObject team, String me) {
        JsonObject b = new JsonObject();
        b.addProperty("id", Store.text(team, "team_id"));
        b.addProperty("name", Store.text(team, "name"));
        b.addProperty("logo", Store.text(team, "logo"));
        b.addProperty("game_id", Store.text(team, "game_id"));
        JsonObject game = s.find("games", "game_id", Store.text(team, "game_id"));
        b.addProperty("game_icon", game == null ? "" : Store.text(game, "icon"));
        JsonObject tournament = s.find("tournaments", "tournament_id", Store.text(team, "tournament_id"));
        b.addProperty("tournament_name", tournament == null ? "" : Store.text(tournament, "name"));
        b.addProperty("status", team.has("status") ? team.get("status").getAsInt() : 1);
        int size = team.getAsJsonArray("members").size();
        b.addProperty("player_number", size);
        b.addProperty("member_number", size);
        b.addProperty("limit_member", team.has("limit_member") ? team.get("limit_member").getAsInt() : 5);
        b.addProperty("is_captain", role(team, me));
        b.addProperty("member_type", role(team, me));
        return b;
    }

    /** A team row as the app's TeamDetailBean: the team, its tournament, its players. */
    private static JsonObject teamDetail(Store s, JsonObject team, String me) {
        JsonObject d = new JsonObject();
        JsonObject t = teamBean(s, team, me);
        t.addProperty("invite_url", s.baseUrl + "team/join/" + Store.text(team, "team_id"));
        JsonObject requirement = team.has("requirement") ? team.getAsJsonObject("requirement") : new JsonObject();
        t.add("requirement", requirement);
        d.add("team", t);
        JsonObject tournament = s.find("tournaments", "tournament_id", Store.text(team, "tournament_id"));
        JsonObject tb = new JsonObject();
        JsonObject game = s.find("games", "game_id", Store.text(team, "game_id"));
        tb.addProperty("id", tournament == null ? "" : Store.text(tournament, "tournament_id"));
        tb.addProperty("name", tournament == null ? "" : Store.text(tournament, "name"));
        tb.addProperty("logo", tournament == null ? "" : Store.text(tournament, "logo"));
        tb.addProperty("game_id", Store.text(team, "game_id"));
        tb.addProperty("game_icon", game == null ? "" : Store.text(game, "icon"));
        d.add("tournament", tb);
        JsonArray players = new JsonArray();
        for (JsonElement m : team.getAsJsonArray("members")) {
            JsonObject user = s.find("users", "user_id", m.getAsString());
            if (user == null) continue;
            JsonObject p = new JsonObject();
            p.addProperty("id", Store.text(user, "user_id"));
            p.addProperty("name", Store.text(user, "nickname"));
            p.addProperty("avatar", Store.text(user, "avatar"));
            p.addProperty("is_captain", role(team, m.getAsString()));
            p.addProperty("status", 1);
            p.addProperty("qq", Store.text(user, "qq"));
            p.addProperty("wechat", Store.text(user, "weixin"));
            p.addProperty("mobile", Store.text(user, "mobile"));
            players.add(p);
        }
        d.add("players", players);
        return d;
    }
}
