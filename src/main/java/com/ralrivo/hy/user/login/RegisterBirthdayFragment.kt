/*
 * A skip tap and a SuccessCase on vm.case both end in done(), so the host activity closes with
 * RESULT_OK whether or not a birthday was saved. The next button formats the DatePicker value and
 * hands it to the view model; a FailCase only shows a toast and leaves the picker for another try.
 */
package com.ralrivo.hy.user.login

import android.app.Activity
import android.os.Bundle
import android.widget.DatePicker
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.jakewharton.rxbinding3.view.clicks
import com.ralrivo.hy.R
import com.ralrivo.hy.framwork.base.ui.BaseFragment
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.user.login.vm.RegisterBirthdayVm
import java.util.concurrent.TimeUnit

/**
 * 注册最后一步：生日（RegisterBirthdayVm.setBirthday），成功或跳过后以已登录状态关闭登录页
 */
class RegisterBirthdayFragment : BaseFragment() {

    companion object {
        fun newInstance(): RegisterBirthdayFragment = RegisterBirthdayFragment().apply { arguments = Bundle() }
    }

    val vm: RegisterBirthdayVm by lazy { ViewModelProviders.of(this)[RegisterBirthdayVm::class.java] }

    override fun getContentResource(): Int = R.layout.user_fragment_register_birthday

    override fun registerEvent() {}

    /**
     * activity is null once the fragment is detached, and then both calls do nothing.
     */
    private fun done() {
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

    override fun onInitView(savedInstanceState: Bundle?) {
        addSubscription(requireView().findViewById<TextView>(R.id.tvSkip).clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe { done() })
        addSubscription(requireView().findViewById<TextView>(R.id.btnNext).clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            val picker = requireView().findViewById<DatePicker>(R.id.datePicker)
            // DatePicker months count from zero, so one is added: month 0 and day 5 become -01-05,
            // with the year padded to four digits and the month and day to two.
            vm.setBirthday(String.format("%04d-%02d-%02d", picker.year, picker.month + 1, picker.dayOfMonth))
        })
    }

    override fun onInitData() {
        vm.case.observe(this, Observer {
            when (it) {
                is SuccessCase -> done()
                is FailCase -> showErrorToast(it.msg ?: "")
            }
        })
    }
}
