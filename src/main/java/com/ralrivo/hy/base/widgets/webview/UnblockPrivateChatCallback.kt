/*
 * Tencent IM callback for unblocking private chat: onError toasts the SDK's message, and onSuccess
 * toasts a fixed confirmation without reading the per-user result list.
 */
package com.ralrivo.hy.base.widgets.webview

import com.tencent.imsdk.TIMValueCallBack
import com.tencent.imsdk.friendship.TIMFriendResult
import com.ralrivo.hy.framwork.utils.showCenterToast

class UnblockPrivateChatCallback : TIMValueCallBack<List<TIMFriendResult>> {
    override fun onError(code: Int, message: String) {
        showCenterToast(message)
    }

    override fun onSuccess(list: List<TIMFriendResult>) {
        showCenterToast("已解除屏蔽私聊消息")
    }
}
