/*
 * Finishes a reply-to-comment action that waited for login. Once login succeeds, it does what the
 * item click does for a logged-in user, and then it reloads the activity's data.
 */
package com.ralrivo.hy.comment

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.CommentBean
import com.ralrivo.hy.base.utils.LoginSuccessListener
import com.ralrivo.hy.comment.widgets.CommentInputPanelView

class CommentItemLoginListener(
    private val clickListener: CommentDetailOnItemChildClickListener,
    private val adapter:BaseQuickAdapter<*,*>,
    private val position: Int
) : LoginSuccessListener {
    override fun onLoginSuccess() {
        clickListener.activity.commentType = 1
        // The position is the one captured at click time, so a CommentBean must still be at that
        // index when login returns, or the cast fails.
        val bean = adapter.data[position] as CommentBean
        clickListener.activity.commentId = bean.id
        clickListener.activity.findViewById<CommentInputPanelView>(R.id.comment_panel).showCommentPanel(
            clickListener.activity,
            bean.user?.nickname,
            bean.user?.avatar,
            bean.content,
            bean.imgs,
            null
        )
        // Unlike the path for a user who is already logged in, this path also reloads the page
        // data after the panel is open.
        clickListener.activity.onInitData()
    }
}
