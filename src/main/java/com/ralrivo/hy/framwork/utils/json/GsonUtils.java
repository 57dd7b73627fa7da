/*
 * Wraps two shared Gson instances, one that leaves null fields out and one that writes them, for
 * parsing and writing JSON.
 */
package com.ralrivo.hy.framwork.utils.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/** JSON through Gson. */
public final class GsonUtils {

    private static final Gson GSON = new Gson();
    /**
     * Built once; Gson instances are thread-safe, so every caller shares both.
     */
    private static final Gson GSON_NULLS = new GsonBuilder().serializeNulls().create();

    private GsonUtils() {
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    /**
     * Takes a Type for generic targets, such as a TypeToken's, which a Class cannot express.
     */
    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /** With serializeNulls, null fields are written as null instead of left out. */
    public static String toJson(Object object, boolean serializeNulls) {
        return (serializeNulls ? GSON_NULLS : GSON).toJson(object);
    }
}
