// Part of the backend stand-in: comments on posts and their replies.
package com.ralrivo.hy.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Paths of com.ralrivo.hy.base.api.CommentApi. Tables: comments (post_id, floor "height") and
 * replies (comment_id, reply_to_user_id).
 */
final class CommentRoutes implements Areas.Area {
    @Override
    public void register(Router r, Store s) {
        r.get("v2/community/regions/{region}/posts/{post}/comments", req -> {
            String post = req.param("post");
            s.get("posts", "id", post);
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject c : s.where("comments", c -> Store.text(c, "post_id").equals(post))) all.add(comment(s, req, c));
            Reply page = Reply.page(all, req, "normal");
            JsonObject body = JsonParser.parseString(page.body()).getAsJsonObject();
            JsonObject data = body.getAsJsonObject("data");
            JsonArray good = new JsonArray();
            if ("true".equals(req.param("good")) && req.intParam("offset", 0) == 0) {
                for (JsonObject c : all) if (c.has("good") && c.get("good").getAsBoolean()) good.add(c);
            }
            data.add("good", good);
            String current = req.param("cur_comment", "");
            for (JsonObject c : all) if (Store.text(c, "id").equals(current)) data.add("current", c);
            data.addProperty("comment_count", String.valueOf(all.size()));
            return new Reply(200, Reply.GSON.toJson(body));
        });
        r.get("v2/community/regions/{region}/posts/{post}/comments/{comment}/replies", req -> {
            JsonObject origin = s.get("comments", "id", req.param("comment"));
            List<JsonObject> replies = new ArrayList<>();
            for (JsonObject x : s.where("replies", x -> Store.text(x, "comment_id").equals(Store.text(origin, "id")))) replies.add(reply(s, x));
            Reply page = Reply.page(replies, req, "reply");
            JsonObject body = JsonParser.parseString(page.body()).getAsJsonObject();
            JsonObject data = body.getAsJsonObject("data");
            data.add("origin", comment(s, req, origin));
            data.addProperty("comment_count", String.valueOf(replies.size()));
            return new Reply(200, Reply.GSON.toJson(body));
        });
    }

    /** A comment with its author, its reply count and first two replies. */
    static JsonObject comment(Store s, Req req, JsonObject c) {
        JsonObject row = Store.copy(c);
        row.add("user", CommunityRoutes.user(s, Store.text(c, "user_id")));
        List<JsonObject> replies = s.where("replies", x -> Store.text(x, "comment_id").equals(Store.text(c, "id")));
        JsonArray first = new JsonArray();
        for (int i = 0; i < Math.min(2, replies.size()); i++) first.add(reply(s, replies.get(i)));
        row.add("reply", first);
        row.addProperty("comment_count", String.valueOf(replies.size()));
        if (!row.has("imgs")) row.add("imgs", new JsonArray());
        return row;
    }

    static JsonObject reply(Store s, JsonObject x) {
        JsonObject row = Store.copy(x);
        row.add("user", CommunityRoutes.user(s, Store.text(x, "user_id")));
        if (!Store.text(x, "reply_to_user_id").isEmpty()) row.add("reply_to_user", CommunityRoutes.user(s, Store.text(x, "reply_to_user_id")));
        if (!row.has("imgs")) row.add("imgs", new JsonArray());
        return row;
    }
}
