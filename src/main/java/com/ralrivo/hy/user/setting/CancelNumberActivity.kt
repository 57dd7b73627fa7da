/*
 * Confirms and submits an account cancellation. A throttled tap opens a confirmation dialog, and
 * confirming it shows a progress dialog and calls the view model. The result comes back through
 * the mCancelNumCase LiveData observed in onInitData. On success the screen dismisses the progress
 * dialog, finishes and posts a ReLoginEvent on RxBus; on failure it dismisses the dialog and shows
 * the message as an error toast. Click disposables are handed to addSubscription so the base
 * activity holds them.
 */
package com.ralrivo.hy.user.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.jakewharton.rxbinding3.view.clicks
import com.ralrivo.hy.R
import com.ralrivo.hy.component.dialog.VDialog
import com.ralrivo.hy.component.fragmentdialog.FProgressDialog
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.http.model.ReLoginEvent
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.rxbus.RxBus
import com.ralrivo.hy.framwork.utils.getDp2px
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.user.setting.vm.CancelNumVm

import kotlinx.android.synthetic.main.user_activity_cancel_number.*

import java.util.concurrent.TimeUnit

class CancelNumberActivity : BaseActivity() {
    companion object {
        fun startActivity(context: Context) =
            context.startActivity(Intent(context, CancelNumberActivity::class.java))
    }

    /**
     * Created on first use, and the same instance is shown before the request and dismissed on
     * either result.
     */
    val dialog: FProgressDialog by lazy { FProgressDialog() }

    /**
     * ViewModelProviders scopes the view model to this activity, so it survives configuration
     * changes and the observer reattaches to the same LiveData.
     */
    val vm: CancelNumVm by lazy { ViewModelProviders.of(this).get(CancelNumVm::class.java) }

    override fun onInitView(savedInstanceState: Bundle?) {
        val cancelDisposable = btnCancelNum.clicks().throttleFirst(1L, TimeUnit.SECONDS)
            .subscribe {
                VDialog.Builder(this)
                    .subTitle("确定注销吗？")
                    .subTitleColor(ContextCompat.getColor(this, R.color.color_1e1e1e))
                    .subTitleSize(15.6f)
                    .widthPadding(46.getDp2px())
                    .mainButton("注销")
                    .onMainButtonClick {
                        //发起请求
                        dialog.show(supportFragmentManager)
                        // This call returns nothing useful here; its outcome arrives later through
                        // mCancelNumCase.
                        vm.cancelNUm()
                    }
                    .cancelButton(R.string.cancle)
                    .build()
                    .show()
            }
        addSubscription(cancelDisposable)

        val thinkingDisposable = btnThinking.clicks().throttleFirst(1L, TimeUnit.SECONDS)
            .subscribe {
                finish()
            }
        addSubscription(thinkingDisposable)
    }

    override fun onInitData() {
        // With this activity as owner, updates are delivered only while it is at least started.
        // Any case other than SuccessCase or FailCase leaves the progress dialog showing.
        vm.mCancelNumCase.observe(this, Observer {
            if (it is SuccessCase) {
                //请求成功
                dialog.dismiss()
                finish()
                // Broadcasts a ReLoginEvent with a null argument to every RxBus subscriber once
                // the cancellation has succeeded.
                RxBus.getDefault().post(ReLoginEvent(null))
            } else if (it is FailCase) {
                //请求失败
                dialog.dismiss()
                // Because of !!, a FailCase whose msg is null throws NullPointerException instead
                // of showing a toast.
                showErrorToast(it.msg!!)
            }
        })
    }

    override fun getContentResource(): Int = R.layout.user_activity_cancel_number
}
