package com.ralrivo.hy.user.account

import android.widget.TextView
import com.ralrivo.hy.R
import com.ralrivo.hy.framwork.http.v2.ErrorCase
import com.ralrivo.hy.support.Screens
import com.ralrivo.hy.support.Screens.waitUntil
import com.ralrivo.hy.user.login.vm.LoginVM
import com.ralrivo.hy.user.setting.CancelNumberActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Game-account binding and cancelling the account (Settings' entries; Settings itself waits on the web screens). */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {
    @Before
    fun backend() = Screens.backend()

    @Test
    fun qqIsBoundThroughShareSdkThenUnbound() {
        Screens.signIn()
        val screen = Robolectric.buildActivity(AccountBindingActivity::class.java).setup().get()
        val qq = screen.findViewById<TextView>(R.id.tvQQ)
        val unbound = screen.getString(R.string.user_account_unbound)
        waitUntil("bind list") { qq.text.toString() == unbound }
        qq.performClick()
        waitUntil("bound") { qq.text.isNotEmpty() && qq.text.toString() != unbound }
        Thread.sleep(1100)
        qq.performClick()
        waitUntil("unbound") { qq.text.toString() == unbound }
    }

    @Test
    fun cancellingTheAccountRemovesIt() {
        Screens.register("13700000105", "bye-bye")
        Screens.signIn("13700000105", "bye-bye")
        val screen = Robolectric.buildActivity(CancelNumberActivity::class.java).setup().get()
        screen.findViewById<android.view.View>(R.id.btnCancelNum).performClick()
        Screens.idle()
        Screens.clickText(ShadowDialog.getLatestDialog().window!!.decorView, "注销")
        waitUntil("cancelled") { screen.isFinishing }
        val vm = LoginVM()
        vm.signIN("13700000105", "bye-bye")
        waitUntil("login answer") { vm.loginCase.value != null }
        assertTrue(vm.loginCase.value is ErrorCase)
    }
}
