/*
 * Shows the point-task screen: a points balance and two task lists, one for daily tasks and one
 * for ongoing tasks, both filled from a single load in PointTaskVM. onInitView wires the back and
 * shop clicks, both adapters, the status layout and pull-to-refresh. onInitData then shows the
 * loading layout, asks the view model to load, and observes its list, points and sign-in results.
 * Tapping a task button either signs in through the view model or opens the task's link, and a
 * successful sign-in shows a dialog and triggers a reload. The data is also reloaded each time the
 * activity restarts.
 */
package com.ralrivo.hy.mine

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.jakewharton.rxbinding3.view.clicks
import com.ralrivo.hy.R
import com.ralrivo.hy.base.deepLink.InsideLinkUtils
import com.ralrivo.hy.base.model.PointTaskBean
import com.ralrivo.hy.base.statistics.StatisticsUtils
import com.ralrivo.hy.common.DomainConstant
import com.ralrivo.hy.component.dialog.VDialog
import com.ralrivo.hy.component.statuslayout.OnStatusChildClickListener
import com.ralrivo.hy.component.statuslayout.StatusLayoutManager
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.http.v2.ErrorCodeCase
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.getDp2px
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.match.webview.DynamicHeaderWebViewActivity
import com.ralrivo.hy.mine.adapter.PointTaskAdapter
import com.ralrivo.hy.mine.vm.PointTaskVM
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import io.reactivex.android.schedulers.AndroidSchedulers

import kotlinx.android.synthetic.main.activity_point_task.*

import java.util.concurrent.TimeUnit

/**
 * 积分任务
 */
class PointTaskActivity : BaseActivity() {

    /**
     * There are two entry points. Only the second one passes the close flag, so the first leaves
     * shouldCloseTopActivity false.
     */
    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, PointTaskActivity::class.java))
        }

        /**
         * [shouldCloseTopActivity] 为 true 时，跳转积分商城后关闭本页面
         */
        fun startActivity(context: Context, shouldCloseTopActivity: Boolean) {
            context.startActivity(
                Intent(context, PointTaskActivity::class.java).apply {
                    // This key must match the one read in onInitView. If they differ, the read
                    // falls back to false.
                    putExtra("bundle_key_boolean", shouldCloseTopActivity)
                }
            )
        }
    }

    /**
     * Read from the launch intent in onInitView. When true, opening the point shop also finishes
     * this screen.
     */
    private var shouldCloseTopActivity = false

    /**
     * Built on first access. ViewModelProviders ties the instance to this activity, so it survives
     * configuration changes.
     */
    val vm: PointTaskVM by lazy {
        ViewModelProviders.of(this).get(PointTaskVM::class.java)
    }
    /**
     * Both adapters are assigned in onInitView and must exist before the observers in onInitData
     * push data into them.
     */
    private lateinit var dayTskAdapter: PointTaskAdapter
    private lateinit var moreTaskAdapter: PointTaskAdapter
    private lateinit var mStatusManager: StatusLayoutManager

    override fun getContentResource(): Int = R.layout.activity_point_task

    @SuppressLint("CheckResult")
    override fun onInitView(bundle: Bundle?) {
        // A missing extra yields false, which is the case when the one-argument startActivity is
        // used.
        shouldCloseTopActivity = intent.getBooleanExtra("bundle_key_boolean", false)
        tv_title.text = "积分任务"
        iv_back.clicks()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { finish() }
        // throttleFirst keeps only the first tap in each one-second window, so a quick double tap
        // opens the shop once.
        goPointShop.clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                DynamicHeaderWebViewActivity.startActivity(
                    this,
                    DomainConstant.H5_VMALL, 3
                )
                // finish runs after the web page has been started, so with the flag set the shop
                // replaces this screen instead of stacking on top of it.
                if (shouldCloseTopActivity) finish()
            }.let { addSubscription(it) }

        rv_day_task.run {
            layoutManager = LinearLayoutManager(this@PointTaskActivity)
            // Each divider is 0.6dp thick, inset 73dp on the left and 0 on the right. The same
            // divider is used for both lists.
            addItemDecoration(
                HorizontalDividerItemDecoration.Builder(this@PointTaskActivity)
                    .size(0.6.getDp2px())
                    .colorResId(R.color.color_eeefef)
                    .margin(73.getDp2px(), 0).build()
            )
            dayTskAdapter = PointTaskAdapter()
            adapter = dayTskAdapter
            setHasFixedSize(true)
            // Nested scrolling is turned off for this list. The more-task list below is set up the
            // same way.
            isNestedScrollingEnabled = false
        }

        rv_more_task.run {
            layoutManager = LinearLayoutManager(this@PointTaskActivity)
            addItemDecoration(
                HorizontalDividerItemDecoration.Builder(this@PointTaskActivity)
                    .size(0.6.getDp2px())
                    .colorResId(R.color.color_eeefef)
                    .margin(73.getDp2px(), 0).build()
            )
            moreTaskAdapter = PointTaskAdapter()
            adapter = moreTaskAdapter
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
        }

        // Only unfinished items react to the button. Type 1 signs in through the view model, and
        // the result arrives on doSignResult. Type 3 hands item.link to InsideLinkUtils, and any
        // other type does nothing. The tips icon shows the item's rule text whether or not the
        // task is finished.
        dayTskAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.tvTaskBtn) {
                val item = adapter.getItem(position) as PointTaskBean
                if (!item.isFinished) {
                    if (item.type == 1) {
                        vm.doSign()
                    } else if (item.type == 3) {
                        InsideLinkUtils.parseIntent(this@PointTaskActivity, item.link)
                    }
                }
            }
            if (view.id == R.id.ivTaskTips) {
                val item = adapter.getItem(position) as PointTaskBean
                showDaySignTipsDialog(item.rule)
            }

        }

        // Uses the same rules as the daily list: type 1 signs in, type 3 opens the link, and the
        // tips icon shows the rule.
        moreTaskAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.tvTaskBtn) {
                val item = adapter.getItem(position) as PointTaskBean
                if (!item.isFinished) {
                    if (item.type == 1) {
                        vm.doSign()
                    } else if (item.type == 3) {
                        InsideLinkUtils.parseIntent(this@PointTaskActivity, item.link)
                    }
                }
            }
            if (view.id == R.id.ivTaskTips) {
                val item = adapter.getItem(position) as PointTaskBean
                showDaySignTipsDialog(item.rule)
            }
        }

        // Wraps lyContent. Tapping a child of either the empty or the error layout retries the
        // same load that pull-to-refresh uses.
        mStatusManager = StatusLayoutManager.Builder(lyContent)
            .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                override fun onEmptyChildClick(view: View?) {
                    vm.initData()
                }

                override fun onErrorChildClick(view: View?) {
                    vm.initData()
                }

                override fun onCustomerChildClick(view: View?) {
                }

            })
            .build()

        srl.apply {
            // Only refresh is enabled. A pull calls initData, and the list observer below ends the
            // refresh.
            setEnableLoadMore(false)
            setOnRefreshListener { vm.initData() }
        }
    }

    @SuppressLint("CheckResult")
    override fun onInitData() {
        // The loading layout is shown only here, before the first request. Later reloads from
        // refresh, restart or sign-in keep the current layout until a result arrives.
        mStatusManager.showLoadingLayout()
        vm.initData()
        // A successful load ends any pull-to-refresh and fills both lists. ErrorCodeCase ends any
        // pull-to-refresh and swaps in the error layout, and other cases leave the screen as it is.
        vm.list.observe(this, Observer { dc ->
            when (dc) {
                is SuccessCase -> {
                    // Both lists come from one response: day_task goes to the daily adapter and
                    // forever_task to the other. If data is null, null is passed to both
                    // setNewData calls.
                    srl.finishRefresh().setNoMoreData(true)
                    mStatusManager.showSuccessLayout()
                    dayTskAdapter.setNewData(dc.data?.day_task)
                    moreTaskAdapter.setNewData(dc.data?.forever_task)
                }
                is ErrorCodeCase -> {
                    srl.finishRefresh()
                    mStatusManager.showErrorLayout()
                }
            }
        })

        // A FailCase shows "0" as the balance. Any other case leaves the current text untouched.
        vm.pointCase.observe(this, Observer { dc ->
            when (dc) {
                is SuccessCase -> {
                    tvPoint.text = dc.data?.points
                }
                is FailCase -> {
                    tvPoint.text = "0"
                }
            }
        })

        vm.doSignResult.observe(
            this
            , Observer {
                when (it) {
                    is SuccessCase -> {
                        // The templates turn the values into text. For example, continue_sign_day
                        // 3 and points 10 give "已连续签到3天，获得10积分". If data is null, both values
                        // appear as the text "null".
                        showSignSuccessDialog(
                            "${it.data?.continue_sign_day}",
                            "${it.data?.points}"
                        )
                        StatisticsUtils.onEvent((this@PointTaskActivity), "App_VASSSY_QDCG_YSDJ")
                        // Reloads after a successful sign-in so the task data is fetched again.
                        vm.initData()
                    }
                    is ErrorCodeCase -> {
                        // The error toast is shown only when msg is non-null, so an error without
                        // a message passes silently.
                        it.msg?.let { msg ->
                            showErrorToast(msg)
                        }
                    }
                }
            }
        )
    }

    @SuppressLint("SetTextI18n")
    private fun showSignSuccessDialog(signDays: String, points: String) {
        // The dialog is kept in a field so its button listeners can dismiss it. Both buttons only
        // dismiss the dialog.
        signSuccessDialog = VDialog.Builder(this)
            .inflateLayoutViewId(R.layout.dialog_sign_success)
            .title("签到成功")
            .subTitle("已连续签到${signDays}天，获得${points}积分")
            .mainButton("好的")
            .onMainButtonClick(object : VDialog.OnMainButtonListener {
                override fun onMainButtonClicked() {
                    signSuccessDialog?.dismiss()
                }
            })
            .cancelButton("获得更多积分")
            .onCancelClick(object : VDialog.OnCancelButtonListener {
                override fun onCancelClicked() {
                    signSuccessDialog?.dismiss()
                }
            })
            .build()
        signSuccessDialog?.show()
    }

    private var dialog: VDialog? = null
    private var signSuccessDialog: VDialog? = null
    /**
     * Each call builds a new dialog and overwrites the field, so dismiss acts on the most recently
     * shown one.
     */
    private fun showDaySignTipsDialog(rule: String) {
        dialog = VDialog.Builder(this)
            .subTitle(rule)
            .widthPadding(46.getDp2px())
            .mainButton("我知道了")
            .onMainButtonClick(object : VDialog.OnMainButtonListener {
                override fun onMainButtonClicked() {
                    dialog?.dismiss()
                }

            })
            .build()
        dialog?.show()
    }

    override fun onRestart() {
        super.onRestart()
        // Reloads whenever the activity comes back into view, for example after a task opened
        // through its link. The loading layout is not shown for this reload.
        vm.initData()
    }

}
