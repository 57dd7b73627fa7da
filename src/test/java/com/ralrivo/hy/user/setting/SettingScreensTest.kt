/*
 * Opens SettingActivity the way a user does, through the gear on the Mine tab of a MainScreen, and
 * follows each setting into the screens it starts. screen.open takes the view to tap, the activity
 * class expected and, where given, the screen it starts from. Dialogs are answered by clicking a
 * text in the latest dialog's window, after AppLauncher.idle has let the dialog appear.
 * Asynchronous outcomes are awaited with Session.waitFor. Checks then read the screens, isLogin,
 * the server's user or the stored preferences.
 */
package com.ralrivo.hy.user.setting

import android.view.View
import android.widget.RadioButton
import com.ralrivo.hy.R
import com.ralrivo.hy.base.utils.isLogin
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.match.webview.DynamicHeaderWebViewActivity
import com.ralrivo.hy.mine.BlackListActivity
import com.ralrivo.hy.mine.MineFragment
import com.ralrivo.hy.support.AppLauncher
import com.ralrivo.hy.support.Backend
import com.ralrivo.hy.support.MainScreen
import com.ralrivo.hy.support.Screens.clickText
import com.ralrivo.hy.support.Screens
import com.ralrivo.hy.support.Screens.click
import com.ralrivo.hy.support.Screens.type
import com.ralrivo.hy.support.Session
import com.ralrivo.hy.framwork.http.v2.ErrorCase
import com.ralrivo.hy.user.account.AccountBindingActivity
import com.ralrivo.hy.user.login.LoginActivity
import com.ralrivo.hy.user.login.vm.LoginVM
import com.ralrivo.hy.user.profile.AccountSafeActivity
import com.ralrivo.hy.user.profile.ModifyEmailActivity
import com.ralrivo.hy.user.profile.ModifyEmailSecondFragment
import com.ralrivo.hy.user.profile.ProfileActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Settings as the Mine tab's gear opens it: log out, update check, its entries, the email change, cancelling the account, the environment and language switches. */
@RunWith(RobolectricTestRunner::class)
class SettingScreensTest {
    /**
     * Set only by settings(). Every test must call it, because close() reads it and an unset
     * lateinit property throws.
     */
    private lateinit var screen: MainScreen

    /** The stand-in back to its seed: some tests change or cancel the seeded user. */
    @After
    fun close() { screen.close(); Backend.reset() }

    private fun settings(): SettingActivity {
        screen = MainScreen(3)
        // The Mine tab is looked up in the main screen, and its ivSetting view is the one tapped
        // to reach Settings.
        return screen.open(screen.tab<MineFragment>().findViewById(R.id.ivSetting), SettingActivity::class.java)
    }

    @Test
    fun logOutAfterConfirming() {
        val settings = settings()
        settings.findViewById<View>(R.id.tvLoginOut).performClick()
        // Lets the confirmation dialog opened by the click be shown before it is looked up.
        AppLauncher.idle()
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, settings.getString(R.string.confirm))
        // The log-out row is hidden once the session ends. Its visibility is the signal waited on
        // before isLogin is checked.
        Session.waitFor { settings.findViewById<View>(R.id.tvLoginOut).visibility == View.GONE }
        assertFalse(isLogin())
    }

    @Test
    fun checkForUpdatesSaysLatestOrOffersTheDownload() {
        val settings = settings()
        settings.findViewById<View>(R.id.clUpdate).performClick()
        // With the seeded version the check answers with a toast saying this is already the latest
        // version. Raising latest_version to 9.0.0 on the backend makes the next tap open the
        // DownloadDialog fragment instead.
        Session.waitFor { ShadowToast.getTextOfLatestToast() == "当前已是最新版本" }
        Backend.set("app_version", "latest_version", "9.0.0")
        Thread.sleep(1100) // the row takes one tap a second
        settings.findViewById<View>(R.id.clUpdate).performClick()
        Session.waitFor { settings.supportFragmentManager.findFragmentByTag("DownloadDialog") != null }
    }

    @Test
    fun eachEntryOpensItsScreen() {
        val settings = settings()
        // Each settings row id is paired with the activity it must start. Each pair is opened from
        // settings in turn.
        mapOf(R.id.clHeader to ProfileActivity::class.java, R.id.clSafeAccount to AccountSafeActivity::class.java,
            R.id.clGameAccount to AccountBindingActivity::class.java, R.id.clBlacklist to BlackListActivity::class.java,
            R.id.clAbout to AboutActivity::class.java, R.id.clProtocol to CommonH5Activity::class.java,
            R.id.clFaceBack to DynamicHeaderWebViewActivity::class.java, R.id.clWifiStatus to WifiStatusActivity::class.java
        ).forEach { (id, cls) -> screen.open(settings.findViewById(id), cls, settings) }
    }

    @Test
    fun theEmailIsChangedFromAccountSafety() {
        val settings = settings()
        Session.waitFor { Screens.storedUser()?.email == "ana@example.org" } // the Mine tab stores the user it loads
        val safe = screen.open(settings.findViewById(R.id.clSafeAccount), AccountSafeActivity::class.java, settings)
        val modify = screen.open(safe.findViewById(R.id.clEmail), ModifyEmailActivity::class.java, safe)
        // The change takes two codes. The first goes to the current address and leads on to
        // ModifyEmailSecondFragment; the second goes to the new address. Each code is read back
        // from the backend through Backend.sentCode once it has been sent.
        modify.click(R.id.tvCode)
        Session.waitFor { Backend.sentCode("ana@example.org") != null }
        modify.type(R.id.edtCode, Backend.sentCode("ana@example.org")!!)
        modify.click(R.id.btnNext)
        Session.waitFor { modify.topFragment is ModifyEmailSecondFragment }
        modify.type(R.id.edtAccount, "ana@new.example.org")
        modify.click(R.id.tvCode)
        Session.waitFor { Backend.sentCode("ana@new.example.org") != null }
        modify.type(R.id.edtCode, Backend.sentCode("ana@new.example.org")!!)
        modify.click(R.id.btnNext)
        // The editor finishes after the second step. Then both the server's user and the
        // account-safety screen must show the new address.
        Session.waitFor { modify.isFinishing }
        assertEquals("ana@new.example.org", Screens.serverUser().email)
        assertEquals("ana@new.example.org", safe.findViewById<android.widget.TextView>(R.id.tvEmail).text.toString())
    }

    @Test
    fun cancellingTheAccountFromAboutLogsOut() {
        val settings = settings()
        val about = screen.open(settings.findViewById(R.id.clAbout), AboutActivity::class.java, settings)
        val cancel = screen.open(about.findViewById(R.id.clCancelNumber), CancelNumberActivity::class.java, about)
        cancel.findViewById<View>(R.id.btnCancelNum).performClick()
        AppLauncher.idle()
        // The dialog's confirm button is the one labelled 注销.
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, "注销")
        Session.waitFor { cancel.isFinishing && !isLogin() }
        // After signing out, LoginActivity is the activity started. Then a sign-in as 13800000001,
        // which succeeds against the seeded backend in LoginVMTest, must give ErrorCase.
        Session.waitFor { screen.started()?.component?.className == LoginActivity::class.java.name }
        val vm = LoginVM()
        vm.signIN("13800000001", "secret123")
        Session.waitFor { vm.loginCase.value != null }
        assertTrue(vm.loginCase.value is ErrorCase)
    }

    @Test
    fun theEnvironmentSwitchStoresTheChoiceAndRestartsTheApp() {
        val settings = settings()
        val dev = screen.open(settings.findViewById(R.id.clPath), DevPathActivity::class.java, settings)
        // The choice is written to the fixed preferences as soon as the button is clicked. The
        // next activity started must be the launcher's, so the app starts over.
        dev.findViewById<RadioButton>(R.id.rbTest).performClick()
        assertEquals("vptest", SPFactory.getFixSp().getString("base_url", null))
        assertEquals(AppLauncher.launcherIntent().component, shadowOf(dev).nextStartedActivity.component)
    }

    @Test
    fun theLanguageSwitchRestartsInTheChosenLanguage() {
        settings()
        // LanguageActivity is built directly rather than opened from Settings. settings() still
        // runs first so that screen is set for the @After.
        val language = org.robolectric.Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        language.findViewById<RadioButton>(R.id.rbEn).performClick()
        val started = mutableListOf<android.content.Intent>()
        // Other activities may be started before the restart. So every started intent is collected
        // until one targets the launcher.
        Session.waitFor { shadowOf(language).nextStartedActivity?.let { started += it }; started.any { it.component == AppLauncher.launcherIntent().component } }
        assertEquals(1, com.ralrivo.hy.framwork.utils.language.MultiLanguageUtil.getInstance().languageType)
    }
}
