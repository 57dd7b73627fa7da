/*
 * Keeps the Application and a list of live activities, filled by lifecycle callbacks that init
 * registers. init has to run before getApp, the toasts, dp conversions or exitApp are used, since
 * app is null until then. exitApp finishes every tracked activity through ActivityUtils and then
 * kills the process.
 */
package com.ralrivo.hy.framwork.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/** The running Application and its open activities. */
public final class Utils {

    public static Application app;
    /**
     * Package-private so ActivityUtils can read it.
     */
    static final List<Activity> activities = new ArrayList<>();

    private Utils() {
    }

    public static void init(Application application) {
        app = application;
        activities.clear();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // An activity stays listed from creation to destruction, so stopped ones in the
                // back stack are included.
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public static Application getApp() {
        return app;
    }

    /** Closes every screen and ends the process. */
    public static void exitApp() {
        ActivityUtils.finishAllActivities();
        Process.killProcess(Process.myPid());
    }
}
