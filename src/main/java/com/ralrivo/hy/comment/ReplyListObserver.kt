/*
 * Drives the reply list screen from a stream of load states, where each DataStatus subtype maps to
 * a status-layout change, an adapter update and a matching refresh-footer state. First-page
 * results replace the adapter data and copy the origin comment id into commentId. Load-more
 * results append to the list. Failures show the error layout and hide the bottom input. When
 * isDoReply is set and the list already sits at its bottom, a delayed runnable scrolls to the new
 * end.
 */
package com.ralrivo.hy.comment

import android.view.View
import androidx.lifecycle.Observer
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.ReplyListEntity
import com.ralrivo.hy.framwork.base.binding.setVisibleOrGone
import com.ralrivo.hy.framwork.http.DataStatus
import com.ralrivo.hy.framwork.http.LoadEmptyStatus
import com.ralrivo.hy.framwork.http.LoadEndStatus
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadMoreEndStatus
import com.ralrivo.hy.framwork.http.LoadMoreFailStatus
import com.ralrivo.hy.framwork.http.LoadMoreSuccessStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus

class ReplyListObserver<T>(val activity: CommentDetailActivity) :
    Observer<DataStatus<ReplyListEntity>> {

    override fun onChanged(t: DataStatus<ReplyListEntity>) {
        if (t is LoadSuccessStatus) {
            activity.mReplyStatusManager.showSuccessLayout()
            activity.replyListAdapter.run {
                initData(t.data)
            }
            // More pages may follow, so the no-more-data flag is cleared before the refresh ends.
            activity.rvDialogSrl?.setNoMoreData(false)?.finishRefresh()
            // commentId follows the origin of each loaded first page and becomes null when the
            // data or its origin is null.
            activity.commentId=t.data?.origin?.id
            // canScrollVertically(1) == false means the list cannot move further down, so it is at
            // its end; a null list fails this check because null is not equal to false.
            if (activity.isDoReply&& activity.rvDialogLists?.canScrollVertically(1) == false){
                activity.rvDialogSrl!!.closeHeaderOrFooter()
                // The scroll runs 500 ms after the data update, and isDoReply is cleared so the
                // scroll happens once per reply.
                activity.rvDialogLists!!.postDelayed(ReplyListRefreshRunnable(this),500)
                activity.isDoReply=false
            }
        } else if (t is LoadEmptyStatus) {
            activity.mReplyStatusManager.showEmptyLayout()
            activity.bottomInput.visibility = View.GONE
        } else if (t is LoadEndStatus) {
            activity.mReplyStatusManager.showSuccessLayout()
            activity.replyListAdapter.run {
                initData(t.data)
            }
            // On the last page, the footer is put into the no-more-data state, and the follow-up
            // below uses the scroll-only runnable.
            activity.rvDialogSrl?.setNoMoreData(true)?.finishRefresh()
            activity.commentId=t.data?.origin?.id
            if (activity.isDoReply&& activity.rvDialogLists?.canScrollVertically(1) == false){
                activity.rvDialogSrl!!.closeHeaderOrFooter()
                activity.rvDialogLists!!.postDelayed(ReplyListScrollRunnable(this),500)
                activity.isDoReply=false
            }
        } else if (t is LoadFailStatus) {
            // This error code means the resource has been deleted
            if (t.msg == "20404004") {
                activity.mReplyStatusManager.setErrorText("很遗憾，帖子已经被删除")
                // The view with id tv_status_error_text inside the error layout is hidden before
                // the layout is shown.
                setVisibleOrGone(activity.mReplyStatusManager.errorLayout.findViewById(R.id.tv_status_error_text),false)
                activity.mReplyStatusManager.showErrorLayout()
            } else {
                activity.mReplyStatusManager.showErrorLayout()
            }
            // Both error branches hide the bottom input, as the empty case does.
            activity.bottomInput.visibility = View.GONE

        } else if (t is LoadMoreSuccessStatus) {
            activity.mReplyStatusManager.showSuccessLayout()
            // A null page or reply list passes null to loadMoreData.
            activity.replyListAdapter.loadMoreData(t.data?.reply?.toMutableList())
            activity.rvDialogSrl?.finishLoadMore(true)
        } else if (t is LoadMoreEndStatus) {
            activity.replyListAdapter.loadMoreData(t.data?.reply?.toMutableList())
            // Unlike LoadMoreSuccessStatus, this closes the footer with no more data, so further
            // load-more stops.
            activity.rvDialogSrl?.finishLoadMoreWithNoMoreData()
            activity.mReplyStatusManager.showSuccessLayout()
        } else if (t is LoadMoreFailStatus) {
            // A failed page ends the load-more as failed, so the footer can request it again.
            activity.rvDialogSrl?.finishLoadMore(false)
        }
    }

}
