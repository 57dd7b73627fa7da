/*
 * Runs the account login flows (password, SMS code, and two social variants) through UserModel and
 * posts each result as a DataCase on LiveData for the UI to observe. On success every flow writes
 * the refresh and access tokens, a logged-in flag and a login type to the fixed SharedPreferences,
 * sets the access token as a cookie for the tournament web URL, and resets NetTokenRefresh. The
 * password, code and unionId social flows then call getUserInfo, which stores the profile and only
 * then reports success on loginCase. Every subscription goes through addSubscription from BaseVm.
 */
package com.ralrivo.hy.user.login

import androidx.lifecycle.MutableLiveData

import com.growingio.android.sdk.collection.GrowingIO
import com.ralrivo.hy.R
import com.ralrivo.hy.base.db.model.UserInfoBean
import com.ralrivo.hy.base.model.LoginEvent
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
import com.ralrivo.hy.common.LOGIN_BY_EMAIL
import com.ralrivo.hy.common.LOGIN_BY_MOBILE
import com.ralrivo.hy.common.LOGIN_BY_THIRD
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
import com.ralrivo.hy.framwork.rxbus.RxBus
import com.ralrivo.hy.framwork.utils.extend.StringUtils
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.user.repository.UserModel

import io.objectbox.Box

class LoginVM : BaseVm() {

    /**
     * Result of getImageCode; a success carries the response's data string, which can be null.
     */
    val codeCase = MutableLiveData<DataCase<String>>()

    /**
     * Social login outcome: from doSocialLogin, a success carries the entity for a new user only;
     * from doSocialLoginEN, a success is empty and ErrorCase means the avatar or nickname was not
     * legal.
     */
    val socilCase = MutableLiveData<DataCase<SocialAuthEntity>>()

    /**
     * Result of mobileCode; a success carries the account that was sent.
     */
    val sendCodeState = MutableLiveData<DataCase<String>>()

    /**
     * Final outcome of signIN, login and the unionId social flow for existing users; success is
     * posted only after getUserInfo's request returns.
     */
    val loginCase = MutableLiveData<DataCase<String>>()

    /**
     * The VModel body is ignored; a success just echoes the account back so the UI knows which
     * account the request was for.
     */
    fun mobileCode(account: String) {
        val model = UserModel.mobileCode(SignMobileBean(account))
            .subscribeWith(object : ApiResponse<VModel>() {
                override fun onSuccess(t: VModel?) {
                    sendCodeState.value = SuccessCase(account)
                }

                override fun onFail(throwable: ApiException) {
                    sendCodeState.value = FailCase(throwable.msg)
                }
            })
        addSubscription(model)
    }

    /**
     * Password sign-in with an optional vcode. If a success response has null data, nothing is
     * posted and loginCase stays unchanged.
     */
    fun signIN(account: String, password: String, vcode: String? = null) {
        val reuest = SignUpInBean(account, password, vcode)
        val model = UserModel.signIN(reuest)
            .subscribeWith(object : ApiResponse<DataEntity<SignInBean>>() {
                override fun onSuccess(t: DataEntity<SignInBean>?) {
                    val data = t?.data
                    if (data != null) {
                        // commit() writes synchronously, so the tokens are stored before
                        // getUserInfo starts its request.
                        SPFactory.getFixSp().edit()
                            .also {
                                it.putString("user_refrsh_token", data.refresh_token)
                                it.putString("user_access_token", data.access_token)
                                it.putBoolean("userIsLogin", true)
                                // The login type follows the account text: a phone-like account
                                // records LOGIN_BY_MOBILE, anything else LOGIN_BY_EMAIL.
                                it.putInt(
                                    "userLoginType",
                                    if (StringUtils.isPhone(account)) LOGIN_BY_MOBILE else LOGIN_BY_EMAIL
                                )
                            }.commit()
                        CookieManagerUtils.setCookies(
                            H5URLUtils.getH5TournamentWebUrl(),
                            data.access_token
                        )
                        // Clears the refresh state now that fresh tokens are saved.
                        NetTokenRefresh.resetRefreshStatus()
                        // Needs a non-null access token; the !! throws a NullPointerException if
                        // the response lacks one.
                        getUserInfo(data.access_token!!)
                    }
                }

                override fun onFail(throwable: ApiException) {

                    // Account/password, no-account and verification code errors become ErrorCase
                    // with the server message; CODE_ACCOUNT_ERROR_MORE becomes ErrorCodeCase so
                    // the code reaches the UI too; any other error is a plain FailCase.
                    loginCase.value =
                        when {
                            throwable.code == CODE_ERROR_ACCOUNT_PW || throwable.code == CODE_NO_ACCOUNT
                                    || throwable.code == CODE_VCODE_ERROR -> {
                                ErrorCase(throwable.msg)
                            }
                            throwable.code == CODE_ACCOUNT_ERROR_MORE -> {
                                ErrorCodeCase(throwable.msg, throwable.code)
                            }
                            else -> FailCase(throwable.msg)

                        }
                }
            })
        addSubscription(model)
    }

    /**
     * Sign-in with an account and a code. It always records LOGIN_BY_MOBILE and also stores the
     * nickname as user_name.
     */
    fun login(account: String, code: String) {
        val reuest = SignCodeBean(account, code)
        val model = UserModel.signInDynamic(reuest)
            .subscribeWith(object : ApiResponse<DataEntity<SignInBean>>() {
                override fun onSuccess(t: DataEntity<SignInBean>?) {
                    val data = t?.data
                    if (data != null) {
                        SPFactory.getFixSp().edit()
                            .also {
                                it.putString("user_refrsh_token", data.refresh_token)
                                it.putString("user_access_token", data.access_token)
                                // A null nickname is stored as an empty string, so user_name is
                                // always written on this path.
                                it.putString("user_name", data.nickname ?: "")
                                it.putBoolean("userIsLogin", true)
                                it.putInt("userLoginType", LOGIN_BY_MOBILE)
                            }.commit()
                        CookieManagerUtils.setCookies(
                            H5URLUtils.getH5TournamentWebUrl(),
                            data.access_token
                        )
                        NetTokenRefresh.resetRefreshStatus()
                        getUserInfo(data.access_token!!)
                    }
                }

                override fun onFail(throwable: ApiException) {
                    // Unlike signIN, every error code maps to the same FailCase.
                    loginCase.value = FailCase(throwable.msg)
                }
            })
        addSubscription(model)
    }

    /**
     * On success the server's data string is posted as is, without checking it.
     */
    fun getImageCode(account: String) {
        val model = UserModel.getImageCode(account)
            .subscribeWith(object : ApiResponse<DataEntity<String>>() {
                override fun onSuccess(t: DataEntity<String>?) {
                    codeCase.value = SuccessCase(t?.data)
                }

                override fun onFail(throwable: ApiException) {
                    codeCase.value = FailCase(throwable.msg)
                }
            })
        addSubscription(model)
    }

    /**
     * Social login that needs a unionId. A null or empty unionId posts the generic login failure
     * at once and sends no request.
     */
    fun doSocialLogin(type: String, openid: String, unionId: String? = null, avatar: String, nickname: String) {
        if (unionId?.isNotEmpty() == true) {
            val model = UserModel.socialLogin(type, SignSocialBean(openid, unionId, avatar, nickname))
                .subscribeWith(object : ApiResponse<DataEntity<SocialAuthEntity>>() {
                    override fun onFail(throwable: ApiException) {
                        socilCase.value = FailCase(throwable.msg)
                    }

                    override fun onSuccess(t: DataEntity<SocialAuthEntity>?) {
                        t?.data?.apply {
                            // An existing user has tokens saved and continues to getUserInfo, so
                            // the result arrives on loginCase. A new user gets the entity on
                            // socilCase, with no tokens stored.
                            if (!is_new_user()) {
                                SPFactory.getFixSp().edit()
                                    .also {
                                        it.putString("user_refrsh_token", refresh_token)
                                        it.putString("user_access_token", access_token)
                                        it.putBoolean("userIsLogin", true)
                                        it.putInt("userLoginType", LOGIN_BY_THIRD)
                                    }.commit()
                                CookieManagerUtils.setCookies(
                                    H5URLUtils.getH5TournamentWebUrl(),
                                    access_token
                                )
                                NetTokenRefresh.resetRefreshStatus()
                                getUserInfo(access_token!!)
                            } else {
                                socilCase.value = SuccessCase(this)
                            }
                            // apply is inline, so this return leaves onSuccess; the failure line
                            // below runs only when the response or its data is null.
                            return
                        }
                        socilCase.value = FailCase(context.getString(R.string.user_login_toast_login_fail))
                    }
                })
            addSubscription(model)
        }else{
            socilCase.value = FailCase(context.getString(R.string.user_login_toast_login_fail))
        }
    }

    /**
     * Social login that sends an empty unionId. Tokens are saved only when both the avatar and the
     * nickname are legal; otherwise ErrorCase is posted and nothing is stored.
     */
    fun doSocialLoginEN(type: String, openid: String, avatar: String, nickname: String) {
        val model =
            UserModel.socialLogin(type, SignSocialBean(openid, "", avatar, nickname))
                .subscribeWith(object : ApiResponse<DataEntity<SocialAuthEntity>>() {
                    override fun onFail(throwable: ApiException) {
                        socilCase.value = FailCase(throwable.msg)
                    }

                    override fun onSuccess(t: DataEntity<SocialAuthEntity>?) {
                        t?.data?.apply {
                            if (is_avatar_legal() && is_nickname_legal()) {
                                SPFactory.getFixSp().edit()
                                    .also {
                                        it.putString("user_refrsh_token", refresh_token)
                                        it.putString("user_access_token", access_token)
                                        it.putBoolean("userIsLogin", true)
                                        it.putInt("userLoginType", LOGIN_BY_THIRD)
                                    }.commit()
                                CookieManagerUtils.setCookies(
                                    H5URLUtils.getH5TournamentWebUrl(),
                                    access_token
                                )
                                NetTokenRefresh.resetRefreshStatus()
                                // This flow skips getUserInfo, so it posts LoginEvent itself and
                                // reports success on socilCase, not loginCase; no user record is
                                // written to the box.
                                RxBus.getDefault().post(LoginEvent(true))
                                socilCase.value = SuccessCase()
                            } else {
                                socilCase.value = ErrorCase()
                            }
                            return
                        }
                        // Reached only when the response or its data is null, because the apply
                        // block returns.
                        socilCase.value = FailCase(context.getString(R.string.user_login_toast_login_fail))
                    }
                })
        addSubscription(model)
    }

    /**
     * Sends the token as "Bearer <token>". A failed request still posts SuccessCase, since the
     * tokens are already saved. A success with null data posts nothing.
     */
    private fun getUserInfo(token: String) {
        addSubscription(
            UserModel.getUserInfo("Bearer $token")
                .subscribeWith(object : ApiResponse<DataEntity<UserInfoBean>>() {
                    override fun onFail(throwable: ApiException) {
                        loginCase.value = SuccessCase()
                    }

                    override fun onSuccess(t: DataEntity<UserInfoBean>?) {
                        t?.data?.apply {
                            val userInfoBox: Box<UserInfoBean> = BaseApplication.boxStore.boxFor(UserInfoBean::class.java)
                            // Removing all records before put leaves the box holding only the
                            // current user's profile.
                            userInfoBox.removeAll()
                            userInfoBox.put(this)
                            SPFactory.getFixSp().edit()
                                .also {
                                    // Stores the user id in preferences and gives the same id to
                                    // GrowingIO.
                                    it.putString("user_uid", user_id)
                                }.commit()
                            val growingIO = GrowingIO.getInstance()
                            growingIO.setUserId(user_id)
                            // LoginEvent goes out on RxBus before loginCase reports success.
                            RxBus.getDefault().post(LoginEvent(true))
                            loginCase.value = SuccessCase()
                        }
                    }
                }))
    }
}
