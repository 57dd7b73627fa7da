/*
 * Turns a report request result into a centered toast: a fixed thank-you text on success, the
 * failure's message on failure, and nothing for other cases or null.
 */
package com.ralrivo.hy.community

import androidx.lifecycle.Observer
import com.ralrivo.hy.framwork.http.v2.DataCase
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.showCenterToast

object FeedbackResultObserver : Observer<DataCase<String>> {
    override fun onChanged(dc: DataCase<String>?) {
        when(dc) {
            is SuccessCase -> showCenterToast("举报成功\n感谢您的反馈")
            is FailCase -> showCenterToast(dc.msg!!)
        }
    }
}
