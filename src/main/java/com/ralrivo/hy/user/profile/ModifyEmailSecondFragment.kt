/*
 * Runs the second step of an email change: the user enters a new address, asks for a code to be
 * sent to it, and submits that code with the code handed in from the earlier step. newInstance
 * packs the user record and that earlier code into the arguments, and onInitView reads them back.
 * Clicks call the view model, and two LiveData observers set up in onInitData react to its
 * results. A sent code starts a 60-second countdown that locks the resend button through the
 * shared isSetEnable flag. A finished change writes the new email into the local object store,
 * posts an update event and closes the screen.
 */
package com.ralrivo.hy.user.profile

import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import com.ralrivo.hy.R
import com.ralrivo.hy.base.db.model.UserInfoBean
import com.ralrivo.hy.base.model.UpdateUserInfoEvent
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import com.ralrivo.hy.framwork.base.ui.BaseFragment
import com.ralrivo.hy.framwork.http.v2.DataCase
import com.ralrivo.hy.framwork.http.v2.ErrorCodeCase
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.rxbus.RxBus
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.framwork.utils.showSuccessToast
import com.ralrivo.hy.user.profile.ModifyVm
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.Observable
import kotlinx.android.synthetic.main.user_fragment_modify_email_second.*
import java.util.concurrent.TimeUnit

class ModifyEmailSecondFragment : BaseFragment(){
    companion object {
        /**
         * onInitView applies !! to both arguments, so passing a null userInfo here makes the view
         * setup throw.
         */
        fun newInstance(userInfo: UserInfoBean?, oldCode: String): ModifyEmailSecondFragment{
            val fragment = ModifyEmailSecondFragment()
            val bundle = Bundle()
            bundle.putParcelable("bundle_key_userinfo", userInfo)
            bundle.putString("bundle_key_code", oldCode)
            fragment.arguments = bundle
            return fragment
        }
    }

    val vm by lazy { ViewModelProviders.of(this).get(ModifyVm::class.java) }
    private var userInfo : UserInfoBean? = null
    /**
     * Set to false while the resend countdown runs, so typing in the address field cannot
     * re-enable the code button; countDown sets it back to true when the countdown ends or fails.
     */
    var isSetEnable = true
    private lateinit var oldCode: String

    override fun onInitData() {

        vm.sendCodeState.observe(this, androidx.lifecycle.Observer { dc: DataCase<String>? ->
            if (dc is SuccessCase) {
                showSuccessToast(getString(R.string.user_login_toast_code_sent_success))
                countDown()
            } else if (dc is FailCase) {
                showErrorToast(dc.msg!!)
            } else if (dc is ErrorCodeCase) {
                showErrorToast(getString(R.string.user_login_toast_error_email_format))
            }
        })

        vm.bindAccountCase.observe(this, androidx.lifecycle.Observer { dc: DataCase<String>? ->
            if (dc is SuccessCase) {
                hideSoftInput()
                val box = BaseApplication.boxStore.boxFor(UserInfoBean::class.java)
                // Only the first stored user record is updated, and its email is the address that
                // the change request carried.
                var bean = box.query().build().findFirst()
                // The address carried in the result takes priority, and the current text of the
                // address field is used only when the result has no data.
                bean?.email = dc.data ?: edtAccount.text.toString()
                box.put(bean)
                RxBus.getDefault().post(UpdateUserInfoEvent(bean))
                showSuccessToast(getString(R.string.user_profile_change_success))
                // Pops this fragment and then finishes the hosting activity, so the user leaves
                // the whole modify flow at once.
                onBackPressedSupport()
                activity?.finish()
            } else if (dc is FailCase) {
                showErrorToast(dc.msg!!)
            }
        })
    }

    override fun onInitView(savedInstanceState: Bundle?) {
        userInfo = arguments!!.getParcelable<UserInfoBean?>("bundle_key_userinfo")!!
        oldCode = arguments!!.getString("bundle_key_code")!!

        // throttleFirst lets through at most one click per second, so rapid taps do not send
        // several code requests.
        addSubscription(tvCode.clicks().throttleFirst(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                vm.bindCode(edtAccount.text.toString())
            })

        // The next button needs a non-empty address and a six-digit code
        val d1 = Observable.combineLatest(edtAccount.textChanges(),edtCode.textChanges(),
            BiFunction<CharSequence, CharSequence, Boolean> { t1, t2 ->
                t1.toString().isNotEmpty() && t2.toString().length == 6 })
            .subscribe { t->
                btnNext.isEnabled = t
            }

        addSubscription(d1)

        // While isSetEnable is false the countdown controls whether tvCode is enabled, so edits to
        // the address are ignored here.
        addSubscription(edtAccount.textChanges().subscribe {
            if (isSetEnable){
                tvCode.isEnabled = it.toString().isNotEmpty()
            }
        })

        // Repeat taps within two seconds are dropped; the code from the earlier step is sent
        // together with the new one.
        addSubscription(btnNext.clicks().throttleFirst(2,TimeUnit.SECONDS).subscribe {
            vm.modifyAccount(edtAccount.text.toString(),edtCode.text.toString(),oldCode,"email")
        })
    }

    fun countDown(){
        // Emits 1 through 60, one value per second, starting at once; the label shows 60 - t, so
        // the first tick reads 59 and the last reads 0.
        val d1 = Observable.intervalRange(
            1L, 60, 0,
            1L, TimeUnit.SECONDS
        ).observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // Runs on subscription, before the first tick: it blocks resending and moves focus
                // to the code field.
                isSetEnable = false
                tvCode.isEnabled = false
                edtCode.isFocusable = true
                edtCode.requestFocus()
            }.subscribe({ t ->
                tvCode.text = String.format(getString(R.string.user_login_format_after_resend), (60 -t))
            },{
                // On error only the flag is reset, so tvCode stays disabled and keeps its
                // countdown text.
                isSetEnable = true
            },{
                // On completion the button is enabled again and its label goes back to the
                // request-code text.
                isSetEnable = true
                tvCode.isEnabled = true
                tvCode.text = getString(R.string.user_login_get_code)
            })

        addSubscription(d1)
    }

    override fun onDestroy() {
        hideSoftInput()
        super.onDestroy()
    }

    override fun getContentResource(): Int = R.layout.user_fragment_modify_email_second
}
