/*
 * The code tap sends the typed account to ResetPwVm.resetCode, and the next tap sends account,
 * password and code to resetPw. Fields are read again at each tap through text(), so if the
 * account is edited between the two taps, the edited value is used for the reset. Failures from
 * both requests go through showFail; a reset success shows a toast, hides the keyboard and pops
 * back to the previous screen.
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
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.framwork.utils.showSuccessToast
import java.util.concurrent.TimeUnit

/**
 * 重置密码：发送验证码，再以验证码设置新密码，成功后回到登录页
 */
class ResetPwCNFragment : BaseFragment() {

    companion object {
        fun newInstance(): ResetPwCNFragment = ResetPwCNFragment().apply { arguments = Bundle() }
    }

    val vm: ResetPwVm by lazy { ViewModelProviders.of(this)[ResetPwVm::class.java] }

    override fun getContentResource(): Int = R.layout.user_fragment_reset_pw_cn

    override fun registerEvent() {}

    /**
     * Reads the EditText by id on each call, untrimmed.
     */
    private fun text(id: Int) = requireView().findViewById<EditText>(id).text.toString()

    override fun onInitView(savedInstanceState: Bundle?) {
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener { pop() }
        addSubscription(requireView().findViewById<TextView>(R.id.tvCode).clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            vm.resetCode(text(R.id.edtAccount))
        })
        addSubscription(requireView().findViewById<TextView>(R.id.btnNext).clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            // The order passed is account, new password, then code.
            vm.resetPw(text(R.id.edtAccount), text(R.id.edtPw), text(R.id.edtCode))
        })
    }

    /**
     * msg is compared with these two code strings and swapped for a local message on a match; any
     * other message is shown unchanged, and null gives an empty toast.
     */
    private fun showFail(msg: String?) = showErrorToast(when (msg) {
        "1000104" -> getString(R.string.user_login_toast_no_account)
        "1000101" -> getString(R.string.user_login_error_phone)
        else -> msg ?: ""
    })

    override fun onInitData() {
        vm.sendCodeState.observe(this, Observer {
            when (it) {
                is SuccessCase -> showSuccessToast(getString(R.string.user_login_toast_code_sent_success))
                is FailCase -> showFail(it.msg)
            }
        })
        vm.resetCase.observe(this, Observer {
            when (it) {
                is SuccessCase -> {
                    showSuccessToast(getString(R.string.user_reset_pw_success))
                    hideSoftInput()
                    pop()
                }
                is FailCase -> showFail(it.msg)
            }
        })
    }
}
