/*
 * Prefills the input with the stored QQ value and sends edits to ProfileVM.updateInfo under the
 * key "qq". The save button is enabled only while the input is non-empty, so an empty value is
 * never submitted from here. Success leaves through the normal back handling.
 */
package com.ralrivo.hy.user.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import com.ralrivo.hy.R
import com.ralrivo.hy.base.db.model.UserInfoBean
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.user.profile.vm.ProfileVM
import kotlinx.android.synthetic.main.user_activity_change_weixin.*
import java.util.concurrent.TimeUnit

/**
 * 填写 QQ 号（ProfileVM.updateInfo("qq")），与微信号页同一布局
 */
class ModifyQQActivity : BaseActivity() {
    companion object {
        fun startActivity(context: Context) = context.startActivity(Intent(context, ModifyQQActivity::class.java))
    }

    val vm: ProfileVM by lazy { ViewModelProviders.of(this)[ProfileVM::class.java] }

    override fun getContentResource(): Int = R.layout.user_activity_change_weixin

    override fun onInitView(savedInstanceState: Bundle?) {
        edtQQ.setText(BaseApplication.boxStore.boxFor(UserInfoBean::class.java).query().build().findFirst()?.qq ?: "")
        // The hint is set in code because the layout is shared with the WeChat page.
        edtQQ.hint = "QQ"
        btnSave.isEnabled = edtQQ.text.isNotEmpty()
    }

    override fun onInitData() {
        iv_back.setOnClickListener { onBackPressedSupport() }
        // textChanges emits the current text on subscribe and then each edit, keeping the enabled
        // state in step with the input.
        addSubscription(edtQQ.textChanges().subscribe { btnSave.isEnabled = it.isNotEmpty() })
        // A two-second throttle, so repeated taps within that window send one update.
        addSubscription(btnSave.clicks().throttleFirst(2L, TimeUnit.SECONDS).subscribe { vm.updateInfo("qq", edtQQ.text.toString()) })
        // A null message shows no toast.
        vm.getMCase().observe(this, Observer { dc ->
            when (dc) {
                is SuccessCase -> onBackPressedSupport()
                is FailCase -> dc.msg?.let { showErrorToast(it) }
            }
        })
    }
}
