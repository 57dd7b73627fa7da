/*
 * Bridge handler that ignores its payload and posts a new ReLoginEvent on the default RxBus for
 * subscribers to act on.
 */
package com.ralrivo.hy.match.webview

import com.ralrivo.hy.component.jsbridge.BridgeHandler
import com.ralrivo.hy.component.jsbridge.CallBackFunction
import com.ralrivo.hy.framwork.http.model.ReLoginEvent
import com.ralrivo.hy.framwork.rxbus.RxBus

object ReLoginBridgeHandler : BridgeHandler {
    override fun handler(data: String?, function: CallBackFunction?) {
        RxBus.getDefault().post(ReLoginEvent())
    }

}
