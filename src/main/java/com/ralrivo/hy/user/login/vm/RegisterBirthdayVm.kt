/*
 * Sends the user's birthday and reports the result on case. It authenticates with the access token
 * that LoginVM.afterLogin stored in shared preferences and sends it as a Bearer header.
 */
package com.ralrivo.hy.user.login.vm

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

    val case = MutableLiveData<DataCase<String>>()


    fun setBirthday(birthday: String) {
        // The token is read at call time, so setBirthday must run after a login has stored it.
        val string = SPFactory.getFixSp().getString("user_access_token", "")
        val body = SignBirthdayBean(birthday)
        addSubscription(UserModel.setBirthday("Bearer $string", body).subscribeWith(object : ApiResponse<VModel>() {
            override fun onSuccess(t: VModel?) {
                case.value = SuccessCase()
            }

            override fun onFail(throwable: ApiException) {
                case.value = FailCase(throwable.msg)
            }
        }))
    }
}
