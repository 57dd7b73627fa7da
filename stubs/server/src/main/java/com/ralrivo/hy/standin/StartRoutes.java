// Part of the backend stand-in: the endpoints of the app's start (version, look, banner, ads, reminds).
package com.ralrivo.hy.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Paths of com.ralrivo.hy.base.api.MainApi. */
final class StartRoutes implements Areas.Area {
    /** "time_str/module/ad_id" of the ads already shown: an app session sees an ad once. */
    private final Set<String> adsShown = new HashSet<>();

    @Override
    public void register(Router r, Store s) {
        r.get("v2/app/version", req -> {
            JsonObject latest = s.object("app_version");
            JsonObject v = new JsonObject();
            v.addProperty("has_new_version", compareVersions(Store.text(latest, "latest_version"), req.param("version", "")) > 0);
            v.add("update_info", latest);
            return Reply.data(v);
        });
        r.post("v2/app/loading", req -> {
            JsonObject event = req.body().deepCopy();
            JsonObject user = req.userOrNull();
            event.addProperty("user_id", user == null ? "" : Store.text(user, "user_id"));
            return Reply.data(s.insert("app_events", "event_id", event));
        });
        r.get("v2/app/colors", req -> Reply.data(Store.array(s.rows("app_colors"))));
        r.get("v2/app/tabs", req -> Reply.data(s.object("app_tabs")));
        r.get("v2/app/home_banner", req -> {
            List<JsonObject> banners = s.rows("home_banners");
            JsonObject banner = new JsonObject();
            JsonObject first = banners.isEmpty() ? new JsonObject() : banners.get(0);
            banner.addProperty("has_img_url", !Store.text(first, "img_url").isEmpty());
            banner.addProperty("img_url", Store.text(first, "img_url"));
            banner.addProperty("has_jump_link", first.has("jump_link"));
            if (first.has("jump_link")) banner.add("jump_link", first.get("jump_link"));
            return Reply.data(banner);
        });
        r.get("v2/ads", req -> {
            String module = req.param("module", "");
            String region = req.param("region_id", "");
            String session = req.param("time_str", "");
            JsonArray ads = new JsonArray();
            for (JsonObject ad : s.where("ads", a -> Store.text(a, "module").equals(module)
                    && (Store.text(a, "region_id").isEmpty() || Store.text(a, "region_id").equals(region)))) {
                if (!adsShown.contains(session + "/" + module + "/" + Store.text(ad, "id"))) ads.add(ad);
            }
            // the app shows the answer's first ad alone (MainActivity.showAdDialog): only that one is seen
            if (ads.size() > 0) adsShown.add(session + "/" + module + "/" + Store.text(ads.get(0).getAsJsonObject(), "id"));
            JsonObject data = new JsonObject();
            data.add("ads", ads);
            return Reply.data(data);
        });
        r.post("v2/ads/{ad_id}/click", req -> {
            JsonObject ad = s.get("ads", "id", req.param("ad_id"));
            ad.addProperty("clicks", ad.get("clicks").getAsInt() + 1);
            return Reply.done();
        });
        r.get("v2/user/message_reminds", req -> {
            String userId = Store.text(req.user(), "user_id");
            List<JsonObject> categories = s.where("message_categories", c -> Store.text(c, "user_id").equals(userId));
            int unread = 0;
            JsonObject latest = null;
            for (JsonObject c : categories) {
                int n = c.get("unread_num").getAsInt();
                unread += n;
                if (n > 0 && latest == null) latest = c;
            }
            JsonObject remind = new JsonObject();
            remind.addProperty("new_message_num", unread);
            remind.addProperty("remind", unread > 0);
            remind.addProperty("remind_id", latest == null ? 0 : latest.get("user_category_id").getAsLong());
            if (latest != null) {
                JsonObject message = new JsonObject();
                message.addProperty("content", Store.text(latest, "summary"));
                remind.add("recently_message", message);
            }
            return Reply.data(remind);
        });
    }

    /** Compares dotted versions ("2.0.32" vs "2.0.4") number by number. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
