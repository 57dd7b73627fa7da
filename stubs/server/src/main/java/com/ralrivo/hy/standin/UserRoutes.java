// Part of the backend stand-in: accounts (codes, sign-up, sign-in, tokens) and the signed-in user.
package com.ralrivo.hy.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** Paths of com.ralrivo.hy.base.api.UserApi (and MainApi's sign-in days). */
final class UserRoutes implements Areas.Area {
    /** Wrong passwords in a row after which the account answers ACCOUNT_ERROR_MORE. */
    static final int MAX_PASSWORD_FAILURES = 5;
    /** Fields of a user row that never leave the server. */
    private static final Set<String> PRIVATE = Set.of("password", "socials", "last_sign_date", "sign_days", "password_failures");

    /** new_user_token -> the social sign-in waiting for a mobile number. */
    private final Map<String, JsonObject> pendingSocial = new HashMap<>();
    /** password_token -> user_id, handed out by sign-up for setting the password later. */
    private final Map<String, String> passwordTokens = new HashMap<>();

    @Override
    public void register(Router r, Store s) {
        // ---- codes ----
        r.post("v2/auth/sms_code", req -> {
            String account = account(req);
            if (findAccount(s, account) == null) throw Reply.fail(422, Codes.NO_ACCOUNT, "no account " + account);
            s.sendCode(account, "sign-in");
            return Reply.done("code sent");
        });
        r.get("v2/auth/image_code", req -> {
            String account = req.param("account", "");
            String code = s.newImageCode(account);
            return Reply.data(s.baseUrl + "v2/auth/image_code/" + account + ".png?c=" + code.hashCode());
        });
        r.post("v2/auth/register/sms_code", req -> {
            String account = account(req);
            if (findAccount(s, account) != null) throw Reply.fail(422, Codes.ACCOUNT_EXISTS, account + " is registered already");
            s.sendCode(account, "sign-up");
            return Reply.done("code sent");
        });
        r.post("v2/auth/password/sms_code", req -> {
            String account = account(req);
            if (findAccount(s, account) == null) throw Reply.fail(422, Codes.NO_ACCOUNT, "no account " + account);
            s.sendCode(account, "password reset");
            return Reply.done("code sent");
        });
        r.post("v2/codes/bind", req -> {
            String account = account(req);
            if (findAccount(s, account) != null) throw Reply.fail(422, Codes.ACCOUNT_EXISTS, account + " is bound to another user");
            s.sendCode(account, "binding");
            return Reply.done("code sent");
        });
        r.post("v2/codes/verify", req -> {
            String account = account(req);
            if (!req.param("code", "").equals(s.sentCode(account))) throw Reply.fail(422, Codes.VCODE_ERROR, "wrong code");
            return Reply.done("code verified");
        });

        // ---- sign-in ----
        r.post("v2/auth/sign_in", req -> {
            String account = req.required("account");
            JsonObject user = findAccount(s, account);
            if (user == null) throw Reply.fail(422, Codes.NO_ACCOUNT, "no account " + account);
            int failures = user.has("password_failures") ? user.get("password_failures").getAsInt() : 0;
            if (failures >= MAX_PASSWORD_FAILURES) throw Reply.fail(422, Codes.ACCOUNT_ERROR_MORE, "too many wrong passwords, try later");
            String imageCode = req.param("code");
            if (imageCode != null && !imageCode.isBlank() && !s.takeImageCode(account, imageCode)) {
                throw Reply.fail(422, Codes.VCODE_ERROR, "wrong image code");
            }
            if (!Store.text(user, "password").equals(req.param("password", ""))) {
                user.addProperty("password_failures", failures + 1);
                throw Reply.fail(422, Codes.ERROR_ACCOUNT_PW, "wrong account or password");
            }
            user.addProperty("password_failures", 0);
            return Reply.data(session(s, user));
        });
        r.post("v2/auth/sign_in/sms", req -> {
            String account = req.required("account");
            JsonObject user = findAccount(s, account);
            if (user == null) throw Reply.fail(422, Codes.NO_ACCOUNT, "no account " + account);
            if (!s.takeCode(account, req.param("code"))) throw Reply.fail(422, Codes.VCODE_ERROR, "wrong code");
            return Reply.data(session(s, user));
        });
        // the carrier's one-tap token stands for the phone number it was issued for
        r.post("v2/auth/sign_in/mobile_token", req -> Reply.data(session(s, userForMobile(s, req.param("mobile", req.required("login_token"))))));
        r.post("v2/auth/sign_in/one_tap", req -> Reply.data(session(s, userForMobile(s, req.required("login_token")))));

        // ---- social sign-in ----
        r.post("v2/auth/social/{type}", req -> {
            String type = req.param("type");
            String openid = req.required("openid");
            String unionid = req.param("unionid", req.param("union_id", ""));
            JsonObject user = findSocial(s, type, unionid.isEmpty() ? openid : unionid);
            JsonObject answer;
            if (user != null) {
                answer = session(s, user);
                answer.addProperty("is_new_user", false);
            } else if (unionid.isEmpty()) {
                // platforms without a union id: the account is made at once
                user = newUser(s, "", req.param("nickname", ""), req.param("avatar", ""));
                link(user, type, openid);
                answer = session(s, user);
                answer.addProperty("is_new_user", true);
            } else {
                JsonObject pending = req.body().deepCopy();
                pending.addProperty("type", type);
                String token = "nt-" + UUID.randomUUID();
                pendingSocial.put(token, pending);
                answer = new JsonObject();
                answer.addProperty("is_new_user", true);
                answer.addProperty("new_user_token", token);
            }
            answer.addProperty("is_avatar_legal", !req.param("avatar", "").isBlank());
            answer.addProperty("is_nickname_legal", !req.param("nickname", "").isBlank());
            return Reply.data(answer);
        });
        r.post("v2/auth/social/{type}/sms_code", req -> {
            pending(req);
            String mobile = req.required("mobile");
            if (!isPhone(mobile)) throw Reply.fail(422, Codes.PHONE_ERROR, "not a phone number: " + mobile);
            s.sendCode(mobile, "binding");
            return Reply.done("code sent");
        });
        r.post("v2/auth/social/{type}/mobile", req -> {
            JsonObject pending = pending(req);
            String mobile = req.required("mobile");
            if (!s.takeCode(mobile, req.param("code"))) throw Reply.fail(422, Codes.VCODE_ERROR, "wrong code");
            JsonObject user = findAccount(s, mobile);
            if (user == null) user = newUser(s, mobile, Store.text(pending, "nickname"), Store.text(pending, "avatar"));
            String unionid = Store.text(pending, "unionid");
            link(user, Store.text(pending, "type"), unionid.isEmpty() ? Store.text(pending, "openid") : unionid);
            pendingSocial.remove(req.param("new_user_token"));
            return Reply.data(session(s, user));
        });

        // ---- sign-up and passwords ----
        r.post("v2/auth/register", req -> {
            String account = req.required("account");
            if (findAccount(s, account) != null) throw Reply.fail(422, Codes.ACCOUNT_EXISTS, account + " is registered already");
            if (!s.takeCode(account, req.param("code"))) throw Reply.fail(422, Codes.VCODE_ERROR, "wrong code");
            JsonObject user = newUser(s, account, "", "");
            user.addProperty("password", req.param("password", ""));
            JsonObject answer = session(s, user);
            String passwordToken = "pt-" + UUID.randomUUID();
            passwordTokens.put(passwordToken, Store.text(user, "user_id"));
            answer.addProperty("password_token", passwordToken);
            return Reply.data(answer);
        });
        r.post("v2/auth/register/password", req -> {
            String userId = passwordTokens.remove(req.required("password_token"));
            if (userId == null) throw Reply.fail(422, Codes.PARAM_ERROR, "unknown password_token");
            s.get("users", "user_id", userId).addProperty("password", req.required("password"));
            return Reply.data(new JsonObject());
        });
        r.put("v2/auth/password", req -> {
            String account = req.required("account");
            JsonObject user = findAccount(s, account);
            if (user == null) throw Reply.fail(422, Codes.NO_ACCOUNT, "no account " + account);
            if (!s.takeCode(account, req.param("code"))) throw Reply.fail(422, Codes.VCODE_ERROR, "wrong code");
            user.addProperty("password", req.required("password"));
            user.addProperty("password_failures", 0);
            return Reply.done("password changed");
        });
        r.put("v2/user/password", req -> {
            JsonObject user = req.user();
            String account = req.param("account", Store.text(user, "mobile"));
            if (!s.takeCode(account, req.param("code"))) throw Reply.fail(422, Codes.VCODE_ERROR, "wrong code");
            user.addProperty("password", req.required("password"));
            return Reply.done("password changed");
        });

        // ---- tokens ----
        r.post("v2/auth/token/refresh", req -> {
            JsonObject pair = s.refresh(req.required("refresh_token"), req.param("access_token"));
            if (pair == null) throw Reply.fail(401, Codes.REFRESH_INVALID, "invalid refresh token");
            return Reply.data(pair);
        });
        r.delete("v2/auth/token", req -> {
            req.user();
            s.revoke(req.token());
            return Reply.done("signed out");
        });

        // ---- the signed-in user ----
        r.get("v2/user", req -> Reply.data(publicUser(s, req.user())));
        r.post("v2/user/devices", req -> {
            String userId = Store.text(req.user(), "user_id");
            String clientId = req.param("client_id", req.param("clientid", ""));
            s.remove("devices", d -> Store.text(d, "client_id").equals(clientId));
            JsonObject device = new JsonObject();
            device.addProperty("user_id", userId);
            device.addProperty("client_id", clientId);
            device.addProperty("device_os", req.param("device_os", ""));
            device.addProperty("language", "");
            return Reply.data(s.insert("devices", null, device));
        });
        r.delete("v2/user/devices", req -> {
            String userId = Store.text(req.user(), "user_id");
            s.remove("devices", d -> Store.text(d, "user_id").equals(userId));
            return Reply.done("device unbound");
        });

        // ---- profile ----
        r.patch("v2/user", req -> {
            JsonObject user = req.user();
            for (String key : req.body().keySet()) {
                if (!user.has(key) || PRIVATE.contains(key) || key.equals("user_id")) throw Reply.fail(422, Codes.PARAM_ERROR, "can't change " + key);
                user.add(key, req.body().get(key));
            }
            return Reply.data(publicUser(s, user));
        });
        r.put("v2/user/nickname", req -> {
            String nickname = req.param("nickname", req.param("name", "")).trim();
            if (nickname.isEmpty()) throw Reply.fail(422, Codes.PARAM_ERROR, "nickname is required");
            req.user().addProperty("nickname", nickname);
            return Reply.done("nickname changed");
        });
        r.put("v2/user/gender", req -> {
            req.user().addProperty("gender", req.required("gender"));
            return Reply.done("gender changed");
        });
        r.put("v2/user/birthday", req -> {
            req.user().addProperty("birthday", req.required("birthday"));
            return Reply.done("birthday changed");
        });
        r.post("v2/user/avatar", req -> {
            JsonObject user = req.user();
            Req.Upload file = req.upload("avatar");
            if (file == null) throw Reply.fail(422, Codes.PARAM_ERROR, "avatar is required");
            return Reply.data(avatar(user, s.saveFile("avatars/" + Store.text(user, "user_id") + "-" + s.nextId() + "-" + file.filename(), file)));
        });
        r.post("v2/user/avatar/random", req -> {
            JsonObject user = req.user();
            List<JsonObject> avatars = s.where("random_avatars", a -> !Store.text(a, "url").equals(Store.text(user, "avatar")));
            if (avatars.isEmpty()) throw Reply.fail(404, Codes.NOT_FOUND, "no avatars to choose from");
            return Reply.data(avatar(user, Store.text(avatars.get((int) (Math.random() * avatars.size())), "url")));
        });

        // ---- mobile / e-mail of the signed-in user ----
        r.post("v2/user/codes/{account_type}", req -> {
            String account = Store.text(req.user(), accountField(req.param("account_type")));
            if (account.isEmpty()) throw Reply.fail(422, Codes.NO_ACCOUNT, "no " + req.param("account_type") + " bound");
            s.sendCode(account, "verification");
            return Reply.done("code sent");
        });
        r.post("v2/user/accounts/{account_type}", req -> {
            JsonObject user = req.user();
            String account = account(req);
            if (findAccount(s, account) != null) throw Reply.fail(422, Codes.ACCOUNT_EXISTS, account + " is bound to another user");
            if (!s.takeCode(account, req.param("code"))) throw Reply.fail(422, Codes.VCODE_ERROR, "wrong code");
            user.addProperty(accountField(req.param("account_type")), account);
            return Reply.done("bound");
        });
        r.put("v2/user/accounts/{account_type}", req -> {
            JsonObject user = req.user();
            String field = accountField(req.param("account_type"));
            String account = account(req);
            if (findAccount(s, account) != null) throw Reply.fail(422, Codes.ACCOUNT_EXISTS, account + " is bound to another user");
            String old = Store.text(user, field);
            String oldCode = req.param("old_code", req.param("oldCode"));
            if (!old.isEmpty() && !s.takeCode(old, oldCode)) throw Reply.fail(422, Codes.VCODE_ERROR, "wrong code for " + old);
            if (!s.takeCode(account, req.param("code"))) throw Reply.fail(422, Codes.VCODE_ERROR, "wrong code for " + account);
            user.addProperty(field, account);
            return Reply.done("changed");
        });

        // ---- third-party and game accounts ----
        r.post("v2/user/binds/{type}", req -> {
            JsonObject user = req.user();
            String type = req.param("type");
            String unionid = req.param("unionid", "");
            String id = unionid.isEmpty() ? req.required("openid") : unionid;
            JsonObject other = findSocial(s, type, id);
            if (other != null && other != user) throw Reply.fail(422, Codes.ACCOUNT_EXISTS, "bound to another user");
            link(user, type, id);
            return Reply.done("bound");
        });
        r.delete("v2/user/binds/{type}", req -> {
            JsonObject user = req.user();
            String[] fields = switch (req.param("type")) {
                case "steam" -> new String[]{"steam_id", "steam_nickname"};
                case "clashroyale" -> new String[]{"clashroyale_tag", "clashroyale_nickname"};
                case "battlenet" -> new String[]{"battlenet_nickname"};
                case "brawlstar" -> new String[]{"brawlstar_tag", "brawlstar_nickname"};
                default -> null;
            };
            if (fields != null) {
                if (Store.text(user, fields[0]).isEmpty()) throw Reply.fail(404, Codes.NOT_FOUND, "not bound");
                for (String field : fields) user.addProperty(field, "");
                return Reply.done("unbound");
            }
            JsonObject socials = user.getAsJsonObject("socials");
            if (socials == null || socials.remove(req.param("type")) == null) throw Reply.fail(404, Codes.NOT_FOUND, "not bound");
            return Reply.done("unbound");
        });
        r.post("v2/user/game_accounts/clashroyale", req -> {
            JsonObject user = req.user();
            user.addProperty("clashroyale_tag", req.required("openid"));
            user.addProperty("clashroyale_nickname", req.param("nickname", Store.text(user, "nickname")));
            return Reply.done("bound");
        });
        r.post("v2/user/game_accounts/steam_url", req -> {
            String url = req.param("steam_url", req.param("url", ""));
            String id = url.replaceAll(".*/(profiles|id)/([^/?#]+).*", "$2");
            if (id.isEmpty() || id.equals(url)) throw Reply.fail(422, Codes.PARAM_ERROR, "not a Steam profile address: " + url);
            JsonObject user = req.user();
            user.addProperty("steam_id", id);
            user.addProperty("steam_nickname", id);
            return Reply.done("bound");
        });
        r.post("v2/user/game_accounts/brawlstar", req -> {
            JsonObject user = req.user();
            user.addProperty("brawlstar_tag", req.required("openid"));
            user.addProperty("brawlstar_nickname", req.param("nickname", Store.text(user, "nickname")));
            return Reply.done("bound");
        });
        r.post("v2/user/game_accounts/steam", req -> {
            JsonObject user = req.user();
            String id = steamId(req);
            JsonObject other = s.find("users", "steam_id", id);
            if (other != null && other != user) throw Reply.fail(422, Codes.ACCOUNT_EXISTS, "该Steam账号已被其他用户绑定");
            user.addProperty("steam_id", id);
            user.addProperty("steam_nickname", req.param("nickname", req.param("personaname", id)));
            return Reply.done("bound");
        });
        r.post("v2/user/game_accounts/battlenet", req -> {
            JsonObject user = req.user();
            String name = req.param("battlenet_nickname", req.param("battletag", req.param("nickname")));
            if (name == null || name.isBlank()) throw Reply.fail(422, Codes.PARAM_ERROR, "battlenet_nickname is required");
            user.addProperty("battlenet_nickname", name);
            user.addProperty("battlenet_id", req.param("battle_net_id", req.param("id", name)));
            return Reply.done("bound");
        });
        // Steam sign-in: the Steam account's user, or a new one made for it
        r.post("v2/auth/steam", req -> {
            String id = steamId(req);
            JsonObject user = s.find("users", "steam_id", id);
            if (user == null) {
                user = new JsonObject();
                user.addProperty("nickname", req.param("nickname", "Steam" + id.substring(Math.max(0, id.length() - 4))));
                user.addProperty("avatar", "");
                user.addProperty("mobile", "");
                user.addProperty("steam_id", id);
                user.addProperty("steam_nickname", Store.text(user, "nickname"));
                user.addProperty("status", 1);
                user.addProperty("user_id", String.valueOf(s.nextId()));
                s.insert("users", "user_id", user);
            }
            return Reply.data(session(s, user));
        });
        r.get("v2/user/game_accounts/{platform}/bound", req -> {
            String field = switch (req.param("platform")) {
                case "steam" -> "steam_id";
                case "clashroyale", "cr" -> "clashroyale_tag";
                case "brawlstar", "bs" -> "brawlstar_tag";
                case "battlenet" -> "battlenet_nickname";
                default -> null;
            };
            JsonObject socials = req.user().getAsJsonObject("socials");
            if (field == null) return Reply.data(socials != null && socials.has(req.param("platform")));
            return Reply.data(!Store.text(req.user(), field).isEmpty());
        });

        // ---- device, feedback, storage ----
        r.put("v2/user/devices", req -> {
            String userId = Store.text(req.user(), "user_id");
            String clientId = req.param("clientid", req.param("client_id", ""));
            JsonObject device = s.find("devices", "client_id", clientId);
            if (device == null) {
                device = new JsonObject();
                device.addProperty("client_id", clientId);
                s.insert("devices", null, device);
            }
            device.addProperty("user_id", userId);
            device.addProperty("device_os", req.param("device_os", ""));
            device.addProperty("language", req.param("language", ""));
            return Reply.done("device updated");
        });
        r.get("v2/user/oss_token", req -> {
            JsonObject user = req.user();
            JsonObject token = new JsonObject();
            token.addProperty("accessid", "stand-in");
            token.addProperty("policy", "stand-in-policy");
            token.addProperty("signature", "stand-in-signature");
            token.addProperty("dir", "feedback/" + Store.text(user, "user_id") + "-");
            token.addProperty("host", s.baseUrl + "oss");
            token.addProperty("expire", System.currentTimeMillis() / 1000 + 3600);
            return Reply.data(token);
        });
        r.post("v2/user/tickets", req -> {
            JsonObject ticket = req.body().deepCopy();
            if (Store.text(ticket, "content").isBlank()) throw Reply.fail(422, Codes.PARAM_ERROR, "content is required");
            ticket.addProperty("user_id", Store.text(req.user(), "user_id"));
            return Reply.data(s.insert("tickets", "ticket_id", ticket));
        });

        // ---- sign-in days ----
        r.get("v2/user/sign", req -> Reply.data(signState(req.user())));
        r.post("v2/user/sign", req -> {
            JsonObject user = req.user();
            LocalDate today = LocalDate.now();
            String last = Store.text(user, "last_sign_date");
            if (last.equals(today.toString())) throw Reply.fail(422, Codes.ALREADY_SIGNED, "signed in today already");
            int days = last.equals(today.minusDays(1).toString()) ? user.get("sign_days").getAsInt() + 1 : 1;
            JsonObject task = s.find("point_tasks", "task_id", "1");
            int points = task == null ? 0 : task.get("points").getAsInt();
            user.addProperty("sign_days", days);
            user.addProperty("last_sign_date", today.toString());
            user.addProperty("points", String.valueOf(Integer.parseInt(Store.text(user, "points")) + points));
            JsonObject record = new JsonObject();
            record.addProperty("user_id", Store.text(user, "user_id"));
            record.addProperty("title", task == null ? "Daily sign-in" : Store.text(task, "name"));
            record.addProperty("points", points);
            record.addProperty("created_at", today + " 00:00:00");
            s.insert("point_records", null, record);
            JsonObject state = signState(user);
            state.addProperty("points", points);
            return Reply.data(state);
        });

        r.get("v2/user/points", req -> {
            JsonObject user = req.user();
            JsonObject points = new JsonObject();
            points.addProperty("points", Store.text(user, "points"));
            points.add("records", Store.array(s.where("point_records", p -> Store.text(p, "user_id").equals(Store.text(user, "user_id")))));
            return Reply.data(points);
        });

        // ---- reminders of scheduled matches ----
        r.get("v2/user/schedules/{plan_id}/fighter", req -> {
            req.user();
            JsonObject plan = s.get("schedules", "plan_id", req.param("plan_id"));
            String matcher = req.required("matcher_id");
            if (!Store.text(plan, "home_id").equals(matcher) && !Store.text(plan, "away_id").equals(matcher))
                throw Reply.fail(422, Codes.PARAM_ERROR, "not a side of this match");
            JsonObject team = s.find("teams", "team_id", matcher);
            JsonObject user = s.get("users", "user_id", team == null ? matcher : Store.text(team, "captain_id"));
            JsonObject o = new JsonObject();
            o.addProperty("user_id", Store.text(user, "user_id"));
            o.addProperty("name", team == null ? Store.text(user, "nickname") : Store.text(team, "name"));
            o.addProperty("nickname", Store.text(user, "nickname"));
            o.addProperty("avatar", Store.text(user, "avatar"));
            o.addProperty("qq", Store.text(user, "qq"));
            o.addProperty("mobile", Store.text(user, "mobile"));
            o.addProperty("clashroyale_tag", Store.text(user, "clashroyale_tag"));
            return Reply.data(o);
        });
        r.put("v2/user/schedules/{plan_id}/notify", req -> {
            String userId = Store.text(req.user(), "user_id");
            String planId = s.get("schedules", "plan_id", req.param("plan_id")).get("plan_id").getAsString();
            s.remove("schedule_notifies", n -> Store.text(n, "user_id").equals(userId) && Store.text(n, "plan_id").equals(planId));
            JsonObject notify = new JsonObject();
            notify.addProperty("user_id", userId);
            notify.addProperty("plan_id", planId);
            notify.addProperty("notify_before", req.intParam("notify_before", 0));
            return Reply.data(s.insert("schedule_notifies", null, notify));
        });
        r.delete("v2/user/schedules/{plan_id}/notify", req -> {
            String userId = Store.text(req.user(), "user_id");
            String planId = req.param("plan_id");
            if (!s.remove("schedule_notifies", n -> Store.text(n, "user_id").equals(userId) && Store.text(n, "plan_id").equals(planId))) {
                throw Reply.fail(404, Codes.NOT_FOUND, "no reminder for " + planId);
            }
            return Reply.done("reminder cancelled");
        });

        // ---- message categories ----
        r.get("v2/user/message_categories", req -> {
            String userId = Store.text(req.user(), "user_id");
            List<JsonObject> rows = s.where("message_categories", c -> Store.text(c, "user_id").equals(userId));
            return Reply.page(rows, req, "categories");
        });
        r.put("v2/user/message_categories/{user_category_id}/read", req -> {
            String userId = Store.text(req.user(), "user_id");
            JsonObject category = s.get("message_categories", "user_category_id", req.param("user_category_id"));
            if (!Store.text(category, "user_id").equals(userId)) throw Reply.fail(404, Codes.NOT_FOUND, "no such category");
            category.addProperty("unread_num", 0);
            return Reply.done();
        });
    }

    /** The account a request names ("account", or "mobile" / "email"). */
    private static String account(Req req) {
        String account = req.param("account", req.param("mobile", req.param("email", "")));
        if (account.isBlank()) throw Reply.fail(422, Codes.PARAM_ERROR, "account is required");
        if (!isPhone(account) && !account.contains("@")) throw Reply.fail(422, Codes.PHONE_ERROR, "not a phone number: " + account);
        return account;
    }

    /** The user field an account type names ("mobile" or "email"). */
    private static String accountField(String accountType) {
        return "email".equals(accountType) ? "email" : "mobile";
    }

    private static JsonObject avatar(JsonObject user, String url) {
        user.addProperty("avatar", url);
        JsonObject answer = new JsonObject();
        answer.addProperty("avatar", url);
        return answer;
    }

    static boolean isPhone(String s) {
        return s.matches("\\+?\\d{6,15}");
    }

    /** The user whose mobile or e-mail is the account, or null. */
    static JsonObject findAccount(Store s, String account) {
        if (account == null || account.isBlank()) return null;
        JsonObject user = s.find("users", "mobile", account);
        return user != null ? user : s.find("users", "email", account);
    }

    private static JsonObject userForMobile(Store s, String mobile) {
        JsonObject user = findAccount(s, mobile);
        return user != null ? user : newUser(s, mobile, "", "");
    }

    private static JsonObject findSocial(Store s, String type, String id) {
        for (JsonObject user : s.rows("users")) {
            JsonElement socials = user.get("socials");
            if (socials != null && socials.isJsonObject() && id.equals(Store.text(socials.getAsJsonObject(), type))) return user;
        }
        return null;
    }

    private static void link(JsonObject user, String type, String id) {
        if (!user.has("socials")) user.add("socials", new JsonObject());
        user.getAsJsonObject("socials").addProperty(type, id);
    }

    private JsonObject pending(Req req) {
        JsonObject pending = pendingSocial.get(req.required("new_user_token"));
        if (pending == null) throw Reply.fail(422, Codes.PARAM_ERROR, "unknown new_user_token");
        return pending;
    }

    static JsonObject newUser(Store s, String account, String nickname, String avatar) {
        JsonObject template = s.rows("users").get(0);
        JsonObject user = new JsonObject();
        for (String key : template.keySet()) {
            JsonElement v = template.get(key);
            if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber()) user.addProperty(key, 0);
            else if (v.isJsonObject()) user.add(key, new JsonObject());
            else user.addProperty(key, "");
        }
        String userId = String.valueOf(s.nextId());
        user.addProperty("user_id", userId);
        user.addProperty(account.contains("@") ? "email" : "mobile", account);
        user.addProperty("nickname", nickname.isBlank() ? "Player" + userId : nickname);
        user.addProperty("avatar", avatar);
        user.addProperty("status", 1);
        user.addProperty("points", "0");
        user.addProperty("registeredDays", "0");
        user.addProperty("receivedLikes", "0");
        return s.insert("users", null, user);
    }

    /** The Steam id a Steam sign-in or bind sends (steam_id, steamid, openid or OpenID's claimed_id URL); 422 without one. */
    private static String steamId(Req req) {
        for (String k : new String[]{"steam_id", "steamid", "openid", "openid.claimed_id", "openid_claimed_id"}) {
            String v = req.param(k);
            if (v != null && v.matches(".*?(\\d+)/?$")) return v.replaceAll(".*?(\\d+)/?$", "$1");
        }
        throw Reply.fail(422, Codes.PARAM_ERROR, "steam_id is required");
    }

    /** A fresh token pair plus the user's id and name (the app's SignInBean / SignUPBean). */
    private static JsonObject session(Store s, JsonObject user) {
        JsonObject answer = s.issueTokens(Store.text(user, "user_id"));
        answer.addProperty("user_id", Store.text(user, "user_id"));
        answer.addProperty("nickname", Store.text(user, "nickname"));
        answer.addProperty("avatar", Store.text(user, "avatar"));
        return answer;
    }

    /** The user as the app reads it (UserInfoBean), without what stays on the server. */
    static JsonObject publicUser(Store s, JsonObject user) {
        JsonObject copy = user.deepCopy();
        PRIVATE.forEach(copy::remove);
        String id = Store.text(user, "user_id");
        copy.addProperty("follow_count", s.where("follows", f -> Store.text(f, "user_id").equals(id)).size());
        copy.addProperty("fans_count", s.where("follows", f -> Store.text(f, "follow_user_id").equals(id)).size());
        return copy;
    }

    private static JsonObject signState(JsonObject user) {
        String last = Store.text(user, "last_sign_date");
        LocalDate today = LocalDate.now();
        boolean signed = last.equals(today.toString());
        boolean running = signed || last.equals(today.minusDays(1).toString());
        JsonObject state = new JsonObject();
        state.addProperty("signed", signed);
        state.addProperty("continue_sign_day", running ? user.get("sign_days").getAsInt() : 0);
        state.addProperty("points", Integer.parseInt(Store.text(user, "points")));
        return state;
    }
}
