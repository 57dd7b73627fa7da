// Stand-in for Crashlytics, the crash-report kit handed to Fabric (init only).
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
