package com.ralrivo.hy.match.webview

import android.util.Log

import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat

import com.ralrivo.hy.base.utils.ClipBoardUtils
import com.ralrivo.hy.common.ShareUtils
import com.ralrivo.hy.component.jsbridge.BridgeHandler
import com.ralrivo.hy.component.jsbridge.CallBackFunction
import com.ralrivo.hy.framwork.utils.showErrorToast

object GoToWechatBridgeHandler : BridgeHandler {
    override fun handler(data: String?, function: CallBackFunction?) {
        Log.e("goToWechat", "goToWechat")
        // Bridge handler that ignores its payload and shares the current clipboard text to WeChat
        // through ShareSDK.
        var wechat = ShareSDK.getPlatform(Wechat.NAME)
        // Without an installed WeChat client it only shows an error toast and returns.
        if (!wechat.isClientValid) {
            showErrorToast("请先安装微信客户端")
            return
        }
        val content = ClipBoardUtils.getClipContent()
        // WechatShareListener ignores every outcome, and function is never called, so the page
        // gets no share result.
        ShareUtils.shareTextToPlatform(wechat, content, WechatShareListener())
    }

}
