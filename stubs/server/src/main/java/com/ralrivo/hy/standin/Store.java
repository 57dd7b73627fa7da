// Part of the backend stand-in: its in-memory state, seeded from seed.json.
package com.ralrivo.hy.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Tables of JSON rows (seed.json's top-level arrays) and single objects (its top-level objects),
 * plus what the server issues as it runs: tokens, SMS and image codes. Rows are changed in place.
 */
public final class Store {
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, JsonObject> objects = new HashMap<>();
    private final Map<String, String> accessTokens = new HashMap<>();   // token -> user_id
    private final Map<String, String> refreshTokens = new HashMap<>();  // token -> user_id
    private final Map<String, String> sentCodes = new HashMap<>();      // account -> SMS / e-mail code
    private final Map<String, String> imageCodes = new HashMap<>();     // account -> image code
    private final Map<String, Req.Upload> files = new HashMap<>();      // stored name -> uploaded file
    private long lastId = 100000;
    /** The server's own address (for URLs it hands out). */
    public final String baseUrl;

    private Store(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    static Store seeded(String baseUrl) {
        Store store = new Store(baseUrl);
        store.reset();
        return store;
    }

    /** Back to the seed (seed.json, "${server}" standing for the server's address); issued tokens and codes are dropped. */
    public void reset() {
        tables.clear();
        objects.clear();
        accessTokens.clear();
        refreshTokens.clear();
        sentCodes.clear();
        imageCodes.clear();
        files.clear();
        try (InputStream in = Objects.requireNonNull(Store.class.getResourceAsStream("/seed.json"))) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("${server}", baseUrl);
            JsonObject seed = JsonParser.parseString(text).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                if (e.getValue().isJsonArray()) {
                    List<JsonObject> rows = new ArrayList<>();
                    for (JsonElement row : e.getValue().getAsJsonArray()) rows.add(row.getAsJsonObject());
                    tables.put(e.getKey(), rows);
                } else if (e.getValue().isJsonObject()) {
                    objects.put(e.getKey(), e.getValue().getAsJsonObject());
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("seed.json", e);
        }
    }

    /** A table's rows (the live list: adding to it adds rows). */
    public List<JsonObject> rows(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    /** The rows that pass the filter, in table order. */
    public List<JsonObject> where(String table, Predicate<JsonObject> filter) {
        return rows(table).stream().filter(filter).collect(Collectors.toList());
    }

    /** The first row whose field equals value (compared as text), or null. */
    public JsonObject find(String table, String field, Object value) {
        if (value == null) return null;
        for (JsonObject row : rows(table)) {
            if (value.toString().equals(text(row, field))) return row;
        }
        return null;
    }

    /** Like {@link #find}, but a missing row answers 404. */
    public JsonObject get(String table, String field, Object value) {
        JsonObject row = find(table, field, value);
        if (row == null) throw Reply.fail(404, Codes.NOT_FOUND, table + " " + value + " not found");
        return row;
    }

    /** Appends a row; gives it a fresh id under idField when it has none. */
    public JsonObject insert(String table, String idField, JsonObject row) {
        if (idField != null && !row.has(idField)) row.addProperty(idField, nextId());
        rows(table).add(row);
        return row;
    }

    public boolean remove(String table, Predicate<JsonObject> filter) {
        return rows(table).removeIf(filter);
    }

    /** A single object of the seed (e.g. the app version), or an empty one. */
    public JsonObject object(String name) {
        return objects.computeIfAbsent(name, k -> new JsonObject());
    }

    public long nextId() {
        return ++lastId;
    }

    /** A field as text ("" when absent or null). */
    public static String text(JsonObject row, String field) {
        JsonElement e = row.get(field);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A deep copy, for answers that add or drop fields without changing the store. */
    public static JsonObject copy(JsonObject row) {
        return row.deepCopy();
    }

    public static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    // ---- uploaded files ----

    /** Keeps an uploaded file under the name (a path below oss/); returns its URL. */
    public String saveFile(String name, Req.Upload upload) {
        files.put(name, upload);
        return baseUrl + "oss/" + name;
    }

    public Req.Upload file(String name) {
        return files.get(name);
    }

    // ---- sessions ----

    /** Issues a fresh token pair for the user: {"access_token","refresh_token"}. */
    public JsonObject issueTokens(String userId) {
        String access = "at-" + UUID.randomUUID();
        String refresh = "rt-" + UUID.randomUUID();
        accessTokens.put(access, userId);
        refreshTokens.put(refresh, userId);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", access);
        o.addProperty("refresh_token", refresh);
        return o;
    }

    /** Trades a refresh token for a new pair; the old pair stops working. Null when unknown. */
    public JsonObject refresh(String refreshToken, String oldAccessToken) {
        String userId = refreshTokens.remove(refreshToken);
        if (userId == null) return null;
        if (oldAccessToken != null) accessTokens.remove(oldAccessToken);
        return issueTokens(userId);
    }

    public void revoke(String accessToken) {
        accessTokens.remove(accessToken);
    }

    public JsonObject userByToken(String token) {
        String userId = token == null ? null : accessTokens.get(token);
        return userId == null ? null : find("users", "user_id", userId);
    }

    // ---- codes sent by SMS / e-mail and shown as images ----

    /** "Sends" a 6-digit code to the account: keeps it and logs it. */
    public String sendCode(String account, String purpose) {
        String code = String.valueOf(100000 + (int) (Math.random() * 900000));
        sentCodes.put(account, code);
        System.out.println("stand-in: " + purpose + " code for " + account + ": " + code);
        return code;
    }

    /** The code last sent to the account (the way a reader of the log gets it). */
    public String sentCode(String account) {
        return sentCodes.get(account);
    }

    /** Checks the code sent to the account; a match is used up. */
    public boolean takeCode(String account, String code) {
        if (code == null || !code.equals(sentCodes.get(account))) return false;
        sentCodes.remove(account);
        return true;
    }

    public String newImageCode(String account) {
        String code = String.valueOf(1000 + (int) (Math.random() * 9000));
        imageCodes.put(account, code);
        System.out.println("stand-in: image code for " + account + ": " + code);
        return code;
    }

    public String imageCode(String account) {
        return imageCodes.get(account);
    }

    public boolean takeImageCode(String account, String code) {
        if (code == null || !code.equals(imageCodes.get(account))) return false;
        imageCodes.remove(account);
        return true;
    }
}
