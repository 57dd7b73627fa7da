/*
 * A password login screen that also offers QQ and WeChat sign-in through ShareSDK. onInitView
 * turns view clicks and text changes into Rx subscriptions registered with addSubscription, and
 * checks the input before calling LoginVM.signIN. onInitData observes the view model's loginCase,
 * codeCase and socilCase to finish the activity with RESULT_OK, show errors, reveal the image
 * verification code or open the mobile-binding screen. A third-party login runs from a click
 * handler to authorize, then to ShareSDK's showUser, then to listener.onComplete, which sends the
 * profile to the view model. thirdUserType must be set by the click before that callback reads it.
 */
package com.ralrivo.hy.user.login

import android.app.Activity
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View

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
import com.ralrivo.hy.base.model.SocialAuthEntity
import com.ralrivo.hy.base.statistics.StatisticsUtils
import com.ralrivo.hy.common.DomainConstant
import com.ralrivo.hy.component.fragmentdialog.FProgressDialog
import com.ralrivo.hy.framwork.base.ui.BaseFragment
import com.ralrivo.hy.framwork.http.v2.DataCase
import com.ralrivo.hy.framwork.http.v2.ErrorCase
import com.ralrivo.hy.framwork.http.v2.ErrorCodeCase
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.Logger
import com.ralrivo.hy.framwork.utils.Utils
import com.ralrivo.hy.framwork.utils.getDp2px
import com.ralrivo.hy.framwork.utils.getStatusBarHeight
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.framwork.wrapper.ImageLoad
import com.ralrivo.hy.user.login.vm.LoginVM
import com.ralrivo.hy.user.setting.CommonH5Activity

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.HashMap
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.user_fragment_login_cn.*

/**
 * 国内登陆
 */
class LoginCNFragment : BaseFragment() {

    companion object {
        /**
         * The arguments bundle starts empty, so the "bundle_key_account" lookup in onInitView
         * returns null and account falls back to "".
         */
        fun newInstance(): LoginCNFragment {
            return LoginCNFragment().apply {
                arguments = Bundle()
            }
        }
    }


    override fun registerEvent() {

    }

    override fun getContentResource(): Int = R.layout.user_fragment_login_cn
    // The on-screen bottom of llAgreement plus the status bar height, set once by the delayed
    // layout pass. While it is still 0 the keyboard handler computes a negative scroll and does
    // nothing.
    private var mScrollY = 0
    // The third* fields hold one third-party attempt. thirdUserType is set by the icon click and
    // the rest in onComplete, and the values stay until the next attempt overwrites them.
    private var thirdUserName: String = ""
    private var thirdUserType: String = ""
    private var thirdUserUuid: String = ""
    private var thirdUserUnionId: String = ""
    private var thirdUserAvatar: String = ""
    // Shown only from listener.onComplete, so a password login reaches the observers without it
    // ever being added.
    val dialog by lazy {
        FProgressDialog()
    }
    // Seeded from the arguments, then kept equal to edtAccount's text by the textChanges
    // subscription below.
    var account = ""

    override fun onInitView(savedInstanceState: Bundle?) {
        StatisticsUtils.onEvent(activity, "App_PTDLYM_YMLL")
        account = arguments?.getString("bundle_key_account") ?: ""
        edtAccount.setText(account)

        var dis = tvProtocol.clicks().subscribe {
            //用户服务协议
            CommonH5Activity.startActivity(activity!!, "用户服务协议", DomainConstant.H5_REGISTER_AGREEMENT)
        }
        addSubscription(dis)

        dis = tvPrivacy.clicks().subscribe {
            //隐私政策
            CommonH5Activity.startActivity(activity!!, "隐私政策", DomainConstant.H5_REGISTER_PRIVACY)
        }
        addSubscription(dis)

        //返回
        rl_back.setOnClickListener {
            hideSoftInput()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                activity?.finishAfterTransition()
            } else {
                activity?.finish()
            }
        }

        //设置tempaccount
        dis = edtAccount.textChanges().subscribe { account ->
            this.account = account.toString()
        }

        addSubscription(dis)

        //登陆
        dis = btnNext.clicks()
            .throttleFirst(1,TimeUnit.SECONDS).subscribe {
                // throttleFirst drops extra taps within one second. The image code is required
                // only once codeCase has made the field visible, and the agreement checkbox is
                // checked after that.
                if (edtCode.visibility == View.VISIBLE && edtCode.text.toString().isEmpty()) {
                    showErrorToast(getString(R.string.user_login_toast_image_vercode))
                    return@subscribe
                }
                if (!cbAgreement.isChecked) {
                    showErrorToast(getString(R.string.user_login_toast_agreement))
                    return@subscribe
                }
                // The three-argument signIN is used only while the image code field is shown.
                // Otherwise the code is left out.
                if (edtCode.visibility == View.VISIBLE) {
                    vm.signIN(edtAccount.text.toString(), edtPw.text.toString(), edtCode.text.toString())
                } else {
                    vm.signIN(edtAccount.text.toString(), edtPw.text.toString())
                }
            }

        addSubscription(dis)


        //动态密码登陆
        dis = tvLoginDynamic.clicks()
            .throttleFirst(1,TimeUnit.SECONDS)
            .subscribe {
                start(LoginDynamicFragment.newInstance())
            }
        addSubscription(dis)
        //忘记密码
        dis = tvForgetPw.clicks().throttleFirst(1,TimeUnit.SECONDS).subscribe {
            StatisticsUtils.onEvent(activity, "Password_Reset_Page")
            start(ResetPwCNFragment.newInstance())
        }
        addSubscription(dis)
        //注册
        dis = tvRegist.clicks().throttleFirst(1,TimeUnit.SECONDS)
            .subscribe {
                start(RegistQuickFragment.newInstance())
            }
        addSubscription(dis)

        //QQ登录
        dis = ivQQ.clicks().throttleFirst(1,TimeUnit.SECONDS)
            .subscribe {
                thirdUserType = "qq"
                val qq = ShareSDK.getPlatform(QQ.NAME)
                authorize(qq)
            }
        addSubscription(dis)

        //微信
        dis = ivWechat.clicks().throttleFirst(1,TimeUnit.SECONDS)
            .subscribe {
                // thirdUserType is stored before authorize because onComplete and the binding
                // screen read it later.
                thirdUserType = "weixin"
                val qq = ShareSDK.getPlatform(Wechat.NAME)
                if (!qq.isClientValid) {
                    showErrorToast("请先安装微信客户端")
                }
                authorize(qq)
            }
        addSubscription(dis)



        //刷新人图验证码
        ivCode.setOnClickListener {
            // Asks for a new image code tied to whatever account text is entered now.
            vm.getImageCode(edtAccount.text.toString())
        }

        cl_third_login.postDelayed({
            // The runnable fires 50 ms later and the view may be gone by then, so it returns
            // before touching any views.
            if (view == null) return@postDelayed
            mScrollY = getStatusBarHeight() + scrollview.top + llAgreement.bottom
            val lp = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
            lp.topToBottom = R.id.tvForgetPw
            // The margin is the screen height minus the agreement row's bottom, the block's height
            // and 26dp. For example, 1920 - (1200 + 300 + 78) gives 342 px, taking 26dp as 78 px
            // at density 3. If the content is taller than the screen, the result is negative.
            lp.topMargin = Utils.app.resources.displayMetrics.heightPixels - (mScrollY + cl_third_login.height + 26.getDp2px())
            cl_third_login.layoutParams = lp
            Logger.e("mScrollY = $mScrollY")
            Logger.e("topMargin = ${Utils.app.resources.displayMetrics.heightPixels - (mScrollY + cl_third_login.height + 26.getDp2px())}")
        }, 50)

        //软键盘弹出与隐藏
        dis = rootView?.globalLayouts()!!.subscribe {
            // Runs on every global layout. When the keyboard shrinks the visible frame below the
            // agreement row, the scroll view moves by the overlap. For example, mScrollY 1500,
            // visible height 1000 and status bar 60 give a scroll to 440.
            val rect = Rect()
            rootView?.getWindowVisibleDisplayFrame(rect)
            val rootHeight = rect.bottom - rect.top
            val scorll = (mScrollY - rootHeight - getStatusBarHeight())
            if (scorll > 0) {
                scrollview?.smoothScrollTo(0, scorll)
            }
        }
        addSubscription(dis)
    }

    override fun onInitData() {
        // Dismissal is guarded by isAdded because the progress dialog is never shown for password
        // login.
        vm.loginCase.observe(this, Observer<DataCase<String>> {
            if (dialog.isAdded) {
                dialog.dismiss()
            }
            if (it is SuccessCase) {
                hideSoftInput()
                activity?.setResult(Activity.RESULT_OK)
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    activity?.finishAfterTransition()
                } else {
                    activity?.finish()
                }
            } else if (it is FailCase<*>) {
                showErrorToast(it.msg!!)
            } else if (it is ErrorCase) {
                showErrorToast(it.msg!!)
            } else if (it is ErrorCodeCase) {
                showErrorToast(it.msg!!)
                // The login button stays enabled after this case so the user can try again.
                btnNext.isEnabled = true
            }
        })
        vm.codeCase.observe(this, Observer<DataCase<String>> {
            // On success both the code field and its image become visible. From then on the login
            // click demands a code and calls the three-argument signIN.
            if (it is SuccessCase) {
                edtCode.visibility = View.VISIBLE
                ivCode.visibility = View.VISIBLE
                val data = it.data
                ImageLoad.displayImage(context!!, data!!, ivCode)
            }

        })
        // A new social user is sent to the mobile-binding screen with the stored thirdUserType and
        // the server's new_user_token. An existing user finishes the activity the same way a
        // password login does. Only SuccessCase and FailCase change the UI here.
        vm.socilCase.observe(this, Observer<DataCase<SocialAuthEntity>> {
            if (dialog.isAdded) {
                dialog.dismiss()
            }
            if (it is SuccessCase) {
                if (it.data!!.is_new_user) {
                    //跳转绑定手机号
                    start(RegisterBindMobileFragment.newInstance(thirdUserType, it.data?.new_user_token!!))
                } else {
                    hideSoftInput()
                    activity?.setResult(Activity.RESULT_OK)
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        activity?.finishAfterTransition()
                    } else {
                        activity?.finish()
                    }
                }
            } else if (it is FailCase<*>) {
                showErrorToast((it as FailCase<SocialAuthEntity>).msg!!)
            }
        })
    }
    val vm: LoginVM by lazy {
        // ViewModelProviders.of(this) scopes LoginVM to this fragment, so all three observed cases
        // come from the same instance.
        ViewModelProviders.of(this)[LoginVM::class.java]
    }





    var listener: PlatformActionListener = object : PlatformActionListener {
        // Reads the authorized account's userId, userName and userIcon from platform.db into the
        // third* fields, then shows the dialog that the socilCase observer dismisses.
        override fun onComplete(platform: Platform, i: Int, hashMap: HashMap<String, Any>) {
            Log.d("ShareSDK", "onComplete ---->  登录成功" + platform.db.exportData())
            // Dismissed by the socilCase observer. Password login never shows this dialog, which
            // is why the observers check isAdded first.
            dialog.show(fragmentManager)
            val openId = platform.db.userId //授权账号
            thirdUserName = platform.db.userName
            thirdUserUuid = platform.db.userId
            thirdUserAvatar = platform.db.userIcon

            // For WeChat and QQ the platform's "unionid" value is also sent. Other platforms go
            // through doSocialLoginEN without it.
            if (platform.name == Wechat.NAME || platform.name == QQ.NAME) {
                thirdUserUnionId = platform.db.get("unionid")
                vm.doSocialLogin(thirdUserType, thirdUserUuid, thirdUserUnionId, thirdUserAvatar, thirdUserName)
            } else {
                vm.doSocialLoginEN(thirdUserType, thirdUserUuid, thirdUserAvatar, thirdUserName)
            }
        }

        override fun onError(platform: Platform, i: Int, throwable: Throwable) {
            Log.d("ShareSDK", "onError ---->  登录失败" + throwable.toString())
            Log.d("ShareSDK", "onError ---->  登录失败" + throwable.stackTrace.toString())
            Log.d("ShareSDK", "onError ---->  登录失败" + throwable.message)
            // The toast is sent through a 50 ms delayed Observable observed on the main thread, so
            // showErrorToast runs on the UI thread whatever thread ShareSDK calls back on.
            Observable.just("")
                .delay(50, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { showErrorToast(throwable.message) }

        }

        override fun onCancel(platform: Platform, i: Int) {
            // Cancelling only logs. The dialog is shown only in onComplete, so there is nothing to
            // dismiss here.
            Log.d("ShareSDK", "onCancel ---->  登录取消 $i")
        }
    }

    private fun authorize(plat: Platform?) {
        // A null platform does nothing, so no listener is attached and no callback follows.
        if (plat == null) {
            return
        }
        // An already valid authorization is removed first, so each tap goes through a fresh
        // authorization instead of reusing the cached account.
        if (plat.isAuthValid) {
            Log.i("sss", "已完成授权")
            plat.removeAccount(true)
        }
        plat.setPlatformActionListener(listener)
        //回调信息，可以在这里获取基本的授权返回的信息，但是注意如果做提示和UI操作要传到主线程handler里去执行
        plat.SSOSetting(false)
        // Asks the platform for the user's profile. The result arrives through listener's
        // onComplete, onError or onCancel.
        plat.showUser(null)
    }


}
