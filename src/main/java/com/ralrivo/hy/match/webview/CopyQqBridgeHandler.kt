/*
 * Bridge handler that reads the "qq" entry from a JSON payload, copies it to the system clipboard
 * and confirms with a toast.
 */
package com.ralrivo.hy.match.webview

import android.content.ClipboardManager
import android.content.Context

import com.ralrivo.hy.component.jsbridge.BridgeHandler
import com.ralrivo.hy.component.jsbridge.CallBackFunction
import com.ralrivo.hy.framwork.utils.Utils
import com.ralrivo.hy.framwork.utils.json.GsonUtils
import com.ralrivo.hy.framwork.utils.showCenterToast

object CopyQqBridgeHandler : BridgeHandler {
    override fun handler(data: String?, function: CallBackFunction?) {

        // A missing key or empty string skips the copy without any message, and function is never
        // called in either case.
        GsonUtils.fromJson<Map<String, String?>>(data,
                Bridge21StringMapType().type)["qq"].takeIf { !it.isNullOrEmpty() }
                ?.let {
                    // A null clipboard service throws NullPointerException instead of skipping the
                    // copy.
                    val clip =
                            Utils.app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                                    ?: throw NullPointerException()
                    clip.text = it
                    showCenterToast("客服QQ已复制成功")
                }


    }

}
