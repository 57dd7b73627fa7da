package com.ralrivo.hy.base.deepLink

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.ralrivo.hy.base.model.LinkBean
import com.ralrivo.hy.base.model.ParamsBean
import com.ralrivo.hy.common.ui.ShowImageActivity
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.match.webview.DynamicHeaderWebViewActivity
import com.ralrivo.hy.user.login.LoginActivity
import com.ralrivo.hy.welfare.MyWelfareGiftReceiveActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** In-app links (banners, tasks, pushes) and outside varena links open the screens they name. */
@RunWith(RobolectricTestRunner::class)
class LinkUtilsTest {
    private val redPacket = LinkBean().apply { type = "open_red_packet"; params = ParamsBean().apply { need_login = true } }

    private fun screen(intent: Intent? = null) = Robolectric.buildActivity(ShowImageActivity::class.java, intent).setup().get()

    private fun opened(screen: ShowImageActivity): String? {
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(screen).nextStartedActivity?.component?.className
    }

    @Test
    fun aLinkThatNeedsLoginOpensOnceSignedIn() {
        SPFactory.getFixSp().edit().putString("user_access_token", "token-of-a-signed-in-user").commit()
        val screen = screen()
        InsideLinkUtils.parseIntent(screen, redPacket)
        assertEquals(MyWelfareGiftReceiveActivity::class.java.name, opened(screen))
    }

    @Test
    fun aLinkThatNeedsLoginAsksForLoginFirst() {
        SPFactory.getFixSp().edit().putString("user_access_token", "").commit()
        BaseApplication.isCanLogin = true
        val screen = screen()
        InsideLinkUtils.parseIntent(screen, redPacket)
        assertEquals(LoginActivity::class.java.name, opened(screen))
    }

    @Test
    fun aVarenaLinkOpensItsPage() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("varena://app/gotoH5?webviewType=3&url=https%3A%2F%2Fh5.example%2Factivity%2F7"))
        val screen = screen(link)
        OutsideLinkUtils.parseIntent(screen)
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(DynamicHeaderWebViewActivity::class.java.name, next.component!!.className)
        assertEquals("https://h5.example/activity/7", next.getStringExtra("arg_param_item_url"))
        assertEquals(3, next.getIntExtra("arg_param_type", 0))
    }
}
