/*
 * Handles clicks in the reply sheet dialog. It opens the sheet's reply panel, filled from the
 * bound comment, or starts login with a listener that reopens the panel afterwards.
 */
package com.ralrivo.hy.comment

import android.view.View
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralrivo.hy.base.model.CommentBean
import com.ralrivo.hy.base.utils.isLogin
import com.ralrivo.hy.base.utils.login

class CommentDetailSheetClickListener(val activity: CommentDetailActivity, val commentBean: CommentBean?) : View.OnClickListener {

    @Instrumented
    override fun onClick(view: View?) {
        VdsAgent.onClick(this, view)
        // Set before the login check, so it applies on both paths.
        activity.commentType = 1
        if (isLogin()) {
            activity.ivDialogReplyPanel.showCommentPanel(activity, commentBean?.user?.nickname, commentBean?.user?.avatar, commentBean?.content, commentBean?.imgs, null)
        } else {
            login(activity, CommentDetailSheetLoginListener(this))
        }
    }

}
