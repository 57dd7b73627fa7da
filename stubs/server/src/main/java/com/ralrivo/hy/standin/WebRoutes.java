// Part of the backend stand-in: the welfare page (cash and gold, tasks, sign-in, gift).
package com.ralrivo.hy.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;

/** Paths of com.ralrivo.hy.base.api.WelfareApi (but the invite and share-task ones, WelfareRoutes'). */
final class WebRoutes implements Areas.Area {
    static final int PUSH_GOLD = 500;
    static final int SIGN_GOLD = 10;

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
    }

    private static String text(JsonObject row, String field, String fallback) {
        String value = Store.text(row, field);
        return value.isEmpty() ? fallback : value;
    }

    private static void addGold(JsonObject user, int gold) {
        user.addProperty("gold", String.valueOf(Integer.parseInt(text(user, "gold", "0")) + gold));
    }
}
