/*
 * Run after a delay, closes the refresh header or footer and scrolls the reply list toward its
 * end.
 */
package com.ralrivo.hy.community

internal class ReplyScrollRunnable1(private val observer: ReplyStatusObserver) : Runnable {
    override fun run() {
        observer.activity.rvDialogSrl!!.closeHeaderOrFooter()
        observer.activity.rvDialogLists!!.smoothScrollToPosition(observer.activity.replyListAdapter.itemCount)
    }
}
