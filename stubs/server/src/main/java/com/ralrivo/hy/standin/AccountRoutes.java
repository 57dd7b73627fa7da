// Part of the backend stand-in: the signed-in user's bound accounts, third-party authorization pages, cancelling the account.
package com.ralrivo.hy.standin;

import com.google.gson.JsonObject;

/** Paths of com.ralrivo.hy.base.api.UserApi behind Settings: getBindList, getBindUrl, cancelAccount. */
final class AccountRoutes implements Areas.Area {

    @Override
    public void register(Router r, Store s) {
        r.get("v2/user/binds", req -> {
            JsonObject user = req.user();
            JsonObject socials = user.has("socials") ? user.getAsJsonObject("socials") : new JsonObject();
            JsonObject data = new JsonObject();
            data.addProperty("qq", social(socials, "qq"));
            data.addProperty("weixin", social(socials, "weixin"));
            data.addProperty("steam", Store.text(user, "steam_nickname"));
            data.addProperty("clashroyale", Store.text(user, "clashroyale_tag"));
            data.addProperty("battlenet", Store.text(user, "battlenet_nickname"));
            data.addProperty("is_wepop_qq_bind", socials.has("wepop_qq"));
            data.addProperty("is_wepop_wechat_bind", socials.has("wepop_wechat"));
            return Reply.data(data);
        });
        r.get("v2/auth/bind_url/{type}", req -> {
            JsonObject data = new JsonObject();
            data.addProperty("url", s.baseUrl + "h5/bind/" + req.param("type") + "?redirect_uri=" + req.param("redirect_uri", ""));
            return Reply.data(data);
        });
        r.delete("v2/user", req -> {
            JsonObject user = req.user();
            s.revoke(req.token());
            s.rows("users").remove(user);
            return Reply.done("account cancelled");
        });
    }

    private static String social(JsonObject socials, String type) {
        return socials.has(type) ? socials.get(type).getAsString() : "";
    }
}
