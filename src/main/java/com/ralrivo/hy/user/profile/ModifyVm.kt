/*
 * Drives the account-security flows: setting a password, sending verification codes to a new or
 * current account, checking a code, and binding or changing an account. Each method builds a
 * request bean, calls UserModel, and turns the ApiResponse callbacks into a value on one of the
 * LiveData fields that the UI observes. Each resulting disposable is handed to addSubscription.
 * The authenticated calls read user_access_token from the fixed SharedPreferences and send it as a
 * Bearer header. Several methods post to the same LiveData, so an observer sees the result of
 * whichever of those calls finished last.
 */
package com.ralrivo.hy.user.profile

import androidx.lifecycle.MutableLiveData

import com.ralrivo.hy.base.model.SignAccountBean
import com.ralrivo.hy.base.model.SignCodeBean
import com.ralrivo.hy.base.model.SignUpInBean
import com.ralrivo.hy.base.model.modifyAccountBean
import com.ralrivo.hy.common.CODE_VCODE_ERROR
import com.ralrivo.hy.framwork.base.vm.BaseVm
import com.ralrivo.hy.framwork.http.ApiException
import com.ralrivo.hy.framwork.http.DataStatus
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadMoreFailStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.http.model.VModel
import com.ralrivo.hy.framwork.http.v2.ApiResponse
import com.ralrivo.hy.framwork.http.v2.DataCase
import com.ralrivo.hy.framwork.http.v2.ErrorCodeCase
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.user.repository.UserModel

class ModifyVm : BaseVm() {


    /**
     * On success this holds SuccessCase carrying the account passed to setPw; on failure it holds
     * FailCase with the server message.
     */
    val setPwCase = MutableLiveData<DataCase<String>>()
    /**
     * Shared by bindCode and bindOldCode. Code 1000101 arrives as ErrorCodeCase, which keeps the
     * numeric code so the observer can branch on it.
     */
    val sendCodeState = MutableLiveData<DataCase<String>>()
    /**
     * Shared by bindAccount and modifyAccount. Both post SuccessCase(account) or FailCase(msg), so
     * the observer cannot tell which of the two calls produced a value.
     */
    val bindAccountCase = MutableLiveData<DataCase<String>>()
    /**
     * Uses the DataStatus family rather than DataCase. A wrong code (CODE_VCODE_ERROR) becomes
     * LoadMoreFailStatus, which keeps it apart from every other failure (LoadFailStatus).
     */
    val mCodeCodeState = MutableLiveData<DataStatus<SignCodeBean>>()

    fun setPw(account: String, pw: String, code: String) {
        var signUpInBean = SignUpInBean(account, pw, code)
        val sp = SPFactory.getFixSp()
        // A missing token falls back to an empty string, which makes the header just "Bearer "; a
        // stored token abc gives "Bearer abc".
        val token = sp.getString("user_access_token", "")
        val disposable = UserModel.setPw("Bearer $token", signUpInBean).subscribeWith(object : ApiResponse<VModel>() {
            override fun onSuccess(body: VModel?) {
                setPwCase.value = SuccessCase(account)
            }

            override fun onFail(throwable: ApiException) {
                setPwCase.value = FailCase(throwable.msg)
            }

        })
        addSubscription(disposable)
    }


    fun bindCode(account: String) {
        var signUpInBean = SignAccountBean(account)
        val disposable = UserModel.bindCode(signUpInBean).subscribeWith(object : ApiResponse<VModel>() {
            override fun onSuccess(body: VModel?) {
                sendCodeState.value = SuccessCase(account)
            }

            override fun onFail(throwable: ApiException) {
                // Only code 1000101 keeps its code, in ErrorCodeCase; every other code becomes
                // FailCase with the message, which is asserted non-null here.
                sendCodeState.value = if (throwable.code != 1000101) {
                    FailCase(throwable.msg!!)
                } else {
                    ErrorCodeCase(throwable.msg, throwable.code)
                }
            }
        })
        addSubscription(disposable)
    }

    fun bindOldCode(account_type: String) {
        val sp = SPFactory.getFixSp()
        val token = sp.getString("user_access_token", "")
        val disposable =
            UserModel.bindOldCode("Bearer $token", account_type).subscribeWith(object : ApiResponse<VModel>() {
                override fun onSuccess(body: VModel?) {
                    // Unlike bindCode, this success carries no account; the request names only the
                    // account type.
                    sendCodeState.value = SuccessCase()
                }

                override fun onFail(throwable: ApiException) {
                    sendCodeState.value = if (throwable.code != 1000101) {
                        FailCase(throwable.msg!!)
                    } else {
                        ErrorCodeCase(throwable.msg, throwable.code)
                    }
                }
            })
        addSubscription(disposable)
    }

    fun doVerifyCode(account: String, code: String) {
        val body = SignCodeBean(account, code)
        val disposable = UserModel.codeVerify(body).subscribeWith(object : ApiResponse<VModel>() {
            override fun onSuccess(vModel: VModel?) {
                // Echoes the request bean, so the observer gets back the exact account and code
                // that passed verification.
                mCodeCodeState.value = LoadSuccessStatus(body)
            }

            override fun onFail(throwable: ApiException) {
                if (throwable.code == CODE_VCODE_ERROR) {
                    mCodeCodeState.value = LoadMoreFailStatus(throwable.msg)
                } else {
                    mCodeCodeState.value = LoadFailStatus(throwable.msg)
                }
            }
        })
        addSubscription(disposable)
    }

    fun bindAccount(account: String, code: String, account_type: String) {
        var signUpInBean = SignCodeBean(account, code)
        val sp = SPFactory.getFixSp()
        val token = sp.getString("user_access_token", "")
        val disposable = UserModel.bindAccount("Bearer $token", account_type, signUpInBean)
            .subscribeWith(object : ApiResponse<Any>() {
                override fun onSuccess(body: Any?) {
                    bindAccountCase.value = SuccessCase(account)
                }

                override fun onFail(throwable: ApiException) {
                    bindAccountCase.value = FailCase(throwable.msg)
                }
            })
        addSubscription(disposable)
    }

    fun modifyAccount(account: String, code: String, oldCode: String, account_type: String) {
        // Sends the new account with its code, plus oldCode for the current account, using the
        // same bearer token and account_type arguments as bindAccount.
        var signUpInBean = modifyAccountBean(account, code, oldCode)
        val sp = SPFactory.getFixSp()
        val token = sp.getString("user_access_token", "")
        val disposable = UserModel.modifyAccount("Bearer $token", account_type, signUpInBean)
            .subscribeWith(object : ApiResponse<Any>() {
                override fun onSuccess(body: Any?) {
                    bindAccountCase.value = SuccessCase(account)
                }

                override fun onFail(throwable: ApiException) {
                    bindAccountCase.value = FailCase(throwable.msg)
                }
            })
        addSubscription(disposable)
    }
}
