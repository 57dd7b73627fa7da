package com.ralrivo.hy.common

import android.webkit.CookieManager

/** The web views' cookies: the signed-in user's access token for the H5 pages. */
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

    @JvmStatic
    fun removeCookies() {
        CookieManager.getInstance().apply {
            removeAllCookies(null)
            flush()
        }
    }
}
