/*
 * Shows the about screen with a fixed version label, and rows that are shown or hidden by
 * distribution channel and login state. Its click handlers open the app's store page, the privacy
 * page in CommonH5Activity, or CancelNumberActivity. Each row click passes through a one-second
 * throttleFirst, so repeated taps inside that window are dropped. LoginEvent messages on the bus
 * keep the cancellation row's visibility current while the screen is open.
 */
package com.ralrivo.hy.user.setting

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.jakewharton.rxbinding3.view.clicks
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.LoginEvent
import com.ralrivo.hy.base.utils.isLogin
import com.ralrivo.hy.common.H5URLUtils
import com.ralrivo.hy.framwork.base.binding.setVisibleOrGone
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.base.ui.BaseApplication

import kotlinx.android.synthetic.main.user_activity_about.*

import java.util.concurrent.TimeUnit

class AboutActivity : BaseActivity() {
    companion object {
        //启动activity
        fun startActivity(context: Context) =
            context.startActivity(Intent(context, AboutActivity::class.java))
    }

    @SuppressLint("CheckResult")
    override fun onInitView(savedInstanceState: Bundle?) {
        tvVersion.text = "For Android V2.0.32"
        //隐私协议
        clPrivacy.setVisibleOrGone(BaseApplication.channel != "tencent")

        // The starting visibility comes from isLogin(), and registerEvent updates it when the
        // login state changes later.
        clCancelNumber.setVisibleOrGone(isLogin())

        // throttleFirst passes the first click and drops any others within one second, so taps at
        // 0.0s and 0.4s open the store only once.
        clRank.clicks().throttleFirst(1L, TimeUnit.SECONDS)
            .subscribe {
                goToMarket()
            }

        clPrivacy.clicks().throttleFirst(1L, TimeUnit.SECONDS)
            .subscribe {
                CommonH5Activity.startActivity(
                    this,
                    "隐私协议",
                    H5URLUtils.getH5TournamentWebUrl() + "competition/user/privacy"
                )
            }

        //注销账号
        clCancelNumber.clicks().throttleFirst(1L, TimeUnit.SECONDS)
            .subscribe {
                CancelNumberActivity.startActivity(this)
            }

        iv_back.setOnClickListener { finish() }
    }

    private fun goToMarket() {
        val uri: Uri? = Uri.parse("market://details?id=$packageName")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        try {
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    override fun onInitData() {

    }

    override fun registerEvent() {
        addRxBusEvent(LoginEvent::class.java) {
            // Between them the two branches cover both values of isLogin, so the row always
            // follows the latest event.
            if (it.isLogin) {
                clCancelNumber.setVisibleOrGone(true)
            } else if (!it.isLogin) {
                clCancelNumber.setVisibleOrGone(false)
            }
        }
    }

    override fun getContentResource(): Int = R.layout.user_activity_about
}
