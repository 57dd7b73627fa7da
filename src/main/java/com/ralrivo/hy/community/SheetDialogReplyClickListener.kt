/*
 * On click, opens the reply panel with the activity's vote state when the user is logged in.
 * Otherwise it starts login, and SheetDialogLoginSuccessListener opens the panel and refreshes
 * replies afterward.
 */
package com.ralrivo.hy.community

import android.view.View
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralrivo.hy.base.utils.isLogin
import com.ralrivo.hy.base.utils.login

class SheetDialogReplyClickListener(val activity: CommunityPostDetailActivity):View.OnClickListener{
    @Instrumented
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        if (isLogin()) {
            activity.ivDialogReplyPanel.showCommentPanel(activity.isVoted)
        } else {
            login(activity, SheetDialogLoginSuccessListener(this))
        }
    }
}
