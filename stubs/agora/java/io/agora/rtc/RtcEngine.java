// Stand-in for Agora's RtcEngine: the real-time voice engine, of which the app only calls destroy.
package io.agora.rtc;

import android.util.Log;

public abstract class RtcEngine {
    /** Releases the engine; the stand-in never creates one, so there is nothing to release. */
    public static synchronized void destroy() {
        Log.i("RtcEngine", "destroy");
    }
}
