/*
 * The code tap requests a code for the typed number through ModifyVm.bindCode, and the next tap
 * sends the number and code to bindAccount with the type "mobile". On success the local profile is
 * updated, saved and announced with UpdateUserInfoEvent so that AccountSafeActivity redraws, and
 * then the host activity closes. A failure of either request shows a toast and leaves the form
 * filled.
 */
package com.ralrivo.hy.user.profile

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.jakewharton.rxbinding3.view.clicks
import com.ralrivo.hy.R
import com.ralrivo.hy.base.db.model.UserInfoBean
import com.ralrivo.hy.base.model.UpdateUserInfoEvent
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import com.ralrivo.hy.framwork.base.ui.BaseFragment
import com.ralrivo.hy.framwork.http.v2.ErrorCodeCase
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.rxbus.RxBus
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.framwork.utils.showSuccessToast
import java.util.concurrent.TimeUnit

/**
 * 未绑定手机号的用户绑定手机（ModifyVm.bindCode、bindAccount）
 */
class BindMobileFragment : BaseFragment() {
    companion object {
        fun newInstance(userInfo: UserInfoBean?): BindMobileFragment = BindMobileFragment().apply { arguments = Bundle() }
    }

    val vm: ModifyVm by lazy { ViewModelProviders.of(this).get(ModifyVm::class.java) }

    override fun getContentResource(): Int = R.layout.user_fragment_bind_mobile

    override fun registerEvent() {}

    private fun text(id: Int) = requireView().findViewById<EditText>(id).text.toString()

    override fun onInitView(savedInstanceState: Bundle?) {
        // Fields are read fresh at each tap, so if the number is edited after the code request,
        // the edited number is the one bound.
        addSubscription(requireView().findViewById<TextView>(R.id.tvCode).clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe { vm.bindCode(text(R.id.edtAccount)) })
        addSubscription(requireView().findViewById<TextView>(R.id.btnNext).clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            vm.bindAccount(text(R.id.edtAccount), text(R.id.edtCode), "mobile")
        })
    }

    override fun onInitData() {
        vm.sendCodeState.observe(this, Observer {
            // An ErrorCodeCase shows the fixed phone-number error instead of its own message.
            when (it) {
                is SuccessCase -> showSuccessToast(getString(R.string.user_login_toast_code_sent_success))
                is FailCase -> showErrorToast(it.msg ?: "")
                is ErrorCodeCase -> showErrorToast(getString(R.string.user_login_error_phone))
            }
        })
        vm.bindAccountCase.observe(this, Observer {
            when (it) {
                is SuccessCase -> {
                    hideSoftInput()
                    val box = BaseApplication.boxStore.boxFor(UserInfoBean::class.java)
                    // The stored mobile is set from it.data in the response, not from the typed
                    // field; an empty store leaves bean null.
                    val bean = box.query().build().findFirst()?.apply { mobile = it.data }
                    // Only a found bean is saved back.
                    bean?.let { b -> box.put(b) }
                    // Posted even when bean is null, which makes AccountSafeActivity blank its
                    // fields.
                    RxBus.getDefault().post(UpdateUserInfoEvent(bean))
                    showSuccessToast(getString(R.string.user_profile_change_success))
                    activity?.finish()
                }
                is FailCase -> showErrorToast(it.msg ?: "")
            }
        })
    }
}
