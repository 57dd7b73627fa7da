/*
 * Bridge handler that parses an ExpireCookieBean, sets it as an expiring cookie for the H5
 * tournament URL, then stores its key, value and end time in fixed preferences.
 */
package com.ralrivo.hy.match.webview

import android.util.Log

import com.ralrivo.hy.base.model.ExpireCookieBean
import com.ralrivo.hy.common.CookieManagerUtils
import com.ralrivo.hy.common.H5URLUtils
import com.ralrivo.hy.component.jsbridge.BridgeHandler
import com.ralrivo.hy.component.jsbridge.CallBackFunction
import com.ralrivo.hy.framwork.utils.json.GsonUtils
import com.ralrivo.hy.framwork.utils.sp.SPFactory

object SetCookieBridgeHandler : BridgeHandler {
    override fun handler(data: String?, function: CallBackFunction?) {
        Log.e("setCookie", "setCookie")
        val expireCookieBean = GsonUtils.fromJson(data, ExpireCookieBean::class.java)
        CookieManagerUtils.setExpiresCookies(H5URLUtils.getH5TournamentWebUrl(), expireCookieBean)

        // 把cookie的key value保存到本地
        SPFactory.getFixSp().edit().apply {
            putString("cookie_key", expireCookieBean.key)
            putString("pk_cookie_value", expireCookieBean.value)
            // A null endTime is neither written nor removed, so any end time stored earlier stays
            // in place.
            expireCookieBean.endTime?.let {
                putString("pk_cookie_endtime", it)
            }
        }.commit()
    }
}
