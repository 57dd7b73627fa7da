/*
 * After login succeeds, opens the reply panel with the activity's vote state and refreshes replies
 * through the view model.
 */
package com.ralrivo.hy.community

import com.ralrivo.hy.base.utils.LoginSuccessListener

class SheetDialogLoginSuccessListener(private val parent:SheetDialogReplyClickListener):LoginSuccessListener{
    override fun onLoginSuccess() {
        parent.activity.ivDialogReplyPanel.showCommentPanel(parent.activity.isVoted)
        parent.activity.vm.doReplyRefresh()
    }
}
