/*
 * After a login started from tapping to comment on the post succeeds, opens the reply panel with
 * the post's author, text and images, then has the activity reload its data.
 */
package com.ralrivo.hy.community

import com.ralrivo.hy.base.utils.LoginSuccessListener

internal class ReplyDataLoginListener(private val clickListener: ReplyClickListener) : LoginSuccessListener {
    override fun onLoginSuccess() {
        clickListener.activity.ivDialogReplyPanel.showCommentPanel(
            clickListener.activity,
            clickListener.postsBean.data?.user?.nickname,
            clickListener.postsBean.data?.user?.avatar,
            clickListener.postsBean.data?.content,
            clickListener.postsBean.data?.imgs,
            clickListener.activity.isVoted
        )
        clickListener.activity.onInitData()
    }
}
