// Stand-in for GrowingIO's VdsAgent: the automatic-tracking hooks, recorded to the log.
package com.growingio.android.sdk.autoburry;

import android.util.Log;
import android.view.View;

public class VdsAgent {
    private static final String TAG = "GrowingIO";

    /**
     * This stub only writes the click to the log, unlike GrowingIO, which records it as a tracked
     * event.
     */
    public static void onClick(Object listener, View view) {
        Log.i(TAG, "click " + describe(view) + " by " + listener.getClass().getName());
    }

    public static void lambdaOnClick(View view) {
        Log.i(TAG, "click " + describe(view));
    }

    public static void onNewIntent(Object activity, Object intent) {
        Log.i(TAG, "newIntent " + activity.getClass().getName() + " " + intent);
    }

    public static void loadUrl(Object webView, String url) {
        Log.i(TAG, "loadUrl " + url);
    }

    public static void setWebChromeClient(Object webView, Object client) {
        Log.i(TAG, "setWebChromeClient " + client);
    }

    private static String describe(View view) {
        if (view == null) return "null";
        if (view.getId() == View.NO_ID) return view.getClass().getSimpleName();
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return view.getClass().getSimpleName() + "#" + view.getId();
        }
    }
}
