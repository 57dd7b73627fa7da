// Part of the backend stand-in: one request's parameters (path, query, body) and its caller.
package com.ralrivo.hy.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** Parameters are looked up in the path, then the query, then the body (JSON or form). */
public final class Req {
    public final String method;
    public final String path;
    private final Map<String, String> pathParams;
    private final Map<String, String> query = new HashMap<>();
    private final JsonObject body;
    private final Map<String, Upload> uploads = new HashMap<>();
    private final HttpExchange exchange;
    private final Store store;

    Req(HttpExchange ex, Map<String, String> pathParams, Store store) throws IOException {
        this.exchange = ex;
        this.method = ex.getRequestMethod();
        this.path = ex.getRequestURI().getPath();
        this.pathParams = pathParams;
        this.store = store;
        parseForm(ex.getRequestURI().getRawQuery(), query);
        byte[] raw = ex.getRequestBody().readAllBytes();
        String text = new String(raw, StandardCharsets.UTF_8);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        JsonObject parsed = new JsonObject();
        if (type.startsWith("multipart/")) {
            parseMultipart(raw, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), parsed);
        } else if (type.contains("json") && !text.isBlank()) {
            JsonElement e = JsonParser.parseString(text);
            if (e.isJsonObject()) parsed = e.getAsJsonObject();
            else parsed.add("body", e);
        } else if (type.contains("x-www-form-urlencoded")) {
            Map<String, String> form = new HashMap<>();
            parseForm(text, form);
            form.forEach(parsed::addProperty);
        }
        this.body = parsed;
    }

    /** The JSON body (an object; a form body's fields as strings). */
    public JsonObject body() {
        return body;
    }

    /** A parameter, or null. */
    public String param(String name) {
        if (pathParams.containsKey(name)) return pathParams.get(name);
        if (query.containsKey(name)) return query.get(name);
        JsonElement e = body.get(name);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public String param(String name, String fallback) {
        String v = param(name);
        return v == null ? fallback : v;
    }

    public int intParam(String name, int fallback) {
        String v = param(name);
        try {
            return v == null || v.isBlank() ? fallback : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A parameter the endpoint can't do without: its absence answers 422. */
    public String required(String name) {
        String v = param(name);
        if (v == null || v.isBlank()) throw Reply.fail(422, Codes.PARAM_ERROR, name + " is required");
        return v;
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The access token the app sends in "Authorization", with or without "Bearer ". */
    public String token() {
        String auth = header("Authorization");
        if (auth == null) return null;
        auth = auth.trim();
        while (auth.startsWith("Bearer ")) auth = auth.substring(7).trim();
        return auth.isEmpty() ? null : auth;
    }

    /** The signed-in caller's user row, or null. */
    public JsonObject userOrNull() {
        return store.userByToken(token());
    }

    /** The signed-in caller's user row; without a valid token the request answers 401. */
    public JsonObject user() {
        JsonObject user = userOrNull();
        if (user == null) throw Reply.fail(401, Codes.TOKEN_INVALID, "invalid or expired token");
        return user;
    }

    /** A file part of a multipart body. */
    public record Upload(String filename, String contentType, byte[] data) {
    }

    /** The file sent in the multipart part of that name, or null. */
    public Upload upload(String name) {
        return uploads.get(name);
    }

    /** Fields of a multipart body go to the body object, files to {@link #upload}. */
    private void parseMultipart(byte[] raw, String boundary, JsonObject into) {
        // ISO-8859-1 maps bytes to chars one to one, so file bytes survive the split
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) continue;
            String head = part.substring(0, end);
            String content = part.substring(end + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = head.replaceAll("(?s).*?[; ]name=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=\"")) {
                String filename = head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                String contentType = head.contains("Content-Type:") ? head.replaceAll("(?s).*Content-Type: *([^\r\n]*).*", "$1") : "";
                uploads.put(name, new Upload(filename, contentType, content.getBytes(StandardCharsets.ISO_8859_1)));
            } else {
                into.addProperty(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) into.put(decode(pair), "");
            else into.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
    }
}
