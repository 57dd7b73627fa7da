/*
 * Runs quick phone registration. A tap on next checks the agreement box, then tests the entered
 * text with StringUtils.isPhone, then asks RegisterVm to send a code. The observer set in
 * onInitData turns each result into a toast, and on success it pushes RegisterCodeCNFragment with
 * the returned data. The screen also opens the agreement and privacy pages and copies a fixed
 * number to the clipboard. Fifty milliseconds after view setup it moves the hotline text toward
 * the screen bottom. Each Rx click subscription goes to addSubscription.
 */
package com.ralrivo.hy.user.login

import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.jakewharton.rxbinding3.view.clicks
import com.ralrivo.hy.R
import com.ralrivo.hy.base.statistics.StatisticsUtils
import com.ralrivo.hy.common.DomainConstant
import com.ralrivo.hy.component.edittext.EditTextField
import com.ralrivo.hy.component.fragmentdialog.FProgressDialog
import com.ralrivo.hy.framwork.base.ui.BaseFragment
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.utils.Logger
import com.ralrivo.hy.framwork.utils.Utils
import com.ralrivo.hy.framwork.utils.extend.StringUtils
import com.ralrivo.hy.framwork.utils.getDp2px
import com.ralrivo.hy.framwork.utils.getStatusBarHeight
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.framwork.utils.showSuccessToast
import com.ralrivo.hy.user.login.RegisterVm
import com.ralrivo.hy.user.setting.CommonH5Activity
import java.util.concurrent.TimeUnit

class RegistQuickFragment : BaseFragment() {
    val dialog: FProgressDialog by lazy {
        FProgressDialog()
    }
    var account = ""

    /**
     * Built once on first access and scoped to this fragment, so registerCode calls and the
     * registerCodeState observer share one instance.
     */
    val vm: RegisterVm by lazy {
        ViewModelProviders.of(this).get(RegisterVm::class.java)
    }

    override fun onInitData() {
        vm.registerCodeState.observe(this, Observer { response ->
            when (response) {

                is LoadSuccessStatus -> {
                    showSuccessToast(getString(R.string.user_login_toast_code_sent_success))
                    // A success is expected to carry non-null data, which becomes the code-entry
                    // fragment's argument.
                    start(RegisterCodeCNFragment.newInstance(response.data!!))
                }
                is LoadFailStatus -> {
                    // Two server codes map to localized texts; any other msg is shown as is. For
                    // example, "1000101" shows user_login_error_phone.
                    showErrorToast(when (response.msg) { "1000104" -> getString(R.string.user_login_toast_no_account); "1000101" -> getString(R.string.user_login_error_phone); else -> response.msg })
                }
            }


        })
    }

    override fun onInitView(savedInstanceState: Bundle?) {

        //埋点
        StatisticsUtils.onEvent(activity, "App_PTZCYM_YMLL")


        val tvProtocol = requireView().findViewById<TextView>(R.id.tvProtocol)
        // These two links have no throttle, so each tap opens a page.
        tvProtocol.clicks()
                .subscribe {
                    CommonH5Activity.startActivity(activity!!, "用户服务协议", DomainConstant.H5_REGISTER_AGREEMENT)
                }.apply { addSubscription(this) }
        val tvPrivacy = requireView().findViewById<TextView>(R.id.tvPrivacy)
        tvPrivacy.clicks()
                .subscribe {
                    CommonH5Activity.startActivity(activity!!, "隐私政策", DomainConstant.H5_REGISTER_PRIVACY)
                }.apply { addSubscription(this) }
        requireView().findViewById<TextView>(R.id.tvHotLine).text = Html.fromHtml(resources.getString(R.string.user_regist_hotline))
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            if (Build.VERSION.SDK_INT >= 21) {
                activity?.finishAfterTransition()
            } else {
                activity?.finish()
            }
        }
        // throttleFirst keeps the first tap in each one-second window and drops the rest.
        requireView().findViewById<TextView>(R.id.tvHotLine).clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            onClickCopy("123456789")
        }.apply { addSubscription(this) }

        requireView().findViewById<TextView>(R.id.btnNext).clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            val cbAgreement = requireView().findViewById<CheckBox>(R.id.cbAgreement)
            // The agreement check runs first, so unchecked users never reach validation or the
            // request.
            if (cbAgreement.isChecked.not()) {
                showErrorToast(getString(R.string.user_login_toast_agreement))
                return@subscribe
            }
            val text = requireView().findViewById<EditTextField>(R.id.edtAccount).text.toString()
            if (StringUtils.isPhone(text)) {
                vm.registerCode(requireView().findViewById<EditTextField>(R.id.edtAccount).text.toString())
            } else {
                showErrorToast(getString(R.string.user_login_error_phone))
            }
        }.apply {
            addSubscription(this)
        }

        // The 50 ms delay lets layout finish, so top, bottom and height are measured.
        requireView().findViewById<TextView>(R.id.tvHotLine).postDelayed(object : Runnable {
            override fun run() {
                // The view can be gone by the time this runs; without this guard, requireView
                // would throw.
                if (view == null) return
                // The sum of the status bar height, the scroll view top and the agreement block
                // bottom approximates that block's bottom edge in screen coordinates.
                mScrollY = getStatusBarHeight() + requireView().findViewById<ScrollView>(R.id.scrollview).top + requireView().findViewById<ConstraintLayout>(R.id.llAgreement).bottom

                //**************设置热线电话相关
                val params = ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT

                )

                params.topToBottom = R.id.tvDivide
                // This is screen height minus (mScrollY + hotline height + 26dp). For example,
                // with 1920, 1200, 60 and 78 px (26dp at density 3), the margin is 582. The result
                // goes negative once the content passes the screen height.
                params.topMargin =
                    Utils.getApp().resources.displayMetrics.heightPixels - (mScrollY + requireView().findViewById<TextView>(R.id.tvHotLine).height + 26.getDp2px())

                requireView().findViewById<TextView>(R.id.tvHotLine).run {
                    layoutParams = params
                }
                Logger.e(
                    "topMargin = " + (Utils.getApp().resources.displayMetrics.heightPixels - (mScrollY + requireView().findViewById<TextView>(
                        R.id.tvHotLine
                    ).height + 26.getDp2px()))
                )
            }
        }, 50)

    }

    /**
     * Stays 0 until the delayed runnable sets it.
     */
    private var mScrollY = 0

    //复制QQ群号
    private fun onClickCopy(msg: String) {
        val clipboardManager = activity!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Replaces the primary clip with plain text.
        clipboardManager.text = msg
        showSuccessToast(resources.getString(R.string.tournament_info_copy_qq_success))
    }

    override fun getContentResource(): Int {
        return R.layout.user_fragment_regist_quick
    }

    companion object {
        fun newInstance(
        ) = RegistQuickFragment().apply {
            arguments = Bundle().apply {
            }
        }
    }
}
