package com.ralrivo.hy.user.account

import android.widget.TextView
import com.ralrivo.hy.R
import com.ralrivo.hy.support.Screens
import com.ralrivo.hy.support.Screens.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Game-account binding (Settings' entry; Settings itself waits on the web screens). */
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
        // Any non-empty text other than the unbound string counts as bound, since the account name
        // shown is not fixed here.
        waitUntil("bound") { qq.text.isNotEmpty() && qq.text.toString() != unbound }
        Thread.sleep(1100)
        qq.performClick()
        waitUntil("unbound") { qq.text.toString() == unbound }
    }
}
