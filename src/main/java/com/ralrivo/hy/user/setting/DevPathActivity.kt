/*
 * Lets the user switch the backend environment and restarts the app so the choice takes effect.
 * The current value is read from the "base_url" key of the fixed SharedPreferences, and the
 * matching radio button is checked before the change listener is attached. A new choice is stored
 * under the same key, every activity is finished, the launcher intent is started, and the process
 * is killed.
 */
package com.ralrivo.hy.user.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.widget.ImageView
import android.widget.RadioButton

import androidx.lifecycle.ViewModelProviders

import com.ralrivo.hy.R
import com.ralrivo.hy.base.widgets.CommonRadioGroup
import com.ralrivo.hy.framwork.utils.ActivityUtils
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.user.setting.LanguageVm

class DevPathActivity : com.ralrivo.hy.framwork.base.ui.BaseActivity() {

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, DevPathActivity::class.java))
        }
    }

    lateinit var vm: LanguageVm

    private var savedPathType = ""
    override fun onInitView(savedInstanceState: Bundle?) {

        vm = ViewModelProviders.of(this).get(LanguageVm::class.java)
        // Falls back to "debug" when nothing has been stored yet, so the dev button is checked on
        // first run.
        savedPathType = SPFactory.getFixSp().getString("base_url", "debug")

        // This runs before the listener is attached below, so checking a button here never
        // triggers a restart; a stored value outside these three leaves every button unchecked.
        when (savedPathType) {
            "vptest" -> {
                val rbTest = findViewById<RadioButton>(R.id.rbTest)
                rbTest.isChecked = true
            }
            "debug" -> {
                val rbDev = findViewById<RadioButton>(R.id.rbDev)
                rbDev.isChecked = true
            }
            "release" -> {
                val rbRelease = findViewById<RadioButton>(R.id.rbRelease)
                rbRelease.isChecked = true
            }
        }
        val rgPath = findViewById<CommonRadioGroup>(R.id.rgPath)

        rgPath.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rbDev -> {
                    savedPathType = "debug"
                }
                R.id.rbRelease -> {
                    savedPathType = "release"
                }
                R.id.rbTest -> {
                    savedPathType = "vptest"
                }
            }
            // An id outside the three buttons keeps the previous savedPathType. commit() writes
            // synchronously, so the value reaches disk before killProcess below ends the process.
            SPFactory.getFixSp().edit().putString("base_url", savedPathType).commit()
            // 重启应用以使新的环境地址生效
            ActivityUtils.finishAllActivities()
            val mStartActivity = packageManager.getLaunchIntentForPackage(packageName)
            // The !! throws if the package has no launcher activity.
            mStartActivity!!.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(mStartActivity)
            // Killing the process makes the next start read "base_url" afresh instead of reusing
            // state held in memory.
            Process.killProcess(Process.myPid())
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }


    override fun onInitData() {
    }

    override fun getContentResource(): Int {
        return R.layout.user_activity_path
    }


}
