/*
 * API callback for a report request: toasts a thanks message on success, or the exception's
 * message on failure.
 */
package com.ralrivo.hy.match.webview

import com.ralrivo.hy.framwork.http.ApiException
import com.ralrivo.hy.framwork.http.v2.ApiResponse
import com.ralrivo.hy.framwork.utils.showCenterToast

class ReportApiResponse : ApiResponse<Any>() {
    override fun onSuccess(data: Any?) {
        showCenterToast("举报成功\n感谢您的反馈")
    }

    override fun onFail(throwable: ApiException) {
        showCenterToast(throwable.msg)
    }

}
