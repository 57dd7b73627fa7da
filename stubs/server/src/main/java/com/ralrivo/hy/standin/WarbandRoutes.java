// Part of the backend stand-in: the endpoints of warbands (a game's standing teams, e.g. CR clans) and their tournament applying.
package com.ralrivo.hy.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Paths of com.ralrivo.hy.base.api.MatchApi for warbands (table warbands: captain_id, co_captain_id, members),
 * the users found to invite (table warband_invitations) and a captain's applying with some of them to a tournament (the tournament's warband_applies).
 * Roles as the app reads member_type: 1 member, 2 captain, 3 deputy (as {@link MatchRoutes}).
 */
final class WarbandRoutes implements Areas.Area {

    @Override
    public void register(Router r, Store s) {
        r.get("v2/warbands/{warband_id}", req -> {
            JsonObject band = s.get("warbands", "id", req.param("warband_id"));
            String me = Store.text(req.user(), "user_id");
            if (!MatchRoutes.isMember(band, me)) throw Reply.fail(403, MatchRoutes.NO_RIGHT, "你已不在该部落中");
            return Reply.data(info(s, band, me, null));
        });
        r.get("v2/warbands/{warband_id}/players/{player_id}", req -> {
            req.user();
            JsonObject band = s.get("warbands", "id", req.param("warband_id"));
            if (!MatchRoutes.isMember(band, req.param("player_id"))) throw Reply.fail(404, Codes.NOT_FOUND, "该用户不在部落中");
            JsonObject user = s.get("users", "user_id", req.param("player_id"));
            JsonObject p = new JsonObject();
            p.addProperty("mobile", Store.text(user, "mobile"));
            p.addProperty("qq", Store.text(user, "qq"));
            p.addProperty("steam_id", Store.text(user, "steam_id"));
            p.addProperty("clashroyale_tag", Store.text(user, "clashroyale_tag"));
            p.addProperty("battle_net_id", Store.text(user, "battlenet_id"));
            p.addProperty("battlenet_nickname", Store.text(user, "battlenet_nickname"));
            p.addProperty("brawlstar_tag", Store.text(user, "brawlstar_tag"));
            return Reply.data(p);
        });
        r.put("v2/warbands/{warband_id}/co_captain", req -> {
            JsonObject band = mine(s, req, true);
            String player = req.required("player_id");
            if (!MatchRoutes.isMember(band, player) || MatchRoutes.role(band, player) == MatchRoutes.CAPTAIN)
                throw Reply.fail(422, Codes.PARAM_ERROR, "该用户不能设为副队长");
            band.addProperty("co_captain_id", player);
            return Reply.done();
        });
        r.delete("v2/warbands/{warband_id}/co_captain/{player_id}", req -> {
            JsonObject band = mine(s, req, true);
            if (!Store.text(band, "co_captain_id").equals(req.param("player_id"))) throw Reply.fail(422, Codes.PARAM_ERROR, "该用户不是副队长");
            band.addProperty("co_captain_id", "");
            return Reply.done();
        });
        r.put("v2/warbands/{warband_id}/captain", req -> {
            JsonObject band = mine(s, req, true);
            String player = req.required("player_id");
            if (!MatchRoutes.isMember(band, player)) throw Reply.fail(422, Codes.PARAM_ERROR, "该用户不在部落中");
            if (player.equals(Store.text(band, "co_captain_id"))) band.addProperty("co_captain_id", "");
            band.addProperty("captain_id", player);
            band.addProperty("user_id", player);
            return Reply.done();
        });
        r.delete("v2/warbands/{warband_id}/players/{player_id}", req -> {
            JsonObject band = mine(s, req, false);
            String player = req.param("player_id");
            int myRole = MatchRoutes.role(band, Store.text(req.user(), "user_id"));
            if (!MatchRoutes.isMember(band, player) || MatchRoutes.role(band, player) == MatchRoutes.CAPTAIN
                    || (myRole == MatchRoutes.DEPUTY && MatchRoutes.role(band, player) != MatchRoutes.MEMBER))
                throw Reply.fail(403, MatchRoutes.NO_RIGHT, "无权移出该队员");
            drop(band, player);
            return Reply.done();
        });
        r.post("v2/warbands/{warband_id}/quit", req -> {
            String me = Store.text(req.user(), "user_id");
            JsonObject band = s.get("warbands", "id", req.param("warband_id"));
            if (!MatchRoutes.isMember(band, me)) throw Reply.fail(403, MatchRoutes.NO_RIGHT, "你已不在该部落中");
            if (MatchRoutes.role(band, me) == MatchRoutes.CAPTAIN && band.getAsJsonArray("members").size() > 1)
                throw Reply.fail(422, Codes.PARAM_ERROR, "请先移交队长");
            drop(band, me);
            if (band.getAsJsonArray("members").size() == 0) s.remove("warbands", w -> w == band);
            return Reply.done();
        });
        r.delete("v2/warbands/{warband_id}", req -> {
            JsonObject band = mine(s, req, true);
            s.remove("warbands", w -> w == band);
            return Reply.done();
        });
        r.put("v2/warbands/{warband_id}", req -> {
            JsonObject band = mine(s, req, true);
            band.addProperty("name", req.required("name").trim());
            String logo = req.param("logo");
            if (logo != null && !logo.isEmpty()) band.addProperty("logo", logo);
            return Reply.done();
        });
        r.get("v2/warbands/{warband_id}/user_search", req -> {
            req.user();
            String keyword = req.required("keyword").toLowerCase();
            JsonArray byName = new JsonArray(), byCr = new JsonArray();
            for (JsonObject u : s.rows("users")) {
                JsonObject p = new JsonObject();
                p.addProperty("user_id", Store.text(u, "user_id"));
                p.addProperty("name", Store.text(u, "nickname"));
                p.addProperty("cr_name", Store.text(u, "clashroyale_nickname"));
                p.addProperty("avatar", Store.text(u, "avatar"));
                if (Store.text(u, "nickname").toLowerCase().contains(keyword)) byName.add(p);
                if (Store.text(u, "clashroyale_nickname").toLowerCase().contains(keyword)) byCr.add(p);
            }
            JsonObject out = new JsonObject();
            out.add("user_info", byName);
            out.add("cr_info", byCr);
            return Reply.data(out);
        });
        r.post("v2/warbands/{warband_id}/invitations", req -> {
            JsonObject band = mine(s, req, false);
            JsonObject user = s.get("users", "user_id", req.required("player_id"));
            if (MatchRoutes.isMember(band, Store.text(user, "user_id"))) throw Reply.fail(422, Codes.PARAM_ERROR, "该用户已在部落中");
            JsonObject invite = new JsonObject();
            invite.addProperty("warband_id", Store.text(band, "id"));
            invite.addProperty("user_id", Store.text(user, "user_id"));
            invite.addProperty("captain_user_id", Store.text(req.user(), "user_id"));
            s.insert("warband_invitations", null, invite);
            return Reply.done();
        });

        r.get("v2/tournaments/{tournament_id}/warband_apply", req -> {
            String me = Store.text(req.user(), "user_id");
            JsonObject t = s.get("tournaments", "tournament_id", req.param("tournament_id"));
            return Reply.data(info(s, captainsBand(s, t, me), me, t));
        });
        r.post("v2/tournaments/{tournament_id}/warband_apply", req -> {
            String me = Store.text(req.user(), "user_id");
            JsonObject t = s.get("tournaments", "tournament_id", req.param("tournament_id"));
            JsonObject band = captainsBand(s, t, me);
            JsonElement ids = req.body().get("player_ids");
            if (ids == null || !ids.isJsonArray()) throw Reply.fail(422, Codes.PARAM_ERROR, "player_ids is required");
            int min = intOf(t, "team_player_min_number", 1), max = intOf(t, "team_player_max_number", 5);
            if (ids.getAsJsonArray().size() < min || ids.getAsJsonArray().size() > max)
                throw Reply.fail(422, Codes.PARAM_ERROR, "参赛队员人数应为" + min + "-" + max + "人");
            for (JsonElement id : ids.getAsJsonArray()) {
                if (!MatchRoutes.isMember(band, id.getAsString())) throw Reply.fail(422, Codes.PARAM_ERROR, "该用户不在部落中");
                JsonObject user = s.find("users", "user_id", id.getAsString());
                if (user != null && !lack(t, user).isEmpty()) throw Reply.fail(422, Codes.PARAM_ERROR, Store.text(user, "nickname") + "资料不全");
            }
            boolean full = t.has("capacity") && t.get("applied").getAsInt() >= t.get("capacity").getAsInt();
            JsonObject apply = new JsonObject();
            apply.addProperty("tournament_id", Store.text(t, "tournament_id"));
            apply.addProperty("warband_id", Store.text(band, "id"));
            apply.add("player_ids", ids);
            boolean again = s.remove("warband_applies", a -> Store.text(a, "tournament_id").equals(Store.text(t, "tournament_id")) && Store.text(a, "warband_id").equals(Store.text(band, "id")));
            s.insert("warband_applies", null, apply);
            if (!full && !again) t.addProperty("applied", t.get("applied").getAsInt() + 1);
            JsonObject result = new JsonObject();
            result.addProperty("apply_status", full ? "3" : "10");
            result.addProperty("prompt", full ? "报名人数已满，已进入候补" : "报名成功，请等待审核");
            return Reply.data(result);
        });
    }

    static int intOf(JsonObject row, String field, int fallback) {
        return row.has(field) ? row.get(field).getAsInt() : fallback;
    }

    /** The warband the caller leads (captain or, unless captainOnly, deputy); 403 otherwise. */
    private static JsonObject mine(Store s, Req req, boolean captainOnly) {
        String me = Store.text(req.user(), "user_id");
        JsonObject band = s.get("warbands", "id", req.param("warband_id"));
        int role = MatchRoutes.role(band, me);
        if (!MatchRoutes.isMember(band, me) || role == MatchRoutes.MEMBER || (captainOnly && role != MatchRoutes.CAPTAIN))
            throw Reply.fail(403, MatchRoutes.NO_RIGHT, "无权进行此操作");
        return band;
    }

    /** The warband of the tournament's game that the caller captains; 422 when none. */
    private static JsonObject captainsBand(Store s, JsonObject t, String me) {
        for (JsonObject w : s.rows("warbands"))
            if (Store.text(w, "game_id").equals(Store.text(t, "game_id")) && Store.text(w, "captain_id").equals(me)) return w;
        throw Reply.fail(422, Codes.PARAM_ERROR, "只有部落队长可以报名");
    }

    private static void drop(JsonObject band, String userId) {
        JsonArray left = new JsonArray();
        for (JsonElement m : band.getAsJsonArray("members")) if (!m.getAsString().equals(userId)) left.add(m);
        band.add("members", left);
        if (Store.text(band, "co_captain_id").equals(userId)) band.addProperty("co_captain_id", "");
    }

    /** The account fields the tournament asks (its "required") that the user lacks. */
    private static String lack(JsonObject t, JsonObject user) {
        StringBuilder out = new StringBuilder();
        if (t.has("required")) for (JsonElement f : t.getAsJsonArray("required"))
            if (Store.text(user, f.getAsString()).isEmpty()) out.append(out.length() == 0 ? "" : "、").append(f.getAsString());
        return out.toString();
    }

    /** A warband as the app's TeamInfoBean; with a tournament, its players carry their apply state. */
    private static JsonObject info(Store s, JsonObject band, String me, JsonObject t) {
        JsonObject w = new JsonObject();
        w.addProperty("id", Store.text(band, "id"));
        w.addProperty("name", Store.text(band, "name"));
        w.addProperty("logo", Store.text(band, "logo"));
        w.addProperty("game_id", Store.text(band, "game_id"));
        w.addProperty("limit_member", intOf(band, "limit_member", 50));
        JsonArray applied = new JsonArray();
        if (t != null) for (JsonObject a : s.rows("warband_applies"))
            if (Store.text(a, "tournament_id").equals(Store.text(t, "tournament_id")) && Store.text(a, "warband_id").equals(Store.text(band, "id")))
                applied = a.getAsJsonArray("player_ids");
        JsonArray players = new JsonArray();
        for (JsonElement m : band.getAsJsonArray("members")) {
            JsonObject user = s.find("users", "user_id", m.getAsString());
            if (user == null) continue;
            JsonObject p = new JsonObject();
            p.addProperty("id", m.getAsString());
            p.addProperty("name", Store.text(user, "nickname"));
            p.addProperty("avatar", Store.text(user, "avatar"));
            p.addProperty("member_type", MatchRoutes.role(band, m.getAsString()));
            String lack = t == null ? "" : lack(t, user);
            p.addProperty("is_lack_info", !lack.isEmpty());
            p.addProperty("lack_info_copy", lack.isEmpty() ? "" : "未绑定" + lack);
            p.addProperty("is_repeat_apply", false);
            p.addProperty("select_state", applied.contains(m) ? "can_cancel" : "");
            players.add(p);
        }
        JsonObject out = new JsonObject();
        out.add("warband", w);
        out.add("players", players);
        JsonObject modify = new JsonObject();
        modify.addProperty("can_modify", MatchRoutes.role(band, me) == MatchRoutes.CAPTAIN);
        out.add("modify_info", modify);
        if (t != null) {
            JsonObject tb = new JsonObject();
            tb.addProperty("name", Store.text(t, "name"));
            tb.addProperty("team_player_min_number", intOf(t, "team_player_min_number", 1));
            tb.addProperty("team_player_max_number", intOf(t, "team_player_max_number", 5));
            out.add("tournament", tb);
        }
        return out;
    }
}
