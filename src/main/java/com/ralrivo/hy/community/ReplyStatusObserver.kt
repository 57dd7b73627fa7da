/*
 * Maps each reply-list load status onto the post detail activity: which status layout shows,
 * whether the refresh layout may load more, what the adapter holds, and whether the bottom input
 * is visible. First-page results replace the adapter data and record the origin comment id, while
 * load-more results append their replies. When the user has just replied and the list can no
 * longer scroll down, a first-page result schedules a delayed scroll to the end. The isDoReply
 * flag is cleared at that point, so the scroll happens once per reply.
 */
package com.ralrivo.hy.community

import android.view.View
import androidx.lifecycle.Observer
import com.ralrivo.hy.base.model.ReplyListEntity
import com.ralrivo.hy.framwork.http.DataStatus
import com.ralrivo.hy.framwork.http.LoadEmptyStatus
import com.ralrivo.hy.framwork.http.LoadEndStatus
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadMoreEndStatus
import com.ralrivo.hy.framwork.http.LoadMoreFailStatus
import com.ralrivo.hy.framwork.http.LoadMoreSuccessStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.utils.showErrorToast

internal class ReplyStatusObserver(val activity: CommunityPostDetailActivity) :
    Observer<DataStatus<ReplyListEntity>> {
    override fun onChanged(t: DataStatus<ReplyListEntity>) {
        //评论列表请求结果
        when (t) {
            is LoadSuccessStatus -> {
                activity.mReplyStatusManager.showSuccessLayout()
                activity.srlDialogLists.setNoMoreData(false)
                activity.replyListAdapter.initData(t.data)
                activity.commentId = t.data?.origin?.id
                if (activity.commentType == 1 || activity.commentType == 2) {
                    // Only after a reply was posted and when the list is already at its bottom; a
                    // null list gives null, not false, so it skips this.
                    if (activity.isDoReply && activity.rvDialogLists?.canScrollVertically(1) == false) {
                        activity.rvDialogSrl!!.closeHeaderOrFooter()
                        // The scroll runs 500 ms later on the list's queue rather than now, and
                        // clearing isDoReply keeps later loads from scrolling again.
                        activity.rvDialogLists!!.postDelayed(ReplyScrollRunnable1(this), 500)
                        activity.isDoReply = false
                    }
                }
            }
            is LoadEmptyStatus -> {
                activity.mReplyStatusManager.showEmptyLayout()
                // An empty list also hides the bottom input, as the failure case does.
                activity.bottomInput.visibility = View.GONE
            }
            is LoadEndStatus -> {
                activity.mReplyStatusManager.showSuccessLayout()
                activity.replyListAdapter.initData(t.data)
                activity.commentId = t.data?.origin?.id
                // This is the last page, so load-more is disabled and the refresh is finished in
                // the same chain.
                activity.srlDialogLists.setNoMoreData(true).finishRefresh()
                if (activity.commentType == 1 || activity.commentType == 2) {
                    if (activity.isDoReply && activity.rvDialogLists?.canScrollVertically(1) == false) {
                        activity.rvDialogSrl!!.closeHeaderOrFooter()
                        activity.rvDialogLists!!.postDelayed(ReplyScrollRunnable2(this), 500)
                        activity.isDoReply = false
                    }
                }
            }
            is LoadFailStatus -> {
                activity.bottomInput.visibility = View.GONE
                activity.mReplyStatusManager.showErrorLayout()
                showErrorToast(t.msg)
            }
            is LoadMoreSuccessStatus -> {
                activity.mReplyStatusManager.showSuccessLayout()
                activity.replyListAdapter.loadMoreData(t.data?.reply?.toMutableList())
                activity.srlDialogLists.finishLoadMore(true)
            }
            is LoadMoreEndStatus -> {
                activity.replyListAdapter.loadMoreData(t.data?.reply?.toMutableList())
                // Appends the final page of replies and ends load-more with no more data, so the
                // footer stops asking.
                activity.srlDialogLists.finishLoadMoreWithNoMoreData()
                activity.mReplyStatusManager.showSuccessLayout()
            }
            is LoadMoreFailStatus -> {
                // A failed page ends the load-more as failed, so the footer can request it again.
                activity.srlDialogLists.finishLoadMore(false)
                activity.mReplyStatusManager.showSuccessLayout()
            }
        }
    }
}
