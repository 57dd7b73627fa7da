// Part of the backend stand-in: the messages of a category (system notices, replies to me, likes of mine), team messages, the latest remind.
package com.ralrivo.hy.standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Paths of com.ralrivo.hy.base.api.MessageApi. */
final class MessageRoutes implements Areas.Area {

    @Override
    public void register(Router r, Store s) {
        r.get("v2/messages/categories/{user_category_id}", req -> {
            String me = Store.text(req.user(), "user_id");
            String id = req.param("user_category_id");
            JsonObject category = null;
            for (JsonObject c : s.where("message_categories", c -> me.equals(Store.text(c, "user_id")))) {
                if (id.equals(Store.text(c, "user_category_id")) || ("system".equals(id) && "1".equals(Store.text(c, "category_type")))) category = c;
            }
            if (category == null) throw Reply.fail(404, Codes.NOT_FOUND, "message category " + id + " not found");
            List<JsonObject> rows = switch (Store.text(category, "category_type")) {
                case "1" -> notices(s, category);
                case "2" -> replies(s, me);
                default -> likes(s, me);
            };
            return Reply.page(rows, req);
        });
        r.get("v2/messages/team", req -> {
            String me = Store.text(req.user(), "user_id");
            return Reply.page(s.where("team_messages", m -> me.equals(Store.text(m, "user_id"))), req);
        });
    }

    private static JsonObject message(JsonObject from, String time, JsonObject payload) {
        JsonObject m = new JsonObject();
        m.addProperty("user_id", Store.text(from, "user_id"));
        m.addProperty("name", Store.text(from, from.has("nickname") ? "nickname" : "name"));
        m.addProperty("avatar", Store.text(from, "avatar"));
        m.addProperty("human_create_time", time);
        m.add("payload", payload);
        return m;
    }

    private static JsonObject link(String type, JsonObject post, String commentId) {
        JsonObject params = new JsonObject();
        params.addProperty("posts_id", MineRoutes.id(post, "post_id"));
        params.addProperty("region_id", Store.text(post, "region_id"));
        params.addProperty("comment_id", commentId);
        JsonObject link = new JsonObject();
        link.addProperty("type", type);
        link.add("params", params);
        return link;
    }

    private static JsonObject text(String type, String content) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("contentX", content);
        return o;
    }

    private static JsonObject titled(JsonObject post) {
        JsonObject o = new JsonObject();
        o.addProperty("title", Store.text(post, "title"));
        return o;
    }

    /** The system notices, newest first, from the category's sender. */
    private static List<JsonObject> notices(Store s, JsonObject category) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : s.rows("notices")) {
            JsonObject payload = new JsonObject();
            payload.addProperty("title", Store.text(n, "title"));
            payload.addProperty("content", Store.text(n, "content"));
            if (n.has("link")) payload.add("link", n.get("link"));
            out.add(0, message(category, Store.text(n, "created_at"), payload));
        }
        return out;
    }

    /** Others' comments on my posts and replies to my comments, newest first. */
    private static List<JsonObject> replies(Store s, String me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : s.rows("comments")) {
            JsonObject post = MineRoutes.post(s, Store.text(c, "post_id"));
            JsonObject from = s.find("users", "user_id", Store.text(c, "user_id"));
            if (post == null || from == null || me.equals(Store.text(c, "user_id")) || !me.equals(Store.text(post, "user_id"))) continue;
            JsonObject payload = new JsonObject();
            payload.add("comment", text("2", Store.text(c, "content")));
            payload.add("origin", text("2", Store.text(post, "content")));
            payload.add("post_title_and_thumb", titled(post));
            payload.add("link", link("posts_cur_comment", post, MineRoutes.id(c, "comment_id")));
            out.add(0, message(from, Store.text(c, "created_at"), payload));
        }
        for (JsonObject rp : s.where("replies", rp -> me.equals(Store.text(rp, rp.has("reply_to_user_id") ? "reply_to_user_id" : "to_user_id")) && !me.equals(Store.text(rp, "user_id")))) {
            JsonObject post = MineRoutes.post(s, Store.text(rp, "post_id"));
            JsonObject comment = null;
            for (JsonObject c : s.rows("comments")) if (MineRoutes.id(c, "comment_id").equals(Store.text(rp, "comment_id"))) comment = c;
            JsonObject from = s.find("users", "user_id", Store.text(rp, "user_id"));
            if (post == null || comment == null || from == null) continue;
            JsonObject payload = new JsonObject();
            payload.add("comment", text("3", Store.text(rp, "content")));
            payload.add("origin", text("3", Store.text(comment, "content")));
            payload.add("post_title_and_thumb", titled(post));
            payload.add("link", link("posts_comment_reply", post, MineRoutes.id(comment, "comment_id")));
            out.add(0, message(from, Store.text(rp, "created_at"), payload));
        }
        return out;
    }

    /** Others' likes of my posts ("ups" rows), newest first. */
    private static List<JsonObject> likes(Store s, String me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject up : s.rows("ups")) {
            JsonObject post = MineRoutes.post(s, Store.text(up, "resource_id"));
            JsonObject from = s.find("users", "user_id", Store.text(up, "user_id"));
            if (post == null || from == null || !me.equals(Store.text(post, "user_id")) || me.equals(Store.text(up, "user_id"))) continue;
            JsonObject payload = new JsonObject();
            payload.addProperty("type", "2");
            payload.add("origin", text("2", Store.text(post, "content")));
            payload.add("post_title_and_thumb", titled(post));
            payload.add("link", link("posts", post, ""));
            out.add(0, message(from, Store.text(up, "created_at"), payload));
        }
        return out;
    }
}
