/*
 * A bridge handler that ignores its data and callback and posts a ReLoginEvent with a null
 * argument on the default RxBus.
 */
package com.ralrivo.hy.community

import com.ralrivo.hy.component.jsbridge.BridgeHandler
import com.ralrivo.hy.component.jsbridge.CallBackFunction
import com.ralrivo.hy.framwork.http.model.ReLoginEvent
import com.ralrivo.hy.framwork.rxbus.RxBus

object ReLoginBridgeHandler: BridgeHandler {
    override fun handler(data: String?, function: CallBackFunction?) {
        RxBus.getDefault().post(ReLoginEvent(null))
    }
}
