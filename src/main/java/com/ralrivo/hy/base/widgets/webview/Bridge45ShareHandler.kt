/*
 * Bridge handler that shares the current clipboard text to WeChat through ShareSDK and reports the
 * outcome to Bridge45ShareListener.
 */
package com.ralrivo.hy.base.widgets.webview

import android.util.Log
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat
import com.ralrivo.hy.base.utils.ClipBoardUtils
import com.ralrivo.hy.common.ShareUtils
import com.ralrivo.hy.component.jsbridge.BridgeHandler
import com.ralrivo.hy.component.jsbridge.CallBackFunction
import com.ralrivo.hy.framwork.utils.showErrorToast

object Bridge45ShareHandler : BridgeHandler {
    override fun handler(data: String?, callBack: CallBackFunction?) {
        Log.e("goToWechat", "goToWechat")
        val platform: Platform = ShareSDK.getPlatform(Wechat.NAME)
        // If no WeChat client is installed, it shows an error toast and returns before the
        // clipboard is read.
        if (!platform.isClientValid) {
            showErrorToast("请先安装微信客户端")
            return
        }
        // The text that is shared comes from the clipboard, not from the bridge data.
        val url: String = ClipBoardUtils.getClipContent()
        ShareUtils.shareTextToPlatform(
            platform,
            url,
            Bridge45ShareListener()
        )
    }
}
