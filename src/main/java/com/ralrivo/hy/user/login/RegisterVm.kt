/*
 * Runs sign-up, third-party mobile binding, password setting and a tournament game lookup. Each
 * one subscribes to a repository request through addSubscription and posts the result to a
 * LiveData field that the screen observes. Sign-up and mobile binding end the same way when the
 * server returns a user: they write tokens and login type to the shared preferences, set the web
 * cookie, reset token-refresh status and keep the user in mRegisterInfo. Then they call
 * getUserInfo. Only that second request posts to mRegisterState, so success reaches observers
 * after it completes, whether it succeeds or fails.
 */
package com.ralrivo.hy.user.login

import androidx.lifecycle.MutableLiveData
import com.growingio.android.sdk.collection.GrowingIO
import com.ralrivo.hy.base.db.model.UserInfoBean
import com.ralrivo.hy.base.model.LoginEvent
import com.ralrivo.hy.base.model.NavigationEntity
import com.ralrivo.hy.base.model.SignAccountBean
import com.ralrivo.hy.base.model.SignUPBean
import com.ralrivo.hy.base.model.SignUpInBean
import com.ralrivo.hy.base.model.SignUpPwdBean
import com.ralrivo.hy.base.model.SocialBindMobile
import com.ralrivo.hy.base.model.SocialBindMobileCode
import com.ralrivo.hy.common.CODE_NO_ACCOUNT
import com.ralrivo.hy.common.CookieManagerUtils
import com.ralrivo.hy.common.H5URLUtils
import com.ralrivo.hy.common.LOGIN_BY_EMAIL
import com.ralrivo.hy.common.LOGIN_BY_MOBILE
import com.ralrivo.hy.common.LOGIN_BY_THIRD
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import com.ralrivo.hy.framwork.base.vm.BaseVm
import com.ralrivo.hy.framwork.http.ApiException
import com.ralrivo.hy.framwork.http.DataStatus
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.http.NetTokenRefresh
import com.ralrivo.hy.framwork.http.model.DataEntity
import com.ralrivo.hy.framwork.http.model.VModel
import com.ralrivo.hy.framwork.http.v2.ApiResponse
import com.ralrivo.hy.framwork.http.v2.DataCase
import com.ralrivo.hy.framwork.http.v2.ErrorCodeCase
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.rxbus.RxBus
import com.ralrivo.hy.framwork.utils.extend.StringUtils
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.main.repository.TournamentModel
import com.ralrivo.hy.user.repository.UserModel
import io.objectbox.Box

class RegisterVm : BaseVm() {
    /**
     * Assigned by signUP and bindMobile before they call getUserInfo, which posts it as the
     * success payload, so the assignment must come first.
     */
    var mRegisterInfo: SignUPBean? = null

    /**
     * On success this holds the account that was sent; on failure it holds either the numeric
     * error code as text or the server message.
     */
    val registerCodeState = MutableLiveData<DataStatus<String>>()
    val bindCodeState = MutableLiveData<DataCase<String>>()
    val socilCase = MutableLiveData<DataCase<String>>()
    /**
     * Shared by signUP, bindMobile and getUserInfo, so an observer cannot tell which flow produced
     * a value.
     */
    val mRegisterState = MutableLiveData<DataCase<SignUPBean>>()
    /**
     * Only setPassword writes this field.
     */
    val mRegisterPwdState = MutableLiveData<DataCase<SignUPBean>>()
    val mData = MutableLiveData<DataStatus<NavigationEntity>>()


    fun getGames( type: Int) {
        // Uses the stored access token, or an empty string if none has been saved yet.
        val token = SPFactory.getFixSp().getString("user_access_token", "")

        addSubscription(TournamentModel.getTournamentGames( token,  type)
            .subscribeWith(object : ApiResponse<DataEntity<NavigationEntity>>() {
                override fun onSuccess(t: DataEntity<NavigationEntity>?) {
                    // If the response or its data is null, nothing is posted and the observer
                    // keeps its previous value.
                    if (t != null) {
                        t.data?.let { mData.value = LoadSuccessStatus(it) }
                    }
                }

                override fun onFail(throwable: ApiException) {
                    mData.value = LoadFailStatus(throwable.msg!!)
                }
            }))
    }


    fun registerCode(data: String) {
        val bean = SignAccountBean(data)
        addSubscription(
            UserModel.registerCode(bean).subscribeWith(object :
                ApiResponse<VModel>() {
                override fun onSuccess(t: VModel?) {
                    registerCodeState.value = LoadSuccessStatus(data = data)
                }

                override fun onFail(throwable: ApiException) {
                    // For these two codes the code itself is posted as text so the screen can
                    // branch on it, for example 1000101 becomes "1000101"; any other failure posts
                    // the message.
                    if (throwable.code == CODE_NO_ACCOUNT || throwable.code == 1000101) {
                        registerCodeState.value = LoadFailStatus(throwable.code.toString())
                    } else {
                        registerCodeState.value = LoadFailStatus(throwable.msg)
                    }
                }
            })
        )
    }

    fun thirdCode(
        type: String,
        mobile: String,
        new_user_token: String
    ) {
        val bean = SocialBindMobileCode(mobile, new_user_token)
        addSubscription(
            UserModel.thirdCode(type, bean).subscribeWith(object :
                ApiResponse<VModel>() {
                override fun onSuccess(data: VModel?) {
                    // The payload is the mobile number that was passed in, not anything the server
                    // returned.
                    bindCodeState.value = SuccessCase(mobile)
                }

                override fun onFail(throwable: ApiException) {
                    bindCodeState.value =
                        if (throwable.code == 1000101) {
                            ErrorCodeCase(throwable.msg, throwable.code)
                        } else {
                            FailCase(throwable.msg!!)
                        }
                }
            })
        )
    }

    fun signUP(
        account: String, code: String, password: String
    ) {
        val bean = SignUpInBean(account, password, code)
        addSubscription(
            UserModel.signUP(bean)
                .subscribeWith(object : ApiResponse<DataEntity<SignUPBean>>() {
                    override fun onSuccess(data: DataEntity<SignUPBean>?) {
                        if (data != null) {
                            val user = data.data
                            if (user != null) {
                                val sp = SPFactory.getFixSp().edit()
                                // Null tokens or nickname are stored as empty strings, so later
                                // reads with a "" default see the same value as a missing key.
                                sp.putString("user_access_token", user.access_token ?: "")
                                sp.putString("user_refrsh_token", user.refresh_token ?: "")
                                sp.putString("user_name", user.nickname ?: "")
                                // The login type follows the account format: an account
                                // StringUtils treats as a phone number gives LOGIN_BY_MOBILE,
                                // anything else gives LOGIN_BY_EMAIL.
                                sp.putInt(
                                    "userLoginType",
                                    if (StringUtils.isPhone(account)) LOGIN_BY_MOBILE else LOGIN_BY_EMAIL
                                )
                                // commit writes synchronously, so the stored token is in place
                                // before the cookie is set and the follow-up request runs.
                                sp.commit()
                                CookieManagerUtils.setCookies(H5URLUtils.h5TournamentWebUrl, user.access_token)
                                NetTokenRefresh.resetRefreshStatus()
                                mRegisterInfo = user
                                getUserInfo(user.access_token!!)
                                // Returning skips the FailCase below; mRegisterState is set later
                                // by getUserInfo.
                                return
                            }
                        }
                        // Reached when the response or its user is null; the failure carries an
                        // empty message.
                        mRegisterState.value = FailCase("")
                    }

                    override fun onFail(throwable: ApiException) {
                        mRegisterState.value = FailCase(throwable.msg)
                    }
                })
        )
    }


    //设置密码
    fun setPassword(password: String, password_token: String) {
        val bean = SignUpPwdBean(password, password_token)
        addSubscription(
            UserModel.setPassword(bean)
                .subscribeWith(object : ApiResponse<DataEntity<Any>>() {
                    override fun onSuccess(data: DataEntity<Any>?) {
                        // Posts success with no payload; any data in the response is ignored.
                        mRegisterPwdState.value = SuccessCase(null)
                    }

                    override fun onFail(throwable: ApiException) {
                        mRegisterPwdState.value = FailCase(throwable.msg)
                    }

                })
        )
    }


    //绑定手机
    fun bindMobile(type: String, mobile: String, code: String, new_user_token: String) {
        val bean = SocialBindMobile(mobile, code, new_user_token)
        addSubscription(
            com.ralrivo.hy.user.repository.UserModel.bindMobile(type, bean)
                .subscribeWith(object : ApiResponse<DataEntity<SignUPBean>>() {
                    override fun onSuccess(data: DataEntity<SignUPBean>?) {
                        if (data != null) {
                            val user = data.data
                            if (user != null) {
                                val sp = SPFactory.getFixSp().edit()
                                // Unlike signUP, tokens are stored without an empty-string
                                // fallback, userIsLogin is set to true, the login type is
                                // LOGIN_BY_THIRD and no user_name is written.
                                sp.putString("user_refrsh_token", user.refresh_token)
                                sp.putString("user_access_token", user.access_token)
                                sp.putBoolean("userIsLogin", true)
                                sp.putInt("userLoginType", LOGIN_BY_THIRD)
                                sp.commit()
                                CookieManagerUtils.setCookies(H5URLUtils.h5TournamentWebUrl, user.access_token)
                                NetTokenRefresh.resetRefreshStatus()
                                mRegisterInfo = user
                                getUserInfo(user.access_token!!)
                                return
                            }
                        }
                        // Reached when the response or its user is null, as in signUP.
                        mRegisterState.value = FailCase("")
                    }

                    override fun onFail(throwable: ApiException) {
                        mRegisterState.value = FailCase(throwable.msg)
                    }
                })
        )
    }


    /**
     * Sends the token with a "Bearer " prefix. It is called only after the preferences have been
     * committed and mRegisterInfo has been set.
     */
    private fun getUserInfo(access_token: String) {
        addSubscription(
            UserModel.getUserInfo("Bearer $access_token")
                .subscribeWith(object : ApiResponse<DataEntity<UserInfoBean>>() {
                    override fun onSuccess(data: DataEntity<UserInfoBean>?) {
                        // Without user info, as on a failure: sign-up itself already succeeded.
                        if (data?.data == null) mRegisterState.value = SuccessCase(mRegisterInfo)
                        if (data != null) {
                            data.data?.let {
                                val boxStore = BaseApplication.boxStore
                                val box: Box<UserInfoBean> =
                                    boxStore.boxFor(UserInfoBean::class.java)
                                // Clearing the box before put leaves at most one UserInfoBean
                                // stored, the profile of this user.
                                box.removeAll()
                                box.put(data.data)
                                val sp = SPFactory.getFixSp().edit()
                                // The user id is stored and passed to the analytics SDK only when
                                // a profile came back.
                                sp.putString("user_uid", it.user_id)
                                sp.commit()
                                GrowingIO.getInstance().setUserId(it.user_id)
                                // LoginEvent is broadcast only on this path, not when the profile
                                // is empty or the request fails, although mRegisterState still
                                // reports success in those cases.
                                RxBus.getDefault().post(LoginEvent(true))
                                mRegisterState.value = SuccessCase(mRegisterInfo)
                            }
                        }
                    }

                    override fun onFail(throwable: ApiException) {
                        // Sign-up itself already succeeded, so report success even without user info
                        mRegisterState.value = SuccessCase(mRegisterInfo)
                    }
                })
        )

    }
}
