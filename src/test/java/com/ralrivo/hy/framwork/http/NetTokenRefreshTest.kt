/*
 * Checks NetTokenRefresh against Backend through a real UserApi that ServiceFactory builds. The
 * @Before step signs in, then refreshes once so that the first access token becomes stale. It
 * stores that stale token, with the newer refresh token, in the fixed preferences. Each test then
 * calls getUserInfo with the stale token. With a valid refresh token the call comes back 200 and
 * the stored token is replaced. With an unknown refresh token it comes back 401 and one
 * ReLoginEvent is posted.
 */
package com.ralrivo.hy.framwork.http

import com.ralrivo.hy.base.api.UserApi
import com.ralrivo.hy.base.model.SignUpInBean
import com.ralrivo.hy.common.DomainConstant
import com.ralrivo.hy.framwork.http.model.ReLoginEvent
import com.ralrivo.hy.framwork.http.model.RefreshToken
import com.ralrivo.hy.framwork.rxbus.RxBus
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.support.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A request whose access token has expired is renewed with the refresh token and sent again. */
@RunWith(RobolectricTestRunner::class)
class NetTokenRefreshTest {

    private lateinit var api: UserApi
    private lateinit var staleToken: String

    @Before
    fun signInTwice() {
        Backend.reset()
        DomainConstant.init()
        api = ServiceFactory.getInstance().getV2Service(UserApi::class.java)
        val first = api.signIN(SignUpInBean("13800000001", "secret123", null)).blockingFirst().body()!!.data!!
        // a refresh elsewhere (another device, the web page) makes the first access token stale
        val second = api.refreshToken(RefreshToken().apply {
            access_token = first.access_token; refresh_token = first.refresh_token
        }).blockingFirst().body()!!.data!!
        // The stale access token is stored with the second refresh token, which is the one the
        // refresh above returned.
        staleToken = first.access_token!!
        SPFactory.getFixSp().edit().putString("user_access_token", staleToken)
            .putString("user_refrsh_token", second.refresh_token).commit()
        // The refresh state is reset after the preferences are written, so the next request starts
        // its renewal afresh.
        NetTokenRefresh.resetRefreshStatus()
    }

    @Test
    fun staleTokenIsRenewedAndTheRequestSucceeds() {
        val reply = api.getUserInfo("Bearer $staleToken").blockingFirst()
        assertEquals(200, reply.code())
        assertEquals("Ana", reply.body()!!.data!!.nickname)
        // An empty default makes a missing token fail both assertions below.
        val stored = SPFactory.getFixSp().getString("user_access_token", "")
        assertNotEquals(staleToken, stored)
        // newToken holds the token that the renewal produced, and it must be the value written
        // back to preferences.
        assertEquals(NetTokenRefresh.newToken, stored)
    }

    @Test
    fun failedRenewalAsksForANewLogin() {
        // Replacing the valid refresh token makes the renewal fail.
        SPFactory.getFixSp().edit().putString("user_refrsh_token", "unknown").commit()
        // The subscription is made before the request, so an event posted during the call is
        // captured.
        val relogin = RxBus.getDefault().toObservable(ReLoginEvent::class.java).test()
        val reply = api.getUserInfo("Bearer $staleToken").blockingFirst()
        assertEquals(401, reply.code())
        // One failed renewal must post exactly one ReLoginEvent.
        relogin.assertValueCount(1)
    }
}
