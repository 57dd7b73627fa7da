/*
 * Drives LoginVM.signIN against the backend that Screens.backend() starts before each test, and
 * reads the outcome from loginCase. A good password gives SuccessCase and stores user 10001
 * locally. Wrong passwords and unknown accounts give ErrorCase, and repeated failures lock the
 * account.
 */
package com.ralrivo.hy.user.login.vm

import com.ralrivo.hy.common.CODE_ACCOUNT_ERROR_MORE
import com.ralrivo.hy.framwork.http.v2.ErrorCase
import com.ralrivo.hy.framwork.http.v2.ErrorCodeCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.support.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** LoginVM against the backend stand-in: a login stores the user; failures reach the screen as the view model maps them. */
@RunWith(RobolectricTestRunner::class)
class LoginVMTest {
    @Before
    fun backend() = Screens.backend()

    /**
     * A new LoginVM for each attempt, so only the backend carries state between tries. It waits
     * until loginCase is set, then returns that value.
     */
    private fun signIn(account: String, password: String) = LoginVM().apply {
        signIN(account, password)
        Screens.waitUntil("login result") { loginCase.value != null }
    }.loginCase.value

    @Test
    fun passwordLoginStoresTheUserInObjectBox() {
        assertTrue(signIn("13800000001", "secret123") is SuccessCase)
        assertEquals("10001", Screens.storedUser()!!.user_id)
    }

    @Test
    fun wrongPasswordAndUnknownAccountAreErrorsAndALockedAccountCarriesItsCode() {
        Screens.register("13700000101", "secret456")
        assertTrue(signIn("13700000101", "wrong") is ErrorCase)
        assertTrue(signIn("13999999999", "secret456") is ErrorCase)
        // With the earlier try, this makes five wrong passwords in a row. After that, even the
        // correct password comes back as an ErrorCodeCase.
        repeat(4) { signIn("13700000101", "wrong") }
        val locked = signIn("13700000101", "secret456")
        assertEquals(CODE_ACCOUNT_ERROR_MORE, (locked as ErrorCodeCase).code)
    }
}
