/*
 * Binds a mobile number to a third-party sign-up. It reads a user type and a token from the
 * fragment arguments, passes them with the typed number to RegisterVm for the code request and the
 * bind request, and reacts to the two LiveData results. Rx streams over the views enable the code
 * button at 11 characters, and the next button once the account is non-empty and the code has 6
 * characters. A sent code starts a 60-second countdown that keeps the code button disabled, and
 * isSetEnable stops the account watcher from re-enabling it meanwhile. A successful bind sets
 * RESULT_OK and finishes the activity.
 */
package com.ralrivo.hy.user.login

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.SignUPBean
import com.ralrivo.hy.common.DomainConstant
import com.ralrivo.hy.component.edittext.EditTextField
import com.ralrivo.hy.component.fragmentdialog.FProgressDialog
import com.ralrivo.hy.framwork.base.ui.BaseFragment
import com.ralrivo.hy.framwork.http.v2.DataCase
import com.ralrivo.hy.framwork.http.v2.ErrorCodeCase
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.framwork.utils.showSuccessToast
import com.ralrivo.hy.user.login.RegisterVm
import com.ralrivo.hy.user.setting.CommonH5Activity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import java.util.concurrent.TimeUnit

class RegisterBindMobileFragment : BaseFragment() {
    /**
     * Read once, on first access, and falls back to an empty string when the arguments or the key
     * are absent, so the arguments must be set first, as newInstance does.
     */
    val thirdUserType: String by lazy {
        arguments?.getString("bundle_key_type") ?: ""
    }
    val new_user_token: String by lazy {
        arguments?.getString("bundle_key_pw_token") ?: ""
    }

    companion object {
        /**
         * The bundle keys must match the ones read by the two lazy properties above, or both
         * values silently become empty strings.
         */
        fun newInstance(thirdUserType: String, new_user_token: String): RegisterBindMobileFragment {
            return RegisterBindMobileFragment().apply {
                arguments = Bundle().also {
                    it.putString("bundle_key_type", thirdUserType)
                    it.putString("bundle_key_pw_token", new_user_token)
                }
            }
        }
    }

    override fun getContentResource(): Int {
        return R.layout.user_fragment_register_bind_mobile
    }

    /**
     * Shown before each bind request and dismissed on every mRegisterState emission, whatever its
     * case.
     */
    val dialog: FProgressDialog by lazy {
        FProgressDialog()
    }
    val vm: RegisterVm by lazy {
        ViewModelProviders.of(this@RegisterBindMobileFragment).get(RegisterVm::class.java)
    }

    /**
     * Whether typing in the account field may toggle the code button; off while the resend countdown runs.
     */
    var isSetEnable = true
    override fun onInitData() {
        vm.bindCodeState.observe(this, Observer<DataCase<String>> { dc ->
            if (dc is SuccessCase) {
                showSuccessToast(getString(R.string.user_login_toast_code_sent_success))
                countDown()
            } else if (dc is FailCase<String>) {
                when {
                    // A FailCase message is compared against two server codes that map to local
                    // strings; any other message is shown as it is. The !! throws if msg is null.
                    dc.msg!! == "1000104" -> {
                        showErrorToast(getString(R.string.user_login_toast_no_account))
                    }
                    dc.msg!! == "1000101" -> {
                        showErrorToast(getString(R.string.user_login_error_phone))
                    }
                    else -> {
                        showErrorToast(dc.msg!!)
                    }
                }
            } else if (dc is ErrorCodeCase) {
                // Every ErrorCodeCase gets the phone error text, whatever the code.
                showErrorToast(getString(R.string.user_login_error_phone))
            }
        })
        vm.mRegisterState.observe(this, Observer<DataCase<SignUPBean>> { dc ->
            dialog.dismiss()
            if (dc is SuccessCase) {
                hideSoftInput()
                activity?.setResult(Activity.RESULT_OK)
                // finishAfterTransition exists only from API 21, so older devices use a plain
                // finish.
                if (Build.VERSION.SDK_INT >= 21) {
                    activity?.finishAfterTransition()
                } else {
                    activity?.finish()
                }
            } else if (dc is FailCase) {
                showErrorToast(dc.msg!!)
            }
        })
    }

    override fun onInitView(savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.tvAgreement).text = Html.fromHtml(resources.getString(R.string.user_regist_bind_protocol))
        addSubscription(requireView().findViewById<TextView>(R.id.tvAgreement)
                .clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe { CommonH5Activity.startActivity(context!!, getString(R.string.user_login_register_agreement), DomainConstant.h5_REGISTER_AGREEMENT) })
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener { pop() }
        addSubscription(requireView().findViewById<EditTextField>(R.id.edtAccount)
                .textChanges()
                .subscribe { s ->
                    if (isSetEnable) {
                        // Only the length is checked, not the content: 10 characters disable the
                        // button and 11 enable it. While the countdown runs, isSetEnable is false
                        // and this line is skipped.
                        requireView().findViewById<TextView>(R.id.tvCode).isEnabled = s.toString().length == 11
                    }
                })
        // combineLatest emits only after both fields have emitted. Because textChanges emits the
        // current text on subscribe, the button state is set at once. Example: account "1" with
        // code "123456" enables it, and code "12345" disables it.
        addSubscription(Observable.combineLatest(requireView().findViewById<EditTextField>(R.id.edtAccount).textChanges(),
                requireView().findViewById<EditTextField>(R.id.edtCode).textChanges(),
                BiFunction<CharSequence, CharSequence, Boolean> { s1, s2 -> s1.toString().isNotEmpty() && s2.toString().length == 6 })
                .subscribe { b -> requireView().findViewById<TextView>(R.id.btnNext).isEnabled = b })
        // throttleFirst drops any tap that comes within one second of the last accepted tap, which
        // limits repeated code requests.
        addSubscription(requireView().findViewById<TextView>(R.id.tvCode)
                .clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    vm.thirdCode(thirdUserType, requireView().findViewById<EditTextField>(R.id.edtAccount).text.toString(), new_user_token)
                })
        addSubscription(requireView().findViewById<TextView>(R.id.btnNext).clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    dialog.show(fragmentManager)
                    vm.bindMobile(
                            thirdUserType
                            , requireView().findViewById<EditTextField>(R.id.edtAccount).text.toString()
                            , requireView().findViewById<EditTextField>(R.id.edtCode).text.toString()
                            , new_user_token
                    )
                })
    }

    /**
     * intervalRange(1, 60, 0, 1s) emits 1 through 60, the first at once and then one per second,
     * so the label shows 59 down to 0. On completion the flag, the button and its text are
     * restored. On error only the flag is reset and the button stays disabled.
     */
    fun countDown() {
        addSubscription(Observable
                .intervalRange(1, 60, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose {
                }.doOnSubscribe {
                    // Runs before the first tick. It disables the button right away and moves
                    // focus to the code field so the user can type the received code.
                    isSetEnable = false
                    requireView().findViewById<TextView>(R.id.tvCode).isEnabled = false
                    requireView().findViewById<EditTextField>(R.id.edtCode).isFocusable = true
                    requireView().findViewById<EditTextField>(R.id.edtCode).requestFocus()
                }.subscribe({
                    requireView().findViewById<TextView>(R.id.tvCode).text = String.format(getString(R.string.user_login_format_after_resend), 60 - it)
                }, {
                    isSetEnable = true
                }, {
                    isSetEnable = true
                    requireView().findViewById<TextView>(R.id.tvCode).isEnabled = true
                    requireView().findViewById<TextView>(R.id.tvCode).text = getString(R.string.user_login_get_code)
                }))
    }

    override fun onDestroy() {
        // Hides the keyboard before the base class tears the fragment down.
        hideSoftInput()
        super.onDestroy()
    }
}
