/*
 * Bridge handler that requests a fresh login by posting a ReLoginEvent on the default RxBus;
 * subscribers to that event react to it.
 */
package com.ralrivo.hy.base.widgets.webview

import com.ralrivo.hy.component.jsbridge.BridgeHandler
import com.ralrivo.hy.component.jsbridge.CallBackFunction
import com.ralrivo.hy.framwork.http.model.ReLoginEvent
import com.ralrivo.hy.framwork.rxbus.RxBus

object Bridge2Handler : BridgeHandler {
    override fun handler(data: String?, callBack: CallBackFunction?) {
        RxBus.getDefault().post(ReLoginEvent())
    }
}
