// Part of the backend stand-in: welfare (invite commands and codes, the share task).
package com.ralrivo.hy.standin;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Paths of com.ralrivo.hy.base.api.WelfareApi (invites, the share task, invited friends). An invite command is a text a user shares that
 * holds their invite code (the users' "invite_code"); filling a code in records the inviter once.
 * The share task pays SHARE_CASH over its first SHARE_TIMES shares, and each of them pays the inviter INVITE_CASH, into the users' "cash".
 */
final class WelfareRoutes implements Areas.Area {
    static final int SHARE_TIMES = 3;
    static final BigDecimal SHARE_CASH = new BigDecimal("1.00"), INVITE_CASH = new BigDecimal("1.00");

    @Override
    public void register(Router r, Store s) {
        r.post("v2/welfare/invite_command/parse", req -> {
            req.user();
            String command = req.required("invite_command");
            JsonObject inviter = null;
            for (JsonObject u : s.rows("users")) {
                String code = Store.text(u, "invite_code");
                if (!code.isEmpty() && command.contains(code)) inviter = u;
            }
            if (inviter == null) throw Reply.fail(404, Codes.NOT_FOUND, "no invite code in the text");
            JsonObject friend = new JsonObject();
            friend.addProperty("user_avatar", Store.text(inviter, "avatar"));
            friend.addProperty("nickname", Store.text(inviter, "nickname"));
            friend.addProperty("code", Store.text(inviter, "invite_code"));
            return Reply.data(friend);
        });
        r.post("v2/welfare/invite_code", req -> {
            JsonObject user = req.user();
            String code = req.required("invite_code");
            JsonObject inviter = s.find("users", "invite_code", code);
            if (inviter == null || inviter == user) throw Reply.fail(422, Codes.PARAM_ERROR, "invalid invite code");
            if (!Store.text(user, "invited_by").isEmpty()) throw Reply.fail(422, Codes.PARAM_ERROR, "an invite code is filled in already");
            user.addProperty("invited_by", Store.text(inviter, "user_id"));
            return Reply.data("success");
        });
        // the friends a user invited (users whose invited_by is the user), with the reward each brought and the user's remark
        r.get("v2/welfare/friends", req -> {
            String me = Store.text(req.user(), "user_id");
            java.util.List<JsonObject> rows = new java.util.ArrayList<>();
            for (JsonObject u : s.where("users", u -> Store.text(u, "invited_by").equals(me))) {
                JsonObject f = new JsonObject();
                f.addProperty("user_id", Store.text(u, "user_id"));
                f.addProperty("user_avatar", Store.text(u, "avatar"));
                f.addProperty("user_name", Store.text(u, "nickname"));
                JsonObject remark = remark(s, me, Store.text(u, "user_id"));
                f.addProperty("user_remark", remark == null ? "" : Store.text(remark, "remark"));
                int shares = Math.min(u.has("shares") ? u.get("shares").getAsInt() : 0, SHARE_TIMES);
                f.addProperty("reward", INVITE_CASH.multiply(BigDecimal.valueOf(shares)).toPlainString());
                f.addProperty("total_reward", INVITE_CASH.multiply(BigDecimal.valueOf(SHARE_TIMES)).toPlainString());
                f.addProperty("desc", shares == SHARE_TIMES ? "已完成分享任务" : "好友完成分享任务后你可获得奖励");
                f.addProperty("is_first_friend", rows.isEmpty());
                rows.add(f);
            }
            return Reply.page(rows, req);
        });
        r.put("v2/welfare/friends/{user_id}/remark", req -> {
            String me = Store.text(req.user(), "user_id");
            JsonObject friend = invited(s, me, req.param("user_id"));
            JsonObject remark = remark(s, me, Store.text(friend, "user_id"));
            if (remark == null) {
                remark = new JsonObject();
                remark.addProperty("user_id", me);
                remark.addProperty("friend_id", Store.text(friend, "user_id"));
                s.insert("friend_remarks", null, remark);
            }
            remark.addProperty("remark", req.param("remark", req.param("user_remark", "")));
            return Reply.done();
        });
        r.post("v2/welfare/friends/{user_id}/remind", req -> {
            String me = Store.text(req.user(), "user_id");
            JsonObject friend = invited(s, me, req.param("user_id"));
            String today = java.time.LocalDate.now().toString();
            if (today.equals(Store.text(friend, "reminded_on"))) throw Reply.fail(422, Codes.PARAM_ERROR, "今天已经提醒过了");
            friend.addProperty("reminded_on", today);
            return Reply.done();
        });
        r.post("v2/welfare/tasks/share/finish", req -> {
            JsonObject user = req.user();
            int shares = (user.has("shares") ? user.get("shares").getAsInt() : 0) + 1;
            user.addProperty("shares", shares);
            JsonObject data = new JsonObject();
            data.addProperty("gain_cash", "");
            if (shares <= SHARE_TIMES) {
                // the n-th share gains its part of SHARE_CASH (in cents), and the inviter INVITE_CASH
                BigDecimal gain = part(shares).subtract(part(shares - 1));
                addCash(user, gain);
                JsonObject inviter = s.find("users", "user_id", Store.text(user, "invited_by"));
                if (inviter != null) addCash(inviter, INVITE_CASH);
                data.addProperty("gain_cash", gain.toPlainString());
            }
            return Reply.data(data);
        });
    }

    /** What the first n shares of the share task pay together. */
    private static BigDecimal part(int n) {
        return SHARE_CASH.multiply(BigDecimal.valueOf(n)).divide(BigDecimal.valueOf(SHARE_TIMES), 2, RoundingMode.HALF_UP);
    }

    /** Adds to the cash that v2/welfare/points reads. */
    private static void addCash(JsonObject user, BigDecimal cash) {
        String had = Store.text(user, "cash");
        user.addProperty("cash", (had.isEmpty() ? BigDecimal.ZERO : new BigDecimal(had)).add(cash).setScale(2, RoundingMode.HALF_UP).toPlainString());
    }

    /** A user the caller invited; 404 otherwise. */
    private static JsonObject invited(Store s, String me, String userId) {
        JsonObject friend = s.get("users", "user_id", userId);
        if (!Store.text(friend, "invited_by").equals(me)) throw Reply.fail(404, Codes.NOT_FOUND, "not your friend");
        return friend;
    }

    private static JsonObject remark(Store s, String me, String friendId) {
        for (JsonObject r : s.rows("friend_remarks"))
            if (Store.text(r, "user_id").equals(me) && Store.text(r, "friend_id").equals(friendId)) return r;
        return null;
    }
}
