package com.ralrivo.hy.common

import android.webkit.CookieManager
import com.ralrivo.hy.base.model.ExpireCookieBean

/** The web views' cookies: the signed-in user's access token and the cookies the H5 pages set. */
object CookieManagerUtils {

    @JvmStatic
    fun setCookies(url: String?, accessToken: String?) {
        if (url.isNullOrEmpty()) return
        CookieManager.getInstance().apply {
            setAcceptCookie(true)
            setCookie(url, "access_token=${accessToken ?: ""}")
            flush()
        }
    }

    /** A cookie the H5 page set, with its expiry date when it has one. */
    @JvmStatic
    fun setExpiresCookies(url: String?, cookie: ExpireCookieBean) {
        if (url.isNullOrEmpty()) return
        CookieManager.getInstance().apply {
            setAcceptCookie(true)
            setCookie(url, "${cookie.key}=${cookie.value}" + (cookie.endTime?.let { "; expires=$it" } ?: ""))
            flush()
        }
    }

    @JvmStatic
    fun removeCookies() {
        CookieManager.getInstance().apply {
            removeAllCookies(null)
            flush()
        }
    }
}
