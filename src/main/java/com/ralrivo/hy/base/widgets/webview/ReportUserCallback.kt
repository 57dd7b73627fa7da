/*
 * Response callback for a user report request: on success it shows a thank-you toast, and on
 * failure it shows the ApiException's message as a toast.
 */
package com.ralrivo.hy.base.widgets.webview

import com.ralrivo.hy.framwork.http.ApiException
import com.ralrivo.hy.framwork.http.v2.ApiResponse
import com.ralrivo.hy.framwork.utils.showCenterToast

class ReportUserCallback : ApiResponse<Any?>() {
    override fun onSuccess(t: Any?) {
        showCenterToast("举报成功\n感谢您的反馈")
    }

    override fun onFail(e: ApiException) {
        showCenterToast(e.msg)
    }
}/**
 * Description:处理举报成功回调
 */
