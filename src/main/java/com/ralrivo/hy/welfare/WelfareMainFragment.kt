/*
 * Shows a rewards screen with the user's cash and gold, a banner, one header task, newbie and
 * daily task lists, and pop-up dialogs for a gift, daily sign-in and sharing. onInitView wires
 * views, adapters and throttled clicks, and onInitData subscribes to the view model's LiveData,
 * with each observer rewriting its own part of the layout. Becoming visible, pull-to-refresh,
 * status-layout retries and login events all call refreshData with the current
 * notification-permission state. The dialogs chain: the gift result either opens the gift dialog
 * or, when hidden or failed, requests sign info; unsigned sign info triggers doSign, whose success
 * opens the sign dialog. The fields isHasPushTask, gainCash and isShowToast carry state from the
 * task list and share callbacks to the next onSupportVisible.
 */
package com.ralrivo.hy.welfare

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.jaeger.library.StatusBarUtil
import com.jakewharton.rxbinding3.view.clicks
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.ralrivo.hy.R
import com.ralrivo.hy.base.deepLink.InsideLinkUtils
import com.ralrivo.hy.base.model.HomeBannerBean
import com.ralrivo.hy.base.model.LinkBean
import com.ralrivo.hy.base.model.LoginEvent
import com.ralrivo.hy.base.model.UpShareFinishBean
import com.ralrivo.hy.base.model.UserPointsBean
import com.ralrivo.hy.base.model.WelfareGiftBean
import com.ralrivo.hy.base.model.WelfareSignBean
import com.ralrivo.hy.base.model.WelfareSignInfoBean
import com.ralrivo.hy.base.model.WelfareTaskBean
import com.ralrivo.hy.base.model.WelfareTaskListEntity
import com.ralrivo.hy.base.statistics.StatisticsUtils
import com.ralrivo.hy.base.utils.LoginSuccessListener
import com.ralrivo.hy.base.utils.PermissionUtils
import com.ralrivo.hy.base.utils.isLogin
import com.ralrivo.hy.base.utils.login
import com.ralrivo.hy.base.widgets.ObservableScrollView
import com.ralrivo.hy.base.widgets.SignInView
import com.ralrivo.hy.base.widgets.autoviewpager.AutoScrollViewPager
import com.ralrivo.hy.base.widgets.autoviewpager.BaseViewPagerAdapter
import com.ralrivo.hy.common.DomainConstant
import com.ralrivo.hy.common.ShareUtils
import com.ralrivo.hy.component.dialog.VDialog
import com.ralrivo.hy.component.statuslayout.NetUtils
import com.ralrivo.hy.component.statuslayout.OnStatusChildClickListener
import com.ralrivo.hy.component.statuslayout.StatusLayoutManager
import com.ralrivo.hy.framwork.base.binding.setVisibleOrGone
import com.ralrivo.hy.framwork.base.ui.BaseFragment
import com.ralrivo.hy.framwork.http.v2.DataCase
import com.ralrivo.hy.framwork.http.v2.ErrorCodeCase
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.getDp2px
import com.ralrivo.hy.framwork.utils.showCenterToast
import com.ralrivo.hy.framwork.utils.showSuccessToast
import com.ralrivo.hy.framwork.utils.extend.NumberUtils
import com.ralrivo.hy.match.webview.MatchFullScreenWebViewActivity
import com.ralrivo.hy.welfare.adapter.DailyTaskAdapter
import com.ralrivo.hy.welfare.adapter.NewOneTaskAdapter
import com.ralrivo.hy.welfare.vm.WelfareTaskVM
import io.reactivex.functions.Consumer
import java.util.HashMap
import java.util.concurrent.TimeUnit
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK

/**
 * onInitView must run before onInitData, because mStatusManager and both task adapters are
 * lateinit and are only assigned in onInitView, while onInitData uses mStatusManager at once and
 * the observers use the adapters.
 */
class WelfareMainFragment : BaseFragment() {

    companion object {
        /**
         * Attaches an empty Bundle so that arguments is non-null even though no values are passed.
         */
        fun newInstance(): WelfareMainFragment = WelfareMainFragment().apply {
            arguments = Bundle()
        }
    }

    /**
     * Wraps the scroll view so that loading, error and content states replace one another; its
     * error and empty retries both call refreshData.
     */
    private lateinit var mStatusManager: StatusLayoutManager
    private lateinit var mBannerAdapter: BaseViewPagerAdapter
    private lateinit var newOneTaskAdapter: NewOneTaskAdapter
    private lateinit var dailyTaskAdapter: DailyTaskAdapter
    /**
     * Holds the exchange info dialog so that its own button can dismiss it; each showDuihuanDialog
     * call replaces it.
     */
    private var dialog: VDialog? = null
    /**
     * Set from each non-empty newbie list and then scanned for task code "300".
     */
    var newbieTasks: List<WelfareTaskBean>? = null
    /**
     * Stays null until the first sign success. While it is showing, gift fetching is skipped on
     * visibility, and once it exists a click on daily task "800" shows it again instead of
     * signing.
     */
    private var signDialog: VDialog? = null
    var welGiftDialog: VDialog? = null
    /**
     * Set by the share onComplete callback only when gainCash is already filled in;
     * onSupportVisible shows the toast once and then clears it.
     */
    var isShowToast = false
    var gainCash: String? = null
    /**
     * Set when the newbie list contains code "300" and cleared only after upPushFinish succeeds.
     * While it is true and notifications are enabled, each onSupportVisible reports push
     * completion.
     */
    private var isHasPushTask = false

    override fun getContentResource(): Int = R.layout.welfare_fragment_main

    /**
     * Thirty values handed unchanged to SignInView.setData, together with the consecutive day
     * count from the sign result.
     */
    private val golds = longArrayOf(166, 266, 366, 366, 666, 666, 1088, 1088, 1088, 1088, 1088, 1088, 1088, 1888, 1888, 1888, 1888, 1888, 1888, 1888, 2888, 2888, 2888, 2888, 2888, 2888, 2888, 2888, 2888, 3888)

    /**
     * Runs on every visibility. The push report comes first, then the gift request, the data
     * refresh and the pending share toast, so permission granted in system settings is picked up
     * when the user returns.
     */
    override fun onSupportVisible() {
        if (isLogin() && PermissionUtils.isNotificationEnabled(activity)) {
            //开启了推送权限
            if (isHasPushTask) {
                //也开启了推送任务,但是没领取过奖励的，领取奖励
                vm.upPushFinish()
            }
        }
        //签到弹框未显示时获取红包
        if (signDialog == null || signDialog?.isShowing == false) {
            // Skipped while the sign dialog is open, so the gift → sign info → sign chain does not
            // restart on top of it.
            vm.getWelfareGift()
        }
        vm.refreshData(PermissionUtils.isNotificationEnabled(activity))
        StatisticsUtils.onEvent(activity, "App_RCLXHDSY_YMLL")

        // The toast fires once: the flag is reset here, and only a new successful share can set it
        // again.
        if (isShowToast) {
            showCenterToast("分享成功，奖励$gainCash" + "元")
            isShowToast = false
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onInitData() {
        // The loading layout stays up until the list observer switches to success or error.
        mStatusManager.showLoadingLayout()
        vm.refreshData(PermissionUtils.isNotificationEnabled(activity))
        vm.pointCase.observe(this, Observer<DataCase<UserPointsBean>>
        {
            when (it) {
                is SuccessCase -> {
                    // Empty or null cash shows "0.00". Otherwise the string is parsed to Double
                    // and formatted by NumberUtils.formatDouble2Decimal.
                    if (!TextUtils.isEmpty(it.data?.cash)) {
                        requireView().findViewById<TextView>(R.id.cashStr)?.text = it.data?.cash?.toDouble()?.run { NumberUtils.formatDouble2Decimal(this) }
                    } else {
                        requireView().findViewById<TextView>(R.id.cashStr)?.text = "0.00"
                    }
                    // A non-empty gold value gets the prefix; an empty one shows a bare "0".
                    if (!TextUtils.isEmpty(it.data?.gold)) {
                        requireView().findViewById<TextView>(R.id.goldStr)?.text = "金币：${it.data?.gold ?: null}"
                    } else {
                        requireView().findViewById<TextView>(R.id.goldStr)?.text = "0"
                    }
                }
            }
        })

        vm.banner.observe(this, Observer<DataCase<List<HomeBannerBean>>>
        {
            // The banner and list observers both stop the refresh spinner, so it closes whichever
            // result arrives first.
            requireView().findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
            when (it) {
                is SuccessCase -> {
                    // A non-empty list shows the pager and loads it into the adapter, while a null
                    // or empty list, or a FailCase, hides it. Other cases leave the pager as it
                    // was.
                    it.data?.takeIf { it.isNotEmpty() }?.apply {
                        requireView().findViewById<AutoScrollViewPager>(R.id.vpBanner)?.setVisibleOrGone(true)
                        mBannerAdapter.init(it.data, false)
                    } ?: requireView().findViewById<AutoScrollViewPager>(R.id.vpBanner)?.setVisibleOrGone(false)
                }
                is FailCase -> {
                    requireView().findViewById<AutoScrollViewPager>(R.id.vpBanner)?.setVisibleOrGone(false)
                }
            }
        })

        vm.list.observe(this, Observer<DataCase<WelfareTaskListEntity>> {
            requireView().findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()//会关闭刷新
            when (it) {
                is SuccessCase -> {
                    mStatusManager.showSuccessLayout()
                    requireView().findViewById<LinearLayout>(R.id.lyContent).visibility = View.VISIBLE
                    // Only the first header task is used. If the list is empty or its first
                    // element is null, the whole header layout is hidden.
                    it.data?.header_tasks?.takeIf { it.isNotEmpty() }?.apply {
                        this[0]?.apply {
                            //显示体现视图
                            requireView().findViewById<LinearLayout>(R.id.tixianLayout).visibility = View.VISIBLE
                            //标题
                            requireView().findViewById<TextView>(R.id.tixianTitle).text = this.task_name ?: ""
                            //副标题
                            requireView().findViewById<TextView>(R.id.tixianDec).text = this.task_desc ?: ""
                            //按钮
                            requireView().findViewById<TextView>(R.id.tixianBtn).text = this.task_btn_name ?: ""
                            // The listener captures this header task, and every later successful
                            // list replaces it with a new one.
                            requireView().findViewById<TextView>(R.id.tixianBtn).setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    if (isLogin()) {
                                        // A link whose params.step is "share" opens the share
                                        // dialog; any other link goes through InsideLinkUtils. The
                                        // !! calls require the header task to carry both task_link
                                        // and params.
                                        if ("share" == this@apply.task_link!!.params!!.step) {
                                            showShareDialog(this@apply.task_link)
                                        } else {
                                            InsideLinkUtils.parseIntent(activity!!, this@apply.task_link)
                                        }


                                    } else {
                                        login(activity!!, null)
                                    }
                                }
                            })
                        } ?: let {
                            requireView().findViewById<LinearLayout>(R.id.tixianLayout).visibility = View.GONE
                        }
                    } ?: let {
                        requireView().findViewById<LinearLayout>(R.id.tixianLayout).visibility = View.GONE
                    }

                    // A null or empty newbie list hides its section. Otherwise the adapter gets
                    // the list, and the list is kept for the push-task scan.
                    it.data?.newbie_tasks?.takeIf { it.isNotEmpty() }?.apply {
                        requireView().findViewById<LinearLayout>(R.id.newOneTaskLayout).setVisibleOrGone(true)
                        newOneTaskAdapter.setNewData(it.data?.newbie_tasks)

                        newbieTasks = it.data?.newbie_tasks

                        //存在推送任务
                        for (task in newbieTasks!!) {
                            if (task.task_code == "300") {
                                isHasPushTask = true
                            }
                        }

                    } ?: requireView().findViewById<LinearLayout>(R.id.newOneTaskLayout).setVisibleOrGone(false)

                    // Daily tasks are passed as they arrive, including null, and get no visibility
                    // toggle.
                    dailyTaskAdapter.setNewData(it.data?.daily_tasks)

                }
                is ErrorCodeCase -> {
                    // With no network the error layout appears, and its retry calls refreshData.
                    // With network the success layout is shown but lyContent is hidden, so the
                    // screen shows only what lies outside it.
                    if (!NetUtils.isNetworkAvailable(activity)) {//无网络
                        mStatusManager.showErrorLayout()
                    } else {
                        //有网络时隐藏内容区域
                        mStatusManager.showSuccessLayout()
                        requireView().findViewById<LinearLayout>(R.id.lyContent).visibility = View.GONE
                    }
                }
            }
        })


        // After the push reward succeeds, clearing the flag stops onSupportVisible from reporting
        // again, and doInitData reloads the data.
        vm.upPushFinishResult.observe(this, Observer<DataCase<Any>> {
            when (it) {
                is SuccessCase -> {
                    showSuccessToast("打开推送成功，恭喜获得500金币")
                    isHasPushTask = false
                    vm.doInitData(PermissionUtils.isNotificationEnabled(activity))
                }
            }
        })

        vm.upPushShareResult.observe(this, Observer<DataCase<UpShareFinishBean>> {
            when (it) {
                is SuccessCase -> {
                    // Stores the reward amount that the share onComplete callback checks and that
                    // onSupportVisible shows in its toast.
                    gainCash = it.data?.gain_cash
                    vm.doInitData(PermissionUtils.isNotificationEnabled(activity!!))
                }
            }
        })

        vm.doSignInfoResult.observe(this, Observer<DataCase<WelfareSignInfoBean>> {
            when (it) {
                is SuccessCase -> {
                    // Only an explicit false starts signing; a null signed value does nothing.
                    if (it.data?.signed == false) {
                        vm.doSign()
                    }
                }
            }
        })

        vm.doSignResult.observe(this, Observer<DataCase<WelfareSignBean>> {
            when (it) {
                is SuccessCase -> showSignDialog(it.data)
            }
        })
        // Final step of the visibility chain. A visible gift opens the dialog, while a hidden gift
        // or a failure goes straight on to sign info for logged-in users.
        vm.welfareGiftCase.observe(this, Observer<DataCase<WelfareGiftBean>>
        {
            when (it) {
                is SuccessCase -> {
                    // Assumes every SuccessCase here carries a body.
                    val response = it.data!!
                    if (!response.isHide) {
                        // Builds a new dialog only when none is showing. canCancle(false) means
                        // the open or close buttons are the only way out.
                        if (welGiftDialog == null || welGiftDialog?.isShowing == false) {
                            welGiftDialog = VDialog.Builder(activity!!)
                                .canCancle(false)
                                .inflateLayoutViewId(R.layout.dialog_welfare_gift)
                                .build()
                            welGiftDialog?.show()
                            StatisticsUtils.onEvent(activity, "App_RCLXHDSY_HBTC_YMLL")
                            welGiftDialog?.findViewById<TextView>(R.id.tv_cash)?.text = response.max_cash
                            // When logged in, opening starts the gift activity and dismisses the
                            // dialog. Otherwise login runs, and the dialog is dismissed only from
                            // its success listener.
                            welGiftDialog?.findViewById<ImageView>(R.id.iv_open)?.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    StatisticsUtils.onEvent(activity, "App_RCLXHDSY_HBTC_YSDJ")
                                    if (isLogin()) {
                                        MyWelfareGiftReceiveActivity.startActivity(activity!!)
                                        welGiftDialog?.dismiss()
                                    } else {
                                        login(activity!!, true, object : LoginSuccessListener {
                                            override fun onLoginSuccess() {
                                                welGiftDialog?.dismiss()
                                            }

                                        })
                                    }
                                }

                            })
                            // Closing continues the chain into sign info, so the sign step follows
                            // the gift dialog.
                            welGiftDialog?.findViewById<ImageView>(R.id.iv_close3)?.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    welGiftDialog?.dismiss()
                                    if (isLogin()) {
                                        vm.getSignInfo()
                                    }
                                }
                            })
                        }
                    } else {
                        // When the gift is hidden, any gift dialog still open is closed before the
                        // chain moves on.
                        if (welGiftDialog?.isShowing == true) {
                            welGiftDialog?.dismiss()
                        }
                        if (isLogin()) {
                            vm.getSignInfo()
                        }
                    }
                }
                is FailCase -> {
                    if (isLogin()) {
                        vm.getSignInfo()
                    }
                }
            }
        })
    }

    override fun onInitView(savedInstanceState: Bundle?) {
        //list页面
        mStatusManager = StatusLayoutManager.Builder(requireView().findViewById<ObservableScrollView>(R.id.scrollview))
                .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                    override fun onErrorChildClick(view: View?) {
                        vm.refreshData(PermissionUtils.isNotificationEnabled(activity))
                    }

                    override fun onEmptyChildClick(view: View?) {
                        vm.refreshData(PermissionUtils.isNotificationEnabled(activity))
                    }

                    override fun onCustomerChildClick(view: View?) {
                    }
                }).build()
        //下拉刷新
        requireView().findViewById<SmartRefreshLayout>(R.id.srl).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshListener {
            vm.refreshData(PermissionUtils.isNotificationEnabled(activity))
        }

        //滑动
        requireView().findViewById<ObservableScrollView>(R.id.scrollview).setScrollViewListener(object : ObservableScrollView.ScrollViewListener {
            // Fades the toolbar in over the first 100dp of scroll. Example at density 3:
            // getDp2px(100f) is 300px, so y=150 gives 255*150/300=127.5, which becomes 127, and
            // y=300 or more is capped at 255. Math.abs keeps a negative y out of the negative
            // range.
            override fun onScrollChanged(view: ObservableScrollView, x: Int, y: Int, oldx: Int, oldy: Int) {
                //滑动的速率
                var alpha: Int = (Math.abs(255 * y.toFloat() / getDp2px(100f))).toInt()
                //不能超过255
                alpha = Math.min(alpha, 255)

                //改变背景
                requireView().findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(Color.argb(alpha, 255, 255, 255))
                //改变文字颜色
                requireView().findViewById<TextView>(R.id.tv_title).setTextColor(Color.argb(alpha, 30, 30, 30))

                //改变状态栏颜色
                if (alpha < 125) {
                    StatusBarUtil.setTranslucentForImageViewInFragment(activity!!, 0, null)
                } else {
                    ImmersionBar.with(activity!!).fitsSystemWindows(false).statusBarDarkFont(true, 0.2f).navigationBarDarkIcon(false, 0.2f).init()
                }

            }
        })

        //有token显示
        if (isLogin()) {
            requireView().findViewById<RelativeLayout>(R.id.afterLoginLayout)?.visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.beforeLoginLayout)?.visibility = View.GONE
            vm.refreshData(PermissionUtils.isNotificationEnabled(activity))

        } else {
            requireView().findViewById<RelativeLayout>(R.id.afterLoginLayout)?.visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.beforeLoginLayout)?.visibility = View.VISIBLE
            vm.refreshData(PermissionUtils.isNotificationEnabled(activity))
        }

//  重新登录
        addSubscription(requireView().findViewById<TextView>(R.id.loginBtn).clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            StatisticsUtils.onEvent(activity, "App_RCLXHDSY_LKDL_YSDJ")
            login(activity!!, null)
        })

        // 跳转我的现金
        addSubscription(requireView().findViewById<TextView>(R.id.cashStr).clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            MyProfitActivity.startActivity(activity!!)
        })

        // Leads to the same MyProfitActivity as tapping the cash text.
        addSubscription(requireView().findViewById<LinearLayout>(R.id.btn_tixian).clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            MyProfitActivity.startActivity(activity!!)
        })

        addSubscription(requireView().findViewById<TextView>(R.id.duihuanBtn).clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            showDuihuanDialog()
        })

        addSubscription(requireView().findViewById<TextView>(R.id.btnRule).clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            MatchFullScreenWebViewActivity.startActivity(activity!!, DomainConstant.H5_WELFARE_RULE)
        })


        //--------------------Banner---------------------
        mBannerAdapter = BaseViewPagerAdapter(activity)
        // The adapter is attached once here; later banner results only call init on it.
        requireView().findViewById<AutoScrollViewPager>(R.id.vpBanner).setAdapter(mBannerAdapter)


        //--------------------新手任务----------------------
        requireView().findViewById<RecyclerView>(R.id.newOneTaskList).layoutManager = LinearLayoutManager(activity!!)
        newOneTaskAdapter = NewOneTaskAdapter()
        requireView().findViewById<RecyclerView>(R.id.newOneTaskList).adapter = newOneTaskAdapter
        requireView().findViewById<RecyclerView>(R.id.newOneTaskList).setHasFixedSize(true)
        // Both lists sit inside the scroll view, so nested scrolling is turned off and the outer
        // view does the scrolling.
        requireView().findViewById<RecyclerView>(R.id.newOneTaskList).isNestedScrollingEnabled = false

        //每日任务
        requireView().findViewById<RecyclerView>(R.id.daylyTaskList).layoutManager = LinearLayoutManager(activity!!)
        dailyTaskAdapter = DailyTaskAdapter()
        requireView().findViewById<RecyclerView>(R.id.daylyTaskList).adapter = dailyTaskAdapter
        requireView().findViewById<RecyclerView>(R.id.daylyTaskList).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.daylyTaskList).isNestedScrollingEnabled = false

        //新手任务点击
        newOneTaskAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                // Tasks without a task_link ignore the click. A logged-out user is sent to login
                // instead of the link.
                R.id.tvTaskBtn -> run {
                    val bean = adapter.getItem(position) as WelfareTaskBean
                    if (bean.task_link != null) {
                        if ("300" == bean.task_code) {
                            if (isLogin()) {
                                InsideLinkUtils.parseIntent(activity!!, bean.task_link)
                            } else {
                                login(activity!!, null)
                            }
                        } else {
                            if (isLogin()) {
                                InsideLinkUtils.parseIntent(activity!!, bean.task_link)
                            } else {
                                login(activity!!, null)
                            }
                        }


                    }
                }
            }
        }
        //每日任务点击
        dailyTaskAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tvTaskBtn -> run {
                    val bean = adapter.getItem(position) as WelfareTaskBean
                    if (bean.task_link != null) {
                        // For code "800", a logged-in user with no sign dialog yet triggers
                        // doSign, which opens the dialog through doSignResult. Once the dialog
                        // exists, a click only shows it again if it is hidden.
                        if ("800" == bean.task_code) {
                            if (isLogin()) {
                                if (signDialog == null) {
                                    vm.doSign()
                                } else {
                                    if (signDialog?.isShowing == false) {
                                        signDialog?.show()//手动点击弹框
                                    }
                                }
                            } else {
                                login(activity!!, null)
                            }

                        } else {
                            if (isLogin()) {
                                InsideLinkUtils.parseIntent(activity!!, bean.task_link)
                            } else {
                                login(activity!!, null)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a new one-button info dialog on every call and keeps it in dialog so the button can
     * dismiss it.
     */
    private fun showDuihuanDialog() {
        dialog = VDialog.Builder(this@WelfareMainFragment.context).subTitle("金币将于每天凌晨自动兑换成现金\n(兑换可能存在延迟)\n更多金币任务正在研发中")
            .widthPadding(getDp2px(46))
            .mainButton("确定").onMainButtonClick(object : VDialog.OnMainButtonListener {
                override fun onMainButtonClicked() {
                    dialog?.dismiss()
                }
            }).build()
        dialog?.show()
    }

    @SuppressLint("SetTextI18n")
    private fun showSignDialog(item: WelfareSignBean?) {
        // Refreshes first so that the balance and task states reflect the new sign-in while the
        // dialog is open.
        vm.refreshData(PermissionUtils.isNotificationEnabled(activity))

        signDialog = VDialog.Builder(activity).inflateLayoutViewId(R.layout.dialog_show_sign)
            .title("签到成功 +" + item?.gain_gold + "金币")
            .subTitle("已连续签到" + item?.consecutive_day + "天").build()
        signDialog?.show()
        signDialog?.findViewById<SignInView>(R.id.sign_view)?.setData(golds)
        // Requires item and consecutive_day to be non-null and consecutive_day to parse as Int;
        // for example "3" becomes setCurrentDay(3).
        signDialog?.findViewById<SignInView>(R.id.sign_view)?.setCurrentDay(item!!.consecutive_day!!.toInt())
        signDialog?.findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener {
            signDialog?.dismiss()
        }
    }

    @SuppressLint("SetTextI18n")
    fun showShareDialog(item: LinkBean?) {
        val showShareTiXianDialog = VDialog.Builder(activity).inflateLayoutViewId(R.layout.dialog_show_share_tixian).title("分享活动")
            .subTitle("分享到3个群聊，即可提现1元").build()
        showShareTiXianDialog.show()
        showShareTiXianDialog.findViewById<TextView>(R.id.koulingStr).text = "#口令已复制#\n提醒好友复制，打开V竞技领红包"
        showShareTiXianDialog.findViewById<TextView>(R.id.tv_confirm).text = "分享到微信(" + item?.params?.completed_times + "/" + item?.params?.total_times + ")"
        //分享到微信
        showShareTiXianDialog.findViewById<TextView>(R.id.tv_confirm).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val platformList = ShareSDK.getPlatformList()
                // Uses the entry at index 1 of the ShareSDK platform list; isClientValid checks
                // that its client app is installed.
                val platform = platformList[1]
                if (!platform.isClientValid) {
                    showCenterToast("请先下载微信")
                    return
                }
                // upShareFinish is called once the client is there, before the share itself. The
                // share dialog closes only when the client is valid. Otherwise it stays open
                // behind the toast.
                vm.upShareFinish()
                showShareTiXianDialog.dismiss()
                // The message from the link params must be non-null, or the !! throws before
                // sharing.
                ShareUtils.shareTextToPlatform(platformList[1], item?.params?.message!!, object : PlatformActionListener {
                    // Cancel and error are ignored. On completion the toast is armed only if
                    // gainCash has already arrived from upPushShareResult; if it has not, no toast
                    // follows.
                    override fun onComplete(sharePlatform: Platform?, action: Int, result: HashMap<String, Any>?) {
                        //分享成功了
                        when {
                            !TextUtils.isEmpty(gainCash) -> isShowToast = true
                        }
                    }

                    override fun onCancel(sharePlatform: Platform?, action: Int) {

                    }

                    override fun onError(sharePlatform: Platform?, action: Int, error: Throwable?) {
                    }
                })

            }
        })
        showShareTiXianDialog.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            showShareTiXianDialog.dismiss()
        }
    }

    override fun registerEvent() {
        // A login event switches the before-login and after-login layouts, and both login and
        // logout refresh the data.
        addRxBusEvent(LoginEvent::class.java, Consumer {
            if (it.isLogin) {
                //有token显示
                requireView().findViewById<RelativeLayout>(R.id.afterLoginLayout)?.visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.beforeLoginLayout)?.visibility = View.GONE
                vm.refreshData(PermissionUtils.isNotificationEnabled(activity))
            } else if (!it.isLogin) {
                //无token显示
                requireView().findViewById<RelativeLayout>(R.id.afterLoginLayout)?.visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.beforeLoginLayout)?.visibility = View.VISIBLE
                vm.refreshData(PermissionUtils.isNotificationEnabled(activity))
            }
        })
    }

    /**
     * Created on first use and scoped to this fragment through ViewModelProviders.of(this), so
     * every observer and call here shares one WelfareTaskVM.
     */
    val vm by lazy { ViewModelProviders.of(this).get(WelfareTaskVM::class.java) }
}
