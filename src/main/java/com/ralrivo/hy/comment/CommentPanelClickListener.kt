/*
 * Handles a tap on the comment entry of the detail screen. A logged-in user gets the input panel
 * at once in top-level mode (commentType 0). Otherwise login runs first, and
 * CommentPanelLoginListener repeats these steps afterwards.
 */
package com.ralrivo.hy.comment

import android.view.View
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralrivo.hy.R
import com.ralrivo.hy.base.utils.isLogin
import com.ralrivo.hy.base.utils.login
import com.ralrivo.hy.comment.widgets.CommentInputPanelView

class CommentPanelClickListener(val activity: CommentDetailActivity) : View.OnClickListener {
    @Instrumented
    override fun onClick(view: View?) {
        // Reports the click to the GrowingIO tracking agent before any handling.
        VdsAgent.onClick(this, view)
        if (isLogin()) {
            activity.commentType = 0
            activity.findViewById<CommentInputPanelView>(R.id.comment_panel).showCommentPanel(null)
        } else {
            login(activity, CommentPanelLoginListener(this))
        }
    }
}
