// Part of the backend stand-in: the Home tab (game tabs, each game's feed and its components) and the main screen's choices.
package com.ralrivo.hy.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Paths of com.ralrivo.hy.base.api.MatchApi that the Home tab and the games choice call. Tables:
 * games, user_games (a user's chosen games per
 * navigation type), home_layouts (a game tab's components), game_banners, nearest_matches (with the
 * user's applied leagues that have a match room),
 * recommend_matches, recommend_tools, cr_chests, user_match_data, bs_players, cr_cards; warbands (joined by the joinTeam link).
 */
final class HomeRoutes implements Areas.Area {

    @Override
    public void register(Router r, Store s) {
        r.get("v2/games", req -> {
            JsonObject user = req.userOrNull();
            String type = req.param("type", "");
            JsonObject chosen = user == null ? null : s.find("user_games", "key", Store.text(user, "user_id") + "/" + type);
            List<String> ids = new ArrayList<>();
            // Until the user has chosen (is_new), every game is among the others.
            if (chosen != null) for (JsonElement id : chosen.getAsJsonArray("favorites")) ids.add(id.getAsString());
            JsonArray favorites = new JsonArray();
            for (String id : ids) favorites.add(navigation(s.get("games", "game_id", id)));
            JsonArray others = new JsonArray();
            for (JsonObject g : s.rows("games")) if (!ids.contains(Store.text(g, "game_id"))) others.add(navigation(g));
            JsonObject data = new JsonObject();
            data.add("favorites", favorites);
            data.add("others", others);
            data.addProperty("is_new", chosen == null);
            return Reply.data(data);
        });
        r.put("v2/games/sort", req -> {
            JsonObject user = req.user();
            JsonObject row = new JsonObject();
            row.addProperty("key", Store.text(user, "user_id") + "/" + req.required("type"));
            JsonElement favorites = req.body().get("favorites");
            row.add("favorites", favorites == null || favorites.isJsonNull() ? new JsonArray() : favorites);
            s.remove("user_games", g -> Store.text(g, "key").equals(Store.text(row, "key")));
            s.rows("user_games").add(row);
            return Reply.done();
        });
        // a user's chosen community sections of a navigation position, in order (CommunityRoutes lists them first)
        r.put("v2/community/games/{position}/sort", req -> {
            JsonObject row = new JsonObject();
            row.addProperty("key", Store.text(req.user(), "user_id") + "/" + req.param("position"));
            JsonElement list = req.body().get("list");
            row.add("list", list != null && list.isJsonArray() ? list : new JsonArray());
            s.remove("community_favorites", f -> Store.text(f, "key").equals(Store.text(row, "key")));
            s.rows("community_favorites").add(row);
            return Reply.done();
        });
        r.get("v2/home/navigations/{navi_id}/layout", req -> {
            JsonObject layout = s.get("home_layouts", "navi_id", req.param("navi_id"));
            JsonObject data = new JsonObject();
            data.add("components", layout.get("components").deepCopy());
            return Reply.data(data);
        });
        r.get("v2/games/{game_id}/banner", req -> {
            JsonObject data = new JsonObject();
            data.add("banners", Store.array(s.where("game_banners", b -> Store.text(b, "game_id").equals(req.param("game_id")))));
            return Reply.data(data);
        });
        r.get("v2/games/{game_id}/nearest_matches", req -> {
            JsonObject user = req.user();
            String userId = Store.text(user, "user_id");
            JsonArray out = Store.array(s.where("nearest_matches", m -> Store.text(m, "user_id").equals(userId)
                    && Store.text(m, "game_id").equals(req.param("game_id"))));
            // the leagues of this game with a match room that the user applied to and that are not over (type 1)
            for (JsonObject l : s.where("league_details", l -> Store.text(l, "game_id").equals(req.param("game_id"))
                    && l.getAsJsonArray("applicants").contains(user.get("user_id")) && WarbandRoutes.intOf(l, "status", 10) != 40
                    && s.find("match_rooms", "league_id", Store.text(l, "competition_id")) != null)) {
                JsonObject info = new JsonObject();
                info.addProperty("league_id", Store.text(l, "competition_id"));
                info.addProperty("league_name", Store.text(l, "competition_name"));
                JsonObject m = new JsonObject();
                m.addProperty("type", 1);
                m.addProperty("match_start_time", WarbandRoutes.intOf(l, "start_time", 0));
                m.add("league_info", info);
                out.add(m);
            }
            return Reply.data(out);
        });
        r.get("v2/games/{game_id}/recommends", req -> Reply.data(Store.array(
                s.where("recommend_matches", m -> Store.text(m, "game_id").equals(req.param("game_id"))))));
        r.get("v2/community/navigations/{navi_id}/recommend_tools", req -> Reply.data(s.get("recommend_tools", "navi_id", req.param("navi_id"))));
        r.get("v2/clash_royale/players/{tag}/upcoming_chests", req -> {
            JsonObject data = new JsonObject();
            data.add("items", s.get("cr_chests", "tag", "#" + req.param("tag").replace("#", "")).get("items").deepCopy());
            return Reply.data(data);
        });
        r.get("v2/home/navigations/{navi_id}/components/{component_id}/user_data", req -> {
            JsonObject row = s.get("user_match_data", "component_id", req.param("component_id")).deepCopy();
            JsonObject user = req.userOrNull();
            row.addProperty("is_game_bind", user != null && !Store.text(user, Store.text(row, "bind_field")).isEmpty());
            return Reply.data(row);
        });
        r.get("v2/brawl_stars/players/{tag}", req -> Reply.data(s.get("bs_players", "tag", "#" + req.param("tag").replace("#", ""))));
        r.get("v2/clash_royale/cards", req -> {
            String keyword = req.param("keyword", "");
            return Reply.page(s.where("cr_cards", c -> Store.text(c, "name").toLowerCase().contains(keyword.toLowerCase())), req);
        });
        // the joinTeam link's invitation: joins the warband it names (the app then opens its TeamManageActivity)
        r.post("v2/teams/{team_id}/invitations", req -> {
            JsonObject user = req.user();
            JsonObject team = s.get("warbands", "id", req.param("team_id"));
            if (!Store.text(team, "captain_id").equals(req.required("captain_user_id")))
                throw Reply.fail(422, Codes.PARAM_ERROR, "not this team's captain");
            JsonArray members = team.getAsJsonArray("members");
            String userId = Store.text(user, "user_id");
            boolean in = false;
            for (JsonElement m : members) in |= m.getAsString().equals(userId);
            if (!in) members.add(userId);
            return Reply.done();
        });
    }

    /** A game as a navigation tab (NavigationBean). */
    private static JsonObject navigation(JsonObject game) {
        JsonObject n = new JsonObject();
        n.addProperty("id", Store.text(game, "game_id"));
        n.addProperty("game_id", Store.text(game, "game_id"));
        n.addProperty("name", Store.text(game, "game_name"));
        n.addProperty("icon", Store.text(game, "icon"));
        n.addProperty("color_icon", Store.text(game, "icon"));
        return n;
    }
}
