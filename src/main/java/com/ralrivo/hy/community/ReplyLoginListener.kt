/*
 * After a login started from tapping to reply to a comment succeeds, opens the reply panel with
 * that comment's author, text and images and reloads the activity's data; nothing happens when
 * current is null.
 */
package com.ralrivo.hy.community

import com.ralrivo.hy.base.utils.LoginSuccessListener

internal class ReplyLoginListener(private val clickListener: ReplyClickListener) : LoginSuccessListener {
    override fun onLoginSuccess() {
        if (clickListener.postsBean.current != null) {
            clickListener.activity.ivDialogReplyPanel.showCommentPanel(
                clickListener.activity,
                clickListener.postsBean.current!!.user?.nickname,
                clickListener.postsBean.current!!.user?.avatar,
                clickListener.postsBean.current!!.content,
                clickListener.postsBean.current!!.imgs,
                clickListener.activity.isVoted
            )
            clickListener.activity.onInitData()
        }
    }
}
