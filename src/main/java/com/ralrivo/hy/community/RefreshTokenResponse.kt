/*
 * Handles the token refresh result. On success it saves the new tokens, sets the access token as a
 * cookie for the H5 tournament URL, resets the refresh status and calls the page's refreshToken
 * handler. On failure it starts login, and once login succeeds the page gets loginSuccess and the
 * footer is reloaded.
 */
package com.ralrivo.hy.community

import com.ralrivo.hy.base.utils.LoginSuccessListener
import com.ralrivo.hy.base.utils.login
import com.ralrivo.hy.common.CookieManagerUtils
import com.ralrivo.hy.common.H5URLUtils
import com.ralrivo.hy.framwork.http.ApiException
import com.ralrivo.hy.framwork.http.NetTokenRefresh
import com.ralrivo.hy.framwork.http.model.DataEntity
import com.ralrivo.hy.framwork.http.model.RefreshToken
import com.ralrivo.hy.framwork.http.v2.ApiResponse
import com.ralrivo.hy.framwork.utils.sp.SPFactory

class RefreshTokenResponse(private val parent: RefreshTokenBridgeHandler):ApiResponse<DataEntity<RefreshToken>>(){
    override fun onFail(throwable: ApiException) {
        login(parent.activity,object :LoginSuccessListener{
            override fun onLoginSuccess() {
                parent.activity.webview.callHandler("loginSuccess",null,null)
                parent.activity.vm.getCommunityDetailFooter(parent.activity.regionId,parent.activity.postsId)
            }
        })
    }

    override fun onSuccess(t: DataEntity<RefreshToken>?) {
        // A null response or null data skips every step, so the page is not told.
        t?.data?.let { token ->
            SPFactory.getFixSp().edit()
                    .putString("user_refrsh_token",token.refresh_token)
                    .putString("user_access_token",token.access_token)
                    .apply()
            CookieManagerUtils.setCookies(H5URLUtils.getH5TournamentWebUrl(),token.access_token)
            NetTokenRefresh.resetRefreshStatus()
            parent.activity.webview.callHandler("refreshToken",null,null)
        }
    }
}
