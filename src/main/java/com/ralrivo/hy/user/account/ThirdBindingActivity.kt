/*
 * Reads the type once, then wires one throttled button to one of two AccountVm requests and reacts
 * to their results through two observers set up in onInitData. A bind result on mBindCase either
 * closes the screen with RESULT_OK after posting AccountBindEvent, or shows the failure as a
 * toast. A URL result on mBindUrlCase opens CommonH5Activity with the current title and the
 * returned address, and this screen stays open beneath it; a failure shows a toast.
 */
package com.ralrivo.hy.user.account

import android.app.Activity
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.jakewharton.rxbinding3.view.clicks
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.AccountBindEvent
import com.ralrivo.hy.common.LOGIN_BY_STEAM
import com.ralrivo.hy.common.H5URLUtils
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.rxbus.RxBus
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.user.setting.CommonH5Activity
import java.util.concurrent.TimeUnit

/**
 * 绑定第三方游戏账号：extra "arg_param_type" 为类型（steam 填个人主页地址，AccountVm.bindSteamUrl；
 * 其它类型经 AccountVm.getBindUrl 打开授权页），"arg_param_title" 为标题
 */
class ThirdBindingActivity : BaseActivity() {
    val vm: AccountVm by lazy { ViewModelProviders.of(this).get(AccountVm::class.java) }
    /**
     * A missing extra falls back to LOGIN_BY_STEAM, so a launch without a type takes the typed-URL
     * path.
     */
    private val type by lazy { intent.getStringExtra("arg_param_type") ?: LOGIN_BY_STEAM }

    override fun getContentResource(): Int = R.layout.user_activity_bind_game_account

    override fun onInitView(savedInstanceState: Bundle?) {
        // The title set here is read back later as the title of the opened web page.
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("arg_param_title") ?: type
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        // throttleFirst lets through only the first tap in each one-second window, so a quick
        // double tap sends one request.
        addSubscription(findViewById<TextView>(R.id.btnNext).clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            if (type == LOGIN_BY_STEAM) vm.bindSteamUrl(findViewById<EditText>(R.id.edtAccount).text.toString().trim())
            else vm.getBindUrl(type, H5URLUtils.getH5TournamentWebUrl())
        })
    }

    override fun onInitData() {
        vm.mBindCase.observe(this, Observer {
            when (it) {
                is SuccessCase -> {
                    RxBus.getDefault().post(AccountBindEvent())
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                is FailCase -> showErrorToast(it.msg ?: "")
            }
        })
        vm.mBindUrlCase.observe(this, Observer {
            when (it) {
                is SuccessCase -> CommonH5Activity.startActivity(this, findViewById<TextView>(R.id.tv_title).text.toString(), it.data ?: "")
                is FailCase -> showErrorToast(it.msg ?: "")
            }
        })
    }
}
