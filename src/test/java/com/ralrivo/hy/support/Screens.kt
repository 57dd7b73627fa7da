package com.ralrivo.hy.support

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ralrivo.hy.R
import com.ralrivo.hy.base.db.model.UserInfoBean
import com.ralrivo.hy.common.DomainConstant
import com.ralrivo.hy.framwork.base.ui.AbsActivity
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import com.ralrivo.hy.base.model.SignAccountBean
import com.ralrivo.hy.base.model.SignUpInBean
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.user.login.vm.LoginVM
import com.ralrivo.hy.user.repository.UserModel
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Hosts a fragment as the app's activities do (loadRootFragment), for screens that no activity of the app opens; a screen the app opens through its own activity is tested there. */
class FragmentHostActivity : AbsActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.fl_container })
    }
}

object Screens {
    /** The stand-in is started and the app's domains point at it. */
    fun backend() {
        Backend.start()
        DomainConstant.init()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [done] holds (replies arrive on the main thread). */
    fun waitUntil(what: String = "condition", done: () -> Boolean) {
        val end = System.currentTimeMillis() + 8000
        while (true) {
            idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(10)
        }
    }

    fun host(fragment: Fragment): FragmentHostActivity {
        val activity = Robolectric.buildActivity(FragmentHostActivity::class.java).setup().get()
        activity.loadRootFragment(R.id.fl_container, fragment)
        idle()
        return activity
    }

    /** A view of the fragment on top (fragments below it keep views with the same ids). */
    fun <T : View> AbsActivity.top(id: Int): T = topFragment!!.requireView().findViewById(id)

    fun AbsActivity.type(id: Int, text: String) = top<TextView>(id).setText(text)

    fun AbsActivity.click(id: Int) {
        top<View>(id).performClick()
        idle()
    }

    /** Clicks the visible text view showing [text] under [root] (dialogs, sheets). */
    fun clickText(root: View, text: String) {
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).asSequence().mapNotNull { find(g.getChildAt(it)) }.firstOrNull() }
        (find(root) ?: error("no view shows \"$text\"")).performClick()
        idle()
    }

    /** The user as the stand-in keeps it (the app's own profile request). */
    fun serverUser(): UserInfoBean {
        var user: UserInfoBean? = null
        UserModel.getUserInfo(SPFactory.getFixSp().getString("user_access_token", "")).subscribe { user = it.body()?.data }
        waitUntil("user info") { user != null }
        return user!!
    }

    fun storedUser(): UserInfoBean? = BaseApplication.boxStore.boxFor(UserInfoBean::class.java).query().build().findFirst()

    /** Signs in as the login screen does (LoginVM): tokens kept, the user stored. */
    fun signIn(account: String = "13800000001", password: String = "secret123") {
        val vm = LoginVM()
        vm.signIN(account, password)
        waitUntil("sign-in") { vm.loginCase.value != null }
    }

    /** A new account made through the stand-in's sign-up (code as the stand-in "sent" it). */
    fun register(account: String, password: String) {
        var sent = false
        UserModel.registerCode(SignAccountBean(account)).subscribe { sent = it.isSuccessful }
        waitUntil("sign-up code") { sent }
        var made = false
        UserModel.signUP(SignUpInBean(account, password, Backend.sentCode(account))).subscribe { made = it.isSuccessful }
        waitUntil("sign-up") { made }
    }

    fun isFinishedOk(activity: Activity) = activity.isFinishing && shadowOf(activity).resultCode == Activity.RESULT_OK
}
