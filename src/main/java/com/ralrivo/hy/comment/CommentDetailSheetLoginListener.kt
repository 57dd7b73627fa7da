/*
 * After login succeeds, opens the sheet's reply panel using the comment held by the originating
 * click listener, then refreshes replies through vm.
 */
package com.ralrivo.hy.comment

import com.ralrivo.hy.base.utils.LoginSuccessListener

class CommentDetailSheetLoginListener(private val listener: CommentDetailSheetClickListener) : LoginSuccessListener {
    override fun onLoginSuccess() {
        listener.activity.ivDialogReplyPanel.showCommentPanel(listener.activity, listener.commentBean?.user?.nickname, listener.commentBean?.user?.avatar, listener.commentBean?.content, listener.commentBean?.imgs, null)
        listener.activity.vm.doReplyRefresh()
    }
}
