/*
 * Lets the user enter a player tag and bind it through AccountVm.bindBrawlstar. The field is
 * prefilled with brawlstar_tag of the cached user. On success the cached user gets the entered
 * tag, an AccountBindEvent is posted and the activity finishes; a failure only shows a toast.
 */
package com.ralrivo.hy.user.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.jakewharton.rxbinding3.view.clicks
import com.ralrivo.hy.R
import com.ralrivo.hy.base.db.model.UserInfoBean
import com.ralrivo.hy.base.model.AccountBindEvent
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.rxbus.RxBus
import com.ralrivo.hy.framwork.utils.showErrorToast
import java.util.concurrent.TimeUnit

/**
 * 绑定荒野乱斗玩家标签（AccountVm.bindBrawlstar）；成功后以 RESULT_OK 返回，extra "arg_param_item_id" 为标签
 */
class BSBindingActivity : BaseActivity() {
    val vm: AccountVm by lazy { ViewModelProviders.of(this).get(AccountVm::class.java) }

    override fun getContentResource(): Int = R.layout.user_activity_bind_game_account

    /**
     * Read from the field each time it is called, trimmed; the success handler reads it again, so
     * an edit made while the request is pending is what gets saved.
     */
    private fun tag() = findViewById<EditText>(R.id.edtAccount).text.toString().trim()

    override fun onInitView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_title).setText(R.string.minelinks_game_bs)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        val box = BaseApplication.boxStore.boxFor(UserInfoBean::class.java)
        // No cached user gives an empty field.
        findViewById<EditText>(R.id.edtAccount).setText(box.query().build().findFirst()?.brawlstar_tag ?: "")
        // throttleFirst drops further taps within one second.
        addSubscription(findViewById<TextView>(R.id.btnNext).clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe { vm.bindBrawlstar(tag()) })
    }

    override fun onInitData() {
        vm.mBindCase.observe(this, Observer {
            when (it) {
                is SuccessCase -> {
                    val box = BaseApplication.boxStore.boxFor(UserInfoBean::class.java)
                    // With no cached user nothing is saved locally, but the event and the result
                    // are still sent.
                    box.query().build().findFirst()?.let { user -> user.brawlstar_tag = tag(); box.put(user) }
                    RxBus.getDefault().post(AccountBindEvent())
                    setResult(Activity.RESULT_OK, Intent().putExtra("arg_param_item_id", tag()))
                    finish()
                }
                is FailCase -> showErrorToast(it.msg ?: "")
            }
        })
    }
}
