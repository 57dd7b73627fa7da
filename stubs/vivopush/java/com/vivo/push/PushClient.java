// Stand-in for vivo push's PushClient: turning push on, with a registration id generated per device.
package com.vivo.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushClient {
    private static PushClient instance;
    private final Context context;
    private boolean on;

    private PushClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) instance = new PushClient(context);
        return instance;
    }

    public void turnOnPush(IPushActionListener listener) {
        on = true;
        new Handler(Looper.getMainLooper()).post(() -> listener.onStateChanged(0));
    }

    /** The registration id once push is on, else null. */
    public String getRegId() {
        if (!on) return null;
        SharedPreferences sp = context.getSharedPreferences("vivopush_standin", Context.MODE_PRIVATE);
        String id = sp.getString("regId", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("regId", id).apply();
        }
        return id;
    }
}
