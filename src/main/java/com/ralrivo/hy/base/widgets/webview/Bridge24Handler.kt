/*
 * JavaScript bridge handler that copies a support QQ number from the web page to the system
 * clipboard and confirms with a toast.
 */
package com.ralrivo.hy.base.widgets.webview

import android.content.ClipboardManager
import android.content.Context
import com.ralrivo.hy.component.jsbridge.BridgeHandler
import com.ralrivo.hy.component.jsbridge.CallBackFunction
import com.ralrivo.hy.framwork.utils.Utils
import com.ralrivo.hy.framwork.utils.json.GsonUtils
import com.ralrivo.hy.framwork.utils.showCenterToast

object Bridge24Handler : BridgeHandler {
    override fun handler(data: String?, callBack: CallBackFunction?) {
        // The data must be a JSON object of strings, such as {"qq":"12345"};
        // Bridge24StringMapToken keeps the map's generic types for Gson.
        val map: Map<String, String> = GsonUtils.fromJson(data, Bridge24StringMapToken().type)
        val qq: String? = map["qq"]
        // If the qq key is missing or empty, nothing is copied and no toast appears.
        if (qq?.isNotEmpty() == true) {
            val cmb = Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cmb.text = qq
            showCenterToast("客服QQ已复制成功")
        }
    }
}
