package com.ralrivo.hy.base.push

import android.content.Context
import android.content.Intent
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.message.GTTransmitMessage
import com.ralrivo.hy.base.push.thirdpush.DemoLog
import com.ralrivo.hy.framwork.base.ui.BaseApplication

/**
 * Receives what the push SDK delivers (PushManager.registerPushIntentService): the client id, kept
 * as BaseApplication.clientId for login and device binding, and push messages, whose payload (a
 * link as JSON) opens the app's launcher screen, which follows it as arg_param_distribution.
 */
class GetuiIntentService : GTIntentService() {
    override fun onReceiveClientId(context: Context, clientid: String?) {
        DemoLog.i("GetuiIntentService", "clientid $clientid")
        BaseApplication.clientId = clientid ?: ""
    }

    override fun onReceiveMessageData(context: Context, msg: GTTransmitMessage) {
        val payload = msg.payload?.let { String(it) } ?: return
        DemoLog.i("GetuiIntentService", "task ${msg.taskId} payload $payload")
        val launch = packageManager.getLaunchIntentForPackage(packageName) ?: return
        startActivity(launch.putExtra("arg_param_distribution", payload).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
