/*
 * Completes a top-level comment that waited for login: it sets commentType 0, opens the input
 * panel with nothing quoted, and then reloads the activity's data, which the direct click path
 * does not do.
 */
package com.ralrivo.hy.comment

import com.ralrivo.hy.R
import com.ralrivo.hy.base.utils.LoginSuccessListener
import com.ralrivo.hy.comment.widgets.CommentInputPanelView

class CommentPanelLoginListener(private val clickListener: CommentPanelClickListener) :
    LoginSuccessListener {
    override fun onLoginSuccess() {
        clickListener.activity.commentType = 0
        clickListener.activity.findViewById<CommentInputPanelView>(R.id.comment_panel) .showCommentPanel(null)
        clickListener.activity.onInitData()
    }
}
