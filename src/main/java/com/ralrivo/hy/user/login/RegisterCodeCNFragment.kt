/*
 * Holds the account passed from the previous step and drives two RegisterVm requests from two
 * throttled taps: a code request for that account, and signUP with the typed code and password.
 * registerCodeState reports with the older LoadSuccessStatus and LoadFailStatus types and only
 * shows toasts. On success, mRegisterState hides the keyboard and pushes RegisterNameFragment, so
 * going back from there returns here; a failure shows a toast.
 */
package com.ralrivo.hy.user.login

import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.jakewharton.rxbinding3.view.clicks
import com.ralrivo.hy.R
import com.ralrivo.hy.framwork.base.ui.BaseFragment
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.framwork.utils.showSuccessToast
import java.util.concurrent.TimeUnit

/**
 * 注册第二步：填写短信验证码与密码（signUP），成功后进入昵称头像页
 */
class RegisterCodeCNFragment : BaseFragment() {

    companion object {
        fun newInstance(account: String): RegisterCodeCNFragment = RegisterCodeCNFragment().apply {
            arguments = Bundle().apply { putString("bundle_key_account", account) }
        }
    }

    /**
     * A missing argument gives an empty account, which is still shown and sent with both requests.
     */
    val account: String by lazy { arguments?.getString("bundle_key_account") ?: "" }
    val vm: RegisterVm by lazy { ViewModelProviders.of(this)[RegisterVm::class.java] }

    override fun getContentResource(): Int = R.layout.user_fragment_register_code_cn

    override fun registerEvent() {}

    override fun onInitView(savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.tvAccount).text = account
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener { pop() }
        addSubscription(requireView().findViewById<TextView>(R.id.tvCode).clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            vm.registerCode(account)
        })
        addSubscription(requireView().findViewById<TextView>(R.id.btnNext).clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            // Code and password are passed exactly as typed, without trimming.
            vm.signUP(account, requireView().findViewById<EditText>(R.id.edtCode).text.toString(), requireView().findViewById<EditText>(R.id.edtPw).text.toString())
        })
    }

    override fun onInitData() {
        // Status values other than the two handled are ignored, so no toast appears for them.
        vm.registerCodeState.observe(this, Observer {
            when (it) {
                is LoadSuccessStatus -> showSuccessToast(getString(R.string.user_login_toast_code_sent_success))
                is LoadFailStatus -> showErrorToast(it.msg)
            }
        })
        vm.mRegisterState.observe(this, Observer {
            when (it) {
                is SuccessCase -> {
                    // Hiding the keyboard first keeps it from staying up over the next step.
                    hideSoftInput()
                    start(RegisterNameFragment.newInstance())
                }
                is FailCase -> showErrorToast(it.msg ?: "")
            }
        })
    }
}
