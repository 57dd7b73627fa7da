package com.ralrivo.hy.base.push

import android.app.IntentService
import android.content.Intent
import com.ralrivo.hy.base.push.thirdpush.DemoLog

/**
 * Receives what the push SDK delivers (PushManager.registerPushIntentService): a tapped
 * notification's payload (gtaction, gttask, arg_param_distribution, ...) opens the app's launcher
 * screen with it, which reads it as a link and reports the tap to the push service.
 */
class GetuiIntentService : IntentService("GetuiIntentService") {
    override fun onHandleIntent(intent: Intent?) {
        val extras = intent?.extras ?: return
        DemoLog.i("GetuiIntentService", "payload $extras")
        val launch = packageManager.getLaunchIntentForPackage(packageName) ?: return
        startActivity(launch.putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
