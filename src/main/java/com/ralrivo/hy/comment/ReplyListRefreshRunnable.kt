/*
 * Delayed step that ReplyListObserver posts after a first page that may have more data: it closes
 * any open header or footer, then smooth-scrolls toward the adapter's item count.
 */
package com.ralrivo.hy.comment

class ReplyListRefreshRunnable(private val observer: ReplyListObserver<*>):Runnable{
    override fun run() {
        observer.activity.rvDialogSrl!!.closeHeaderOrFooter()
        observer.activity.rvDialogLists!!.smoothScrollToPosition(observer.activity.replyListAdapter.itemCount)
    }
}
