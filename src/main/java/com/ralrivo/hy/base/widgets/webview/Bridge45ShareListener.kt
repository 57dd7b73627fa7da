/*
 * ShareSDK listener that Bridge45ShareHandler passes for its WeChat text share; completion, error
 * and cancellation all return without taking any action.
 */
package com.ralrivo.hy.base.widgets.webview

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener

class Bridge45ShareListener : PlatformActionListener {
    override fun onComplete(p0: Platform?, p1: Int, p2: java.util.HashMap<String, Any>?) {
    }

    override fun onError(p0: Platform?, p1: Int, p2: Throwable?) {
    }

    override fun onCancel(p0: Platform?, p1: Int) {
    }

}/**
 * Description:通过微信分享
 */
