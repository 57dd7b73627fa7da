// Stand-in for Getui's GTIntentService: the app's service that Getui hands the client id and push messages to.
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTTransmitMessage;

/** PushManager starts it with the client id; a push message comes as task id, message id and payload extras. */
public abstract class GTIntentService extends IntentService {
    public static final String EXTRA_CLIENT_ID = "clientid";
    public static final String EXTRA_TASK_ID = "taskid";
    public static final String EXTRA_MESSAGE_ID = "messageid";
    public static final String EXTRA_PAYLOAD = "payload";

    public GTIntentService() {
        super("GTIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) return;
        if (intent.hasExtra(EXTRA_CLIENT_ID)) onReceiveClientId(this, intent.getStringExtra(EXTRA_CLIENT_ID));
        if (intent.hasExtra(EXTRA_PAYLOAD)) {
            onReceiveMessageData(this, new GTTransmitMessage(intent.getStringExtra(EXTRA_TASK_ID),
                    intent.getStringExtra(EXTRA_MESSAGE_ID), intent.getByteArrayExtra(EXTRA_PAYLOAD)));
        }
    }

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);
}
