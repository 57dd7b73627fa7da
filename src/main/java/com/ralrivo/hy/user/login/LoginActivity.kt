/*
 * Hosts the login screen and puts one of two login fragments into the container, choosing by the
 * app language. On API 21 and above it slides in from the bottom. When it is destroyed, it calls
 * BaseApplication.setCanLogin(true) so another login can start. Callers open it through the shared
 * login helper rather than an explicit intent.
 */
package com.ralrivo.hy.user.login

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.transition.TransitionInflater
import com.ralrivo.hy.R
import com.ralrivo.hy.base.utils.login
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import com.ralrivo.hy.user.login.en.LoginENFragment

class LoginActivity : BaseActivity() {

    override fun getContentResource(): Int {
        return R.layout.user_activity_login
    }

    override fun onInitView(savedInstanceState: Bundle?) {
        val language = BaseApplication.getLanguage()
        // Only the exact string "en_US" gets LoginENFragment; every other value, including other
        // English locales, falls to LoginCNFragment.
        if (language != "en_US")
            loadRootFragment(R.id.rl_fragment_container, LoginCNFragment.newInstance())
        else loadRootFragment(R.id.rl_fragment_container, LoginENFragment.newInstance())
    }

    override fun onInitData() {

    }

    companion object {
        fun startActivity(activity: Activity) {
            // Passes a null second argument to the login helper instead of starting this class
            // directly.
            login(activity, null)
        }

    }

    @SuppressLint("NewApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        // requestFeature must be called before content is set, so this block runs ahead of
        // super.onCreate.
        if (Build.VERSION.SDK_INT >= 21) {
            window.requestFeature(android.view.Window.FEATURE_CONTENT_TRANSITIONS)
            val slideTransition =
                TransitionInflater.from(this).inflateTransition(android.R.transition.slide_bottom)
            window.enterTransition = slideTransition

        }
        super.onCreate(savedInstanceState)
    }


    override fun onDestroy() {
        // Resets the application flag before teardown so a later call can open the login screen
        // again.
        BaseApplication.setCanLogin(true)
        super.onDestroy()
    }
}
