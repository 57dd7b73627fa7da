/*
 * Shows the binding rows for the account types in rows, and binds or unbinds them through
 * AccountVm. onInitData observes the bind list and then asks for it; each success stores the
 * AccountBindBean and rewrites every row's text. A tap unbinds a row that already has a name,
 * otherwise starts a QQ or WeChat bind; unbound SOCIAL_STEAM, SOCIAL_CLASHROYALE and
 * SOCIAL_BATTLENET rows do nothing on tap. After a successful bind or unbind an AccountBindEvent
 * is posted and the list is fetched again.
 */
package com.ralrivo.hy.user.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import com.jakewharton.rxbinding3.view.clicks
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.AccountBindBean
import com.ralrivo.hy.base.model.AccountBindEvent
import com.ralrivo.hy.base.model.SignSocialBean
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.rxbus.RxBus
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.user.common.SOCIAL_BATTLENET
import com.ralrivo.hy.user.common.SOCIAL_CLASHROYALE
import com.ralrivo.hy.user.common.SOCIAL_QQ
import com.ralrivo.hy.user.common.SOCIAL_STEAM
import com.ralrivo.hy.user.common.SOCIAL_WECHAT
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * 账号绑定：列出已绑定的第三方与游戏账号（AccountVm.getBindList），QQ/微信经 ShareSDK 绑定，已绑定的可解绑
 */
class AccountBindingActivity : BaseActivity() {
    companion object {
        fun startActivity(context: Context) = context.startActivity(Intent(context, AccountBindingActivity::class.java))
    }

    val vm: AccountVm by lazy { ViewModelProviders.of(this).get(AccountVm::class.java) }
    /**
     * Latest bind list; null until the first SuccessCase, so before that every row counts as
     * unbound.
     */
    private var bind: AccountBindBean? = null
    /**
     * One view id per account type; both the click wiring and the text refresh iterate this map.
     */
    private val rows = mapOf(SOCIAL_QQ to R.id.tvQQ, SOCIAL_WECHAT to R.id.tvWeixin, SOCIAL_STEAM to R.id.tvSteam,
            SOCIAL_CLASHROYALE to R.id.tvClashroyale, SOCIAL_BATTLENET to R.id.tvBattlenet)

    override fun getContentResource(): Int = R.layout.user_activity_account_binding

    /**
     * Any type not matched above falls through to battlenet.
     */
    private fun nameOf(type: String): String? = when (type) {
        SOCIAL_QQ -> bind?.qq
        SOCIAL_WECHAT -> bind?.weixin
        SOCIAL_STEAM -> bind?.steam
        SOCIAL_CLASHROYALE -> bind?.clashroyale
        else -> bind?.battlenet
    }

    override fun onInitView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        rows.forEach { (type, id) ->
            addSubscription(findViewById<View>(id).clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
                when {
                    // Checked first, so a bound QQ or WeChat row unbinds instead of binding again.
                    !nameOf(type).isNullOrEmpty() -> vm.unBindThirdAccount(type)
                    type == SOCIAL_QQ -> vm.bindFrom(ShareSDK.getPlatform(QQ.NAME), type)
                    type == SOCIAL_WECHAT -> vm.bindFrom(ShareSDK.getPlatform(Wechat.NAME), type)
                }
            })
        }
    }

    override fun onInitData() {
        vm.mCase.observe(this, Observer {
            if (it is SuccessCase) {
                bind = it.data
                // A null or empty name shows the unbound string.
                rows.forEach { (type, id) -> findViewById<TextView>(id).text = nameOf(type).takeUnless { it.isNullOrEmpty() } ?: getString(R.string.user_account_unbound) }
            } else if (it is FailCase) showErrorToast(it.msg ?: "")
        })
        // Shared by bind and unbind results, since both need the same follow-up.
        val changed = Observer<Any?> {
            if (it is SuccessCase<*>) {
                // The event is posted before the reload so other screens can refresh their own
                // bind state.
                RxBus.getDefault().post(AccountBindEvent())
                vm.getBindList()
            } else if (it is FailCase<*>) showErrorToast(it.msg ?: "")
        }
        vm.socilCase.observe(this, changed)
        vm.unBindCase.observe(this, changed)
        // Requested after all observers are attached.
        vm.getBindList()
    }
}

/** Asks QQ or WeChat (through ShareSDK) for the user's account, then binds it as [type]. */
internal fun AccountVm.bindFrom(plat: Platform, type: String) {
    // The listener is set before showUser so the authorization result reaches it.
    plat.setPlatformActionListener(object : PlatformActionListener {
        override fun onComplete(platform: Platform, i: Int, hashMap: HashMap<String, Any>) {
            // scheduleDirect moves the bind call onto the main thread.
            AndroidSchedulers.mainThread().scheduleDirect {
                // unionid is read from the platform's stored data by key; user id, icon and name
                // come from its own fields.
                bindThirdAccount(type, SignSocialBean(platform.db.userId, platform.db.get("unionid"), platform.db.userIcon, platform.db.userName))
            }
        }

        override fun onError(platform: Platform, i: Int, throwable: Throwable) {
            AndroidSchedulers.mainThread().scheduleDirect { showErrorToast(throwable.message) }
        }

        // Cancel does nothing: no toast and no bind.
        override fun onCancel(platform: Platform, i: Int) {}
    })
    plat.SSOSetting(false)
    // Asks the platform for the authorized user's info; the result arrives in one of the callbacks
    // above.
    plat.showUser(null)
}
