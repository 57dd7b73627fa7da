/*
 * Resumes a comment-item tap after login. It opens the reply panel in comment mode for the comment
 * at the stored position and asks the view model to refresh replies.
 */
package com.ralrivo.hy.community

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrivo.hy.base.model.CommentBean
import com.ralrivo.hy.base.utils.LoginSuccessListener

class ItemCommentLoginListener(private val parent:SheetDialogItemChildClickListener,
                               private val adapter:BaseQuickAdapter<Any,BaseViewHolder>,
                               private val position:Int):LoginSuccessListener{

    override fun onLoginSuccess() {
        parent.activity.closeDialogPanel = true
        parent.activity.commentType = 1
        // The position was captured at tap time, so the item there must still be a CommentBean
        // when login completes.
        val bean = adapter.data[position] as CommentBean
        parent.activity.commentId = bean.id
        parent.activity.ivDialogReplyPanel.showCommentPanel(parent.activity,bean.user?.nickname,
                bean.user?.avatar,bean.content,bean.imgs,parent.activity.isVoted)
        parent.activity.vm.doReplyRefresh()
    }
}
