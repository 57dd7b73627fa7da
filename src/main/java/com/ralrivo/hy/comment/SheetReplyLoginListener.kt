/*
 * Completes a reply to a reply row after login. It sets commentType 2, stores the row's id and its
 * author's id in replyId and replyUserId, and opens ivDialogReplyPanel with the row's content. It
 * then calls vm.doReplyRefresh(), which the logged-in click path does not do.
 */
package com.ralrivo.hy.comment

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralrivo.hy.base.model.ReplyBean
import com.ralrivo.hy.base.utils.LoginSuccessListener

class SheetReplyLoginListener(
    private val clickListener: SheetDialogItemClickListener,
    private val adapter:BaseQuickAdapter<*,*>,
    private val position: Int
) : LoginSuccessListener {
        override fun onLoginSuccess() {
        clickListener.activity.commentType = 2
        // The position is the one captured at click time, so a ReplyBean must still be at that
        // index.
        val bean = adapter.data[position] as ReplyBean
        clickListener.activity.replyId = bean.id
        clickListener.activity.replyUserId=bean.user?.id
        clickListener.activity.ivDialogReplyPanel.showCommentPanel(
            clickListener.activity,
            bean.user?.nickname,
            bean.user?.avatar,
            bean.content,
            bean.imgs,
            null
        )
            clickListener.activity.vm.doReplyRefresh()
    }
}
