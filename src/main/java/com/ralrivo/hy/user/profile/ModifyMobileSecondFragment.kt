/*
 * Lets the user set a new mobile number for the account by requesting a code for it and submitting
 * that code together with the code passed in as oldCode. onInitView reads the arguments that
 * newInstance stores and wires clicks and text changes to ModifyVm calls. onInitData reacts to the
 * ViewModel's results. A successful send starts a 60-second countdown that blocks resending. A
 * successful bind stores the new number in the first saved UserInfoBean, posts an update event and
 * closes the screen.
 */
package com.ralrivo.hy.user.profile

import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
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
import com.ralrivo.hy.user.profile.ModifyVm

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.user_fragment_modify_mobile_second.view.*

import java.util.concurrent.TimeUnit

class ModifyMobileSecondFragment : BaseFragment() {

    val vm: ModifyVm by lazy {
        ViewModelProviders.of(this).get(ModifyVm::class.java)
    }

    /**
     * Read from the arguments in onInitView and sent with every modifyAccount call, so it must be
     * set before Next can be tapped.
     */
    private lateinit var oldCode: String

    private var userInfo: UserInfoBean? = null

    override fun onInitData() {
        vm.sendCodeState.observe(this, androidx.lifecycle.Observer {
            when (it) {
                is SuccessCase -> {
                    showSuccessToast(getString(R.string.user_login_toast_code_sent_success))
                    // The countdown starts only after a successful send, so a failed send leaves
                    // the resend control as it was.
                    countDown()
                }
                is FailCase -> showErrorToast(it.msg!!)
                is ErrorCodeCase -> showErrorToast(getString(R.string.user_login_error_phone))
            }
        })

        vm.bindAccountCase.observe(this, Observer {
            when (it) {
                is SuccessCase -> {
                    hideSoftInput()
                    val boxStore = BaseApplication.boxStore.boxFor(UserInfoBean::class.java)
                    val bean=  boxStore.query().build().findFirst()
                    bean?.apply {
                        // Prefers the number returned by the server and falls back to the typed
                        // text when the response data is null.
                        mobile = it.data ?: requireView().edtAccount.text.toString()
                    }

                    boxStore.put(bean)

                    // Subscribers to UpdateUserInfoEvent receive the updated bean.
                    RxBus.getDefault().post(UpdateUserInfoEvent(bean))
                    showSuccessToast(getString(R.string.user_profile_change_success))
                    onBackPressedSupport()
                    activity?.finish()
                }
                is FailCase -> {
                    showErrorToast(it.msg!!)
                }
            }
        })
    }

    override fun onInitView(savedInstanceState: Bundle?) {

        userInfo = arguments!!.getParcelable("bundle_key_userinfo")!!
        oldCode = arguments!!.getString("bundle_key_code")!!

        // throttleFirst keeps only the first tap in each one-second window, so rapid taps send one
        // code request.
        addSubscription(requireView().tvCode.clicks().throttleFirst(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe { vm.bindCode(requireView().edtAccount.text.toString()) })

        // RxBinding's textChanges emits the current text on subscribe, so the button state is set
        // at once. Next is enabled only for exactly 11 characters and a 6-character code.
        val d = Observable.combineLatest<CharSequence, CharSequence, Boolean>(requireView().edtAccount.textChanges(), requireView().edtCode.textChanges(),
                BiFunction { t1, t2 -> t1.length == 11 && t2.length == 6 }).subscribe {
            requireView().btnNext.isEnabled = it
        }
        addSubscription(d)

        addSubscription(requireView().edtAccount.textChanges().subscribe {
            // While a countdown runs, typing must not re-enable the resend control.
            if (isSetEnable) {
                requireView().tvCode.isEnabled = it.toString().length == 11
            }
        })

        addSubscription(requireView().btnNext.clicks().throttleFirst(2, TimeUnit.SECONDS).subscribe { vm.modifyAccount(requireView().edtAccount.text.toString(), requireView().edtCode.text.toString(), oldCode, "mobile") })
    }

    /**
     * False from the start of a countdown until it completes or errors.
     */
    var isSetEnable = true

    fun countDown() {
        // Emits 1 to 60, the first at once and then one each second. The label shows 60 minus the
        // value, so it counts from 59 down to 0, and then the stream completes.
        val d = Observable.intervalRange(1, 60, 0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { isSetEnable = false;requireView().tvCode.isEnabled = false;requireView().edtCode.isFocusable=true ;requireView().edtCode.requestFocus()}
                .subscribe(Consumer {
                    requireView().tvCode.text = String.format(getString(R.string.user_login_format_after_resend), 60 - it)
                }, Consumer {
                    // On error only the flag is reset, and the resend control stays disabled.
                    isSetEnable = true
                }, Action {
                    isSetEnable = true
                    requireView().tvCode.isEnabled = true
                    // On completion the resend control and its label are restored.
                    requireView().tvCode.text = getString(R.string.user_login_get_code)
                })
        addSubscription(d)
    }


    override fun onDestroy() {
        hideSoftInput()
        super.onDestroy()
    }

    override fun getContentResource(): Int {
        return R.layout.user_fragment_modify_mobile_second
    }

    companion object {
        /**
         * The bundle keys must match the ones onInitView reads, because it unwraps both values
         * with !!.
         */
        fun newInstance(userInfo: UserInfoBean?, oldCode: String): ModifyMobileSecondFragment {
            return ModifyMobileSecondFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("bundle_key_userinfo", userInfo)
                    putString("bundle_key_code", oldCode)
                }
            }
        }
    }

}
