// Part of the backend stand-in: the welfare page (cash and gold, tasks, sign-in, gift, invites) and links' team join.
package com.ralrivo.hy.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;

/** Paths of com.ralrivo.hy.base.api.WelfareApi and MatchApi.invitePlayer. */
final class WebRoutes implements Areas.Area {
    static final int PUSH_GOLD = 500;
    static final int SIGN_GOLD = 10;
    static final String SHARE_CASH = "1.00";

    @Override
    public void register(Router r, Store s) {
        r.get("v2/welfare/points", req -> {
            JsonObject user = req.user();
            JsonObject points = new JsonObject();
            points.addProperty("cash", text(user, "cash", "0"));
            points.addProperty("gold", text(user, "gold", "0"));
            points.addProperty("points", Store.text(user, "points"));
            return Reply.data(points);
        });
        r.get("v2/welfare/banners", req -> Reply.page(s.rows("welfare_banners"), req));
        r.get("v2/welfare/tasks", req -> {
            JsonObject user = req.user();
            JsonObject lists = new JsonObject();
            for (String group : new String[]{"header_tasks", "daily_tasks", "newbie_tasks"}) {
                JsonArray tasks = new JsonArray();
                for (JsonObject task : s.where("welfare_tasks", t -> Store.text(t, "group").equals(group))) {
                    boolean pushDone = user.has("push_rewarded");
                    if (group.equals("newbie_tasks") && Store.text(task, "task_code").equals("300") && pushDone) continue;
                    tasks.add(task);
                }
                lists.add(group, tasks);
            }
            return Reply.data(lists);
        });
        r.post("v2/welfare/tasks/push", req -> {
            JsonObject user = req.user();
            if (user.has("push_rewarded")) throw Reply.fail(422, Codes.PARAM_ERROR, "push reward taken already");
            user.addProperty("push_rewarded", true);
            addGold(user, PUSH_GOLD);
            return Reply.data(new JsonObject());
        });
        r.post("v2/welfare/tasks/share", req -> {
            JsonObject user = req.user();
            user.addProperty("cash", String.format("%.2f", Double.parseDouble(text(user, "cash", "0")) + Double.parseDouble(SHARE_CASH)));
            JsonObject gain = new JsonObject();
            gain.addProperty("gain_cash", SHARE_CASH);
            return Reply.data(gain);
        });
        r.get("v2/welfare/sign", req -> {
            JsonObject info = new JsonObject();
            info.addProperty("signed", LocalDate.now().toString().equals(Store.text(req.user(), "welfare_sign_date")));
            return Reply.data(info);
        });
        r.post("v2/welfare/sign", req -> {
            JsonObject user = req.user();
            LocalDate today = LocalDate.now();
            String last = Store.text(user, "welfare_sign_date");
            if (last.equals(today.toString())) throw Reply.fail(422, Codes.ALREADY_SIGNED, "signed in today already");
            int days = last.equals(today.minusDays(1).toString()) ? Integer.parseInt(text(user, "welfare_sign_days", "0")) + 1 : 1;
            user.addProperty("welfare_sign_date", today.toString());
            user.addProperty("welfare_sign_days", String.valueOf(days));
            addGold(user, SIGN_GOLD);
            JsonObject sign = new JsonObject();
            sign.addProperty("gain_gold", String.valueOf(SIGN_GOLD));
            sign.addProperty("consecutive_day", String.valueOf(days));
            return Reply.data(sign);
        });
        r.get("v2/welfare/gift", req -> {
            JsonObject user = req.user();
            JsonObject gift = new JsonObject();
            gift.addProperty("hide", user.has("gift_opened"));
            user.addProperty("gift_opened", true);
            return Reply.data(gift);
        });
        r.post("v2/welfare/invite_command", req -> {
            req.user();
            JsonObject inviter = inviter(s, req.required("invite_command").replaceAll("[^A-Za-z0-9]", ""));
            JsonObject command = new JsonObject();
            command.addProperty("user_avatar", Store.text(inviter, "avatar"));
            command.addProperty("nickname", Store.text(inviter, "nickname"));
            command.addProperty("code", "VA" + Store.text(inviter, "user_id"));
            return Reply.data(command);
        });
        r.post("v2/welfare/invite_code", req -> {
            JsonObject user = req.user();
            JsonObject inviter = inviter(s, req.required("invite_code"));
            if (Store.text(inviter, "user_id").equals(Store.text(user, "user_id")) || user.has("invited_by")) {
                throw Reply.fail(422, Codes.PARAM_ERROR, "invite code not accepted");
            }
            user.addProperty("invited_by", Store.text(inviter, "user_id"));
            return Reply.data(Store.text(inviter, "nickname"));
        });
        r.post("v2/teams/{team_id}/invitations", req -> {
            String userId = Store.text(req.user(), "user_id");
            JsonObject team = s.get("teams", "team_id", req.param("team_id"));
            if (!Store.text(team, "captain_id").equals(req.required("captain_user_id"))) {
                throw Reply.fail(422, Codes.PARAM_ERROR, "the invite is not from this team's captain");
            }
            JsonArray members = team.getAsJsonArray("members");
            for (int i = 0; i < members.size(); i++) if (members.get(i).getAsString().equals(userId)) return Reply.done("in the team already");
            members.add(userId);
            return Reply.done("joined");
        });
    }

    /** A user's invite code is "VA" and the user id. */
    private static JsonObject inviter(Store s, String code) {
        for (JsonObject u : s.rows("users")) if (("VA" + Store.text(u, "user_id")).equalsIgnoreCase(code)) return u;
        throw Reply.fail(404, Codes.NOT_FOUND, "no invite code " + code);
    }

    private static String text(JsonObject row, String field, String fallback) {
        String value = Store.text(row, field);
        return value.isEmpty() ? fallback : value;
    }

    private static void addGold(JsonObject user, int gold) {
        user.addProperty("gold", String.valueOf(Integer.parseInt(text(user, "gold", "0")) + gold));
    }
}
