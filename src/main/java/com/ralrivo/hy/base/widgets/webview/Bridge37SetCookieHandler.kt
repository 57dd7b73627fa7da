/*
 * Bridge handler that takes a cookie as JSON, sets it on the H5 tournament page URL, and saves its
 * key, value and end time in the fixed SharedPreferences.
 */
package com.ralrivo.hy.base.widgets.webview

import com.ralrivo.hy.base.model.ExpireCookieBean
import com.ralrivo.hy.common.CookieManagerUtils
import com.ralrivo.hy.common.H5URLUtils
import com.ralrivo.hy.component.jsbridge.BridgeHandler
import com.ralrivo.hy.component.jsbridge.CallBackFunction
import com.ralrivo.hy.framwork.utils.json.GsonUtils
import com.ralrivo.hy.framwork.utils.sp.SPFactory

object Bridge37SetCookieHandler : BridgeHandler {
    override fun handler(data: String?, callBack: CallBackFunction?) {
        val cookieBean: ExpireCookieBean = GsonUtils.fromJson(data, ExpireCookieBean::class.java)
        val url: String = H5URLUtils.getH5TournamentWebUrl()
        CookieManagerUtils.setExpiresCookies(url, cookieBean)
        SPFactory.getFixSp().edit().apply {
            putString("cookie_key", cookieBean.key)
            putString("pk_cookie_value", cookieBean.value)
            // endTime is optional; when it is null, any end time stored earlier stays unchanged
            // while the key and value are overwritten.
            cookieBean.endTime?.let { putString("pk_cookie_endtime", it) }
            // commit writes synchronously, so the values are on disk before the handler returns.
            commit()
        }
    }
}
