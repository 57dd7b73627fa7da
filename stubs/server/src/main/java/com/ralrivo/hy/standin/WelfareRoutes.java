// Part of the backend stand-in: welfare (invite commands and codes, the share task).
package com.ralrivo.hy.standin;

import com.google.gson.JsonObject;

/**
 * Paths of com.ralrivo.hy.base.api.WelfareApi. An invite command is a text a user shares that
 * holds their invite code (the users' "invite_code"); filling a code in records the inviter once.
 */
final class WelfareRoutes implements Areas.Area {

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
        r.post("v2/welfare/tasks/share/finish", req -> {
            JsonObject user = req.user();
            user.addProperty("shares", (user.has("shares") ? user.get("shares").getAsInt() : 0) + 1);
            JsonObject data = new JsonObject();
            data.addProperty("gain_cash", "0.10");
            return Reply.data(data);
        });
    }
}
