/*
 * Handles taps on child views of comment rows in CommentDetailActivity. A tap on the comment area
 * opens the reply panel for that comment, or asks the user to log in first. The reply views open
 * the activity's reply sheet, and the go-to-detail view opens the article or post. The selected
 * comment's state is written onto the activity before any panel or sheet opens.
 */
package com.ralrivo.hy.comment

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.CommentBean
import com.ralrivo.hy.base.utils.isLogin
import com.ralrivo.hy.base.utils.login
import com.ralrivo.hy.comment.widgets.CommentInputPanelView
import com.ralrivo.hy.community.CommunityPostDetailActivity
import com.ralrivo.hy.news.NewsDetailActivity

class CommentDetailOnItemChildClickListener(val activity: CommentDetailActivity) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        when (view.id) {
            R.id.comment_area -> {
                if (isLogin()) {
                    // commentType and commentId are set on the activity before the panel opens, so
                    // the activity already holds the reply target when it is shown.
                    activity.commentType = 1
                    // The cast throws ClassCastException if the item at this position is not a
                    // CommentBean.
                    val commentBean = adapter.data[position] as CommentBean
                    activity.commentId = commentBean.id
                    activity.findViewById<CommentInputPanelView>(R.id.comment_panel).showCommentPanel(activity, commentBean.user?.nickname, commentBean.user?.avatar, commentBean.content, commentBean.imgs, null)
                } else {
                    // This listener, the adapter and the tapped position are passed along so the
                    // tap can be handled after login.
                    login(activity, CommentItemLoginListener(this, adapter, position))
                }
            }
            // All three reply views lead to the same sheet, and none of them checks login.
            R.id.reply_layout1, R.id.reply_layout2, R.id.reply_layout_more -> {
                val commentBean = adapter.data[position] as CommentBean
                activity.commentId = commentBean.id
                activity.commentBean = commentBean
                activity.showSheetDialog(activity.commentId, activity.commentBean)
            }
            R.id.tv_goto_detail -> {
                // Any other resourceType does nothing, and `!!` throws if resourceId or regionId
                // is null.
                when (activity.resourceType) {
                    "article" -> {
                        NewsDetailActivity.startActivity(activity, activity.resourceId!!, "")
                    }
                    "posts" -> {
                        CommunityPostDetailActivity.startActivity(activity, activity.regionId!!, activity.resourceId!!)
                    }
                }
            }
        }
    }

}
