/*
 * Runs the first step of changing a phone number: the user asks for a code for the current number,
 * types it in, and it is checked before moving on. Clicks and text changes on the views call
 * ModifyVm, and onInitData observes the two resulting states to show toasts, start the resend
 * countdown or open ModifyMobileSecondFragment. userInfo is read from the arguments in onInitView
 * and is then used by the verify click and the success path.
 */
package com.ralrivo.hy.user.profile

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import com.ralrivo.hy.R
import com.ralrivo.hy.base.db.model.UserInfoBean
import com.ralrivo.hy.base.model.SignCodeBean
import com.ralrivo.hy.framwork.base.ui.BaseFragment
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadMoreFailStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.http.v2.ErrorCodeCase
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

class ModifyMobileFirstFragment : BaseFragment(){
    private lateinit var userInfo: UserInfoBean

    companion object {
        /**
         * The user info is stored under the key that onInitView reads back; a null value makes
         * onInitView throw on its non-null assertion.
         */
        fun newInstance(userInfo: UserInfoBean?):ModifyMobileFirstFragment {
            val fragment = ModifyMobileFirstFragment()
            val bundle = Bundle()
            bundle.putParcelable("bundle_key_userinfo",userInfo)
            fragment.arguments = bundle
            return fragment
        }
    }

    val vm:ModifyVm by lazy {
        ViewModelProviders.of(this).get(ModifyVm::class.java)
    }

    override fun onInitData() {
        vm.sendCodeState.observe(this, Observer {
            if (it is SuccessCase){
                showSuccessToast(getString(R.string.user_login_toast_code_sent_success))
                countDown()
            }else if (it is FailCase){
                showErrorToast(it.msg!!)
            }else if (it is ErrorCodeCase){
                // Error code 1000101 gets its own phone-number message; any other code shows the
                // message sent with it.
                when(it.code){
                    1000101 ->{
                        showErrorToast(getString(R.string.user_login_error_phone))
                    }
                    else -> showErrorToast(it.msg!!)
                }
            }
        })

        vm.mCodeCodeState.observe(this, Observer {
            // On success, the code from the response is passed on, falling back to the typed text
            // when the data or its code is null.
            when(it){
                is LoadSuccessStatus<SignCodeBean> ->{
                    // The code that was sent for verification is what gets passed on.
                    start(ModifyMobileSecondFragment.newInstance(userInfo,it.data?.code ?: edtCode.text.toString()))
                }
                is LoadFailStatus<SignCodeBean> ->  showErrorToast(it.msg)
                is LoadMoreFailStatus<SignCodeBean> ->showErrorToast(it.msg)
            }
        })
    }

    /**
     * Set false while the countdown runs and true when it completes or fails; no shown code reads
     * it.
     */
    var isSetEnable = true

    override fun onInitView(savedInstanceState: Bundle?) {
        userInfo = this.arguments!!.getParcelable("bundle_key_userinfo")!!
        tvAccount.text = StringUtils.formatPhoneMassk(userInfo.mobile?:"")
        // throttleFirst drops further taps within one second, so a quick double tap sends one code
        // request.
        addSubscription(tvCode.clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                vm.bindOldCode("mobile")
            })

        addSubscription(edtCode.textChanges().subscribe {
            // Next is enabled only when exactly six characters are entered.
            btnNext.isEnabled = it.length == 6
        })

        addSubscription(btnNext.clicks().throttleFirst(2,TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The two-second throttle keeps repeated taps from sending duplicate verify
                // requests.
                vm.doVerifyCode(userInfo.mobile!!,edtCode.text.toString())
            })
    }

    fun countDown(){
        // intervalRange(1, 60, 0, 1s) emits 1 through 60 one second apart, starting at once, so
        // the label counts 59, 58 … 0 before completion restores the button.
        addSubscription(Observable.intervalRange(1,60,0,1,TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                isSetEnable = false
                // The send button stays disabled from subscription until completion, so no new
                // code can be requested mid-countdown.
                tvCode.isEnabled = false
                edtCode.isFocusable = true
                edtCode.requestFocus()
            }
            .subscribe(
                {
                    tvCode.text = String.format(getString(R.string.user_login_format_after_resend),60-it)
                },{ex ->
                    isSetEnable = true
                },{
                    isSetEnable = true
                    tvCode.isEnabled = true
                    tvCode.text = getString(R.string.user_login_get_code)
                }))
    }

    override fun onDestroy() {
        // The keyboard is hidden before the base class tears the fragment down.
        hideSoftInput()
        super.onDestroy()
    }

    override fun getContentResource(): Int {
        return R.layout.user_fragment_modify_mobile_first
    }
}
