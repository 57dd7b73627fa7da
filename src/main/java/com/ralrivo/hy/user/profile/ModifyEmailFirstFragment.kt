/*
 * Runs the first step of changing the account email. It shows the current email masked, requests a
 * verification code for it and checks the code the user types. Button taps go through throttled Rx
 * click streams that call ModifyVm. The results come back as LiveData that onInitData observes. A
 * successful send starts a 60-second resend countdown, and a successful check opens
 * ModifyEmailSecondFragment with the user info and the code.
 */
package com.ralrivo.hy.user.profile

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import com.ralrivo.hy.R
import com.ralrivo.hy.base.db.model.UserInfoBean
import com.ralrivo.hy.framwork.base.ui.BaseFragment
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadMoreFailStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.extend.StringUtils
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.framwork.utils.showSuccessToast
import com.ralrivo.hy.user.profile.ModifyVm
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.user_fragment_modify_mobile_first.*
import java.util.concurrent.TimeUnit

class ModifyEmailFirstFragment : BaseFragment() {

    companion object {
        /**
         * Stores the original account under the key onInitView reads back; passing null makes that
         * read throw when the view is set up.
         */
        fun newInstance(userInfo: UserInfoBean?): ModifyEmailFirstFragment {
            val bundle = Bundle()
            bundle.putParcelable("bundle_key_userinfo", userInfo)//原账号信息
            val fragment = ModifyEmailFirstFragment()
            fragment.arguments = bundle
            return fragment
        }
    }


    private lateinit var userInfo: UserInfoBean


    val vm by lazy {
        ViewModelProviders.of(this).get(ModifyVm::class.java)
    }

    /**
     * Set to false when the countdown subscribes and back to true when it completes or errors.
     */
    var isSetEnable = true
    override fun getContentResource(): Int {
        return R.layout.user_fragment_modify_mobile_first
    }

    override fun onInitView(savedInstanceState: Bundle?) {
        tvTitle.text = getString(R.string.user_profile_email_set)
        // Both non-null assertions crash at once if the fragment was built without newInstance or
        // with a null user.
        userInfo = arguments!!.getParcelable("bundle_key_userinfo")!!

        //加密显示邮箱账号
        tvAccount.text = StringUtils.formatEmailMassk(userInfo.email ?: "")

        //发送验证码
        addSubscription(tvCode.clicks().throttleFirst(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // throttleFirst keeps the first tap and drops any others within one second, so
                    // rapid taps send one request.
                    vm.bindOldCode("email")
                })

        addSubscription(edtCode.textChanges().subscribe {
            btnNext.isEnabled = it.toString().length == 6 //验证码满6位后可点击下一步
        })

        // A two-second throttle keeps repeated taps from sending duplicate verification calls.
        addSubscription(btnNext.clicks().throttleFirst(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    //校验旧账号验证码
                    vm.doVerifyCode(userInfo.email!!, edtCode.text.toString())
                })
    }

    override fun onInitData() {
        vm.sendCodeState.observe(this, Observer {
            when (it) {
                is SuccessCase -> {
                    showSuccessToast(getString(R.string.user_login_toast_code_sent_success))
                    //开始倒计时
                    countDown()
                }

                is FailCase -> {
                    showErrorToast(it.msg!!)
                }
            }
        })

        // On success the code from the response is passed on, falling back to the typed text when
        // the response has no code.
        vm.mCodeCodeState.observe(this, Observer {
            when (it) {
                is LoadSuccessStatus<*> -> {
                    //账号正确
                    start(ModifyEmailSecondFragment.newInstance(userInfo, it.data?.code ?: edtCode.text.toString()))
                }

                is LoadFailStatus<*> -> {
                    showErrorToast(it.msg)
                }

                is LoadMoreFailStatus<*> -> {
                    showErrorToast(it.msg)
                }
            }
        })

    }


    fun countDown() {
        // Emits 1 through 60, the first at once and then one per second; the label shows 60 minus
        // the value, so 59 down to 0. Completion re-enables the resend button.
        val disposable = Observable.intervalRange(1, 60, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    isSetEnable = false
                    tvCode.isEnabled = false
                    edtCode.isFocusable = true
                    edtCode.requestFocus()
                }
                .subscribe({
                    tvCode.text = String.format(getString(R.string.user_login_format_after_resend), 60 - it)
                }, {
                    isSetEnable = true
                }, {
                    isSetEnable = true
                    tvCode.isEnabled = true
                    tvCode.text = getString(R.string.user_login_get_code)
                })
        addSubscription(disposable)
    }


    override fun onDestroy() {
        hideSoftInput()
        super.onDestroy()
    }
}
