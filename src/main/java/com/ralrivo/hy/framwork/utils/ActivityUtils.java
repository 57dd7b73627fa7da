package com.ralrivo.hy.framwork.utils;

import android.app.Activity;

import java.util.ArrayList;

/** The app's open activities (tracked by {@link Utils#init}). */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    public static void finishAllActivities() {
        for (Activity activity : new ArrayList<>(Utils.activities)) {
            if (!activity.isFinishing()) activity.finish();
        }
    }
}
