/*
 * Signs a user in with a phone number and SMS code, or through QQ or WeChat authorization via
 * ShareSDK. onInitView binds view events with RxBinding and forwards them to LoginVM, while
 * onInitData observes the view model's three results: code login, social login and code sending. A
 * successful code send starts a 60-second countdown, and the shared isSetEnable flag stops phone
 * edits from re-enabling the code button meanwhile. Social authorization results reach the
 * listener, which stores the profile fields and hands them to the view model. A new social user is
 * sent to the bind-mobile screen, others close the activity with RESULT_OK, and layout code pins
 * the third-party block low and scrolls above the keyboard.
 */
package com.ralrivo.hy.user.login

import android.app.Activity
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat

import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.globalLayouts
import com.jakewharton.rxbinding3.widget.textChanges
import com.ralrivo.hy.R
import com.ralrivo.hy.common.DomainConstant
import com.ralrivo.hy.component.edittext.EditTextField
import com.ralrivo.hy.component.fragmentdialog.FProgressDialog
import com.ralrivo.hy.framwork.base.ui.BaseFragment
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.getDp2px
import com.ralrivo.hy.framwork.utils.getStatusBarHeight
import com.ralrivo.hy.framwork.utils.Logger
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.framwork.utils.showSuccessToast
import com.ralrivo.hy.framwork.utils.Utils
import com.ralrivo.hy.user.login.vm.LoginVM
import com.ralrivo.hy.user.setting.CommonH5Activity

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 *@des  动态验证码登陆
 **/

class LoginDynamicFragment : BaseFragment() {
    /**
     * Set in the delayed layout pass to status bar height plus scroll view top plus the agreement
     * block's bottom. Until that pass runs it stays 0, so the keyboard check below yields a
     * negative height and never scrolls.
     */
    private var mScrollY = 0
    private var thirdUserName: String="" //第三方登录用户昵称
    /**
     * Written by the QQ or WeChat click just before authorize, so the listener and the bind-mobile
     * screen receive the platform that was tapped.
     */
    private var thirdUserType: String="" //第三方登录类型  weixin 微信，qq qq登录
    private var thirdUserUuid: String="" //用户唯一标识
    private var thirdUserUnionId: String="" //用户唯一标识 unionid
    private var thirdUserAvatar: String="" //头像链接


    companion object {
        /**
         * Arguments are an empty bundle; nothing is passed in.
         */
        fun newInstance(): LoginDynamicFragment {
            val fragment = LoginDynamicFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onInitData() {
        // Only the social flow shows the progress dialog, so the isAdded check keeps this from
        // dismissing a dialog that was never shown during code login.
        vm.loginCase.observe(this, Observer {
            if (dialog.isAdded) {
                dialog.dismiss()
            }
            when (it) {
                is SuccessCase -> {
                    hideSoftInput()
                    activity?.setResult(Activity.RESULT_OK)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        activity?.finishAfterTransition()
                    } else {
                        activity?.finish()
                    }
                }

                is FailCase -> {
                    // The non-null assertion throws if a FailCase arrives without a message.
                    it.msg!!.showErrorToast()
                }
            }
        })

        vm.socilCase.observe(this, Observer {
            if (dialog.isAdded) {
                dialog.dismiss()
            }

            when (it) {
                is SuccessCase -> {
                    // A new social user has no linked account yet, so the platform type and the
                    // server's new_user_token go to the bind-mobile screen instead of finishing;
                    // both assertions throw if data or the token is missing.
                    if (it.data!!.is_new_user) {
                        start(RegisterBindMobileFragment.newInstance(thirdUserType,it.data!!.new_user_token!!))
                    }else{
                        hideSoftInput()
                        activity?.setResult(Activity.RESULT_OK)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            activity?.finishAfterTransition()
                        } else {
                            activity?.finish()
                        }
                    }
                }

                is FailCase -> {
                    it.msg!!.showErrorToast()
                }
            }
        })

        vm.sendCodeState.observe(this, Observer {
            when (it) {
                is SuccessCase -> {
                    getString(R.string.user_login_toast_code_sent_success).showSuccessToast()
                    // The countdown starts only after the server confirms the code was sent, not
                    // when the button is tapped.
                    countDown()
                }

                is FailCase -> {
                    it.msg!!.showErrorToast()
                }
            }
        })

    }

    override fun onInitView(savedInstanceState: Bundle?) {
        // Both agreement links open CommonH5Activity with a fixed title and a DomainConstant
        // address.
        view!!.findViewById<TextView>(R.id.tvProtocol).let {
            addSubscription(it.clicks().subscribe {
                CommonH5Activity.startActivity(activity!!, "用户服务协议", DomainConstant.H5_REGISTER_AGREEMENT)
            })
        }
        view!!.findViewById<TextView>(R.id.tvPrivacy).let {
            addSubscription(it.clicks().subscribe {
                CommonH5Activity.startActivity(activity!!, "隐私政策", DomainConstant.H5_REGISTER_PRIVACY)
            })
        }

        view!!.findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                activity?.finishAfterTransition()
            } else {
                activity?.finish()
            }
        }

        //手机号放开监听
        view!!.findViewById<EditTextField>(R.id.edtAccount).let {
            // RxBinding's textChanges emits the current text on subscribe, so the code button's
            // enabled state is set at once. While isSetEnable is false, edits are not copied into
            // account, so login uses the number held when the countdown began.
            addSubscription(it.textChanges().subscribe {
                if (isSetEnable) {
                    account = it.toString()
                    view!!.findViewById<TextView>(R.id.tvCode).isEnabled = it.isNotEmpty()
                }
            })
        }

        // 发送验证码
        view!!.findViewById<TextView>(R.id.tvCode).let {
            // throttleFirst drops repeat taps within one second; the code request reads the field
            // directly rather than account.
            addSubscription(it.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
                vm.mobileCode(view!!.findViewById<EditTextField>(R.id.edtAccount).text.toString())
            })
        }

        //登录
        view!!.findViewById<TextView>(R.id.btnNext).let {
            addSubscription(it.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
                // Login is refused with a toast until the agreement box is checked.
                if (!view!!.findViewById<CheckBox>(R.id.cbAgreement).isChecked) {
                    getString(R.string.user_login_toast_agreement).showErrorToast()
                } else {
                    vm.login(account, view!!.findViewById<EditTextField>(R.id.edtCode).text.toString())
                }
            })
        }

        //登录密码登录
        view!!.findViewById<TextView>(R.id.tvLoginPwd).let {
            addSubscription(it.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
                // Pops this fragment off the stack.
                pop()
            })
        }

        // 立即注册
        view!!.findViewById<TextView>(R.id.tvRegist).let {
            addSubscription(it.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
                start(RegistQuickFragment.newInstance())
            })
        }

        //QQ登陆
        view!!.findViewById<TextView>(R.id.ivQQ).let {
            addSubscription(it.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
                thirdUserType = "qq"
                val plat = ShareSDK.getPlatform(QQ.NAME)
                authorize(plat)
            })
        }

        //微信登录
        view!!.findViewById<TextView>(R.id.ivWechat).let {
            addSubscription(it.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
                thirdUserType = "weixin"
                val plat = ShareSDK.getPlatform(Wechat.NAME)
                // A missing WeChat client only triggers a toast; authorize is still called
                // afterwards.
                if (!plat.isClientValid) {
                    "请先安装微信客户端".showErrorToast()
                }
                authorize(plat)
            })
        }

        view!!.findViewById<ConstraintLayout>(R.id.cl_third_login).let { layout ->
            layout.postDelayed({
                if (view == null) return@postDelayed
                mScrollY = getStatusBarHeight() + view!!.findViewById<ScrollView>(R.id.scrollview).top + view!!.findViewById<ConstraintLayout>(R.id.llAgreement).bottom
                val layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)


                layoutParams.topToBottom = R.id.bannerView
                // Margin is screen height minus (mScrollY plus block height) minus 26 dp, pushing
                // the block toward the bottom. Example: 1920 − (1200 + 300) − 78 (26 dp at density
                // 3) = 342 px. The new params also replace its top constraint with the bottom of
                // bannerView.
                layoutParams.topMargin = (Utils.app.resources.displayMetrics.heightPixels
                        - (mScrollY + view!!.findViewById<ConstraintLayout>(R.id.cl_third_login).height)
                        - 26.getDp2px())

                view!!.findViewById<ConstraintLayout>(R.id.cl_third_login).layoutParams = layoutParams

                Logger.e("topMargin = " + (Utils.app.resources.displayMetrics.heightPixels
                        - (mScrollY + view!!.findViewById<ConstraintLayout>(R.id.cl_third_login).height)
                        - 26.getDp2px()))
            }, 50)

        }

        // Runs on every global layout; the visible display frame shrinks when the soft keyboard
        // opens.
        addSubscription(rootView?.globalLayouts()!!.subscribe {
            var rect = Rect()
            rootView?.getWindowVisibleDisplayFrame(rect)
            var screenHeight = rect.bottom - rect.top
            // Example: mScrollY 1200, visible height 900, status bar 60 gives 240, so the form
            // scrolls 240 px to keep the agreement area visible.
            var keyboardHeight = mScrollY - screenHeight - getStatusBarHeight()
            if (keyboardHeight > 0) {
                view!!.findViewById<ScrollView>(R.id.scrollview)?.smoothScrollTo(0, keyboardHeight)
            }
        })

    }

    /**
     * Created on first use and reused for every social login attempt.
     */
    val dialog: FProgressDialog by lazy {
        FProgressDialog()
    }
    /**
     * Phone number used by login, copied from the account field only while isSetEnable is true.
     */
    var account = ""

    /**
     * 60S控制发送验证码次数
     */
    fun countDown() {
        // intervalRange(1, 60, 0, 1 s) emits 1 through 60, one per second starting immediately, so
        // the label counts 59 down to 0. doOnSubscribe disables the button and moves focus to the
        // code field before the first tick.
        var difposable = Observable.intervalRange(1, 60, 0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    isSetEnable = false
                    view!!.findViewById<TextView>(R.id.tvCode).isEnabled = false
                    view!!.findViewById<EditTextField>(R.id.edtCode).isFocusable = true
                    view!!.findViewById<EditTextField>(R.id.edtCode).requestFocus()
                }
                .subscribe({
                    view!!.findViewById<TextView>(R.id.tvCode).text = String.format(getString(R.string.user_login_format_after_resend), 60 - it)
                }, {
                    // On error only the flag is restored; the button stays disabled with its last
                    // countdown text.
                    isSetEnable = true
                }, {
                    // Completion restores the flag, the button and its original label.
                    isSetEnable = true
                    view!!.findViewById<TextView>(R.id.tvCode).isEnabled = true
                    view!!.findViewById<TextView>(R.id.tvCode).text = getString(R.string.user_login_get_code)
                })

        // Registered through addSubscription together with the view bindings.
        addSubscription(difposable)
    }

    private fun authorize(plat: Platform?) {

        if (plat == null) {
            return
        }

        // An existing valid authorization is removed first, so showUser goes through authorization
        // again instead of reusing the stored account.
        if (plat.isAuthValid) {
            Log.i("sss", "已完成授权")
            plat.removeAccount(true)
        }
        plat.setPlatformActionListener(listener)
        // SSO设置为true，使用客户端登录，false为网页登录
        plat.SSOSetting(false)
        // Requests the user's profile; the outcome arrives on listener.
        plat.showUser(null)
    }

    var listener = object : PlatformActionListener {
        // Reads name, id and avatar from the platform's stored data. QQ and WeChat also supply
        // unionid and use doSocialLogin; any other platform goes through doSocialLoginEN without
        // it. The dialog shown here is dismissed by the socilCase observer.
        override fun onComplete(platform: Platform, i: Int, hashMap: HashMap<String, Any>) {
            Logger.e("okh")
            dialog.show(fragmentManager)
            thirdUserName = platform.db.userName
            thirdUserUuid = platform.db.userId
            thirdUserAvatar = platform.db.userIcon
            if (platform.name == Wechat.NAME || platform.name == QQ.NAME) {
                thirdUserUnionId = platform.db.get("unionid")
                vm.doSocialLogin(thirdUserType, thirdUserUuid, thirdUserUnionId, thirdUserAvatar, thirdUserName)
            } else {
                vm.doSocialLoginEN(thirdUserType, thirdUserUuid, thirdUserAvatar, thirdUserName)
            }
        }

        override fun onError(platform: Platform, i: Int, throwable: Throwable) {
            // The toast is shown on the main thread after a 50 ms delay; this subscription is not
            // registered with addSubscription.
            Observable.just("").delay(50, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
                throwable.message.showErrorToast()
            }
        }

        // Cancelling does nothing: no toast, and no dialog was shown.
        override fun onCancel(platform: Platform, i: Int) {
        }
    }

    /**
     * False for the duration of a countdown; it keeps phone edits from updating account or
     * re-enabling the code button.
     */
    var isSetEnable = true

    /**
     * Scoped to this fragment through ViewModelProviders and created on first access.
     */
    val vm: LoginVM by lazy {
        ViewModelProviders.of(this).get(LoginVM::class.java)
    }

    override fun getContentResource(): Int = R.layout.user_fragment_login_dynamic

    override fun registerEvent() {
    }
}
