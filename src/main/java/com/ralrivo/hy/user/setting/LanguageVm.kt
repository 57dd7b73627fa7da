/*
 * Registers the device's client id and OS with the server, using the current language and the
 * stored access token, and reports completion through mCase. The returned VModel is never
 * inspected. Both success and failure post SuccessCase, so observers only learn that the call
 * ended.
 */
package com.ralrivo.hy.user.setting

import androidx.lifecycle.MutableLiveData

import com.ralrivo.hy.framwork.base.ui.BaseApplication
import com.ralrivo.hy.framwork.base.vm.BaseVm
import com.ralrivo.hy.framwork.http.ApiException
import com.ralrivo.hy.framwork.http.model.VModel
import com.ralrivo.hy.framwork.http.v2.ApiResponse
import com.ralrivo.hy.framwork.http.v2.DataCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.user.repository.UserModel

class LanguageVm : BaseVm() {
    val mCase = MutableLiveData<DataCase<String>>()

    fun phoneBinding() {
        val token = SPFactory.getFixSp().getString("user_access_token", "")
        val entityParams = mutableMapOf<String, String>()
        // The client id comes from BaseApplication, and device_os is always "android".
        entityParams["clientid"] = BaseApplication.clientId
        entityParams["device_os"] = "android"
        addSubscription(UserModel.phoneBinding("Bearer $token", BaseApplication.language, entityParams)
                .subscribeWith(object : ApiResponse<VModel>() {
                    override fun onSuccess(t: VModel?) {
                        mCase.value = SuccessCase()
                    }

                    override fun onFail(throwable: ApiException) {
                        // Failure also posts SuccessCase, which carries no error message.
                        mCase.value = SuccessCase()
                    }
                }))

    }
}
