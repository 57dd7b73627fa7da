// Part of the backend stand-in: the Mine tab (game-data cards, banner, points mall dot, point tasks, my posts, collections, comments, follows, block list).
package com.ralrivo.hy.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** Paths of com.ralrivo.hy.base.api.MineApi. */
final class MineRoutes implements Areas.Area {

    @Override
    public void register(Router r, Store s) {
        r.get("v2/mine/point_tasks", req -> {
            JsonObject user = req.user();
            boolean signed = Store.text(user, "last_sign_date").equals(LocalDate.now().toString());
            JsonArray day = new JsonArray(), forever = new JsonArray();
            for (JsonObject t : s.rows("point_tasks")) {
                JsonObject task = new JsonObject();
                boolean sign = "1".equals(Store.text(t, "task_id"));
                task.addProperty("name", Store.text(t, "name"));
                task.addProperty("points", t.get("points").getAsInt());
                task.addProperty("icon", Store.text(t, "icon"));
                task.addProperty("rule", Store.text(t, "rule"));
                task.addProperty("type", sign ? 1 : 3);
                task.addProperty("finished", sign ? signed : "newbie".equals(Store.text(t, "type")) && !Store.text(user, "mobile").isEmpty());
                if (!sign) task.add("link", t.has("link") ? t.get("link") : new JsonObject());
                ("daily".equals(Store.text(t, "type")) ? day : forever).add(task);
            }
            JsonObject data = new JsonObject();
            data.add("day_task", day);
            data.add("forever_task", forever);
            return Reply.data(data);
        });
        r.get("v2/mine/blocked_users", req -> {
            String me = Store.text(req.user(), "user_id");
            JsonArray list = new JsonArray();
            for (JsonObject b : s.where("shields", row -> me.equals(Store.text(row, "user_id")))) {
                JsonObject other = s.find("users", "user_id", Store.text(b, "shield_user_id"));
                if (other != null) list.add(brief(other, "user_id"));
            }
            JsonObject data = new JsonObject();
            data.add("blocked_users", list);
            return Reply.data(data);
        });
        r.get("v2/mine/game_data/{game_type}", req -> {
            JsonObject user = req.user();
            if (!"14".equals(req.param("game_type"))) throw Reply.fail(404, Codes.NOT_FOUND, "no data for game " + req.param("game_type"));
            String tag = Store.text(user, "brawlstar_tag");
            JsonObject data = new JsonObject();
            data.addProperty("is_bs_bind", !tag.isEmpty());
            data.addProperty("visible_code", tag.isEmpty() ? "1" : "0");
            data.addProperty("trophies", Store.text(user, "brawlstar_trophies"));
            data.addProperty("three_vs_win_rate", Store.text(user, "brawlstar_three_vs_win_rate"));
            data.addProperty("solo_duo_win_rate", Store.text(user, "brawlstar_solo_duo_win_rate"));
            return Reply.data(data);
        });
        r.get("v2/mine/banner", req -> {
            JsonObject banner = Store.copy(s.object("mine_banner"));
            banner.addProperty("has_img_url", !Store.text(banner, "img_url").isEmpty());
            banner.addProperty("has_jump_link", banner.has("jump_link"));
            return Reply.data(banner);
        });
        r.get("v2/mine/new_goods", req -> Reply.data(!req.user().has("new_goods_read")));
        r.put("v2/mine/new_goods/read", req -> {
            req.user().addProperty("new_goods_read", true);
            return Reply.done("read");
        });
        r.get("v2/mine/posts", req -> {
            String me = Store.text(req.user(), "user_id");
            return Reply.page(posts(s, s.where("posts", p -> me.equals(Store.text(p, "user_id")))), req);
        });
        r.get("v2/mine/collections", req -> {
            String me = Store.text(req.user(), "user_id");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : s.where("collects", c -> me.equals(Store.text(c, "user_id")))) {
                JsonObject post = post(s, Store.text(c, "resource_id"));
                if (post != null) rows.add(post);
            }
            return Reply.page(posts(s, rows), req);
        });
        r.get("v2/mine/comments", req -> {
            String me = Store.text(req.user(), "user_id");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : s.where("comments", c -> me.equals(Store.text(c, "user_id")))) {
                JsonObject post = post(s, Store.text(c, "post_id"));
                JsonObject item = new JsonObject();
                item.addProperty("created_at", Store.text(c, "created_at"));
                JsonObject comment = new JsonObject();
                comment.addProperty("id", id(c, "comment_id"));
                comment.addProperty("pid", Store.text(c, "post_id"));
                comment.addProperty("ptype", "2");
                comment.addProperty("contentX", Store.text(c, "content"));
                item.add("comment", comment);
                JsonObject origin = new JsonObject();
                origin.addProperty("contentX", post == null ? "" : Store.text(post, "title"));
                item.add("origin", origin);
                item.add("link", link("posts_cur_comment", post, id(c, "comment_id")));
                rows.add(item);
            }
            return Reply.page(rows, req);
        });
        r.delete("v2/mine/comments/{comment_id}", req -> {
            String me = Store.text(req.user(), "user_id");
            String id = req.param("comment_id");
            if (!s.remove("comments", c -> id.equals(id(c, "comment_id")) && me.equals(Store.text(c, "user_id")))) {
                throw Reply.fail(404, Codes.NOT_FOUND, "comment " + id + " not found");
            }
            return Reply.done("deleted");
        });
        r.get("v2/mine/relations/{kind}", req -> {
            String me = Store.text(req.user(), "user_id");
            boolean follows = "follows".equals(req.param("kind"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : s.where("follows", f -> me.equals(Store.text(f, follows ? "user_id" : "follow_user_id")))) {
                JsonObject other = s.find("users", "user_id", Store.text(f, follows ? "follow_user_id" : "user_id"));
                if (other == null) continue;
                JsonObject row = brief(other, "id");
                row.addProperty("follow_state", followState(s, me, Store.text(other, "user_id")));
                rows.add(row);
            }
            return Reply.page(rows, req);
        });
        r.post("v2/mine/follows/{user_id}", req -> {
            String me = Store.text(req.user(), "user_id");
            String other = Store.text(s.get("users", "user_id", req.param("user_id")), "user_id");
            if (followState(s, me, other) % 2 == 0) {
                JsonObject f = new JsonObject();
                f.addProperty("user_id", me);
                f.addProperty("follow_user_id", other);
                s.insert("follows", null, f);
            }
            return Reply.done("followed");
        });
        r.delete("v2/mine/follows/{user_id}", req -> {
            String me = Store.text(req.user(), "user_id");
            String other = req.param("user_id");
            s.remove("follows", f -> me.equals(Store.text(f, "user_id")) && other.equals(Store.text(f, "follow_user_id")));
            return Reply.done("unfollowed");
        });
    }

    /** A row's id: "id", or the older seed's named id field. */
    static String id(JsonObject row, String older) {
        String id = Store.text(row, "id");
        return id.isEmpty() ? Store.text(row, older) : id;
    }

    static JsonObject post(Store s, String id) {
        for (JsonObject p : s.rows("posts")) if (id.equals(id(p, "post_id"))) return p;
        return null;
    }

    /** 0: neither follows, 1: I follow them, 2: they follow me, 3: both. */
    static int followState(Store s, String me, String other) {
        boolean mine = !s.where("follows", f -> me.equals(Store.text(f, "user_id")) && other.equals(Store.text(f, "follow_user_id"))).isEmpty();
        boolean theirs = !s.where("follows", f -> other.equals(Store.text(f, "user_id")) && me.equals(Store.text(f, "follow_user_id"))).isEmpty();
        return (mine ? 1 : 0) + (theirs ? 2 : 0);
    }

    private static JsonObject brief(JsonObject user, String idField) {
        JsonObject o = new JsonObject();
        o.addProperty(idField, Store.text(user, "user_id"));
        o.addProperty("nickname", Store.text(user, "nickname"));
        o.addProperty("avatar", Store.text(user, "avatar"));
        return o;
    }

    private static JsonObject link(String type, JsonObject post, String commentId) {
        JsonObject params = new JsonObject();
        params.addProperty("posts_id", post == null ? "" : id(post, "post_id"));
        params.addProperty("region_id", post == null ? "" : Store.text(post, "region_id"));
        params.addProperty("comment_id", commentId);
        JsonObject link = new JsonObject();
        link.addProperty("type", type);
        link.add("params", params);
        return link;
    }

    /** Posts as the lists of posts read them (CommunityListItemBean). */
    private static List<JsonObject> posts(Store s, List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : rows) {
            JsonObject o = Store.copy(p);
            o.addProperty("id", id(p, "post_id"));
            JsonObject author = s.find("users", "user_id", Store.text(p, "user_id"));
            if (author != null) o.add("user", brief(author, "id"));
            out.add(o);
        }
        return out;
    }
}
