/*
 * Runs the login flows (password, SMS code, login token and social) and reports each outcome to
 * observers through four LiveData fields. Each public method builds a request body, calls
 * UserModel and registers the resulting subscription with addSubscription. Any flow that gets
 * tokens back goes through afterLogin. afterLogin commits the tokens to shared preferences, sets
 * the web cookie and resets the refresh status, then starts device binding and the profile fetch.
 * loginCase reports success only once getUserInfo returns, so observers learn of a finished login
 * after the profile is cached.
 */
package com.ralrivo.hy.user.login.vm

import androidx.lifecycle.MutableLiveData

import com.growingio.android.sdk.collection.GrowingIO
import com.ralrivo.hy.R
import com.ralrivo.hy.base.db.model.UserInfoBean
import com.ralrivo.hy.base.model.LoginTokenMobileBean
import com.ralrivo.hy.base.model.SignCodeBean
import com.ralrivo.hy.base.model.SignInBean
import com.ralrivo.hy.base.model.SignMobileBean
import com.ralrivo.hy.base.model.SignSocialBean
import com.ralrivo.hy.base.model.SignUpInBean
import com.ralrivo.hy.base.model.SocialAuthEntity
import com.ralrivo.hy.common.CODE_ACCOUNT_ERROR_MORE
import com.ralrivo.hy.common.CODE_ERROR_ACCOUNT_PW
import com.ralrivo.hy.common.CODE_NO_ACCOUNT
import com.ralrivo.hy.common.CODE_VCODE_ERROR
import com.ralrivo.hy.common.CookieManagerUtils
import com.ralrivo.hy.common.H5URLUtils
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import com.ralrivo.hy.framwork.base.vm.BaseVm
import com.ralrivo.hy.framwork.http.ApiException
import com.ralrivo.hy.framwork.http.NetTokenRefresh
import com.ralrivo.hy.framwork.http.model.DataEntity
import com.ralrivo.hy.framwork.http.model.VModel
import com.ralrivo.hy.framwork.http.v2.ApiResponse
import com.ralrivo.hy.framwork.http.v2.DataCase
import com.ralrivo.hy.framwork.http.v2.ErrorCase
import com.ralrivo.hy.framwork.http.v2.ErrorCodeCase
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.user.repository.UserModel

class LoginVM : BaseVm() {

    /**
     * Receives the payload of getImageCode; a success with no data is posted as SuccessCase(null).
     */
    val codeCase: MutableLiveData<DataCase<String>> = MutableLiveData()
    /**
     * Reports social login results; for a server-flagged new user it carries the whole entity
     * instead of logging in.
     */
    val socilCase: MutableLiveData<DataCase<SocialAuthEntity>> = MutableLiveData()
    /**
     * Its success value is the account the code was sent to, so the screen knows which number to
     * verify.
     */
    val sendCodeState: MutableLiveData<DataCase<String>> = MutableLiveData()
    /**
     * Final login result shared by every flow; password failures are split into three case types
     * here.
     */
    val loginCase: MutableLiveData<DataCase<String>> = MutableLiveData()


    fun mobileCode(account: String) {
        addSubscription(
            UserModel.mobileCode(SignMobileBean(account)).subscribeWith(object : ApiResponse<VModel>() {
                override fun onSuccess(t: VModel?) {
                    sendCodeState.value = SuccessCase(account)
                }

                override fun onFail(throwable: ApiException) {
                    sendCodeState.value = FailCase(throwable.msg)
                }
            }))
    }

    /**
     * Password login; code is only filled in when the caller has a verification code to send
     * along.
     */
    fun signIN(account: String, password: String, code: String? = null) {
        addSubscription(UserModel.signIN(SignUpInBean(account, password, code)).subscribeWith(object : ApiResponse<DataEntity<SignInBean>>() {
            override fun onSuccess(t: DataEntity<SignInBean>?) {
                // Null data posts nothing to loginCase, and the !! calls throw if the server omits
                // either token.
                t?.data?.let {
                    afterLogin(it.access_token!!, it.refresh_token!!)
                }
            }

            override fun onFail(throwable: ApiException) {
                // Wrong credentials, unknown account or a bad code give ErrorCase.
                // CODE_ACCOUNT_ERROR_MORE gives ErrorCodeCase, which keeps the code so the screen
                // can react to it. Any other code falls back to FailCase.
                loginCase.value = if (throwable.code == CODE_ERROR_ACCOUNT_PW || throwable.code == CODE_NO_ACCOUNT || throwable.code == CODE_VCODE_ERROR) {
                    ErrorCase(throwable.msg)
                } else if (throwable.code == CODE_ACCOUNT_ERROR_MORE) {
                    ErrorCodeCase(throwable.msg, throwable.code)
                } else {
                    FailCase(throwable.msg)
                }
            }
        }))
    }


    /**
     * SMS code login; unlike signIN, every failure is reported as a plain FailCase.
     */
    fun login(account: String, code: String) {
        addSubscription(UserModel.signInDynamic(SignCodeBean(account, code)).subscribeWith(object : ApiResponse<DataEntity<SignInBean>>() {
            override fun onSuccess(t: DataEntity<SignInBean>?) {
                t?.data?.let {
                    afterLogin(it.access_token!!, it.refresh_token!!)
                }
            }

            override fun onFail(throwable: ApiException) {
                loginCase.value = FailCase(throwable.msg)
            }
        }))
    }

    /**
     * Logs in with a mobile number plus a login token that the caller already holds.
     */
    fun autoLogin(mobile: String, login_token: String) {
        val body = LoginTokenMobileBean().apply {
            this.mobile = mobile
            this.login_token = login_token
        }

        addSubscription(UserModel.autoLogin(body).subscribeWith(object : ApiResponse<DataEntity<SignInBean>>() {
            override fun onSuccess(t: DataEntity<SignInBean>?) {
                t?.data?.let {
                    afterLogin(it.access_token!!, it.refresh_token!!)
                }
            }

            override fun onFail(throwable: ApiException) {
                loginCase.value = FailCase(throwable.msg)
            }
        }))
    }

    fun getImageCode(account: String) {
        addSubscription(UserModel.getImageCode(account).subscribeWith(object : ApiResponse<DataEntity<String>>() {
            override fun onSuccess(t: DataEntity<String>?) {
                codeCase.value = SuccessCase(t?.data)
            }

            override fun onFail(throwable: ApiException) {
                codeCase.value = FailCase(throwable.msg)

            }
        }))
    }

    fun doSocialLogin(type: String, openid: String, unionId: String? = null, avatar: String, nickname: String) {
        // A null or empty unionId skips the request and fails at once through the final apply
        // branch.
        unionId?.takeIf { it.isNotEmpty() }?.let {
            addSubscription(UserModel.socialLogin(type, SignSocialBean(openid, it, avatar, nickname))
                .subscribeWith(object : ApiResponse<DataEntity<SocialAuthEntity>>() {
                    override fun onFail(throwable: ApiException) {
                        socilCase.value = FailCase(throwable.msg)
                    }

                    override fun onSuccess(t: DataEntity<SocialAuthEntity>?) {
                        t?.data?.let {

                            // A returning user is logged in here; a new user gets no tokens
                            // stored, only the entity on socilCase.
                            if (!it.is_new_user) {
                                afterLogin(it.access_token!!, it.refresh_token!!)
                            } else {
                                socilCase.value = SuccessCase(it)
                            }
                        } ?: apply {
                            socilCase.value = FailCase(context.getString(R.string.user_login_toast_login_fail))
                        }
                    }
                }))
        } ?: apply {
            socilCase.value = FailCase(context.getString(R.string.user_login_toast_login_fail))
        }
    }


    /**
     * Sends an empty unionId. The login is accepted only when the server marks both the avatar and
     * the nickname as legal.
     */
    fun doSocialLoginEN(type: String, openid: String, avatar: String, nickname: String) {
        addSubscription(UserModel.socialLogin(type, SignSocialBean(openid, "", avatar, nickname))
            .subscribeWith(object : ApiResponse<DataEntity<SocialAuthEntity>>() {
                override fun onFail(throwable: ApiException) {
                    socilCase.value = FailCase(throwable.msg)
                }

                override fun onSuccess(t: DataEntity<SocialAuthEntity>?) {
                    t?.data?.let {

                        if (it.is_avatar_legal && it.is_nickname_legal) {
                            afterLogin(it.access_token!!, it.refresh_token!!)
                            // Posted right after afterLogin starts its requests, so socilCase
                            // succeeds before loginCase does.
                            socilCase.value = SuccessCase()
                        } else {
                            // An illegal avatar or nickname leaves no tokens saved and gives
                            // ErrorCase with no message.
                            socilCase.value = ErrorCase()
                        }

                    } ?: apply {
                        socilCase.value = FailCase(context.getString(R.string.user_login_toast_login_fail))
                    }
                }
            }))
    }


    private fun getUserInfo(token: String) {
        addSubscription(UserModel.getUserInfo(token).subscribeWith(object : ApiResponse<DataEntity<UserInfoBean>>() {
            override fun onSuccess(t: DataEntity<UserInfoBean>?) {
                t?.data?.apply {
                    // Clearing the box before put leaves exactly one cached user record.
                    BaseApplication.boxStore.boxFor(UserInfoBean::class.java).run {
                        removeAll()
                        put(t.data!!)
                    }
                    val edit = SPFactory.getFixSp().edit()
                    edit.putString("user_uid", user_id)
                    // commit writes synchronously, so the uid is readable as soon as loginCase
                    // fires.
                    edit.commit()


                    GrowingIO.getInstance().setUserId(user_id)

                    loginCase.value = SuccessCase()


                }
            }

            override fun onFail(throwable: ApiException) {
                // A failed profile fetch still reports success: the tokens are already saved and
                // the login stands without a cached profile.
                loginCase.value = SuccessCase()
            }
        }))
    }

    /**
     * The tokens are committed synchronously before any follow-up request. Code that later reads
     * "user_access_token", such as RegisterBirthdayVm, sees the new value.
     */
    fun afterLogin(access_token: String, refresh_token: String) {
        val edit = SPFactory.getFixSp().edit()
        edit.putString("user_refrsh_token", refresh_token)
        edit.putString("user_access_token", access_token)
        edit.commit()
        // Copies the access token into the web cookie for the page from H5URLUtils, so embedded
        // pages share the login.
        CookieManagerUtils.setCookies(H5URLUtils.getH5TournamentWebUrl(), access_token)
        NetTokenRefresh.resetRefreshStatus()
        // bindDevice and getUserInfo run concurrently, and their order of completion is not fixed.
        bindDevice(access_token)
        getUserInfo(access_token)
    }

    /**
     * Reports the OS and the app's clientId; both the success and the failure callbacks are empty,
     * so the result never reaches the UI.
     */
    private fun bindDevice(user_id: String) {
        val body = mapOf("device_os" to "Android", "client_id" to BaseApplication.clientId)
        addSubscription(UserModel.bindDevice(user_id, body).subscribeWith(object : ApiResponse<Any>() {
            override fun onFail(throwable: ApiException) {
            }

            override fun onSuccess(t: Any?) {
            }
        }))
    }
}
