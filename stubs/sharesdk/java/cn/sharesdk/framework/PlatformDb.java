// Stand-in for ShareSDK's PlatformDb: the authorised account of a platform.
package cn.sharesdk.framework;

import org.json.JSONObject;

import java.util.HashMap;

public class PlatformDb {
    /**
     * Kept only in memory, so a sign-in is lost with the process, whereas ShareSDK's PlatformDb
     * keeps it across launches.
     */
    private final HashMap<String, String> data = new HashMap<>();

    public String get(String key) {
        return data.get(key);
    }

    void put(String key, String value) {
        data.put(key, value);
    }

    void clear() {
        data.clear();
    }

    boolean isEmpty() {
        return data.isEmpty();
    }

    public String getUserId() {
        return get("userID");
    }

    public String getUserName() {
        return get("nickname");
    }

    public String getUserIcon() {
        return get("icon");
    }

    public String exportData() {
        return new JSONObject(data).toString();
    }
}
