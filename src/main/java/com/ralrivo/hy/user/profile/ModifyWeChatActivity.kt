/*
 * Lets the user edit the profile field sent under the key "weixin". It fills the text box from the
 * first locally stored UserInfoBean, and keeps the save button enabled only while the box is
 * non-empty. A save click asks ProfileVM to update the field. The result comes back through the
 * view model's case LiveData: success shows a toast and closes the screen, and failure shows the
 * message it carries.
 */
package com.ralrivo.hy.user.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import com.ralrivo.hy.R
import com.ralrivo.hy.base.db.model.UserInfoBean
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.framwork.utils.showSuccessToast
import com.ralrivo.hy.user.profile.vm.ProfileVM
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import kotlinx.android.synthetic.main.user_activity_change_weixin.*
import java.util.concurrent.TimeUnit

class ModifyWeChatActivity : BaseActivity() {
    companion object {
        fun startActivity(context: Context) {
            val intent = Intent(context, ModifyWeChatActivity::class.java)
            context.startActivity(intent)
        }
    }

    lateinit var vm: ProfileVM
    override fun getContentResource(): Int {
        return R.layout.user_activity_change_weixin
    }

    override fun onInitView(saveInstanceState: Bundle?) {
        // ViewModelProviders.of(this) scopes ProfileVM to this activity, so the observer
        // registered in onInitData receives the result of the update started by the save button.
        vm = ViewModelProviders.of(this)[ProfileVM::class.java]
        val boxStore = BaseApplication.boxStore
        val userInfoBox = boxStore.boxFor(UserInfoBean::class.java)
        // Only the first stored bean is read; with no stored bean the box starts empty and save
        // starts disabled.
        val userInfo = userInfoBox.query().build().findFirst()
        edtQQ.setText(userInfo?.weixin ?: "")
        btnSave.isEnabled = userInfo?.weixin?.isNotEmpty() ?: false
    }

    override fun onInitData() {
        iv_back.setOnClickListener { onBackPressedSupport() }

        // RxBinding's textChanges emits the current text as soon as it is subscribed, so this
        // recomputes the enabled state from the prefilled text and then from every edit.
        edtQQ.textChanges().subscribe { btnSave.isEnabled = it.isNotEmpty() }

        // throttleFirst passes a click and drops further clicks for 2 seconds, so clicks at 0s, 1s
        // and 2.5s send two updates, at 0s and 2.5s.
        btnSave.clicks().throttleFirst(2L, TimeUnit.SECONDS).subscribe {
            vm.updateInfo("weixin", edtQQ.text.toString())
        }

        vm.getMCase().observe(this, Observer { dc ->
            when (dc) {
                is SuccessCase -> {
                    showSuccessToast("填写成功")
                    onBackPressedSupport()
                }
                is FailCase -> {
                    // A FailCase whose msg is null shows no toast.
                    dc.msg?.let {
                        showErrorToast(it)
                    }
                }
            }
        })
    }
}
