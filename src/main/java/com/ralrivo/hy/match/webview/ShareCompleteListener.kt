/*
 * Share listener that, on successful completion, sets the isToastShow flag when getToastGain()
 * returns a non-empty string; errors and cancels are ignored.
 */
package com.ralrivo.hy.match.webview

import android.annotation.SuppressLint
import android.text.TextUtils

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener

import java.util.HashMap

class ShareCompleteListener : PlatformActionListener {
    @SuppressLint("CheckResult")
    override fun onComplete(
            platform: Platform?,
            i: Int,
            hashMap: HashMap<String, Any>?
    ) {
        // gainCash and isShowToast are top-level state of WebViewBridgeUtils
        if (!TextUtils.isEmpty(getToastGain())) {
            // A null or empty gain leaves the flag untouched, and this listener only ever sets it
            // to true.
            isToastShow = true
        }
    }

    override fun onError(
            platform: Platform?,
            i: Int,
            throwable: Throwable?
    ) {
    }

    override fun onCancel(
            platform: Platform?,
            i: Int
    ) {
    }
}
