package com.ralrivo.hy.user.login

import android.view.View
import android.widget.CheckBox
import androidx.test.core.app.ApplicationProvider
import com.ralrivo.hy.R
import com.ralrivo.hy.common.isLogin
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import com.ralrivo.hy.framwork.http.v2.ErrorCodeCase
import com.ralrivo.hy.framwork.utils.language.MultiLanguageUtil
import com.ralrivo.hy.mine.MineFragment
import com.ralrivo.hy.support.Backend
import com.ralrivo.hy.support.MainScreen
import com.ralrivo.hy.support.Screens
import com.ralrivo.hy.support.Screens.click
import com.ralrivo.hy.support.Screens.top
import com.ralrivo.hy.support.Screens.type
import com.ralrivo.hy.support.Screens.waitUntil
import com.ralrivo.hy.support.Session
import com.ralrivo.hy.user.login.vm.LoginVM
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The login screen's jobs against the backend stand-in, on LoginActivity as the logged-out Mine tab's
 * card opens it (the one-click login declining) with Chinese chosen, where it shows LoginCNFragment.
 */
@RunWith(RobolectricTestRunner::class)
class LoginScreensTest {
    private lateinit var main: MainScreen

    @After
    fun close() = main.close()

    private fun loginScreen(): LoginActivity {
        MultiLanguageUtil.getInstance().updateLanguage(2)
        BaseApplication.setLanguageType(2)
        BaseApplication.setLanguage(MultiLanguageUtil.getInstance().getLanguageName(ApplicationProvider.getApplicationContext()))
        main = MainScreen(3, signedIn = false)
        main.tab<MineFragment>().findViewById<View>(R.id.llHeader_common).performClick()
        // The login screen is started for a result only after the one-click login declines, so the
        // test waits for that start before opening it.
        Session.waitFor { shadowOf(main.main).peekNextStartedActivityForResult() != null }
        // Language type 2 must show LoginCNFragment; the assertion stops a test early when the
        // language did not apply.
        return main.openStarted(LoginActivity::class.java).also { assertTrue(it.topFragment is LoginCNFragment) }
    }

    private fun LoginActivity.agree() {
        top<CheckBox>(R.id.cbAgreement).isChecked = true
    }

    private fun LoginActivity.sendCode(account: String): String {
        // The code on record before the tap is kept so a resend to the same account can be told
        // apart: the wait ends only on a new, non-null code.
        val before = Backend.sentCode(account)
        click(R.id.tvCode)
        waitUntil("code for $account") { Backend.sentCode(account).let { it != null && it != before } }
        return Backend.sentCode(account)!!
    }

    @Test
    fun passwordLoginNeedsTheAgreementThenFinishesLoggedIn() {
        val screen = loginScreen()
        screen.type(R.id.edtAccount, "13800000001")
        screen.type(R.id.edtPw, "secret123")
        screen.click(R.id.btnNext)
        // Without the agreement ticked, the first tap does not log in.
        assertFalse(isLogin())
        Thread.sleep(1100) // the button takes one tap a second
        screen.agree()
        screen.click(R.id.btnNext)
        waitUntil("login") { screen.isFinishing }
        assertTrue(Screens.isFinishedOk(screen))
        assertEquals("10001", Screens.storedUser()!!.user_id)
    }

    @Test
    fun aLockedAccountLeavesTheButtonForAnotherAccount() {
        val screen = loginScreen()
        Screens.register("13700000105", "secret456")
        // Five wrong passwords go straight through LoginVM, each one waited on, before the screen
        // tries the right password.
        repeat(5) { LoginVM().apply { signIN("13700000105", "wrong"); waitUntil("wrong password") { loginCase.value != null } } }
        screen.type(R.id.edtAccount, "13700000105")
        screen.type(R.id.edtPw, "secret456")
        screen.agree()
        screen.click(R.id.btnNext)
        val form = screen.topFragment as LoginCNFragment
        // The lock shows as an ErrorCodeCase on the fragment's view model, not as a finished
        // screen.
        waitUntil("locked") { form.vm.loginCase.value is ErrorCodeCase }
        // The button stays enabled, which lets a different account be tried right away.
        assertTrue(screen.top<View>(R.id.btnNext).isEnabled)
        screen.type(R.id.edtAccount, "13800000001")
        screen.type(R.id.edtPw, "secret123")
        Thread.sleep(1100) // the button takes one tap a second
        screen.click(R.id.btnNext)
        waitUntil("login") { screen.isFinishing }
        assertEquals("10001", Screens.storedUser()!!.user_id)
    }

    @Test
    fun smsCodeLogin() {
        val screen = loginScreen()
        // tvLoginDynamic swaps the password form for LoginDynamicFragment, where a texted code
        // replaces the password.
        screen.click(R.id.tvLoginDynamic)
        assertTrue(screen.topFragment is LoginDynamicFragment)
        screen.type(R.id.edtAccount, "13800000002")
        screen.type(R.id.edtCode, screen.sendCode("13800000002"))
        screen.agree()
        screen.click(R.id.btnNext)
        waitUntil("login") { screen.isFinishing }
        assertEquals("10002", Screens.storedUser()!!.user_id)
    }

    @Test
    fun registerByPhoneThenNameAndBirthdayEndsLoggedIn() {
        val screen = loginScreen()
        // Registration runs through the phone form, RegisterCodeCNFragment, RegisterNameFragment
        // and RegisterBirthdayFragment, with each btnNext tap followed by a wait for the next
        // form.
        screen.click(R.id.tvRegist)
        screen.type(R.id.edtAccount, "13700000102")
        screen.agree()
        screen.click(R.id.btnNext)
        waitUntil("code screen") { screen.topFragment is RegisterCodeCNFragment }
        screen.type(R.id.edtCode, Backend.sentCode("13700000102")!!)
        screen.type(R.id.edtPw, "secret789")
        screen.click(R.id.btnNext)
        waitUntil("name screen") { screen.topFragment is RegisterNameFragment }
        screen.type(R.id.edtName, "Cleo")
        screen.click(R.id.btnNext)
        waitUntil("birthday screen") { screen.topFragment is RegisterBirthdayFragment }
        // The birthday is left at whatever the form starts with.
        screen.click(R.id.btnNext)
        waitUntil("registered") { screen.isFinishing }
        assertTrue(Screens.isFinishedOk(screen))
        assertTrue(isLogin())
    }

    @Test
    fun resetPasswordThenLoginWithTheNewOne() {
        val screen = loginScreen()
        Screens.register("13700000103", "old-pass")
        screen.click(R.id.tvForgetPw)
        screen.type(R.id.edtAccount, "13700000103")
        screen.type(R.id.edtCode, screen.sendCode("13700000103"))
        screen.type(R.id.edtPw, "new-pass")
        screen.click(R.id.btnNext)
        // A successful reset returns to the password form instead of finishing the activity.
        waitUntil("back at login") { screen.topFragment is LoginCNFragment }
        screen.type(R.id.edtAccount, "13700000103")
        screen.type(R.id.edtPw, "new-pass")
        screen.agree()
        screen.click(R.id.btnNext)
        waitUntil("login") { screen.isFinishing }
        assertTrue(Screens.isFinishedOk(screen))
    }

    @Test
    fun newQQUserBindsAPhoneAndIsLoggedIn() {
        val screen = loginScreen()
        screen.click(R.id.ivQQ)
        // A QQ sign-in with no linked account lands on RegisterBindMobileFragment, where a phone
        // number and code complete the login.
        waitUntil("bind screen") { screen.topFragment is RegisterBindMobileFragment }
        screen.type(R.id.edtAccount, "13700000104")
        screen.type(R.id.edtCode, screen.sendCode("13700000104"))
        // The bind-phone form is submitted without agree() being called.
        screen.click(R.id.btnNext)
        waitUntil("bound") { screen.isFinishing }
        assertTrue(Screens.isFinishedOk(screen))
        assertTrue(isLogin())
    }
}
