/*
 * Asks the server to cancel the signed-in account and posts the outcome to mCancelNumCase. The
 * stored access token goes in a Bearer header, and the reply becomes a SuccessCase with the
 * server's message or a FailCase with the error text.
 */
package com.ralrivo.hy.user.setting.vm

import androidx.lifecycle.MutableLiveData
import com.ralrivo.hy.framwork.base.vm.BaseVm
import com.ralrivo.hy.framwork.http.ApiException
import com.ralrivo.hy.framwork.http.model.VModel
import com.ralrivo.hy.framwork.http.v2.ApiResponse
import com.ralrivo.hy.framwork.http.v2.DataCase
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.user.repository.UserModel

/**
 * 注销账号
 */
class CancelNumVm : BaseVm() {
    /**
     * A success may carry a null message when the reply body is empty.
     */
    val mCancelNumCase = MutableLiveData<DataCase<String>>()

    fun cancelNUm() {
        // With no stored token this is empty, and the request still goes out with just "Bearer ".
        val token = SPFactory.getFixSp().getString("user_access_token", "")
        addSubscription(UserModel.cancelAccount("Bearer $token").subscribeWith(object : ApiResponse<VModel>() {
            override fun onSuccess(t: VModel?) {
                mCancelNumCase.value = SuccessCase(t?.message)
            }

            override fun onFail(throwable: ApiException) {
                mCancelNumCase.value = FailCase(throwable.msg)
            }
        }))
    }
}
