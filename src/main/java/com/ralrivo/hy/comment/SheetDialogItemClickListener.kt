/*
 * Routes child-view taps in the bottom-sheet list by row view type. Type 5 rows are read as
 * CommentBean: the comment area opens the reply panel in commentType 1, the more-comments button
 * dismisses the sheet, and the detail button opens the article or post screen chosen by
 * resourceType. Type 7 rows are read as ReplyBean and open the panel in commentType 2, with
 * replyId and replyUserId set. Each panel action needs login; without it, login runs with a
 * listener that repeats the action and then refreshes the replies.
 */
package com.ralrivo.hy.comment

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.CommentBean
import com.ralrivo.hy.base.model.ReplyBean
import com.ralrivo.hy.base.utils.isLogin
import com.ralrivo.hy.base.utils.login
import com.ralrivo.hy.community.CommunityPostDetailActivity
import com.ralrivo.hy.news.NewsDetailActivity

class  SheetDialogItemClickListener(val activity: CommentDetailActivity) :
    BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<Any, BaseViewHolder>,
        view: View,
        position: Int
    ) {
        when (adapter.getItemViewType(position)) {
            5 -> {
                if (view.id == R.id.comment_area) {
                    // Logged-in users get the panel directly with no reply refresh; the login path
                    // adds vm.doReplyRefresh().
                    if (isLogin()) {
                        activity.commentType = 1
                        val bean = adapter.data[position] as CommentBean
                        activity.commentId = bean.id
                        activity.ivDialogReplyPanel.showCommentPanel(
                            activity,
                            bean.user?.nickname,
                            bean.user?.avatar,
                            bean.content,
                            bean.imgs,
                            null
                        )
                    } else {
                        login(activity, SheetCommentLoginListener(this, adapter, position))
                    }
                }
                if (view.id == R.id.btn_more_comment) {
                    activity.bottomSheetDialog?.dismiss()
                }
                if (view.id == R.id.btn_goto_detail) {
                    // The two checks run independently, so a resourceType that matches neither
                    // starts nothing, and a null resourceId or regionId throws here.
                    if ("article" == activity.resourceType) {
                        NewsDetailActivity.startActivity(activity, activity.resourceId!!,"")
                    }
                    if ("posts" == activity.resourceType) {
                        CommunityPostDetailActivity.startActivity(activity, activity.regionId!!, activity.resourceId!!)
                    }
                }
            }
        }
        // This is a separate check rather than a branch of the when above, so both are evaluated
        // for every tap.
        if(adapter.getItemViewType(position)==7){
            if(view.id== R.id.reply_area){
                if (isLogin()) {
                    activity.commentType = 2
                    val bean = adapter.data[position] as ReplyBean
                    activity.replyId = bean.id
                    // replyUserId becomes null when the reply has no user.
                    activity.replyUserId=bean.user?.id
                    activity.ivDialogReplyPanel.showCommentPanel(activity,bean.user?.nickname,bean.user?.avatar,bean.content,bean.imgs,null)
                } else {
                    login(activity, SheetReplyLoginListener(this, adapter, position))
                }
            }
        }
    }
}
