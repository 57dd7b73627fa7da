// Stand-in for Fabric, the set-up of its kits such as Crashlytics (init only).
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
    private static Fabric instance;

    public static Fabric with(Context context, Kit... kits) {
        if (instance == null) {
            instance = new Fabric();
            for (Kit kit : kits) Log.i("Fabric", "initialised " + kit.getClass().getSimpleName());
        }
        return instance;
    }
}
