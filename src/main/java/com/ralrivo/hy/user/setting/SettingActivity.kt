/*
 * Shows the settings screen: the header holds the stored user's avatar and nickname when logged
 * in, or defaults when logged out, and each row tap opens another screen or starts an action.
 * onInitView sets the initial visibility and wires the click streams. onInitData observes the
 * ProfileVM results for sign-out and the version check. registerEvent listens for login and
 * profile-update bus events and refreshes the header. One progress dialog is shared: it is shown
 * when signOUT or checkVersion is called, and whichever observer gets the result dismisses it.
 */
package com.ralrivo.hy.user.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.jakewharton.rxbinding3.view.clicks
import com.ralrivo.hy.R
import com.ralrivo.hy.base.db.model.UpdateInfoBean
import com.ralrivo.hy.base.db.model.UserInfoBean
import com.ralrivo.hy.base.model.LoginEvent
import com.ralrivo.hy.base.model.UpdateUserInfoEvent
import com.ralrivo.hy.base.utils.isLogin
import com.ralrivo.hy.base.utils.login
import com.ralrivo.hy.base.widgets.DownloadDialog
import com.ralrivo.hy.common.DomainConstant
import com.ralrivo.hy.component.dialog.VDialog
import com.ralrivo.hy.component.fragmentdialog.FProgressDialog
import com.ralrivo.hy.framwork.base.binding.setVisibleOrGone
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.getDp2px
import com.ralrivo.hy.framwork.utils.showCenterToast
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.framwork.wrapper.ImageLoad
import com.ralrivo.hy.match.webview.DynamicHeaderWebViewActivity
import com.ralrivo.hy.mine.BlackListActivity
import com.ralrivo.hy.user.account.AccountBindingActivity
import com.ralrivo.hy.user.profile.AccountSafeActivity
import com.ralrivo.hy.user.profile.ProfileActivity
import com.ralrivo.hy.user.profile.vm.ProfileVM

import io.objectbox.Box
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.user_activity_setting.*

import java.util.concurrent.TimeUnit

class SettingActivity : BaseActivity() {
    /**
     * object box
     */
    private lateinit var userinfoBox: Box<UserInfoBean>

    /**
     * Last user record loaded from the box; it is null when logged out or when the box holds no
     * record.
     */
    private var userInfo: UserInfoBean? = null

    /**
     * Lazily created once and reused by both the update check and the sign-out confirmation, so a
     * single dismiss in either observer closes it.
     */
    val dialog by lazy {
        FProgressDialog()
    }

    /**
     * Obtained through ViewModelProviders for this activity, so the same instance survives
     * configuration changes; its LiveData results are observed in onInitData.
     */
    val vm by lazy {
        ViewModelProviders.of(this).get(ProfileVM::class.java)
    }

    override fun onInitView(savedInstanceState: Bundle?) {
        userinfoBox = BaseApplication.boxStore.boxFor(UserInfoBean::class.java)
        setVisibleOrGone(clPath, false)
        tvVersion.text = "V2.0.32"
        // The log-out button is visible only while logged in; showLogin and showLoginOut keep it
        // in step after that.
        setVisibleOrGone(tvLoginOut, isLogin())
        // The privacy row is visible for one distribution channel value only, but its click
        // handler below is registered either way.
        setVisibleOrGone(clPrivacy, BaseApplication.channel == "tencent")


        if (isLogin()) {
            // findFirst returns null on an empty box, and showLogin then leaves the header
            // unchanged.
            userInfo = userinfoBox.query().build().findFirst()
            showLogin(userInfo)
        } else {
            showLoginOut()
        }

        //返回
        iv_back.setOnClickListener({
            finish()
        })

        // throttleFirst lets only the first click in each one-second window through, so a quick
        // double tap opens one screen. Logged-out users are sent to login instead of the target
        // screen.
        addSubscription(
            this@SettingActivity.clHeader.clicks().throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    if (!isLogin()) {
                        login(this@SettingActivity, null)
                    } else {
                        ProfileActivity.startActivity(this@SettingActivity)
                    }
                }
        )

        addSubscription(
            this@SettingActivity.clSafeAccount.clicks().throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    if (!isLogin()) {
                        login(this@SettingActivity, null)
                    } else {
                        AccountSafeActivity.startActivity(this@SettingActivity)
                    }
                }
        )

        addSubscription(
            this@SettingActivity.clGameAccount.clicks().throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    if (!isLogin()) {
                        login(this@SettingActivity, null)
                    } else {
                        AccountBindingActivity.startActivity(this@SettingActivity)
                    }
                }
        )

        addSubscription(
            this@SettingActivity.clBlacklist.clicks().throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    if (!isLogin()) {
                        login(this@SettingActivity, null)
                    } else {
                        BlackListActivity.startActivity(this@SettingActivity)
                    }
                }
        )

        addSubscription(
            this@SettingActivity.clPath.clicks().throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    DevPathActivity.startActivity(this)
                    showCenterToast("sophix update success!!!!!")

                }
        )


        addSubscription(
            clUpdate.clicks().throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    vm.checkVersion()
                    // The progress dialog appears right after the request starts; the update
                    // observer in onInitData dismisses it on both success and failure.
                    dialog.show(supportFragmentManager)
                }
        )

        addSubscription(
            this@SettingActivity.clAbout.clicks().throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    AboutActivity.startActivity(this)
                }
        )

        addSubscription(
            clPrivacy.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
                CommonH5Activity.startActivity(
                    this, "", DomainConstant.h5_REGISTER_PRIVACY
                )
            })


        addSubscription(
            clProtocol.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
                CommonH5Activity.startActivity(
                    this,
                    "",
                    DomainConstant.h5_REGISTER_AGREEMENT
                )
            })

        addSubscription(
            clFaceBack.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
                DynamicHeaderWebViewActivity.startActivity( this,DomainConstant.h5_FACEBACK_CENTER,1)
            })

        addSubscription(
            clWifiStatus.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
                WifiStatusActivity.startActivity(this)
            })

        addSubscription(
            tvLoginOut.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
                // Only the main button of this confirmation starts sign-out; the result arrives
                // later through getSignOutCase.
                VDialog.Builder(this)
                    .subTitle("确定要退出登录吗？")
                    .subTitleColor(this.resources.getColor(R.color.color_1e1e1e))
                    .subTitleSize(15.6f)
                    .widthPadding(46.getDp2px())
                    .mainButton(R.string.confirm)
                    .onMainButtonClick(object : VDialog.OnMainButtonListener {
                        override fun onMainButtonClicked() {
                            dialog.show(supportFragmentManager)
                            vm.signOUT()
                        }
                    })
                    .cancelButton(R.string.cancle)
                    .build()
                    .show()

            })
    }

    private fun showLogin(data: UserInfoBean?) {
        // A null record leaves the avatar, nickname and log-out button exactly as they were.
        data?.let {
            // The avatar is loaded only when the view is present; the default avatar mipmap is the
            // placeholder.
            this.ivAvatar?.let {
                ImageLoad.displayImage(
                    this,
                    data.avatar,
                    R.mipmap.common_default_avatar,
                    this@SettingActivity.ivAvatar
                )
            }

            tvNickname.text = data.nickname
            setVisibleOrGone(tvLoginOut, true)

        }
    }

    private fun showLoginOut() {
        // Passes no image source, with the default avatar mipmap as the placeholder.
        ImageLoad.displayImage(
            this,
            null,
            R.mipmap.common_default_avatar,
            this@SettingActivity.ivAvatar
        )
        tvNickname.text = ""
        setVisibleOrGone(tvLoginOut, false)
    }

    override fun onInitData() {
        // Dismisses the shared progress dialog first. On success the header resets to the
        // logged-out state. A FailCase message is force-unwrapped, so a null msg throws.
        vm.getSignOutCase().observe(this, Observer { dc ->
            dialog.dismiss()
            when (dc) {
                is SuccessCase -> {
                    showLoginOut()
                }
                is FailCase -> {
                    showErrorToast(dc.msg!!)
                }
            }
        })

        // Any FailCase, whatever its cause, is reported as being on the latest version already. A
        // SuccessCase must carry non-null data for the download dialog.
        vm.getMUpdateCase().observe(this, Observer { dc ->
            dialog.dismiss()
            when (dc) {
                is SuccessCase -> {
                    check(dc.data!!)
                }
                is FailCase -> {
                    showCenterToast("当前已是最新版本")
                }
            }
        })

    }

    /**
     * Removes any earlier fragment tagged DownloadDialog in the same transaction before showing
     * the new one, so repeated checks leave a single dialog under that tag.
     */
    private fun check(bean: UpdateInfoBean) {

        val ft = supportFragmentManager.beginTransaction()
        // 清除之前的
        val prev: Fragment? = supportFragmentManager.findFragmentByTag("DownloadDialog")
        if (prev != null) {
            ft.remove(prev)
        }
        DownloadDialog(bean).show(ft, "DownloadDialog")
    }


    override fun registerEvent() {
        // On login the user is reloaded from the box, so the header shows the newly stored record
        // instead of the older userInfo value.
        addRxBusEvent(LoginEvent::class.java, Consumer {
            if (it.isLogin) {
                userInfo = userinfoBox.query().build().findFirst()
                showLogin(userInfo)
            } else {
                showLoginOut()
            }
        })


        // Profile edits pass the new bean straight to the header; the userInfo field itself is not
        // updated here.
        addRxBusEvent(UpdateUserInfoEvent::class.java, Consumer {
            showLogin(it.bean)
        })
    }

    companion object {
        /**
         * Launches this screen with a plain explicit intent that carries no extras.
         */
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, SettingActivity::class.java))
        }
    }

    /**
     * The layout whose views the synthetic import binds, such as clHeader and tvLoginOut.
     */
    override fun getContentResource(): Int = R.layout.user_activity_setting
}
