// Stand-in for GrowingIO's analytics client: events and the user id are recorded to the log.
package com.growingio.android.sdk.collection;

import android.util.Log;

import org.json.JSONObject;

public class GrowingIO {
    private static final String TAG = "GrowingIO";
    private static final GrowingIO INSTANCE = new GrowingIO();
    private String userId;

    public static GrowingIO getInstance() {
        return INSTANCE;
    }

    /**
     * Events are only written to the log in this stub; GrowingIO reports them to its service.
     */
    public GrowingIO track(String eventId) {
        Log.i(TAG, "track " + eventId + " user=" + userId);
        return this;
    }

    public GrowingIO track(String eventId, JSONObject attributes) {
        Log.i(TAG, "track " + eventId + " " + attributes + " user=" + userId);
        return this;
    }

    public GrowingIO setUserId(String userId) {
        this.userId = userId;
        Log.i(TAG, "setUserId " + userId);
        return this;
    }

    public GrowingIO clearUserId() {
        Log.i(TAG, "clearUserId " + userId);
        userId = null;
        return this;
    }
}
