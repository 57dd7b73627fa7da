// Part of the backend stand-in: game data read by player tag or id (CR battles and stats, auto chess matches and seasons, CR clan recruits).
package com.ralrivo.hy.standin;

import com.google.gson.JsonObject;

/**
 * Paths of com.ralrivo.hy.base.api.CRApi, AutoChessApi and ResourceApi. Tables: cr_battles and cr_stats (by tag, kept
 * without "#"), autochess_matches and autochess_seasons (by player_id, a short Steam id), cr_recruits.
 */
final class GameDataRoutes implements Areas.Area {

    @Override
    public void register(Router r, Store s) {
        r.get("v2/clash_royale/players/{player_id}/battles", req -> Reply.page(
                s.where("cr_battles", b -> Store.text(b, "tag").equals(tag(req))), req));
        r.get("v2/clash_royale/players/{player_id}", req -> {
            JsonObject stats = s.get("cr_stats", "tag", tag(req));
            return Reply.page(java.util.List.of(stats), req);
        });
        r.get("v2/auto_chess/players/{player_id}/matches", req -> Reply.page(
                s.where("autochess_matches", m -> Store.text(m, "player_id").equals(req.param("player_id"))), req));
        r.get("v2/auto_chess/players/{player_id}/seasons/{season}", req -> {
            for (JsonObject row : s.where("autochess_seasons", x -> Store.text(x, "player_id").equals(req.param("player_id"))))
                if (Store.text(row, "season").equals(req.param("season"))) return Reply.data(row);
            throw Reply.fail(404, Codes.NOT_FOUND, "no data of this player in season " + req.param("season"));
        });
        // a bare list, without the envelope (the app reads Response<List<AutoChessSeasonBean>>)
        r.get("v2/resources/auto_chess/seasons", req -> {
            java.util.Map<String, JsonObject> seasons = new java.util.TreeMap<>();
            for (JsonObject row : s.rows("autochess_seasons")) {
                JsonObject season = new JsonObject();
                season.addProperty("season", Store.text(row, "season"));
                season.addProperty("name", "S" + Store.text(row, "season"));
                seasons.put(Store.text(row, "season"), season);
            }
            return new Reply(200, Reply.GSON.toJson(Store.array(new java.util.ArrayList<>(seasons.values()))));
        });
        r.get("v2/clash_royale/recruits", req -> Reply.page(s.rows("cr_recruits"), req));
    }

    /** The path's player tag without "#" (the app sends it with or without). */
    private static String tag(Req req) {
        return req.param("player_id").replace("#", "").toUpperCase();
    }
}
