/*
 * The next tap sends the typed account and password to LoginVM.signIN; the forget and register
 * links push ResetPwCNFragment and RegistQuickFragment onto the same fragment stack. loginCase
 * carries the result: success hides the keyboard and closes the host activity with RESULT_OK,
 * while every error variant only shows its message. Back closes the host activity rather than
 * popping this fragment.
 */
package com.ralrivo.hy.user.login.en

import android.app.Activity
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.jakewharton.rxbinding3.view.clicks
import com.ralrivo.hy.R
import com.ralrivo.hy.framwork.base.ui.BaseFragment
import com.ralrivo.hy.framwork.http.v2.ErrorCase
import com.ralrivo.hy.framwork.http.v2.ErrorCodeCase
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.user.login.RegistQuickFragment
import com.ralrivo.hy.user.login.ResetPwCNFragment
import com.ralrivo.hy.user.login.vm.LoginVM
import java.util.concurrent.TimeUnit

/**
 * English login (en_US): account and password through LoginVM.signIN
 */
class LoginENFragment : BaseFragment() {

    companion object {
        fun newInstance(): LoginENFragment = LoginENFragment().apply { arguments = Bundle() }
    }

    val vm: LoginVM by lazy { ViewModelProviders.of(this)[LoginVM::class.java] }

    override fun getContentResource(): Int = R.layout.user_fragment_login_en

    override fun registerEvent() {}

    override fun onInitView(savedInstanceState: Bundle?) {
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener { activity?.finish() }
        addSubscription(requireView().findViewById<TextView>(R.id.btnNext).clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            // Both fields are sent exactly as typed, with no trimming or empty check.
            vm.signIN(requireView().findViewById<EditText>(R.id.edtAccount).text.toString(), requireView().findViewById<EditText>(R.id.edtPw).text.toString())
        })
        // On success the reset screen pops back to this one.
        addSubscription(requireView().findViewById<TextView>(R.id.tvForgetPw).clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe { start(ResetPwCNFragment.newInstance()) })
        addSubscription(requireView().findViewById<TextView>(R.id.tvRegist).clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe { start(RegistQuickFragment.newInstance()) })
    }

    override fun onInitData() {
        vm.loginCase.observe(this, Observer {
            // when takes the first matching branch, so the order decides which branch catches a
            // value that fits more than one type; all three failure branches show msg, with null
            // shown as an empty string.
            when (it) {
                is SuccessCase -> {
                    hideSoftInput()
                    activity?.setResult(Activity.RESULT_OK)
                    activity?.finish()
                }
                is ErrorCodeCase -> showErrorToast(it.msg ?: "")
                is ErrorCase -> showErrorToast(it.msg ?: "")
                is FailCase -> showErrorToast(it.msg ?: "")
            }
        })
    }
}
