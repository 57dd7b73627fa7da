/*
 * When the web page asks for a token refresh, a logged-in user's stored access and refresh tokens
 * are sent to UserModel.refreshToken, and RefreshTokenResponse handles the result. Otherwise the
 * activity is flagged and login starts.
 */
package com.ralrivo.hy.community

import com.ralrivo.hy.base.utils.isLogin
import com.ralrivo.hy.base.utils.login
import com.ralrivo.hy.component.jsbridge.BridgeHandler
import com.ralrivo.hy.component.jsbridge.CallBackFunction
import com.ralrivo.hy.framwork.http.model.RefreshToken
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.user.repository.UserModel

class RefreshTokenBridgeHandler(val activity: CommunityPostDetailActivity):BridgeHandler {
    override fun handler(data: String?, function: CallBackFunction?) {
        if(isLogin()){
            val access = SPFactory.getFixSp().getString("user_access_token","")
            val refresh = SPFactory.getFixSp().getString("user_refrsh_token","")
            val token = RefreshToken()
            token.access_token = access
            token.refresh_token = refresh
            activity.addSubscription(UserModel.refreshToken(token).subscribeWith(RefreshTokenResponse(this)))
        }else{
            // The flag is set before login is called, so it is already true while the login flow
            // runs.
            activity.webViewClickToLogin = true
            login(activity,null)
        }
    }
}
