/*
 * ShareSDK listener whose onComplete sets isShowToast to true only when gainCash is non-empty; an
 * empty gainCash leaves the flag unchanged, and error and cancel do nothing.
 */
package com.ralrivo.hy.base.widgets.webview

import android.annotation.SuppressLint
import android.text.TextUtils
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener

class ShareCompleteListener : PlatformActionListener {

    @SuppressLint("CheckResult")
    override fun onComplete(p0: Platform?, p1: Int, data: HashMap<String, Any>?) {
        if (!TextUtils.isEmpty(gainCash)) {
            isShowToast = true
        }
    }

    override fun onError(p0: Platform?, p1: Int, p2: Throwable?) {
    }

    override fun onCancel(p0: Platform?, p1: Int) {
    }
}
