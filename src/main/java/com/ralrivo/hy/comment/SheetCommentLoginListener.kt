/*
 * Completes a reply to a comment row of the bottom sheet after login. It sets commentType 1,
 * stores the row's id in commentId, and opens ivDialogReplyPanel with the row's author, text and
 * images. It then asks the view model to refresh the replies.
 */
package com.ralrivo.hy.comment

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralrivo.hy.base.model.CommentBean
import com.ralrivo.hy.base.utils.LoginSuccessListener

class SheetCommentLoginListener(
    private val clickListener: SheetDialogItemClickListener,
    private val adapter: BaseQuickAdapter<*,*>,
    private val position: Int
) : LoginSuccessListener {
    override fun onLoginSuccess() {
        clickListener.activity.commentType = 1
        // Uses the position captured at click time, so the row there must still be a CommentBean.
        val bean = adapter.data[position] as CommentBean
        clickListener.activity.commentId = bean.id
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
