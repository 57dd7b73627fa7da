// Part of the backend stand-in: the community (game sections, their tabs, posts, follows, moderation).
package com.ralrivo.hy.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Paths of com.ralrivo.hy.base.api.CommunityApi. Tables: community_regions (a game's section),
 * community_favorites (a user's chosen sections of a position), community_tabs, community_topics, community_tools, community_ranks, posts, follows, shields
 * (hidden posts and blocked users of a user), mutes, reports.
 */
final class CommunityRoutes implements Areas.Area {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    @Override
    public void register(Router r, Store s) {
        r.get("v2/community/games/{position}", req -> {
            JsonArray favorites = new JsonArray();
            JsonArray others = new JsonArray();
            // the user's choice for this position (HomeRoutes keeps it), else the regions' own "favorite"
            JsonObject me = req.userOrNull();
            JsonObject chosen = me == null ? null : s.find("community_favorites", "key", Store.text(me, "user_id") + "/" + req.param("position"));
            List<String> ids = new ArrayList<>();
            if (chosen != null) for (JsonElement id : chosen.getAsJsonArray("list")) ids.add(id.getAsString());
            for (String id : ids) {
                JsonObject region = s.find("community_regions", "id", id);
                if (region != null) favorites.add(game(region));
            }
            for (JsonObject region : s.rows("community_regions")) {
                boolean favorite = chosen == null ? region.has("favorite") && region.get("favorite").getAsBoolean() : ids.contains(Store.text(region, "id"));
                if (chosen == null || !favorite) (favorite ? favorites : others).add(game(region));
            }
            JsonObject data = new JsonObject();
            data.add("favorites", favorites);
            data.add("others", others);
            return Reply.data(data);
        });
        r.get("v2/community/regions", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject region : s.rows("community_regions")) rows.add(game(region));
            return Reply.data(Store.array(rows));
        });
        r.get("v2/community/regions/{region}/navigation", req -> {
            String region = req.param("region");
            s.get("community_regions", "id", region);
            JsonObject data = new JsonObject();
            data.add("tabs", Store.array(s.where("community_tabs", t -> Store.text(t, "region_id").equals(region))));
            return Reply.data(data);
        });
        r.get("v2/community/regions/{region}/header", req -> {
            JsonObject region = s.get("community_regions", "id", req.param("region"));
            JsonObject header = new JsonObject();
            header.addProperty("name", Store.text(region, "name"));
            header.addProperty("big_img", Store.text(region, "big_img"));
            header.addProperty("posts_count", visiblePosts(s, req, Store.text(region, "id")).size());
            return Reply.data(header);
        });
        r.get("v2/community/regions/{region}/top", req -> {
            JsonObject region = s.get("community_regions", "id", req.param("region"));
            JsonArray top = new JsonArray();
            for (JsonObject post : s.where("posts", p -> Store.text(p, "region_id").equals(Store.text(region, "id"))
                    && p.has("top") && p.get("top").getAsBoolean())) {
                JsonObject t = new JsonObject();
                JsonArray tags = new JsonArray();
                tags.add("置顶");
                t.add("tags", tags);
                t.addProperty("posts_title", Store.text(post, "title"));
                t.addProperty("posts_id", Store.text(post, "id"));
                top.add(t);
            }
            JsonObject data = new JsonObject();
            data.addProperty("name", Store.text(region, "name"));
            data.addProperty("posts_count", visiblePosts(s, req, Store.text(region, "id")).size());
            data.add("top", top);
            return Reply.data(data);
        });
        r.get("v2/community/regions/{region}/topics", req -> {
            String region = req.param("region");
            JsonObject data = new JsonObject();
            data.add("topics", Store.array(s.where("community_topics", t -> Store.text(t, "region_id").equals(region))));
            return Reply.data(data);
        });
        r.get("v2/community/regions/{region}/tags", req -> {
            String region = req.param("region");
            List<JsonObject> tags = new ArrayList<>();
            for (JsonObject topic : s.where("community_topics", t -> region.equals("-1") || Store.text(t, "region_id").equals(region))) {
                JsonObject tag = new JsonObject();
                tag.addProperty("id", Store.text(topic, "id"));
                tag.addProperty("name", Store.text(topic, "name"));
                tags.add(tag);
            }
            return Reply.data(Store.array(tags));
        });
        r.get("v2/community/regions/{region}/topics/{nav}", req -> {
            JsonObject topic = s.get("community_topics", "id", req.param("nav"));
            JsonObject header = new JsonObject();
            header.addProperty("nav_image", Store.text(topic, "nav_image"));
            header.addProperty("nav_posts_count", s.where("posts", p -> Store.text(p, "nav_id").equals(Store.text(topic, "id"))).size());
            return Reply.data(header);
        });
        r.get("v2/community/regions/{region}/posts", req -> {
            String nav = req.param("nav_id", "-1");
            String type = req.param("type", "");
            List<JsonObject> posts = visiblePosts(s, req, req.param("region"));
            posts.removeIf(p -> !nav.isEmpty() && !nav.equals("-1") && !Store.text(p, "nav_id").equals(nav)
                    && !Store.text(p, "topic_id").equals(nav));
            if (type.equals("handpick")) posts.removeIf(p -> !(p.has("handpick") && p.get("handpick").getAsBoolean()));
            boolean hot = "true".equals(req.param("hot")) || type.equals("hot");
            String sort = hot ? "hot" : req.param("sort", "RECENT_REPLY");
            String key = sort.equals("RECENT_PUBLISH") ? "publish_timestamp" : "recent_reply_timestamp";
            Comparator<JsonObject> order = sort.equals("hot")
                    ? Comparator.comparingInt(p -> -p.get("reply").getAsInt() - p.get("up").getAsInt())
                    : Comparator.comparingLong(p -> -Long.parseLong(Store.text(p, key)));
            posts.sort(order);
            return Reply.page(rows(s, req, posts), req);
        });
        r.get("v2/community/regions/{region}/follows", req -> {
            String me = Store.text(req.user(), "user_id");
            List<String> followed = new ArrayList<>();
            for (JsonObject f : s.where("follows", f -> Store.text(f, "user_id").equals(me))) followed.add(Store.text(f, "follow_user_id"));
            List<JsonObject> posts = visiblePosts(s, req, req.param("region"));
            posts.removeIf(p -> !followed.contains(Store.text(p, "user_id")));
            posts.sort(Comparator.comparingLong(p -> -Long.parseLong(Store.text(p, "publish_timestamp"))));
            Reply page = Reply.page(rows(s, req, posts), req, "list");
            JsonObject body = com.google.gson.JsonParser.parseString(page.body()).getAsJsonObject();
            JsonObject data = body.getAsJsonObject("data");
            // "1": follows nobody, "2": the followed have posted nothing; then users to follow are offered
            data.addProperty("status", followed.isEmpty() ? "1" : posts.isEmpty() ? "2" : "0");
            data.addProperty("need_recommend", posts.isEmpty());
            return new Reply(200, Reply.GSON.toJson(body));
        });
        r.get("v2/community/regions/{region}/recommended-follows", req -> {
            String me = Store.text(req.user(), "user_id");
            JsonArray list = new JsonArray();
            List<JsonObject> posts = visiblePosts(s, req, req.param("region"));
            posts.sort(Comparator.comparingLong(p -> -Long.parseLong(Store.text(p, "publish_timestamp"))));
            java.util.Set<String> listed = new java.util.HashSet<>();
            // each user once, with their latest post
            for (JsonObject post : posts) {
                String author = Store.text(post, "user_id");
                if (author.equals(me) || isFollowing(s, me, author) || !listed.add(author)) continue;
                JsonObject info = row(s, req, post);
                info.addProperty("follow_state", 0);
                JsonObject entry = new JsonObject();
                entry.add("info", info);
                JsonArray detail = new JsonArray();
                detail.add(entry);
                JsonObject row = new JsonObject();
                row.addProperty("container", 1);
                row.addProperty("type", "2".equals(Store.text(post, "type")) ? 2 : 0);
                row.add("detail", detail);
                list.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return Reply.data(data);
        });
        r.post("v2/community/users/{user}/follow", req -> follow(s, req, true));
        r.delete("v2/community/users/{user}/follow", req -> follow(s, req, false));
        r.get("v2/community/muted", req -> {
            JsonObject user = req.user();
            JsonObject mute = s.find("mutes", "user_id", Store.text(user, "user_id"));
            JsonObject data = new JsonObject();
            data.addProperty("muted", mute != null);
            data.addProperty("region_id", mute == null ? "" : Store.text(mute, "region_id"));
            data.addProperty("msg", mute == null ? "" : Store.text(mute, "msg"));
            return Reply.data(data);
        });
        r.get("v2/community/regions/{region}/rule-post", req -> {
            JsonObject region = s.get("community_regions", "id", req.param("region"));
            JsonObject data = new JsonObject();
            data.addProperty("region_id", Store.text(region, "id"));
            data.addProperty("post_id", Store.text(region, "rule_post_id"));
            return Reply.data(data);
        });
        r.post("v2/community/posts/{post}/shield", req -> {
            s.get("posts", "id", req.param("post"));
            shield(s, req, "post_id", req.param("post"));
            return Reply.done();
        });
        r.post("v2/community/users/{user}/shield", req -> {
            s.get("users", "user_id", req.param("user"));
            shield(s, req, "shield_user_id", req.param("user"));
            return Reply.done();
        });
        r.delete("v2/community/users/{user}/shield", req -> {
            String me = Store.text(req.user(), "user_id");
            s.remove("shields", x -> Store.text(x, "user_id").equals(me) && Store.text(x, "shield_user_id").equals(req.param("user")));
            return Reply.done();
        });
        r.post("v2/community/users/{user}/report", req -> {
            JsonObject report = new JsonObject();
            report.addProperty("user_id", Store.text(req.user(), "user_id"));
            report.addProperty("report_user_id", req.param("user"));
            s.insert("reports", "report_id", report);
            return Reply.done();
        });
        r.get("v2/community/regions/{region}/tools", req -> {
            String region = req.param("region");
            return Reply.data(Store.array(s.where("community_tools", t -> Store.text(t, "region_id").equals(region))));
        });
        r.get("v2/community/regions/{region}/ranks", req -> {
            String region = req.param("region");
            List<JsonObject> ranks = s.where("community_ranks", t -> Store.text(t, "region_id").equals(region));
            return Reply.page(ranks, req, "list");
        });
        r.get("v2/community/regions/{region}/posts/{post}/footer", req -> {
            JsonObject post = s.get("posts", "id", req.param("post"));
            JsonObject me = req.userOrNull();
            String myId = me == null ? "" : Store.text(me, "user_id");
            JsonObject footer = new JsonObject();
            footer.addProperty("author", Store.text(post, "user_id"));
            footer.addProperty("comment", String.valueOf(s.where("comments", c -> Store.text(c, "post_id").equals(Store.text(post, "id"))).size()));
            footer.addProperty("collected", s.where("collects", c -> Store.text(c, "user_id").equals(myId)
                    && Store.text(c, "resource_id").equals(Store.text(post, "id"))).size() > 0);
            footer.addProperty("title", Store.text(post, "title"));
            footer.addProperty("summary", Store.text(post, "summary"));
            footer.addProperty("url", s.baseUrl + "news/post/" + Store.text(post, "region_id") + "/" + Store.text(post, "id"));
            footer.addProperty("img", "");
            footer.addProperty("input", post.has("video") ? Store.text(post.getAsJsonObject("video"), "input") : "");
            return Reply.data(footer);
        });
        r.get("v2/community/posts/{post}/video", req -> {
            JsonObject post = s.get("posts", "id", req.param("post"));
            JsonObject data = new JsonObject();
            data.addProperty("url", post.has("video") ? Store.text(post.getAsJsonObject("video"), "url") : "");
            return Reply.data(data);
        });
        r.put("v2/{type}/{resource}/collect", req -> {
            String me = Store.text(req.user(), "user_id");
            String id = req.param("resource");
            boolean had = s.remove("collects", c -> Store.text(c, "user_id").equals(me) && Store.text(c, "resource_id").equals(id));
            if ("1".equals(req.param("status"))) {
                if (had) throw Reply.fail(422, 20422005, "collected already");
                JsonObject c = new JsonObject();
                c.addProperty("user_id", me);
                c.addProperty("resource_type", req.param("type"));
                c.addProperty("resource_id", id);
                s.insert("collects", null, c);
            }
            return Reply.done();
        });
        r.post("v2/user/share", req -> {
            JsonObject share = new JsonObject();
            share.addProperty("user_id", Store.text(req.user(), "user_id"));
            s.insert("shares", null, share);
            return Reply.done();
        });
        r.post("v2/community/posts", req -> {
            JsonObject me = req.user();
            JsonObject body = req.body();
            String title = Store.text(body, "title");
            if (title.isEmpty()) throw Reply.fail(422, 20400003, "title is empty");
            JsonObject region = s.get("community_regions", "id", Store.text(body, "region"));
            long now = System.currentTimeMillis() / 1000;
            String time = LocalDateTime.now().format(TIME);
            JsonObject post = new JsonObject();
            post.addProperty("region_id", Store.text(region, "id"));
            post.addProperty("region_title", Store.text(region, "name"));
            post.addProperty("nav_id", Store.text(body, "nav_id"));
            post.addProperty("user_id", Store.text(me, "user_id"));
            post.addProperty("title", title);
            post.addProperty("type", Store.text(body, "type"));
            post.addProperty("content", Store.text(body, "content"));
            post.addProperty("summary", summary(Store.text(body, "content")));
            post.add("imgs", images(Store.text(body, "content")));
            if (!Store.text(body, "input").isEmpty()) {
                JsonObject video = new JsonObject();
                video.addProperty("input", Store.text(body, "input"));
                video.addProperty("url", Store.text(body, "input"));
                post.add("video", video);
            }
            post.addProperty("reply", 0);
            post.addProperty("up", 0);
            post.addProperty("publish_timestamp", String.valueOf(now));
            post.addProperty("recent_reply_timestamp", String.valueOf(now));
            post.addProperty("publish_time", time);
            post.addProperty("recent_reply_time", time);
            post.addProperty("id", String.valueOf(s.nextId()));
            s.insert("posts", "id", post);
            return Reply.data(row(s, req, post));
        });
    }

    private static JsonObject game(JsonObject region) {
        JsonObject game = new JsonObject();
        for (String key : new String[]{"id", "name", "icon", "community_icon", "user_post_img"}) game.addProperty(key, Store.text(region, key));
        return game;
    }

    /** A section's posts less those the caller hid and those of users the caller blocked. */
    static List<JsonObject> visiblePosts(Store s, Req req, String region) {
        JsonObject me = req.userOrNull();
        String myId = me == null ? "" : Store.text(me, "user_id");
        List<JsonObject> shields = s.where("shields", x -> Store.text(x, "user_id").equals(myId));
        return s.where("posts", p -> Store.text(p, "region_id").equals(region) && shields.stream().noneMatch(x ->
                Store.text(x, "post_id").equals(Store.text(p, "id")) || Store.text(x, "shield_user_id").equals(Store.text(p, "user_id"))));
    }

    private static List<JsonObject> rows(Store s, Req req, List<JsonObject> posts) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : posts) rows.add(row(s, req, p));
        return rows;
    }

    /** A post as the list shows it: its author as "user", the caller's like as ud_status. */
    static JsonObject row(Store s, Req req, JsonObject post) {
        JsonObject row = Store.copy(post);
        row.add("user", user(s, Store.text(post, "user_id")));
        JsonObject me = req.userOrNull();
        String myId = me == null ? "" : Store.text(me, "user_id");
        row.addProperty("ud_status", s.where("ups", u -> Store.text(u, "user_id").equals(myId)
                && Store.text(u, "resource_id").equals(Store.text(post, "id"))).isEmpty() ? 0 : 1);
        row.addProperty("follow_state", isFollowing(s, myId, Store.text(post, "user_id")) ? 1 : 0);
        return row;
    }

    /** A user as posts and comments show it. */
    static JsonObject user(Store s, String userId) {
        JsonObject u = s.find("users", "user_id", userId);
        JsonObject user = new JsonObject();
        user.addProperty("id", userId);
        user.addProperty("nickname", u == null ? "" : Store.text(u, "nickname"));
        user.addProperty("avatar", u == null ? "" : Store.text(u, "avatar"));
        user.addProperty("user_badge_type", 0);
        user.add("user_labels", new JsonArray());
        return user;
    }

    private static boolean isFollowing(Store s, String me, String other) {
        return !s.where("follows", f -> Store.text(f, "user_id").equals(me) && Store.text(f, "follow_user_id").equals(other)).isEmpty();
    }

    private static Reply follow(Store s, Req req, boolean follow) {
        String me = Store.text(req.user(), "user_id");
        String other = req.param("user");
        s.get("users", "user_id", other);
        s.remove("follows", f -> Store.text(f, "user_id").equals(me) && Store.text(f, "follow_user_id").equals(other));
        boolean each = isFollowing(s, other, me);
        if (follow) {
            JsonObject f = new JsonObject();
            f.addProperty("user_id", me);
            f.addProperty("follow_user_id", other);
            s.insert("follows", null, f);
        }
        JsonObject data = new JsonObject();
        data.addProperty("follow_state", follow ? (each ? 2 : 1) : 0);
        return Reply.data(data);
    }

    private static void shield(Store s, Req req, String field, String value) {
        JsonObject x = new JsonObject();
        x.addProperty("user_id", Store.text(req.user(), "user_id"));
        x.addProperty(field, value);
        s.insert("shields", null, x);
    }

    /** The text of a rich-text content (a JSON list of {type, body}), cut to 60 characters. */
    private static String summary(String content) {
        StringBuilder text = new StringBuilder();
        for (JsonElement item : items(content)) {
            JsonObject o = item.getAsJsonObject();
            if ("text".equals(Store.text(o, "type")) && o.has("body")) text.append(Store.text(o.getAsJsonObject("body"), "content"));
        }
        if (text.length() == 0 && !content.startsWith("[")) text.append(content);
        return text.length() > 60 ? text.substring(0, 60) : text.toString();
    }

    private static JsonArray images(String content) {
        JsonArray imgs = new JsonArray();
        for (JsonElement item : items(content)) {
            JsonObject o = item.getAsJsonObject();
            if ("image".equals(Store.text(o, "type")) && o.has("body")) {
                JsonObject img = new JsonObject();
                img.addProperty("url", Store.text(o.getAsJsonObject("body"), "url"));
                imgs.add(img);
            }
        }
        return imgs;
    }

    private static JsonArray items(String content) {
        try {
            JsonElement e = com.google.gson.JsonParser.parseString(content);
            return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException notJson) {
            return new JsonArray();
        }
    }
}
