/*
 * Sends a birthday to UserModel.setBirthday, authorised with the access token saved by the login
 * flows, and reports the outcome on one LiveData.
 */
package com.ralrivo.hy.user.login

import androidx.lifecycle.MutableLiveData

import com.ralrivo.hy.base.model.SignBirthdayBean
import com.ralrivo.hy.framwork.base.vm.BaseVm
import com.ralrivo.hy.framwork.http.ApiException
import com.ralrivo.hy.framwork.http.model.VModel
import com.ralrivo.hy.framwork.http.v2.ApiResponse
import com.ralrivo.hy.framwork.http.v2.DataCase
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.user.repository.UserModel

class RegisterBirthdayVm : BaseVm() {

    /**
     * A success carries no value; a failure carries the server message.
     */
    val case = MutableLiveData<DataCase<String>>()

    fun setBirthday(birthday: String) {
        // The token is read when the call is made; if none is saved, the request is still sent
        // with nothing after "Bearer ".
        val accessToken = SPFactory.getFixSp().getString("user_access_token", "")
        addSubscription(
            UserModel.setBirthday("Bearer $accessToken", SignBirthdayBean(birthday))
                .subscribeWith(object : ApiResponse<VModel>() {
                    override fun onFail(throwable: ApiException) {
                        case.value = FailCase(throwable.msg)
                    }

                    override fun onSuccess(t: VModel?) {
                        case.value=SuccessCase()
                    }
                })
        )
    }

}
