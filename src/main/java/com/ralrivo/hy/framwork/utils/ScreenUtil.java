/*
 * Reads the screen's pixel width, height and density from a context's display metrics.
 */
package com.ralrivo.hy.framwork.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/** The screen's size and density. */
public final class ScreenUtil {

    private final DisplayMetrics metrics;

    private ScreenUtil(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    /**
     * Each call builds a new instance; nothing is cached.
     */
    public static ScreenUtil instance(Context context) {
        return new ScreenUtil(context);
    }

    public int getScreenWidth() {
        return metrics.widthPixels;
    }

    public int getScreenHeight() {
        return metrics.heightPixels;
    }

    /**
     * Static, so it needs no instance and reads the metrics again on each call.
     */
    public static int getDensityDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }
}
