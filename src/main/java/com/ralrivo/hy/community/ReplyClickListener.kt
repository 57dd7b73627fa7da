/*
 * Handles a tap on a post or a comment by recording on the detail activity what kind of reply is
 * being written and whom it targets, then opening the reply panel with the target's author, text
 * and images. When the user is not logged in, it passes itself to a login listener that opens the
 * same panel once login succeeds.
 */
package com.ralrivo.hy.community

import android.view.View
import com.ralrivo.hy.base.model.PostsDetailCommentBean
import com.ralrivo.hy.base.utils.isLogin
import com.ralrivo.hy.base.utils.login

internal class ReplyClickListener(val activity: CommunityPostDetailActivity, val postsBean: PostsDetailCommentBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A non-null current means replying to a comment (type 2, with its id and author id);
        // otherwise the post itself is commented on (type 1), and the reply id fields keep their
        // earlier values.
        if (postsBean.current != null) {
            //回复回复
            activity.commentType = 2
            activity.replyId = postsBean.current?.id
            activity.replyUserId = postsBean.current?.user?.id
            activity.closeDialogPanel = true
            if (!isLogin()) {
                login(activity,ReplyLoginListener(this))
            } else if (postsBean.current != null) {
                //评论面板可用状态
                activity.ivDialogReplyPanel.showCommentPanel(
                    activity,
                    postsBean.current?.user?.nickname,
                    postsBean.current?.user?.avatar,
                    postsBean.current?.content,
                    postsBean.current?.imgs,
                    activity.isVoted
                )
            }
        } else {
            //评论文章
            activity.commentType = 1
            activity.closeDialogPanel = true
            if (!isLogin()) {
                login(activity,ReplyDataLoginListener(this))
            } else {
                //评论面板可用状态
                activity.ivDialogReplyPanel.showCommentPanel(
                    activity,
                    postsBean.data?.user?.nickname,
                    postsBean.data?.user?.avatar,
                    postsBean.data?.content,
                    postsBean.data?.imgs,
                    activity.isVoted
                )
            }
        }

    }
}
