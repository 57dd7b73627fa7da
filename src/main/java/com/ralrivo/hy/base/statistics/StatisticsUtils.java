/*
 * Sends analytics events to the GrowingIO SDK and echoes each one to the Android error log. Each
 * onEvent overload chooses between a bare track(eventId) and track(eventId, json). Whenever a JSON
 * object is sent, it carries VASource set to Android and VALang from
 * BaseApplication.getLanguage(). The Context arguments are never read, and the page start and end
 * hooks are empty.
 */
package com.ralrivo.hy.base.statistics;

import android.content.Context;
import android.util.Log;

import com.growingio.android.sdk.collection.GrowingIO;
import com.ralrivo.hy.framwork.base.ui.BaseApplication;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsUtils {
    public static void onEvent(Context context, String eventId) {
        JSONObject json = new JSONObject();
        try {
            json.put("VASource", "Android");
            json.put("VALang", BaseApplication.getLanguage());
        } catch (JSONException e) {
            // A failed put is only printed. The event below is still tracked, possibly with fewer
            // attributes.
            e.printStackTrace();
        }
        GrowingIO.getInstance().track(eventId, json);
        Log.e("StatisticsUtils", "onEvent = " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        // A null label sends the event with no attributes at all, not even VASource or VALang.
        if (label == null) {
            GrowingIO.getInstance().track(eventId);
            Log.e("StatisticsUtils", "onEvent = " + eventId);
        } else {
            JSONObject json = new JSONObject();
            try {
                // The label is stored under the event id itself as key, e.g. eventId Function_id
                // with label "7" gives {Function_id: "7", VASource: "Android", VALang:
                // <language>}.
                json.put(eventId, label);
                json.put("VASource", "Android");
                json.put("VALang", BaseApplication.getLanguage());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            GrowingIO.getInstance().track(eventId, json);
            Log.e("StatisticsUtils", "onEvent = " + eventId + " ; label = " + label);
        }
    }


    public static void onEvent(Context context, String eventId, String label, Map map) {
        // A non-null map takes priority and the label is then ignored entirely; only with a null
        // map does this act like the three-argument overload.
        if (map == null) {
            if (label == null) {
                GrowingIO.getInstance().track(eventId);
                Log.e("StatisticsUtils", "onEvent = " + eventId);
            } else {
                JSONObject json = new JSONObject();
                try {
                    json.put("VASource", "Android");
                    json.put("VALang", BaseApplication.getLanguage());
                    json.put(eventId, label);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                GrowingIO.getInstance().track(eventId, json);
                Log.e("StatisticsUtils", "onEvent = " + eventId + " ; label = " + label);
            }
        } else {
            // Map entries become top-level attributes, and a map key named VASource or VALang is
            // overwritten by the puts below.
            JSONObject json = new JSONObject(map);
            try {
                json.put("VASource", "Android");
                json.put("VALang", BaseApplication.getLanguage());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            GrowingIO.getInstance().track(eventId, json);
            Log.e("StatisticsUtils", "onEvent = " + eventId + " ; Map = " + json.toString());
        }
    }

    /**
     * Calling either page hook records nothing.
     */
    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }
}
