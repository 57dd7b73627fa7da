/*
 * Sends a password-reset code to an account and then submits the new password with that code. Each
 * call posts its result to its own LiveData: sendCodeState or resetCase. Both report failures the
 * same way: CODE_NO_ACCOUNT and 1000101 become the code as text, and anything else becomes the
 * server message.
 */
package com.ralrivo.hy.user.login

import androidx.lifecycle.MutableLiveData
import com.ralrivo.hy.base.model.SignAccountBean
import com.ralrivo.hy.base.model.SignUpInBean
import com.ralrivo.hy.common.CODE_NO_ACCOUNT
import com.ralrivo.hy.framwork.base.vm.BaseVm
import com.ralrivo.hy.framwork.http.ApiException
import com.ralrivo.hy.framwork.http.model.VModel
import com.ralrivo.hy.framwork.http.v2.ApiResponse
import com.ralrivo.hy.framwork.http.v2.DataCase
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.user.repository.UserModel

class ResetPwVm : BaseVm() {
    val sendCodeState = MutableLiveData<DataCase<String>>()
    val resetCase = MutableLiveData<DataCase<String>>()


    fun resetCode(account: String) {
        val bean = SignAccountBean(account)
        addSubscription(
            UserModel.resetCode(bean).subscribeWith(object :
                ApiResponse<VModel>() {
                override fun onSuccess(data: VModel?) {
                    // The payload is the account that was passed in, so the next step can reuse
                    // it.
                    sendCodeState.value = SuccessCase(account)
                }

                override fun onFail(throwable: ApiException) {
                    // For example, code 1000101 is posted as "1000101" so the screen can match it;
                    // other codes post the message.
                    if (throwable.code == CODE_NO_ACCOUNT || throwable.code == 1000101) {
                        sendCodeState.value = FailCase(throwable.code.toString())
                    } else {
                        sendCodeState.value = FailCase(throwable.msg)
                    }
                }
            })
        )
    }

    fun resetPw(account: String, pw: String, code:String) {
        // Uses the same request body as sign-up; the order is account, password, code.
        val bean = SignUpInBean(account, pw, code)
        addSubscription(
            UserModel.resetPw(bean).subscribeWith(object :
                ApiResponse<VModel>() {
                override fun onSuccess(data: VModel?) {
                    resetCase.value = SuccessCase(account)
                }

                override fun onFail(throwable: ApiException) {
                    if (throwable.code == CODE_NO_ACCOUNT || throwable.code == 1000101) {
                        resetCase.value = FailCase(throwable.code.toString())
                    } else {
                        resetCase.value = FailCase(throwable.msg)
                    }
                }
            })
        )
    }
}
