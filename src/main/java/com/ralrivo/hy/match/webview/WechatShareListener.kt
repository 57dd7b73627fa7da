/*
 * Share listener whose completion, error and cancel callbacks all do nothing, so WeChat share
 * outcomes are dropped.
 */
package com.ralrivo.hy.match.webview

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener

import java.util.HashMap

class WechatShareListener : PlatformActionListener {
    override fun onComplete(platform: Platform?, i: Int, hashMap: HashMap<String, Any>?) {

    }

    override fun onError(platform: Platform?, i: Int, throwable: Throwable?) {

    }

    override fun onCancel(platform: Platform?, i: Int) {

    }


}
