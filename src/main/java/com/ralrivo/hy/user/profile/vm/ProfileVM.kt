/*
 * Backs the user profile screen: it signs the user out, changes the avatar (a random one or an
 * uploaded compressed image), nickname, gender and the qq/weixin fields, and checks for a newer
 * app version. Each action reads the access token from the fixed shared preferences, sends a
 * request through UserModel or MainModel, and registers the subscription with addSubscription. A
 * successful profile edit updates the first UserInfoBean in the local box store and posts
 * UpdateUserInfoEvent on RxBus so other screens refresh. Results reach the UI through three
 * LiveData channels: sign-out, profile edits, and version checks.
 */
package com.ralrivo.hy.user.profile.vm

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData

import com.growingio.android.sdk.collection.GrowingIO
import com.ralrivo.hy.base.db.model.UpdateInfoBean
import com.ralrivo.hy.base.db.model.UserInfoBean
import com.ralrivo.hy.base.db.model.VersionBean
import com.ralrivo.hy.base.model.LoginEvent
import com.ralrivo.hy.base.model.MultipleItem
import com.ralrivo.hy.base.model.SignAvatarBean
import com.ralrivo.hy.base.model.SignGender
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
import com.ralrivo.hy.framwork.http.v2.ErrorCase
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.rxbus.RxBus
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.main.repository.MainModel
import com.ralrivo.hy.user.repository.UserModel

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import top.zibin.luban.Luban

class ProfileVM : BaseVm() {
    /**
     * Receives SuccessCase whether the sign-out request succeeds or fails, so the UI always leaves
     * the signed-in state.
     */
    private val signOutCase = MutableLiveData<DataCase<String>>()
    fun getSignOutCase() = signOutCase
    /**
     * Shared by setName, setGender and updateInfo for both outcomes, and by the avatar calls for
     * failures only.
     */
    private val mCase = MutableLiveData<DataCase<String>>()
    fun getMCase() = mCase
    val avatar = ObservableField<String>()
    val nickname = ObservableField<String>()
    /**
     * Holds SuccessCase with update_info when a newer version exists, FailCase(null) when none
     * exists, and ErrorCase when the request itself fails.
     */
    private val mUpdateCase = MutableLiveData<DataCase<UpdateInfoBean>>()
    fun getMUpdateCase() = mUpdateCase
    fun signOUT() {
        val token = SPFactory.getFixSp().getString("user_access_token", "")
        // Runs before the sign-out response arrives, so it still reads the stored token before
        // afterSignOut clears it.
        unBindDevice()
        addSubscription(
            UserModel.signOUT(token)
                .subscribeWith(object : ApiResponse<VModel>() {
                    // Success and failure do the same thing, so the local session is cleared even
                    // if the server never confirms the sign-out.
                    override fun onSuccess(t: VModel?) {
                        afterSignOut()
                        getSignOutCase().value = SuccessCase()
                    }

                    override fun onFail(throwable: ApiException) {
                        afterSignOut()
                        getSignOutCase().value = SuccessCase()
                    }
                }))
    }

    fun setRandomAvatar() {
        val token = SPFactory.getFixSp().getString("user_access_token", "")
        addSubscription(
            UserModel.setRandomAvatar(token)
                .subscribeWith(object : ApiResponse<DataEntity<SignAvatarBean>>() {
                    override fun onSuccess(t: DataEntity<SignAvatarBean>?) {
                        // Nothing is stored or shown when the response carries no data.
                        t?.data?.let { it ->
                            val boxFor = BaseApplication.boxStore.boxFor(UserInfoBean::class.java)
                            val info = boxFor.query().build().findFirst()
                            info?.avatar = it.avatar
                            boxFor.put(info)
                            RxBus.getDefault().post(UpdateUserInfoEvent(info))
                            avatar.set(it.avatar)
                        }
                    }

                    override fun onFail(throwable: ApiException) {
                        getMCase().value = FailCase(throwable.msg)
                    }
                }))
    }

    /**
     * Compresses the picked image, uploads it as multipart, then mirrors the returned avatar URL
     * locally.
     */
    fun refreshAvatar(item: MultipleItem) {
        var token = SPFactory.getFixSp().getString("user_access_token", "")
        addSubscription(
            Observable.fromCallable {
                // Luban compresses synchronously here, so it has to stay inside fromCallable,
                // which runs on the io scheduler set below.
                val file = Luban.with(context).get(item.path)
                val reqFile =
                    RequestBody.create(MediaType.parse("image/png"), file)
                // The part name "avatar" and the image/png type are what UserModel.setAvatar
                // receives as the upload body.
                MultipartBody.Part.createFormData("avatar", file.name, reqFile)
            }
                .subscribeOn(Schedulers.io())
                .flatMap {
                    UserModel.setAvatar(token, it)
                }
                .subscribeWith(object :
                    ApiResponse<DataEntity<SignAvatarBean>>() {
                    override fun onSuccess(t: DataEntity<SignAvatarBean>?) {
                        t?.data?.let { it ->
                            val boxFor = BaseApplication.boxStore.boxFor(UserInfoBean::class.java)
                            var info = boxFor.query().build().findFirst()
                            // Unlike setRandomAvatar, this creates a new record when the store is
                            // empty, so the avatar is kept even before any profile was saved.
                            if (info == null) {
                                info = UserInfoBean()
                            }
                            info?.avatar = it.avatar
                            boxFor.put(info)
                            RxBus.getDefault().post(UpdateUserInfoEvent(info))
                            avatar.set(it.avatar)
                        }
                    }

                    override fun onFail(throwable: ApiException) {
                        // Uses postValue, which LiveData accepts from any thread, unlike the value
                        // setter used elsewhere.
                        getMCase().postValue(FailCase(throwable.msg))
                    }

                }))
    }

    /**
     * The nickname is written locally only after the server accepts it, and the server's message
     * is passed on to the UI.
     */
    fun setName(name: String) {
        val token = SPFactory.getFixSp().getString("user_access_token", "")
        val bean = SignNameBean(name)
        addSubscription(
            UserModel.setName(token, bean)
                .subscribeWith(object : ApiResponse<VModel>() {
                    override fun onSuccess(t: VModel?) {
                        var boxFor = BaseApplication.boxStore.boxFor(UserInfoBean::class.java)
                        var info = boxFor.query().build().findFirst()
                        info?.nickname = name
                        boxFor.put(info)
                        RxBus.getDefault().post(UpdateUserInfoEvent(info))
                        getMCase().value = SuccessCase(t?.message)
                    }

                    override fun onFail(throwable: ApiException) {
                        getMCase().value = FailCase(throwable.msg)
                    }

                })
        )
    }

    /**
     * Follows the same pattern as setName: the server is updated first, then the local record, the
     * RxBus event and mCase.
     */
    fun setGender(gender: String) {
        val token = SPFactory.getFixSp().getString("user_access_token", "")
        val g = SignGender(gender)
        addSubscription(
            UserModel.setGender(token, g)
                .subscribeWith(object : ApiResponse<VModel>() {
                    override fun onSuccess(t: VModel?) {
                        val boxFor = BaseApplication.boxStore.boxFor(UserInfoBean::class.java)
                        var info = boxFor.query().build().findFirst()
                        info?.gender = gender
                        boxFor.put(info)
                        RxBus.getDefault().post(UpdateUserInfoEvent(info))
                        getMCase().value = SuccessCase(t?.message)
                    }

                    override fun onFail(throwable: ApiException) {
                        getMCase().value = FailCase(throwable.msg)
                    }
                })
        )
    }

    /**
     * Sends a one-entry map built from key and value. For example, updateInfo("qq", "12345") sends
     * {"qq": "12345"} and sets info.qq to "12345".
     */
    fun updateInfo(key: String, value: String) {
        val token = SPFactory.getFixSp().getString("user_access_token", "")
        val map = mutableMapOf<String, Any>()
        map[key] = value
        addSubscription(
            UserModel.updateInfo(token, map)
                .subscribeWith(object : ApiResponse<Any>() {
                    override fun onSuccess(t: Any?) {
                        val boxFor = BaseApplication.boxStore.boxFor(UserInfoBean::class.java)
                        val info = boxFor.query().build().findFirst()
                        // Only "qq" and "weixin" are copied into the local record. Any other key
                        // is still sent, and the unchanged record is saved and broadcast.
                        when (key) {
                            "qq" -> {
                                info?.qq = value
                            }
                            "weixin" -> {
                                info?.weixin = value
                            }
                        }
                        boxFor.put(info)
                        RxBus.getDefault().post(UpdateUserInfoEvent(info))
                        getMCase().value = SuccessCase()
                    }

                    override fun onFail(throwable: ApiException) {
                        getMCase().value = FailCase(throwable.msg)
                    }
                })
        )
    }

    /**
     * Public so a sign-out can be completed locally without going through signOUT.
     */
    fun afterSignOut() {
        val fixSp = SPFactory.getFixSp()
        val edit = fixSp.edit()
        edit.putBoolean("userIsLogin", false)
        edit.putString("user_refrsh_token", "")
        edit.putString("user_access_token", "")
        NetTokenRefresh.newToken = ""
        // commit writes synchronously, so any token read after this returns the empty string
        // instead of the old token.
        edit.commit()
        val boxFor = BaseApplication.boxStore.boxFor(UserInfoBean::class.java)
        // Removes every stored user row, not only the first one that the edit methods read.
        boxFor.removeAll()
        CookieManagerUtils.removeCookies()
        GrowingIO.getInstance().clearUserId()
        // Clears cookies and the analytics user id, then broadcasts LoginEvent(false) so listeners
        // switch to the logged-out state.
        RxBus.getDefault().post(LoginEvent(false))
    }

    /**
     * The result is ignored either way. Sign-out does not wait for the unbind, and it does not
     * depend on whether the unbind succeeds.
     */
    private fun unBindDevice() {
        val token = SPFactory.getFixSp().getString("user_access_token", "")
        addSubscription(
            UserModel.unBindDevice(token)
                .subscribeWith(object : ApiResponse<VModel>() {
                    override fun onSuccess(t: VModel?) {

                    }

                    override fun onFail(throwable: ApiException) {

                    }

                })
        )
    }

    fun checkVersion() {
        addSubscription(
            MainModel.checkVersion("2.0.32", BaseApplication.channel)
                .subscribeWith(object : ApiResponse<DataEntity<VersionBean>>() {
                    override fun onSuccess(t: DataEntity<VersionBean>?) {
                        // bean is the data only when has_new_version is exactly true. A false or
                        // null flag, or missing data, yields null.
                        val bean = t?.data?.let {
                            if (it.has_new_version == true) {
                                it
                            } else {
                                null
                            }
                        }
                        bean?.let {
                            val versionBean = it
                            getMUpdateCase().value = SuccessCase(versionBean.update_info)
                            // Returning here keeps the FailCase below from overwriting the
                            // SuccessCase just posted.
                            return
                        }
                        getMUpdateCase().value = FailCase(null)
                    }

                    override fun onFail(throwable: ApiException) {
                        getMUpdateCase().value = ErrorCase(throwable.msg)
                    }
                })
        )
    }
}
