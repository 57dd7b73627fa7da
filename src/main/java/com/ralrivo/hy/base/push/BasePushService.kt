package com.ralrivo.hy.base.push

import android.app.Service
import android.content.Intent
import android.os.IBinder

/** The service the push SDK runs its connection in (PushManager.initialize); it offers no binding. */
class BasePushService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}
