/*
 * Handles a registration step: it loads navigation data for a tournament type and submits the
 * chosen display name, with an optional avatar. Each request reads the access token from shared
 * preferences and subscribes with an ApiResponse observer. The subscription is handed to
 * addSubscription, and the outcome is published through LiveData: mData for the games, mCase for
 * the name. With an avatar path, the image is compressed and uploaded next to the name, and on
 * success the nickname is saved locally and broadcast. Without a path only the name is sent and a
 * login event is posted.
 */
package com.ralrivo.hy.user.login

import androidx.lifecycle.MutableLiveData

import com.ralrivo.hy.base.db.model.UserInfoBean
import com.ralrivo.hy.base.model.LoginEvent
import com.ralrivo.hy.base.model.NavigationEntity
import com.ralrivo.hy.base.model.SignAvatarBean
import com.ralrivo.hy.base.model.SignNameBean
import com.ralrivo.hy.base.model.UpdateUserInfoEvent
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import com.ralrivo.hy.framwork.base.vm.BaseVm
import com.ralrivo.hy.framwork.http.ApiException
import com.ralrivo.hy.framwork.http.DataStatus
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.http.model.DataEntity
import com.ralrivo.hy.framwork.http.model.VModel
import com.ralrivo.hy.framwork.http.v2.ApiResponse
import com.ralrivo.hy.framwork.http.v2.DataCase
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.rxbus.RxBus
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.main.repository.TournamentModel
import com.ralrivo.hy.user.repository.UserModel

import io.reactivex.Observable
import io.reactivex.functions.BiFunction

import java.io.IOException

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response

import top.zibin.luban.Luban

class RegisterNameVm :BaseVm() {
    /**
     * Observers receive either LoadSuccessStatus with the entity or LoadFailStatus with the error
     * message.
     */
    val mData = MutableLiveData<DataStatus<NavigationEntity>> ()


    fun getGames(type: Int) {
        // This token is passed without the "Bearer " prefix that setName adds.
        val token = SPFactory.fixSp.getString("user_access_token", "")!!

        val observable = TournamentModel.getTournamentGames(token,type)
            .subscribeWith(object :
                ApiResponse<DataEntity<NavigationEntity>>() {
                override fun onSuccess(t: DataEntity<NavigationEntity>?) {
                    // A success whose body or data is null leaves mData untouched, so observers
                    // get no update.
                    t?.data?.let {
                        mData.value = LoadSuccessStatus(it)
                    }
                }

                override fun onFail(throwable: ApiException) {
                    mData.value = LoadFailStatus(throwable.msg!!)
                }
            })
        addSubscription(observable)
    }

    /**
     * SuccessCase carries the server's message from the name response; FailCase carries the error
     * message.
     */
    val mCase = MutableLiveData<DataCase<String>>()
    @Throws(IOException::class)
    fun setName(name:String,path:String) {
        var token = SPFactory.fixSp.getString("user_access_token", "")
        val data = SignNameBean(name)
        // An empty path skips compression and the avatar upload entirely.
        if (path.isNotEmpty()) {
            // Luban's get compresses synchronously and can throw IOException, which the @Throws
            // annotation declares.
            val file = Luban.with(context)
                .get(path)
            val requestFile = RequestBody.create(MediaType.parse("image/png"), file)
            // The part is sent under the form field "avatar" with the compressed file's name.
            val body = MultipartBody.Part.createFormData("avatar", file.name, requestFile)
            UserModel.setAvatar("Bearer $token",  body)
            // Upload the avatar and the name together; the name response is the one reported
            val zip = Observable.zip(UserModel.setAvatar("Bearer $token", body),
                UserModel.setName("Bearer $token", data),
                BiFunction<Response<DataEntity<SignAvatarBean>>, Response<VModel>, Response<VModel>> { t1, t2 -> t2 })
                .subscribeWith(object : ApiResponse<VModel>() {
                    override fun onSuccess(el: VModel?) {
                        val instance by lazy {
                            BaseApplication.boxStore.boxFor(UserInfoBean::class.java)
                        }
                        // Only the nickname is set on the new bean before it is stored and posted
                        // as UpdateUserInfoEvent.
                        val entity = UserInfoBean().apply {
                            nickname = name
                        }
                        instance.put(entity)
                        RxBus.getDefault().post(UpdateUserInfoEvent(entity))
                        mCase.value = SuccessCase(el?.message)
                    }

                    override fun onFail(throwable: ApiException) {
                        mCase.value = FailCase(throwable.msg)
                    }
                })
            addSubscription(zip)
        } else {
            val observer = UserModel.setName("Bearer $token", data)
                .subscribeWith(object : ApiResponse<VModel>() {
                    // The name-only path posts LoginEvent(true) and does not write to the local
                    // box.
                    override fun onSuccess(el: VModel?) {
                        mCase.value = SuccessCase(el?.message)
                        RxBus.getDefault().post(LoginEvent(true))
                    }

                    override fun onFail(throwable: ApiException) {
                        mCase.value = FailCase(throwable.msg)
                    }

                })
            addSubscription(observer)
        }
    }

}
