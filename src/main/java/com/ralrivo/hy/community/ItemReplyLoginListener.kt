/*
 * Resumes a reply-item tap after login. It records the reply and its author on the activity, opens
 * the reply panel in reply mode with closeDialogPanel false, and asks the view model to refresh
 * replies.
 */
package com.ralrivo.hy.community

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrivo.hy.base.model.ReplyBean
import com.ralrivo.hy.base.utils.LoginSuccessListener

class ItemReplyLoginListener(private val parent:SheetDialogItemChildClickListener,
                             private val adapter:BaseQuickAdapter<Any,BaseViewHolder>,
                             private  val position:Int):LoginSuccessListener{
    override fun onLoginSuccess() {
        parent.activity.commentType = 2
        parent.activity.closeDialogPanel = false
        val bean = adapter.data[position] as ReplyBean
        parent.activity.replyId = bean.id
        // The author id stays null when the reply has no user.
        parent.activity.replyUserId = bean.user?.id
        parent.activity.ivDialogReplyPanel.showCommentPanel(parent.activity,bean.user?.nickname,
                bean.user?.avatar,bean.content,bean.imgs,parent.activity.isVoted)
        parent.activity.vm.doReplyRefresh()
    }
}
