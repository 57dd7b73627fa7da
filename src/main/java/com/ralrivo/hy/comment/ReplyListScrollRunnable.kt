/*
 * Delayed step posted after the last page loads: it smooth-scrolls the reply list toward the
 * adapter's item count and leaves the refresh layout alone.
 */
package com.ralrivo.hy.comment

class ReplyListScrollRunnable(private val observer: ReplyListObserver<*>):Runnable{
    override fun run() {
        observer.activity.rvDialogLists!!.smoothScrollToPosition(observer.activity.replyListAdapter.itemCount)
    }
}
