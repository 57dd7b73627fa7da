/*
 * Runs one-off startup work on the IntentService worker thread each time the service is started.
 * It prepares the Tencent X5 web core first, then starts Crashlytics through Fabric, initializes
 * MobSDK and registers Getui push, in that fixed order. X5 setup finishes asynchronously. When its
 * core reports ready, the callback copies the stored user_access_token into cookies for the
 * tournament H5 URL through CookieManagerUtils.
 */
package com.ralrivo.hy.base.service

import android.app.IntentService
import android.content.Intent
import android.util.Log
import com.crashlytics.android.Crashlytics
import com.igexin.sdk.PushManager
import com.mob.MobSDK
import com.tencent.smtt.sdk.QbSdk
import com.ralrivo.hy.base.push.BasePushService
import com.ralrivo.hy.base.push.GetuiIntentService
import com.ralrivo.hy.common.CookieManagerUtils
import com.ralrivo.hy.common.H5URLUtils
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import io.fabric.sdk.android.Fabric

class PreLoadX5Service : IntentService {
    constructor(name: String) : super(name)


    /**
     * Android needs a no-argument constructor to create the service; the name given here labels
     * its worker thread.
     */
    constructor() : super("PreLoadX5Service")

    override fun onHandleIntent(intent: Intent?) {
        initX5()
        Fabric.with(this, Crashlytics())
        MobSDK.init(this)
        initGeTui()

    }

    private fun initGeTui() {
        // applicationContext is used because it outlives this IntentService, which stops itself
        // once onHandleIntent returns.
        PushManager.getInstance().initialize(applicationContext, BasePushService::class.java);
        PushManager.getInstance().registerPushIntentService(applicationContext, GetuiIntentService::class.java);
    }

    /**
     * 初始化X5 Core
     */
    private fun initX5() {
        /**
         * 判断是否已经预加载
         */
        if (!QbSdk.isTbsCoreInited()) {
            Log.e("haha", "预加载中...preinitX5WebCore")
            // preInit runs only when the core is not yet initialized, but initX5Environment below
            // runs on every call.
            QbSdk.preInit(applicationContext, null)
        }

        val cb = object : QbSdk.PreInitCallback {
            override fun onViewInitFinished(b: Boolean) {
                Log.e("haha", " onViewInitFinished is " + b)
            }

            override fun onCoreInitFinished() {
                Log.e("haha", "预加载中...onCoreInitFinished")
                // An empty string is passed when no token is stored.
                CookieManagerUtils.setCookies(H5URLUtils.getH5TournamentWebUrl(), SPFactory.getFixSp().getString("user_access_token", ""))

            }
        }
        /**
         * 初始化X5内核
         */
        QbSdk.initX5Environment(applicationContext, cb)
        Log.e("haha", "预加载中...")
    }
}
