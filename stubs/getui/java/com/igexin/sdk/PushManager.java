// Stand-in for Getui's PushManager: push set-up on this device, with a client id generated per device.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class PushManager {
    private static final String TAG = "Getui";
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> pushService) {
        Log.i(TAG, "initialize " + pushService.getName() + " clientid=" + getClientid(context));
    }

    /** The service gets the client id now (and push messages later). */
    public void registerPushIntentService(Context context, Class<? extends GTIntentService> intentService) {
        Log.i(TAG, "registerPushIntentService " + intentService.getName());
        context.startService(new Intent(context, intentService).putExtra(GTIntentService.EXTRA_CLIENT_ID, getClientid(context)));
    }

    public String getClientid(Context context) {
        SharedPreferences sp = context.getSharedPreferences("getui_standin", Context.MODE_PRIVATE);
        String id = sp.getString("clientid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("clientid", id).apply();
        }
        return id;
    }

    /** Reports the action the user took on a notification; true when it was recorded. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        if (taskId == null || messageId == null) return false;
        Log.i(TAG, "feedback task=" + taskId + " message=" + messageId + " action=" + actionId);
        return true;
    }
}
