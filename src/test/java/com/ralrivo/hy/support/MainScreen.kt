package com.ralrivo.hy.support

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.ralrivo.hy.R
import com.ralrivo.hy.base.utils.isLogin
import com.ralrivo.hy.common.DomainConstant
import com.ralrivo.hy.component.tab.CommonTabLayout
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.main.MainActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** MainActivity as the launcher starts it once consent and games are done, on one of its tabs; [close] takes it off the event bus. */
class MainScreen(tab: Int, signedIn: Boolean = true, account: String = "13800000001", password: String = "secret123") {
    private val controllers = mutableListOf<ActivityController<out Activity>>()
    val main: MainActivity

    init {
        Backend.reset()
        DomainConstant.init()
        BaseApplication.isCanLogin = true
        SPFactory.fixSp.edit().putBoolean("pk_privacy_protocol_agreed20032", true).putBoolean("pk_savor_manager_first", true).commit()
        if (signedIn) Session.signIn(account, password)
        main = Robolectric.buildActivity(MainActivity::class.java, AppLauncher.launcherIntent()).setup().also { controllers += it }.get()
        settle(main)
        main.findViewById<CommonTabLayout>(R.id.tab).getChildAt(tab).performClick()
        AppLauncher.idle()
    }

    inline fun <reified F : Fragment> tab(): View = main.supportFragmentManager.fragments.filterIsInstance<F>().first().requireView()

    /** The screen [from] started last (for result or not). */
    fun started(from: Activity = main): Intent? = shadowOf(from).run { nextStartedActivityForResult?.intent ?: nextStartedActivity }

    /** Taps [view] and starts the screen it opens, which must be [cls]. */
    fun <A : Activity> open(view: View, cls: Class<A>, from: Activity = main): A {
        view.performClick()
        AppLauncher.idle()
        return openStarted(cls, from)
    }

    /** Starts the screen [from] started last, which must be [cls]. */
    fun <A : Activity> openStarted(cls: Class<A>, from: Activity = main): A {
        val intent = started(from) ?: error("nothing started for ${cls.simpleName}")
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().also { controllers += it; AppLauncher.idle() }.get()
    }

    fun close() {
        controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        Player.signOut()
    }

    companion object {
        /**
         * Runs the main looper until [main]'s start-up answers have come, as a user sees the start screen settle before tapping on:
         * the version check's banner or update dialog (asked once consent and games are done) and, when signed in, the daily
         * sign-in (and its dialog). The dialog a test's own tap opens is then the latest.
         */
        fun settle(main: MainActivity) = Session.waitFor {
            val checked = !SPFactory.fixSp.getBoolean("pk_privacy_protocol_agreed20032", false) || !SPFactory.fixSp.getBoolean("pk_savor_manager_first", false)
                || main.vm.mHomeBannerCase.value != null || main.supportFragmentManager.findFragmentByTag("DownloadDialog") != null
            checked && (!isLogin() || main.vm.doSignResult.value != null || (main.vm.getSignStatus.value as? SuccessCase)?.data?.isSigned == true)
        }
    }
}

/** Row [i] of the list, laid out as on a phone screen. */
fun androidx.recyclerview.widget.RecyclerView.row(i: Int): View {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 4000)
    return findViewHolderForAdapterPosition(i)!!.itemView
}
