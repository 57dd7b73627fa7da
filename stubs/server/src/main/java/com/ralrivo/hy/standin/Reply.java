// Part of the backend stand-in: the API's answer envelope (success, list page, failure).
package com.ralrivo.hy.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/** An HTTP status and a JSON body. Build one with the static helpers, or throw {@link #fail}. */
public record Reply(int status, String body, String contentType, byte[] bytes) {
    public Reply(int status, String body) {
        this(status, body, "application/json; charset=utf-8", body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** A file as it is (an uploaded image served back). */
    public static Reply file(String contentType, byte[] bytes) {
        return new Reply(200, "", contentType.isEmpty() ? "application/octet-stream" : contentType, bytes);
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** {"code":0,"message":"success","data":data}: read by the app as DataEntity / VModel. */
    public static Reply data(Object data) {
        JsonObject o = success("success");
        o.add("data", data instanceof JsonElement e ? e : GSON.toJsonTree(data));
        return new Reply(200, GSON.toJson(o));
    }

    /** A success without data (the app's VModel reads "message"). */
    public static Reply done(String message) {
        return new Reply(200, GSON.toJson(success(message)));
    }

    public static Reply done() {
        return done("success");
    }

    /**
     * One page of rows, as the request's "limit" (default 10) and "offset" (default 0) ask, with
     * "paging":{"total","limit","offset"} (the app's DataListEntity, and DataEntity.paging).
     */
    public static Reply page(List<JsonObject> rows, Req req) {
        return new Reply(200, GSON.toJson(pageObject(rows, req, null)));
    }

    /** A page whose rows sit under data.key (data being an object), e.g. {"data":{"list":[...]}}. */
    public static Reply page(List<JsonObject> rows, Req req, String key) {
        return new Reply(200, GSON.toJson(pageObject(rows, req, key)));
    }

    private static JsonObject pageObject(List<JsonObject> rows, Req req, String key) {
        int limit = req.intParam("limit", 10);
        int offset = Math.max(0, req.intParam("offset", 0));
        JsonArray slice = new JsonArray();
        for (int i = offset; i < rows.size() && (limit <= 0 || i < offset + limit); i++) slice.add(rows.get(i));
        JsonObject paging = new JsonObject();
        paging.addProperty("total", rows.size());
        paging.addProperty("limit", limit);
        paging.addProperty("offset", offset);
        JsonObject o = success("success");
        if (key == null) {
            o.add("data", slice);
        } else {
            JsonObject data = new JsonObject();
            data.add(key, slice);
            o.add("data", data);
        }
        o.add("paging", paging);
        return o;
    }

    /** A failure body: {"code","message","params":[],"extra_param":{}} (the app's ErrorModel). */
    public static Reply error(int status, int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("params", new JsonArray());
        o.add("extra_param", new JsonObject());
        return new Reply(status, GSON.toJson(o));
    }

    /** Ends a handler with a failure: {@code throw Reply.fail(422, Codes.NO_ACCOUNT, "...")}. */
    public static Halt fail(int status, int code, String message) {
        return new Halt(error(status, code, message));
    }

    /** A failure whose extra_param carries values the app reads (e.g. counts for its dialog). */
    public static Halt fail(int status, int code, String message, JsonObject extra) {
        JsonObject o = GSON.fromJson(error(status, code, message).body(), JsonObject.class);
        o.add("extra_param", extra);
        return new Halt(new Reply(status, GSON.toJson(o)));
    }

    private static JsonObject success(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("message", message);
        return o;
    }

    /** Thrown to answer at once with a failure. */
    public static final class Halt extends RuntimeException {
        final Reply reply;

        Halt(Reply reply) {
            super(reply.body(), null, false, false);
            this.reply = reply;
        }
    }
}
