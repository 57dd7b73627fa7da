/*
 * One throttled button asks AccountVm.bindFrom to authorize through the ShareSDK platform chosen
 * by the extra, and passes the matching AccountType code. The outcome arrives on socilCase:
 * success posts AccountBindEvent, returns RESULT_OK and closes, while a failure shows a toast and
 * keeps the screen for another try. The layout is shared with ThirdBindingActivity, whose account
 * field has no use here.
 */
package com.ralrivo.hy.user.account

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import com.jakewharton.rxbinding3.view.clicks
import com.ralrivo.hy.R
import com.ralrivo.hy.base.enums.AccountType
import com.ralrivo.hy.base.model.AccountBindEvent
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.rxbus.RxBus
import com.ralrivo.hy.framwork.utils.showErrorToast
import java.util.concurrent.TimeUnit

/**
 * 绑定跑跑卡丁车账号：extra "arg_param_type" 为 1（QQ 区，经 QQ 授权）或 2（微信区，经微信授权），
 * 授权后 AccountVm.bindThirdAccount；成功后以 RESULT_OK 返回
 */
class WepopBindingActivity : BaseActivity() {
    val vm: AccountVm by lazy { ViewModelProviders.of(this).get(AccountVm::class.java) }
    /**
     * Only the value 1 picks QQ; 2 or any other value picks WeChat, and a missing extra counts as
     * 1.
     */
    private val isQQ by lazy { intent.getIntExtra("arg_param_type", 1) == 1 }

    override fun getContentResource(): Int = R.layout.user_activity_bind_game_account

    override fun onInitView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_title).setText(if (isQQ) R.string.minelinks_wepop_qq else R.string.minelinks_wepop_wechat)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        // Hidden because authorization supplies the identity and nothing typed is sent.
        findViewById<View>(R.id.edtAccount).visibility = View.GONE
        addSubscription(findViewById<TextView>(R.id.btnNext).clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            // Both arguments come from the same flag, so QQ.NAME always goes with WEPOP_QQ and
            // Wechat.NAME with WEPOP_WECHAT.
            vm.bindFrom(ShareSDK.getPlatform(if (isQQ) QQ.NAME else Wechat.NAME), if (isQQ) AccountType.WEPOP_QQ.type else AccountType.WEPOP_WECHAT.type)
        })
    }

    override fun onInitData() {
        vm.socilCase.observe(this, Observer {
            when (it) {
                is SuccessCase -> {
                    RxBus.getDefault().post(AccountBindEvent())
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                is FailCase -> showErrorToast(it.msg ?: "")
            }
        })
    }
}
