/*
 * Stores a language choice as LanguageActivity does, builds the logged-out main screen and taps
 * the Mine tab's header card to reach LoginActivity, whose top fragment then follows that
 * language. One test signs in by email after a rejected password, the other follows the agreement
 * and privacy links into CommonH5Activity. login keeps the MainScreen in screen for @After to
 * close, so every test goes through login first.
 */
package com.ralrivo.hy.user.login

import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.test.core.app.ApplicationProvider
import com.ralrivo.hy.R
import com.ralrivo.hy.common.DomainConstant
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import com.ralrivo.hy.framwork.utils.language.MultiLanguageUtil
import com.ralrivo.hy.mine.MineFragment
import com.ralrivo.hy.support.MainScreen
import com.ralrivo.hy.support.Screens
import com.ralrivo.hy.support.Screens.click
import com.ralrivo.hy.support.Screens.top
import com.ralrivo.hy.support.Screens.type
import com.ralrivo.hy.support.Session
import com.ralrivo.hy.user.login.en.LoginENFragment
import com.ralrivo.hy.user.setting.CommonH5Activity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** LoginActivity as the logged-out Mine tab's card opens it, in the language the app keeps (LanguageActivity's choice). */
@RunWith(RobolectricTestRunner::class)
class LoginFromMineTest {
    private lateinit var screen: MainScreen

    @After
    fun close() = screen.close()

    /** [languageType] stored and applied as LanguageActivity does, then the Mine tab's card tapped. */
    private fun login(languageType: Int): LoginActivity {
        // All three settings are made before MainScreen is built, so the screens it opens start in
        // that language; the language name is derived from the application context.
        MultiLanguageUtil.getInstance().updateLanguage(languageType)
        BaseApplication.setLanguageType(languageType)
        BaseApplication.setLanguage(MultiLanguageUtil.getInstance().getLanguageName(ApplicationProvider.getApplicationContext()))
        screen = MainScreen(3, signedIn = false)
        screen.tab<MineFragment>().findViewById<View>(R.id.llHeader_common).performClick()
        Session.waitFor { shadowOf(screen.main).peekNextStartedActivityForResult() != null } // after the one-click SDK declines
        return screen.openStarted(LoginActivity::class.java)
    }

    @Test
    fun englishLoginSignsInByEmailAfterAWrongPassword() {
        // Language type 1 shows LoginENFragment, and type 2 shows LoginCNFragment in the other
        // test.
        val login = login(1)
        assertTrue(login.topFragment is LoginENFragment)
        login.type(R.id.edtAccount, "ana@example.org")
        login.type(R.id.edtPw, "wrong")
        // Clearing earlier toasts ensures the awaited message comes from this tap.
        ShadowToast.reset()
        login.click(R.id.btnNext)
        Session.waitFor { ShadowToast.getTextOfLatestToast() == "wrong account or password" }
        assertFalse(login.isFinishing)
        Thread.sleep(1100) // the button takes one tap a second
        login.type(R.id.edtPw, "secret123")
        login.click(R.id.btnNext)
        Session.waitFor { login.isFinishing }
        assertTrue(Screens.isFinishedOk(login))
        // The stored user id shows which account ended up signed in.
        assertEquals("10001", Screens.storedUser()!!.user_id)
    }

    @Test
    fun theAgreementAndPrivacyLinksOpenTheirPagesInTheWebView() {
        val login = login(2)
        assertTrue(login.topFragment is LoginCNFragment)
        // Each label is tapped through Screens' open with login as the starting activity; the page
        // must receive the URL as an extra and load that same URL.
        mapOf(R.id.tvProtocol to DomainConstant.H5_REGISTER_AGREEMENT, R.id.tvPrivacy to DomainConstant.H5_REGISTER_PRIVACY).forEach { (id, url) ->
            val page = screen.open(login.top<View>(id), CommonH5Activity::class.java, login)
            assertEquals(url, page.intent.getStringExtra("arg_param_item_url"))
            // The WebView is taken as the second child of llroot.
            val web = page.findViewById<LinearLayout>(R.id.llroot).getChildAt(1) as WebView
            assertEquals(url, shadowOf(web).lastLoadedUrl)
        }
    }
}
