/*
 * Lets the user choose the app language: 0 follows the system, 1 is English and 2 is Chinese. The
 * current type is read from MultiLanguageUtil and its radio button is checked before the listener
 * is attached, so setting up the screen does not fire a change. A new choice updates
 * MultiLanguageUtil and BaseApplication, then calls vm.phoneBinding(). The restart happens only
 * when the observer set up in onInitData receives a SuccessCase from vm.mCase. Until that result
 * arrives, the new language is already stored but the app keeps running as before.
 */
package com.ralrivo.hy.user.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.widget.ImageView
import android.widget.RadioButton

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.ralrivo.hy.R
import com.ralrivo.hy.base.widgets.CommonRadioGroup
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.ActivityUtils
import com.ralrivo.hy.framwork.utils.language.MultiLanguageUtil
import com.ralrivo.hy.user.setting.LanguageVm

class LanguageActivity : com.ralrivo.hy.framwork.base.ui.BaseActivity() {

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, LanguageActivity::class.java))
        }
    }

    /**
     * Read only once, to choose which radio button starts checked.
     */
    private var savedLanguageType = 0
    /**
     * Starts at 0, so an unmatched checkedId on the first change falls back to following the
     * system.
     */
    private var selectedLanguage = 0

    lateinit var vm: LanguageVm


    override fun onInitView(savedInstanceState: Bundle?) {

        vm = ViewModelProviders.of(this).get(LanguageVm::class.java)

        savedLanguageType = MultiLanguageUtil.getInstance().languageType

        // 0：跟随系统，1：英文，2：中文
        when (savedLanguageType) {
            0 -> {
                val rbSystem = findViewById<RadioButton>(R.id.rbSystem)
                rbSystem.isChecked = true
            }
            1 -> {
                val rbEn = findViewById<RadioButton>(R.id.rbEn)
                rbEn.isChecked = true
            }
            2 -> {
                val rbCn = findViewById<RadioButton>(R.id.rbCn)
                rbCn.isChecked = true
            }
            else -> {
                val rbSystem = findViewById<RadioButton>(R.id.rbSystem)
                rbSystem.isChecked = true
            }
        }
        val rgLang = findViewById<CommonRadioGroup>(R.id.rgLang)

        rgLang.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rbCn -> {
                    selectedLanguage = 2
                }
                R.id.rbEn -> {
                    selectedLanguage = 1
                }
                R.id.rbSystem -> {
                    selectedLanguage = 0
                }
            }
            // The language is updated first, so getLanguageName below is called after the new type
            // is in place.
            MultiLanguageUtil.getInstance().updateLanguage(selectedLanguage)
            BaseApplication.setLanguageType(selectedLanguage)
            val newLanguage = MultiLanguageUtil.getInstance().getLanguageName(this)
            BaseApplication.setLanguage(newLanguage)
            // This starts the request whose outcome arrives through vm.mCase, and the restart
            // waits on it.
            vm.phoneBinding()
        }

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

    }


    override fun onInitData() {

        vm.mCase.observe(this, Observer {
            // Other case types are ignored, which leaves the user on this screen with the new
            // language already saved.
            if (it is SuccessCase) {
                // 重启应用以使新的语言生效
                ActivityUtils.finishAllActivities()
                val mStartActivity = packageManager.getLaunchIntentForPackage(packageName)
                // The !! throws if the package has no launcher activity.
                mStartActivity!!.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(mStartActivity)
                Process.killProcess(Process.myPid())
            }
        })
    }

    override fun getContentResource(): Int {
        return R.layout.user_activity_language
    }


}
