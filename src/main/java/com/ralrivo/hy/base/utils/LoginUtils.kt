/*
 * Drives sign-in for the app and the work that follows it, plus small helpers that read the stored
 * session. `login` shows the one-tap phone-number auth page and waits on a token callback. On a
 * usable token it exchanges it with the server, stores the tokens and user record, and calls
 * `doLoginAfter`; on a failed token it may fall back to `LoginActivity`. `doLoginAfter` posts bus
 * events, checks or performs the daily sign-in, and may show `showSignSuccessDialog`. The shared
 * auth helper, the `usertoken` string and `BaseApplication.isCanLogin` are global state, and
 * `isCanLogin` blocks a second `login` until one of the callbacks resets it.
 */
package com.ralrivo.hy.base.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import com.alibaba.fastjson.JSON
import com.growingio.android.sdk.collection.GrowingIO
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import com.ralrivo.hy.R
import com.ralrivo.hy.base.db.model.UserInfoBean
import com.ralrivo.hy.base.model.LoginEvent
import com.ralrivo.hy.base.model.LoginTokenMobileBean
import com.ralrivo.hy.base.model.ShowInviteCodeEvent
import com.ralrivo.hy.base.model.SignInBean
import com.ralrivo.hy.base.model.SignedEvent
import com.ralrivo.hy.base.model.UserDaySignBean
import com.ralrivo.hy.base.statistics.StatisticsUtils
import com.ralrivo.hy.common.CookieManagerUtils
import com.ralrivo.hy.common.DomainConstant
import com.ralrivo.hy.common.H5URLUtils
import com.ralrivo.hy.component.dialog.VDialog
import com.ralrivo.hy.framwork.base.ui.AbsActivity
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import com.ralrivo.hy.framwork.http.ApiException
import com.ralrivo.hy.framwork.http.NetTokenRefresh
import com.ralrivo.hy.framwork.http.model.DataEntity
import com.ralrivo.hy.framwork.http.v2.ApiResponse
import com.ralrivo.hy.framwork.rxbus.RxBus
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.main.repository.MainModel
import com.ralrivo.hy.mine.PointTaskActivity
import com.ralrivo.hy.user.login.LoginActivity
import com.ralrivo.hy.user.repository.UserModel
import com.ralrivo.hy.welfare.MyWelfareGiftReceiveActivity
import io.github.anotherjack.avoidonresult.ActivityResultInfo
import io.github.anotherjack.avoidonresult.AvoidOnResult
import io.objectbox.BoxStore
import io.reactivex.functions.Consumer

/**
 * Holds the auth helper created by the most recent `login` call; the callbacks and `getLoginToken`
 * reach it through this global.
 */
var mAlicomAuthHelper: PhoneNumberAuthHelper? = null
/**
 * Set to the access token after a successful exchange and used for the device-bind and user-info
 * requests that follow.
 */
var usertoken = ""
/**
 * A missing key and an empty stored token both count as logged out.
 */
fun isLogin(): Boolean {
    return !TextUtils.isEmpty(SPFactory.getFixSp().getString("user_access_token", ""))
}

/**
 * Returns "" rather than null when no token has been stored.
 */
fun getToken(): String? {
    return SPFactory.getFixSp().getString("user_access_token", "")
}

/**
 * `login` clears the box before each put, so after a login there is at most one record and
 * `findFirst` returns it; before any login it returns null.
 */
fun getUserInfo(): UserInfoBean? {
    val boxStore: BoxStore = BaseApplication.boxStore
    val boxFor = boxStore.boxFor(UserInfoBean::class.java)
    return boxFor.query().build().findFirst()
}

/**
 * Same as the three-argument form with `isOpenGift` set to false.
 */
fun login(activity: android.app.Activity, listener: LoginSuccessListener?) {
    login(activity, false, listener)
}

/** The form screens call on themselves: login() or activity.login(listener). */
@JvmName("loginOn")
fun android.app.Activity.login(listener: LoginSuccessListener? = null) = login(this, listener)

/**
 * The cast runs before the guard, so any activity that is not an `AbsActivity` throws here even
 * when a login is already running.
 */
fun login(activity: android.app.Activity, isOpenGift: Boolean, listener: LoginSuccessListener?) {
    val absActivity = activity as AbsActivity
    // Re-entry guard. Once cleared it stays false until a callback path sets it back: a server
    // exchange result, token failure code -72931, or a result returned from `LoginActivity`.
    if (!BaseApplication.isCanLogin) return
    BaseApplication.isCanLogin = false
    val tokenResultListener: TokenResultListener = object : TokenResultListener {
        override fun onTokenSuccess(ret: String) {
            Log.e("LoginActivity", "onTokenSuccess success = " + System.currentTimeMillis())
            // The callback work is posted to the activity's UI thread because it dismisses the
            // loading view, shows toasts and starts screens.
            activity.runOnUiThread(Runnable {
                (activity as AbsActivity).dismissLoading()
                val tokenRet: TokenRet = JSON.parseObject(ret, TokenRet::class.java)
                // A null result or a null code becomes "" and falls into the empty branch. In that
                // branch, and in the 6000 branch, the guard stays cleared and the auth page stays
                // open.
                when (tokenRet?.code ?: "") {
                    "8000" -> {
// 获取token成功
                        StatisticsUtils.onEvent(activity, "App_YJDLZC_YJDLZCAJ_YSDJ")
                        // The one-tap token is not a session; it is sent to the server, which
                        // answers with the access and refresh tokens.
                        val token: String? = tokenRet.token
                        val loginTokenMobileBean = LoginTokenMobileBean()
                        loginTokenMobileBean.login_token = token
                        UserModel.autoTokenMobileLogin(loginTokenMobileBean).subscribeWith(object : ApiResponse<DataEntity<SignInBean>>() {
                            override fun onSuccess(t: DataEntity<SignInBean>?) {
                                val data = t?.data
                                if (data != null) {
                                    // `isLogin` and `getToken` read the access token from these
                                    // same preferences. `apply` writes to disk in the background,
                                    // but later reads in this process already see the new values.
                                    val sp = SPFactory.getFixSp()
                                    val editor = sp.edit()
                                    editor.putString("user_refrsh_token", data.refresh_token)
                                    editor.putString("user_access_token", data.access_token)
                                    editor.putString("user_name", if (data.nickname == null) "" else data.nickname)
                                    editor.apply()
                                    // Gives the web page the new access token as a cookie. The
                                    // `!!` throws if the server sent no access token.
                                    CookieManagerUtils.setCookies(H5URLUtils.getH5TournamentWebUrl(), data.access_token!!)
                                    NetTokenRefresh.resetRefreshStatus()
                                    usertoken = data.access_token!!
                                    // Only the device OS and client id are sent. The bind result
                                    // is ignored in both callbacks, so a failed bind does not
                                    // affect login.
                                    val hashMap: MutableMap<String, String> = LinkedHashMap()
                                    hashMap["device_os"] = "Android"
                                    hashMap["client_id"] = BaseApplication.clientId
                                    UserModel.bindDevice(usertoken, hashMap).subscribeWith(object : ApiResponse<Any>() {
                                        override fun onSuccess(t: Any?) {}
                                        override fun onFail(throwable: ApiException) {}
                                    })
                                    UserModel.getUserInfo(usertoken).subscribeWith(object : ApiResponse<DataEntity<UserInfoBean>>() {
                                        override fun onSuccess(tDataEntity: DataEntity<UserInfoBean>?) {
                                            if (tDataEntity != null) {
                                                if (tDataEntity.data != null) {
                                                    val boxStore = BaseApplication.boxStore
                                                    val boxFor = boxStore.boxFor(UserInfoBean::class.java)
                                                    // Clearing the box before the put keeps a single
                                                    // user record, which `getUserInfo` relies on.
                                                    boxFor.removeAll()
                                                    boxFor.put(tDataEntity.data!!)
                                                    val userSp = SPFactory.getFixSp()
                                                    val userEditor = userSp.edit()
                                                    userEditor.putString("user_uid", tDataEntity.data!!.user_id)
                                                    // `commit` writes the uid synchronously, unlike the
                                                    // `apply` used for the tokens above.
                                                    userEditor.commit()
                                                    val growingIO = GrowingIO.getInstance()
                                                    growingIO.setUserId(tDataEntity.data!!.user_id)
                                                }
                                            }
                                            // Runs even when the body has no user data; the
                                            // failure path below runs it too.
                                            doLoginAfter(activity, listener, isOpenGift)
                                        }

                                        // A failed profile fetch only shows a toast; the tokens
                                        // are already stored, so the post-login steps still run.
                                        override fun onFail(throwable: ApiException) {
                                            showErrorToast(throwable.msg)
                                            doLoginAfter(activity, listener, isOpenGift)
                                        }
                                    })
                                }
                                // This runs as soon as the exchange succeeds, whether or not the
                                // body had data. The bind and profile requests started above
                                // finish later. When data is null, `doLoginAfter` is never
                                // reached.
                                mAlicomAuthHelper?.quitLoginPage()
                                BaseApplication.isCanLogin = true
                            }

                            // On a failed exchange nothing is stored and the post-login steps do
                            // not run; closing the page and resetting the guard lets the user try
                            // again.
                            override fun onFail(throwable: ApiException) {
                                mAlicomAuthHelper?.quitLoginPage()
                                BaseApplication.isCanLogin = true
                                showErrorToast(throwable.msg)
                            }
                        })
                    }
                    "6000" -> StatisticsUtils.onEvent(activity, "App_YJDLZC_YMLL")
                    else -> {
                    }
                }
            })
        }

        override fun onTokenFailed(ret: String) {
            Log.e("LoginActivity", "onTokenFailed ret = $ret")
            activity.runOnUiThread(Runnable {
                (activity as AbsActivity).dismissLoading()
                // When parsing yields null, no branch runs; only the loading hide below does.
                val tokenRet: TokenRet? = JSON.parseObject(ret, TokenRet::class.java)
                if (tokenRet != null) {
                    when (tokenRet.code ?: "") {
                        "-72931" -> {
                            BaseApplication.isCanLogin = true
                            Log.e("LoginActivity", "isCanLogin  = " + BaseApplication.isCanLogin)
                        }
                        "-72932" -> {
                            // Falls back to the form screen. The guard is reset only when that
                            // screen returns a result, so a second login cannot start while it is
                            // open.
                            val loginIntent = Intent(activity, LoginActivity::class.java)
                            AvoidOnResult(activity).startForResult(loginIntent).subscribe(object : Consumer<ActivityResultInfo?> {
                                override fun accept(activityResultInfo: ActivityResultInfo?) {
                                    BaseApplication.isCanLogin = true
                                    Log.e("LoginActivity", "isCanLogin  = " + BaseApplication.isCanLogin)
                                    // The post-login steps run only for `RESULT_OK`; any other
                                    // result just releases the guard.
                                    if (activityResultInfo!!.resultCode == Activity.RESULT_OK) {
                                        doLoginAfter(activity, listener, isOpenGift)
                                    }
                                }
                            })
                        }
                        else -> {
                            // Every other failure code takes the same fallback as -72932.
                            val loginIntent = Intent(activity, LoginActivity::class.java)
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                ActivityOptions.makeSceneTransitionAnimation(activity).toBundle() // 支持Material Design
                            }
                            AvoidOnResult(activity).startForResult(loginIntent).subscribe(object : Consumer<ActivityResultInfo?> {
                                override fun accept(activityResultInfo: ActivityResultInfo?) {
                                    BaseApplication.isCanLogin = true
                                    Log.e("LoginActivity", "isCanLogin  = " + BaseApplication.isCanLogin)
                                    if (activityResultInfo!!.resultCode == Activity.RESULT_OK) {
                                        doLoginAfter(activity, listener, isOpenGift)
                                    }
                                }
                            })
                        }
                    }
                }
                // Runs after every failure branch and also when the result could not be parsed.
                mAlicomAuthHelper?.hideLoginLoading()
            })
        }
    }
    // The listener is passed at creation and set again through `setAuthListener`, and both refer
    // to the same object. A new helper replaces the global on each login that gets past the guard.
    mAlicomAuthHelper = PhoneNumberAuthHelper.getInstance(activity, tokenResultListener)
    mAlicomAuthHelper?.setAuthListener(tokenResultListener)
    mAlicomAuthHelper!!.setDebugMode(true)
    Log.e("LoginActivity", "preLogin start = " + System.currentTimeMillis())
    // Each token callback starts by dismissing this loading view.
    absActivity.showLoading()
    getLoginToken(absActivity)
}

/**
 * Styles the auth page and then requests the token; the result arrives at the listener given in
 * `login`, which has already set `mAlicomAuthHelper`.
 */
private fun getLoginToken(activity: AbsActivity) {
    // The negative hex colors are ARGB ints: -0xe1e1e2 is 0xFF1E1E1E (opaque dark gray) and
    // -0x5f5f60 is 0xFFA0A0A0 (opaque light gray). Image and background names are resource names
    // given as strings.
    mAlicomAuthHelper!!.setAuthUIConfig(AuthUIConfig.Builder()
            .setStatusBarColor(Color.TRANSPARENT)
            .setStatusBarUIFlag(1)
            .setLightColor(true)
            .setNavColor(Color.WHITE)
            .setNavText("一键登录V竞技")
            .setNavTextColor(-0xe1e1e2)
            .setNavTextSize(16)
            .setNavReturnImgPath("user_icon_close_login")
            .setLogoImgPath("bg_login")
            .setLogoWidth(61).setLogoHeight(53)
            .setLogoOffsetY(52)
            .setSloganTextColor(0)
            .setNumberColor(-0xe1e1e2)
            .setNumberSize(14)
            .setNumFieldOffsetY(157)
            .setLogBtnTextSize(14)
            .setLogBtnText("一键登录")
            .setLogBtnBackgroundPath(
                "shape_radius_large_change_3d3d3d"
            )
            .setLogBtnHeight(44)
            .setLogBtnMarginLeftAndRight(26)
            .setLogBtnOffsetY(194)
            .setSwitchAccText("切换其它方式登录")
            .setSwitchAccTextColor(-0xe1e1e2)
            .setSwitchAccTextSize(14)
            .setSwitchOffsetY(255)
            .setCheckboxHidden(false)
            .setPrivacyState(false)
            .setProtocolLayoutGravity(Gravity.CENTER_VERTICAL)
            .setCheckedImgPath("icon_cb_selected") // 勾选框选中的图片
            .setUncheckedImgPath("icon_cb_unselected") // 勾选框未选中的图片
            .setPrivacyTextSize(10)
            .setAppPrivacyColor(-0x5f5f60, Color.BLACK)
            .setPrivacyBefore("我已阅读并同意")
            .setAppPrivacyOne("《用户协议》", DomainConstant.H5_REGISTER_AGREEMENT)
            .setAppPrivacyTwo("《隐私协议》", DomainConstant.H5_REGISTER_PRIVACY)
            .setVendorPrivacyPrefix("《")
            .setVendorPrivacySuffix("》")
            .setProtocolGravity(Gravity.LEFT)
            .create())
    // The second argument is the timeout passed to the helper; success or failure comes back
    // through `onTokenSuccess` or `onTokenFailed`.
    mAlicomAuthHelper!!.getLoginToken(activity, 3000)
}

/**
 * Called from the one-tap profile callbacks and after an OK result from `LoginActivity`. It
 * assumes a token is already stored, and each server request below reads it.
 */
@SuppressLint("CheckResult")
fun doLoginAfter(activity: android.app.Activity, listener: LoginSuccessListener?, isOpenGift: Boolean) {
    // This token is read once here and used by the sign request and the app-loading report below.
    val token = SPFactory.getFixSp().getString("user_access_token", "")
    val clipboardContent = ClipBoardUtils.getClipContent()
    // Any non-empty clipboard text is posted as a possible invite code; this class does not check
    // it.
    if (!TextUtils.isEmpty(clipboardContent)) {
        RxBus.getDefault().post(ShowInviteCodeEvent(activity, clipboardContent))
    }
    // The bus event goes out before the caller's listener, and both happen before any sign-in
    // request returns.
    RxBus.getDefault().post(LoginEvent(true))
    listener?.onLoginSuccess()
    // The block runs every time, since `let` is called without a null check.
    token.let {
        UserModel.getSignStatus(
                SPFactory.getFixSp().getString("user_access_token", "")
        )
                .subscribeWith(object : ApiResponse<DataEntity<UserDaySignBean>>() {
                    override fun onSuccess(userDataSignBeanDataEntity: DataEntity<UserDaySignBean>?) {
                        // With no sign status the user is reported as not signed and no sign
                        // attempt is made.
                        if (userDataSignBeanDataEntity?.data == null) {
                            RxBus.getDefault().post(SignedEvent(false))
                            return
                        }
                        // When the user is already signed, only the event is posted. Otherwise a
                        // sign request is sent with the token read at entry.
                        if (userDataSignBeanDataEntity.data!!.isSigned) {
// 已经签过了
                            RxBus.getDefault().post(SignedEvent(true))
                        } else {
// 签到
                            UserModel.doSign(token)
                                    .subscribeWith(object : ApiResponse<DataEntity<UserDaySignBean>>() {
                                        override fun onFail(throwable: ApiException) {
                                            RxBus.getDefault().post(SignedEvent(false))
                                        }

                                        // Example: `continue_sign_day` 3 and `points` 10 give the
                                        // subtitle 已连续签到3天，获得10积分. A reply with null data posts no
                                        // event at all.
                                        override fun onSuccess(userDataSignBeanDataEntity: DataEntity<UserDaySignBean>?) {
                                            if (userDataSignBeanDataEntity?.data != null) {
                                                RxBus.getDefault().post(SignedEvent(true))
                                                showSignSuccessDialog(
                                                        activity,
                                                        userDataSignBeanDataEntity.data!!.continue_sign_day.toString(),
                                                        userDataSignBeanDataEntity.data!!.points.toString()
                                                )
                                                // This statistics event fires only when signing
                                                // follows a successful status check, not in the
                                                // failure path below.
                                                StatisticsUtils.onEvent(activity, "App_VASSSY_QDCG_YSDJ")
                                            }
                                        }
                                    })
                        }
                    }

                    // If the status check fails, a sign request is still sent. Its success shows
                    // the same dialog but records no statistics event.
                    override fun onFail(throwable: ApiException) {
// 签到
                        UserModel.doSign(token)
                                .subscribeWith(object : ApiResponse<DataEntity<UserDaySignBean>>() {
                                    override fun onFail(throwable: ApiException) {
                                        RxBus.getDefault().post(SignedEvent(false))
                                    }

                                    override fun onSuccess(userDataSignBeanDataEntity: DataEntity<UserDaySignBean>?) {
                                        if (userDataSignBeanDataEntity?.data != null) {
                                            RxBus.getDefault().post(SignedEvent(true))
                                            showSignSuccessDialog(
                                                    activity,
                                                    userDataSignBeanDataEntity.data!!.continue_sign_day.toString(),
                                                    userDataSignBeanDataEntity.data!!.points.toString()
                                            )
                                        }
                                    }
                                })
                    }
                })
        // Reports the login to the server with `event_type` 2; both result callbacks are empty.
        val hashMap: MutableMap<String, Any> = HashMap()
        hashMap["event_type"] = 2
        MainModel.appLoading(token, hashMap).subscribeWith(object : ApiResponse<DataEntity<Any>>() {
            override fun onSuccess(t: DataEntity<Any>?) {}
            override fun onFail(throwable: ApiException) {}
        })
        // The gift screen starts right away and does not wait for the sign-in requests above.
        if (isOpenGift) {
            MyWelfareGiftReceiveActivity.startActivity(activity)
        }
    }
}

/**
 * Builds a two-button dialog. The first button dismisses it; the second dismisses it and opens the
 * points-task screen.
 */
@SuppressLint("SetTextI18n")
fun showSignSuccessDialog(activity: android.app.Activity, signDays: String, points: String) {
    // The variable is declared before the build so the click listeners can capture it. By the time
    // a button can be clicked, it holds the built dialog.
    var dialog: VDialog? = null
    dialog = VDialog.Builder(activity).inflateLayoutViewId(R.layout.dialog_sign_success)
            .title("签到成功")
            .subTitle("已连续签到" + signDays + "天，获得" + points + "积分")
            .mainButton("好的")
            .onMainButtonClick(object : VDialog.OnMainButtonListener {
                override fun onMainButtonClicked() {
                    dialog?.dismiss()
                }
            })
            .cancelButton("获得更多积分")
            .onCancelClick(object : VDialog.OnCancelButtonListener {
                override fun onCancelClicked() {
                    dialog?.dismiss()
                    // The task screen is started from the same activity that showed the dialog.
                    PointTaskActivity.startActivity(activity)
                }
            })
            .build()

    // The sign request finishes asynchronously, so the activity may be closing by now; in that
    // case the dialog is built but not shown.
    if (!activity.isFinishing) {
        dialog?.show()
    }
}
