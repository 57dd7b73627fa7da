/*
 * Reports the outcome of an IM friendship call as a centered toast: the SDK's error description on
 * failure, a fixed blocked confirmation on success.
 */
package com.ralrivo.hy.match.webview

import com.tencent.imsdk.TIMValueCallBack
import com.tencent.imsdk.friendship.TIMFriendResult
import com.ralrivo.hy.framwork.utils.showCenterToast

class BlockPrivateChatCallback : TIMValueCallBack<List<TIMFriendResult>> {
    override fun onError(code: Int, desc: String) {
        showCenterToast(desc)
    }

    override fun onSuccess(timFriendResults: List<TIMFriendResult>) {
        // The returned per-friend result list is not read, so the confirmation shows whatever it
        // contains.
        showCenterToast("已屏蔽私聊消息")
    }

}
