/*
 * Handles profile actions for the signed-in user: unbinding the device, signing out, uploading an
 * avatar, renaming, and updating single fields such as weixin or qq. Requests go through
 * UserModel, with the access token from the fixed SharedPreferences sent as a Bearer header. On
 * success, the first UserInfoBean in the ObjectBox store is edited and saved. An
 * UpdateUserInfoEvent is then posted on RxBus, and the result reaches the UI through the LiveData
 * fields or the avatar ObservableField. Sign-out clears the stored tokens, the stored user and the
 * cookies, then posts LoginEvent(false).
 */
package com.ralrivo.hy.user.profile

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData

import com.ralrivo.hy.base.db.model.UserInfoBean
import com.ralrivo.hy.base.model.LoginEvent
import com.ralrivo.hy.base.model.MultipleItem
import com.ralrivo.hy.base.model.SignAvatarBean
import com.ralrivo.hy.base.model.SignNameBean
import com.ralrivo.hy.base.model.UpdateUserInfoEvent
import com.ralrivo.hy.common.CookieManagerUtils
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import com.ralrivo.hy.framwork.base.vm.BaseVm
import com.ralrivo.hy.framwork.http.ApiException
import com.ralrivo.hy.framwork.http.NetTokenRefresh
import com.ralrivo.hy.framwork.http.model.DataEntity
import com.ralrivo.hy.framwork.http.model.VModel
import com.ralrivo.hy.framwork.http.v2.ApiResponse
import com.ralrivo.hy.framwork.http.v2.DataCase
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.rxbus.RxBus
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.user.repository.UserModel

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import top.zibin.luban.Luban

class ProfileVM : BaseVm() {
    /**
     * Only ever set to SuccessCase, from both callbacks of signOUT.
     */
    val signOutCase = MutableLiveData<DataCase<String?>>()
    /**
     * Shared by setName and updateInfo. setName passes the server message and updateInfo an empty
     * SuccessCase; both post FailCase(msg) on error.
     */
    val mCase = MutableLiveData<DataCase<String?>>()
    /**
     * Set only after an avatar upload succeeds; nickname is never set in this class.
     */
    val avatar = ObservableField<String>()
    val nickname = ObservableField<String>()

    fun unBind() {
        val sp = SPFactory.getFixSp()
        val token = sp.getString("user_access_token", "")
        addSubscription(
            UserModel.unBindDevice("Bearer $token")
                .subscribeWith(object : ApiResponse<VModel>() {
                    override fun onSuccess(body: VModel?) {}
                    override fun onFail(throwable: ApiException) {}
                })
        )

        // signOUT starts as soon as the unbind request is subscribed, without waiting for it to
        // complete, so sign-out goes ahead whatever unbind returns.
        signOUT()
    }

    /**
     * 退出登录需执行操作
     * 1.更改用户登录状态
     * 2.清除token
     * 3.删除用户信息
     * 4.清理cookies
     * 5.通知登录状态变化
     */
    fun signOUT() {
        val sp = SPFactory.getFixSp()
        val token = sp.getString("user_access_token", "")
        val disposable = UserModel
            .signOUT("Bearer $token")
            .subscribeWith(object : ApiResponse<VModel>() {
                // The local sign-out below is repeated unchanged in onFail, so the device is
                // logged out even when the server call fails.
                override fun onSuccess(body: VModel?) {
                    val sp = SPFactory.getFixSp()
                    val editor = sp.edit()
                    editor.putBoolean("userIsLogin", false)
                    editor.putString("user_refrsh_token", "")
                    editor.putString("user_access_token", "")
                    // Clears the in-memory token held by NetTokenRefresh alongside the two stored
                    // tokens.
                    NetTokenRefresh.newToken = ""
                    // apply writes to disk asynchronously, but the in-memory preferences already
                    // hold the cleared values when the steps below run.
                    editor.apply()

                    val userBox = BaseApplication.getBoxStore().boxFor(UserInfoBean::class.java)
                    // removeAll deletes every stored UserInfoBean, not only the current user's.
                    userBox.removeAll()
                    CookieManagerUtils.removeCookies()
                    // Posted before signOutCase is set, so RxBus listeners learn of the logout
                    // before the LiveData observer does.
                    RxBus.getDefault().post(LoginEvent(false))

                    signOutCase.value = SuccessCase()
                }

                override fun onFail(throwable: ApiException) {
                    val sp = SPFactory.getFixSp()
                    val editor = sp.edit()
                    editor.putBoolean("userIsLogin", false)
                    editor.putString("user_refrsh_token", "")
                    editor.putString("user_access_token", "")
                    NetTokenRefresh.newToken = ""
                    editor.apply()

                    val userBox = BaseApplication.getBoxStore().boxFor(UserInfoBean::class.java)
                    userBox.removeAll()
                    CookieManagerUtils.removeCookies()
                    RxBus.getDefault().post(LoginEvent(false))

                    signOutCase.value = SuccessCase()
                }
            })
        addSubscription(disposable)
    }

    fun refreshAvatar(item: MultipleItem) {
        val token = SPFactory.getFixSp().getString("user_access_token", "")
        val disposable = Observable
            .fromCallable { // 同步压缩
                val path = item.path
                // Luban.get(path) compresses synchronously and returns the compressed file.
                // Running it inside fromCallable with subscribeOn(Schedulers.io()) keeps this work
                // off the calling thread.
                val compressedImage = Luban.with(context).get(path)
                // The part is labelled image/png and sent as form field "avatar", under the
                // compressed file's name.
                val reqFile = RequestBody.create(MediaType.parse("image/png"), compressedImage)
                val body = MultipartBody.Part.createFormData("avatar", compressedImage.name, reqFile)
                return@fromCallable body
            }
            .subscribeOn(Schedulers.io())
            .flatMap { UserModel.setAvatar("Bearer $token", it) }
            .subscribeWith(object : ApiResponse<DataEntity<SignAvatarBean>>() {
                override fun onFail(throwable: ApiException) {
                }

                override fun onSuccess(dataEntity: DataEntity<SignAvatarBean>?) {
                    dataEntity?.let {
                        val user = it.data
                        if (user != null) {
                            val userBox = BaseApplication.getBoxStore().boxFor(UserInfoBean::class.java)
                            // The query has no conditions, so only the first UserInfoBean in the
                            // box is updated.
                            val bean = userBox.query().build().findFirst()
                            bean?.avatar = user.avatar
                            userBox.put(bean)
                            RxBus.getDefault().post(UpdateUserInfoEvent(bean))
                            avatar.set(user.avatar)
                        }
                    }
                }
            })
        addSubscription(disposable)
    }

    fun setName(name: String) {
        val sp = SPFactory.getFixSp()
        val token = sp.getString("user_access_token", "")
        val signUpInBean = SignNameBean(name)
        val disposable = UserModel.setName("Bearer $token", signUpInBean)
            .subscribeWith(object : ApiResponse<VModel?>() {
                override fun onSuccess(body: VModel?) {
                    val userBox = BaseApplication.getBoxStore().boxFor(UserInfoBean::class.java)
                    val bean = userBox.query().build().findFirst()
                    bean?.nickname = name
                    userBox.put(bean)
                    RxBus.getDefault().post(UpdateUserInfoEvent(bean))
                    // body may be null, which gives SuccessCase(null); the String? type of mCase
                    // allows this.
                    mCase.value = SuccessCase(body?.message)
                }

                override fun onFail(throwable: ApiException) {
                    mCase.value = FailCase(throwable.msg)
                }
            })
        addSubscription(disposable)
    }

    fun updateInfo(key: String, value: String) {
        val sp = SPFactory.getFixSp()
        val token = sp.getString("user_access_token", "")
        val params = LinkedHashMap<String, String>()
        // The map always holds exactly one entry, for example key "qq" with its new value.
        params[key] = value
        val disposable = UserModel.updateInfo("Bearer $token", params)
            .subscribeWith(object : ApiResponse<Any?>() {
                override fun onSuccess(body: Any?) {
                    val userBox = BaseApplication.getBoxStore().boxFor(UserInfoBean::class.java)
                    val bean = userBox.query().build().findFirst()
                    // Only weixin and qq are copied into the local bean. Any other key is still
                    // sent to the server, and the bean is then saved and broadcast unchanged.
                    when(key){
                        "weixin"->{
                            bean?.weixin = value
                        }
                        "qq"->{
                            bean?.qq = value
                        }
                    }
                    userBox.put(bean)
                    RxBus.getDefault().post(UpdateUserInfoEvent(bean))
                    mCase.value = SuccessCase()
                }

                override fun onFail(throwable: ApiException) {
                    mCase.value = FailCase(throwable.msg)
                }
            })
        addSubscription(disposable)
    }
}
