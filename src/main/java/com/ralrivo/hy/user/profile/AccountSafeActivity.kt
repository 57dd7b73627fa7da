/*
 * Shows the stored user's mobile, email and WeChat values and opens a change screen for each row.
 * Values are read from the first UserInfoBean in the ObjectBox store at start, and registerEvent
 * redraws them from each UpdateUserInfoEvent, so a change saved elsewhere shows here without
 * reopening.
 */
package com.ralrivo.hy.user.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jakewharton.rxbinding3.view.clicks
import com.ralrivo.hy.R
import com.ralrivo.hy.base.db.model.UserInfoBean
import com.ralrivo.hy.base.model.UpdateUserInfoEvent
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

/**
 * * 账号与安全：手机号、邮箱与微信号
 */
class AccountSafeActivity : BaseActivity() {
    companion object {
        fun startActivity(context: Context) = context.startActivity(Intent(context, AccountSafeActivity::class.java))
    }

    override fun getContentResource(): Int = R.layout.user_activity_account_safe

    /**
     * A null bean blanks all three fields; an empty email also hides the whole email row, and with
     * it the way into ModifyEmailActivity.
     */
    private fun show(info: UserInfoBean?) {
        findViewById<TextView>(R.id.tvMobile).text = info?.mobile ?: ""
        findViewById<TextView>(R.id.tvEmail).text = info?.email ?: ""
        findViewById<TextView>(R.id.tvWeChat).text = info?.weixin ?: ""
        findViewById<View>(R.id.clEmail).visibility = if (info?.email.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    override fun onInitView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        // findFirst returns null on an empty box, which show handles.
        show(BaseApplication.boxStore.boxFor(UserInfoBean::class.java).query().build().findFirst())
        addSubscription(findViewById<View>(R.id.clMobile).clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            startActivity(Intent(this, ModifyMobileActivity::class.java))
        })
        addSubscription(findViewById<View>(R.id.clEmail).clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe { ModifyEmailActivity.startActivity(this) })
        addSubscription(findViewById<View>(R.id.clWeChat).clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe { ModifyWeChatActivity.startActivity(this) })
    }

    override fun onInitData() {}

    override fun registerEvent() {
        // A null bean in the event clears the fields, just as an empty store does.
        addRxBusEvent(UpdateUserInfoEvent::class.java, Consumer { show(it.bean) })
    }
}
