/*
 * Routes child-view taps in the comment sheet list. A tap on comment_area of a type-5 item or on
 * reply_area of a type-7 item selects that item on the activity and opens the reply panel.
 * commentType 1 marks a comment target and 2 marks a reply target. Without login, the same work is
 * deferred to ItemCommentLoginListener or ItemReplyLoginListener, which repeat these steps and
 * also refresh replies.
 */
package com.ralrivo.hy.community

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.CommentBean
import com.ralrivo.hy.base.model.ReplyBean
import com.ralrivo.hy.base.utils.isLogin
import com.ralrivo.hy.base.utils.login

class SheetDialogItemChildClickListener(val activity: CommunityPostDetailActivity):BaseQuickAdapter.OnItemChildClickListener{
    override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View,i:Int) {
        // view type 5: comment item
        if(adapter.getItemViewType(i) == 5){
            if(view.id== R.id.comment_area){
                if(isLogin()){
                    // Comment mode sets closeDialogPanel true, while reply mode below sets it
                    // false.
                    activity.closeDialogPanel = true
                    activity.commentType = 1
                    val bean = adapter.data[i] as CommentBean
                    activity.commentId = bean.id
                    activity.ivDialogReplyPanel.showCommentPanel(activity,bean.user?.nickname,
                            bean.user?.avatar,bean.content,bean.imgs,activity.isVoted)
                }else{
                    login(activity,ItemCommentLoginListener(this,adapter,i))
                }
            }
        }
        // view type 7: reply item
        if(adapter.getItemViewType(i) == 7){
            // Taps on other child views of either item type are ignored.
            if(view.id== R.id.reply_area){
                if(isLogin()){
                    activity.commentType = 2
                    activity.closeDialogPanel = false
                    val bean = adapter.data[i] as ReplyBean
                    activity.replyId = bean.id
                    activity.replyUserId = bean.user?.id
                    activity.ivDialogReplyPanel.showCommentPanel(activity,bean.user?.nickname,
                            bean.user?.avatar,bean.content,bean.imgs,activity.isVoted)
                }else{
                    login(activity,ItemReplyLoginListener(this,adapter,i))
                }
            }
        }
    }
}
