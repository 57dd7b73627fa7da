// Part of the backend stand-in: comments on posts and their replies.
package com.ralrivo.hy.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Paths of com.ralrivo.hy.base.api.CommentApi, and the news list. Tables: news; comments (post_id or news_id, floor "height") and
 * replies (comment_id, reply_to_user_id).
 */
final class CommentRoutes implements Areas.Area {
    @Override
    public void register(Router r, Store s) {
        r.get("v2/community/regions/{region}/posts/{post}/comments", req -> {
            s.get("posts", "id", req.param("post"));
            return comments(s, req, "post_id", req.param("post"));
        });
        r.get("v2/news/{article}/comments", req -> comments(s, req, "news_id", req.param("article")));
        // news articles (table news), the editors' choice alone with is_choice=1; "comment" counts the article's comments
        r.get("v2/news", req -> {
            boolean choice = "1".equals(req.param("is_choice"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject n : s.where("news", n -> !choice || n.get("is_choice").getAsBoolean())) {
                JsonObject o = Store.copy(n);
                o.addProperty("comment", String.valueOf(s.where("comments", c -> Store.text(c, "news_id").equals(Store.text(n, "id"))).size()));
                rows.add(o);
            }
            return Reply.page(rows, req);
        });
        r.get("v2/community/regions/{region}/posts/{post}/comments/{comment}/replies", req -> replies(s, req));
        r.get("v2/news/{article}/comments/{comment}/replies", req -> replies(s, req));
        writes(r, s);
    }

    /** A page of the comments whose field (post_id, news_id) is the id, with the good ones and the current one. */
    private static Reply comments(Store s, Req req, String field, String id) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject c : s.where("comments", c -> Store.text(c, field).equals(id))) all.add(comment(s, req, c));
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
    }

    /** A page of a comment's replies, with the comment as "origin". */
    private static Reply replies(Store s, Req req) {
        JsonObject origin = s.get("comments", "id", req.param("comment"));
        List<JsonObject> replies = new ArrayList<>();
        for (JsonObject x : s.where("replies", x -> Store.text(x, "comment_id").equals(Store.text(origin, "id")))) replies.add(reply(s, x));
        Reply page = Reply.page(replies, req, "reply");
        JsonObject body = JsonParser.parseString(page.body()).getAsJsonObject();
        JsonObject data = body.getAsJsonObject("data");
        data.add("origin", comment(s, req, origin));
        data.addProperty("comment_count", String.valueOf(replies.size()));
        return new Reply(200, Reply.GSON.toJson(body));
    }

    private static void writes(Router r, Store s) {
        r.post("v2/community/posts/{post}/comments", req -> {
            JsonObject post = writable(s, req);
            JsonObject body = req.body();
            JsonObject c = new JsonObject();
            c.addProperty("post_id", Store.text(post, "id"));
            c.addProperty("region_id", Store.text(post, "region_id"));
            c.addProperty("user_id", Store.text(req.user(), "user_id"));
            c.addProperty("content", Store.text(body, "content"));
            c.add("imgs", body.has("imgs") ? body.get("imgs") : new JsonArray());
            c.addProperty("updown", 0);
            c.addProperty("height", (s.where("comments", x -> Store.text(x, "post_id").equals(Store.text(post, "id"))).size() + 1) + "F");
            c.addProperty("created_at", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("MM-dd HH:mm")));
            c.addProperty("id", String.valueOf(s.nextId()));
            s.insert("comments", "id", c);
            touch(post);
            return Reply.data(comment(s, req, c));
        });
        r.post("v2/community/posts/{post}/comments/{comment}/replies", req -> {
            JsonObject post = writable(s, req);
            JsonObject body = req.body();
            // the path names the comment or reply answered; "origin" the comment the thread belongs to
            String origin = Store.text(body, "origin").isEmpty() ? req.param("comment") : Store.text(body, "origin");
            JsonObject comment = s.get("comments", "id", origin);
            JsonObject x = new JsonObject();
            x.addProperty("comment_id", Store.text(comment, "id"));
            x.addProperty("post_id", Store.text(post, "id"));
            x.addProperty("user_id", Store.text(req.user(), "user_id"));
            String to = Store.text(body, "reply_to_user");
            x.addProperty("reply_to_user_id", to.isEmpty() ? Store.text(comment, "user_id") : to);
            x.addProperty("content", Store.text(body, "content"));
            x.add("imgs", body.has("imgs") ? body.get("imgs") : new JsonArray());
            x.addProperty("updown", 0);
            x.addProperty("created_at", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("MM-dd HH:mm")));
            x.addProperty("id", String.valueOf(s.nextId()));
            s.insert("replies", "id", x);
            touch(post);
            return Reply.data(reply(s, x));
        });
        r.put("v2/{type}/{resource}/up", req -> {
            String me = Store.text(req.user(), "user_id");
            String item = req.param("item_id", "");
            String target = item.isEmpty() ? req.param("resource") : item;
            boolean up = "1".equals(req.param("status"));
            JsonObject row = item.isEmpty() ? s.find("posts", "id", target)
                    : s.find("comments", "id", target) != null ? s.find("comments", "id", target) : s.find("replies", "id", target);
            if (row == null) throw Reply.fail(404, Codes.NOT_FOUND, "nothing to like: " + target);
            boolean had = s.remove("ups", u -> Store.text(u, "user_id").equals(me) && Store.text(u, "resource_id").equals(target));
            String count = item.isEmpty() ? "up" : "updown";
            int n = row.has(count) ? row.get(count).getAsInt() : 0;
            if (up) {
                JsonObject u = new JsonObject();
                u.addProperty("user_id", me);
                u.addProperty("resource_id", target);
                s.insert("ups", null, u);
                if (!had) n++;
            } else if (had) {
                n--;
            }
            row.addProperty(count, Math.max(0, n));
            return Reply.done();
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

    /** The post a comment goes to; a muted user answers 422002, a post asking for a vote first 30422011. */
    private static JsonObject writable(Store s, Req req) {
        JsonObject post = s.get("posts", "id", req.param("post"));
        String me = Store.text(req.user(), "user_id");
        if (s.find("mutes", "user_id", me) != null) throw Reply.fail(422, 422002, "you are muted");
        if (post.has("need_vote") && post.get("need_vote").getAsBoolean()
                && s.where("votes", v -> Store.text(v, "user_id").equals(me) && Store.text(v, "post_id").equals(Store.text(post, "id"))).isEmpty()) {
            throw Reply.fail(422, 30422011, "vote first");
        }
        return post;
    }

    private static void touch(JsonObject post) {
        post.addProperty("reply", (post.has("reply") ? post.get("reply").getAsInt() : 0) + 1);
        post.addProperty("recent_reply_timestamp", String.valueOf(System.currentTimeMillis() / 1000));
    }

    static JsonObject reply(Store s, JsonObject x) {
        JsonObject row = Store.copy(x);
        row.add("user", CommunityRoutes.user(s, Store.text(x, "user_id")));
        if (!Store.text(x, "reply_to_user_id").isEmpty()) row.add("reply_to_user", CommunityRoutes.user(s, Store.text(x, "reply_to_user_id")));
        if (!row.has("imgs")) row.add("imgs", new JsonArray());
        return row;
    }
}
