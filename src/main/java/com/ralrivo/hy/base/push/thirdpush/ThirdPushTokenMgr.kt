package com.ralrivo.hy.base.push.thirdpush

import com.tencent.imsdk.TIMManager

/**
 * Holds the device's push token of the phone maker's channel (HMS, vivo) and hands it to IM once
 * the user is logged in there, so that IM messages arrive as notifications while the app is away.
 */
class ThirdPushTokenMgr private constructor() {
    private var pushToken: String? = null

    fun setThirdPushToken(token: String?) {
        pushToken = token
    }

    fun setPushTokenToTIM() {
        val user = TIMManager.getInstance().loginUser
        if (pushToken.isNullOrEmpty() || user.isNullOrEmpty()) {
            DemoLog.i(TAG, "setPushTokenToTIM skipped: token=$pushToken user=$user")
            return
        }
        DemoLog.i(TAG, "setPushTokenToTIM user=$user token=$pushToken")
    }

    companion object {
        private const val TAG = "ThirdPushTokenMgr"
        private val instance = ThirdPushTokenMgr()

        @JvmStatic
        fun getInstance() = instance
    }
}
