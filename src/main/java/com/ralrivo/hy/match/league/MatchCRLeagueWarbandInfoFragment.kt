/*
 * Shows the detail page of a league entered by tribes, and lets a user sign up from it. The league
 * id is read from the arguments bundle. The view model (vm) loads the details and bindData fills
 * the page from them. bindStatus and a countdown timer then set the status label and the sign-up
 * button. Sign-up goes down one of two paths: a direct leader check, or an invite-code dialog
 * whose result comes back through vm.isRight. Each path ends in MatchCRLeagueApplyActivity. Login
 * and apply events from the event bus, pull-to-refresh and the error views all call vm.doRefresh,
 * which delivers a RefreshSuccessStatus that rebinds the whole page.
 */
package com.ralrivo.hy.match.league

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.jakewharton.rxbinding3.view.clicks
import com.ralrivo.hy.R
import com.ralrivo.hy.base.deepLink.InsideLinkUtils
import com.ralrivo.hy.base.model.ApplyEvent
import com.ralrivo.hy.base.model.LoginEvent
import com.ralrivo.hy.base.model.MatchCRCodeBean
import com.ralrivo.hy.base.model.MatchDetailInfoBean
import com.ralrivo.hy.base.model.TournamentProcessBean
import com.ralrivo.hy.base.utils.DateFormatUtils
import com.ralrivo.hy.base.utils.isLogin
import com.ralrivo.hy.base.widgets.VPUnityDialog
import com.ralrivo.hy.component.dialog.VDialog
import com.ralrivo.hy.component.edittext.VerificationCodeView
import com.ralrivo.hy.component.statuslayout.OnStatusChildClickListener
import com.ralrivo.hy.component.statuslayout.StatusLayoutManager
import com.ralrivo.hy.framwork.base.binding.setVisibleOrGone
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import com.ralrivo.hy.framwork.base.ui.BaseFragment
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.http.RefreshFailStatus
import com.ralrivo.hy.framwork.http.RefreshSuccessStatus
import com.ralrivo.hy.framwork.http.v2.ErrorThrowableCase
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.ScreenUtil
import com.ralrivo.hy.framwork.utils.getDp2px
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.framwork.utils.showSuccessToast
import com.ralrivo.hy.framwork.wrapper.ImageLoad
import com.ralrivo.hy.match.adapter.MatchCRLeagueAwardsAdapter
import com.ralrivo.hy.match.adapter.MatchCRLeagueResultAdapter
import com.ralrivo.hy.match.adapter.MatchDetailPlayerAdapter
import com.ralrivo.hy.match.adapter.TournamentDetailProcessAdapter
import com.ralrivo.hy.match.vm.MatchLeagueDetailVM
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.match_fragment_cr_league_info.*
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.min

class MatchCRLeagueWarbandInfoFragment : BaseFragment() {
    /**
     * Built in onInitView around the refresh layout; every observer calls showSuccessLayout on it,
     * so it must be set before the first vm result arrives.
     */
    lateinit var mStatusManager: StatusLayoutManager
    val vm by lazy {
        ViewModelProviders.of(this).get(MatchLeagueDetailVM::class.java)
    }
    /**
     * Latest league details, replaced on each load or refresh; bindStatus, the member-list click
     * and the leader-check observer dereference it with !!.
     */
    var detailInfo: MatchDetailInfoBean? = null
    /**
     * Kept so that each rebind cancels the previous countdown before starting a new one or showing
     * a fixed status.
     */
    var countDownTimer: CountDownTimer? = null
    //是否报名
    var isApply = false
    /**
     * Copied from the details in bindData and read only by bindStatus for status 40, where it
     * picks the delayed-settlement label over the ended label.
     */
    private var isHas_settle_delay = false
    var competitionId: String = ""
    /**
     * Sent as-is with the invite code to vm.checkMatchCRCode.
     */
    var competitionType: Int = 1
    var map: MutableMap<String, Any> = LinkedHashMap()
    /**
     * Taken from league_info.play_mode in bindData and passed to the adapters and started
     * activities; value 10 labels the league as a tribe match.
     */
    private var playModel: Int = 0
    private var vDialog: VPUnityDialog? = null
    /**
     * Last full invite code typed in the dialog; when vm.isRight reports success it is forwarded
     * to the apply screen as the secret.
     */
    private var screat: String = ""
    private val mHandler = Handler()

    companion object {
        // Stores the id under "arg_param_item_id"; onInitView reads that same key back, with ""
        // when it is absent.
        fun newInstance(competitionId: String?) =
            MatchCRLeagueWarbandInfoFragment().apply {
                arguments = Bundle().apply {
                    putString("arg_param_item_id", competitionId)
                }
            }
    }

    override fun onInitData() {
        // Uses competitionId, which onInitView fills from the arguments bundle; the second
        // argument is passed to the view model as a fixed 1.
        vm.doInitData(competitionId, 1)
        // Initial load and refresh results arrive on the same LiveData; only the refresh branches
        // stop the refresh spinner, and both success branches rebind the full page.
        vm.detailInfo.observe(this, Observer { dataStatus ->
            if (dataStatus is LoadSuccessStatus) {
                mStatusManager.showSuccessLayout()
                detailInfo = dataStatus.data!!
                bindData(detailInfo!!)
            } else if (dataStatus is LoadFailStatus) {
                mStatusManager.showSuccessLayout()
            } else if (dataStatus is RefreshSuccessStatus) {
                detailInfo = dataStatus.data!!
                bindData(detailInfo!!)
                srl.finishRefresh()
            } else if (dataStatus is RefreshFailStatus) {
                srl.finishRefresh()
            }
        })
        // Result of an apply request: a success whose isCan_join is false means the league filled
        // up, so a toast is shown and the page reloads to show the full state.
        vm.status.observe(this, Observer {
            mStatusManager.showSuccessLayout()
            if (it is SuccessCase) {
                if (!it.data!!.isCan_join) {
                    showErrorToast(resources.getString(R.string.tournament_info_apply_full_tips))
                    vm.doRefresh()
                }
            } else if (it is FailCase) {
                showErrorToast(resources.getString(R.string.tournament_info_apply_error))
                vm.doRefresh()
            }
        })
        // Shows one of two reward sections: the result list once the competition has ended,
        // otherwise the award list; both read reward_and_result, but through different adapters.
        vm.rewards.observe(this, Observer { dataStatus ->
            if (dataStatus is SuccessCase) {
                val result = dataStatus.data!!
                if (result.isCompetition_end) {
                    clResult.setVisibleOrGone(true)
                    clAwards.setVisibleOrGone(false)
                    val adapter = MatchCRLeagueResultAdapter(playModel)
                    rvResult.layoutManager = LinearLayoutManager(context)
                    rvResult.adapter = adapter
                    adapter.setNewData(result.reward_and_result)
                } else {
                    clResult.setVisibleOrGone(false)
                    clAwards.setVisibleOrGone(true)
                    val adapter = MatchCRLeagueAwardsAdapter()
                    rvAwards.layoutManager = LinearLayoutManager(context)
                    rvAwards.adapter = adapter
                    adapter.setNewData(result.reward_and_result)
                }
            } else if (dataStatus is FailCase) {
                //获取奖励接口失败，不显示该模块，同处理
                clResult.setVisibleOrGone(false)
                clAwards.setVisibleOrGone(false)
            }
        })
        // Result of checking the invite code entered in showCodeApplyDialog: on success the dialog
        // closes and the apply screen opens with the entered code; on failure the input is cleared
        // for another try.
        vm.isRight.observe(this, Observer {
            if (it is SuccessCase) {
                vDialog?.dismiss()
                MatchCRLeagueApplyActivity.startActivity(
                    activity!!,
                    competitionId,
                    "",
                    screat,
                    playModel
                )
            } else if (it is FailCase) {
                showErrorToast("邀请码错误，请重新输入")
                vDialog?.findViewById<VerificationCodeView>(R.id.input_code)?.clearText()
            }
        })
        // Result of the tribe leader check started from the sign-up button; the loading indicator
        // is dismissed first, whatever the outcome.
        vm.warbandLeaderCheck.observe(this, Observer {
            dismissLoading()
            if (it is SuccessCase) {
                // The apply screen receives the point cost as text only when charge_info is
                // points-based (type 10). Example: a cost of 50 passes "50"; otherwise it passes
                // "".
                val icon =
                    if (detailInfo!!.league_info.charge_info != null && detailInfo!!.league_info.charge_info.type == 10)
                        "${detailInfo!!.league_info.charge_info.point}"
                    else
                        ""

                MatchCRLeagueApplyActivity.startActivity(
                    activity!!,
                    competitionId,
                    icon,
                    "",
                    playModel
                )
            } else if (it is ErrorThrowableCase<Any>) {
                val errorModel = it.throwable?.errorModel
                // Only the two error codes below get a dialog; any other error code, and any
                // FailCase, leaves the page without a message.
                when (it.throwable?.code) {
                    100053 -> {
                        // Shows the server's error message in a one-button dialog.
                        VDialog.Builder(activity)
                            .widthPadding(getDp2px(41))
                            .subTitle(errorModel?.message)
                            .mainButton("我知道了")
                            .build()
                            .show()
                    }
                    100054 -> {
                        // The server puts the required and current counts of valid members in
                        // extra_param, and both are read by key below; the map is also handed to
                        // the dialog's main-button listener.
                        var extra_param = errorModel?.extra_param as MutableMap<String, String>
                        //extra_param["warband_min_valid_member_count"] 规定的最小有效成员数量
                        //extra_param["valid_warband_member_count"]    当前有效成员数量
                        val view = LayoutInflater.from(activity)
                            .inflate(R.layout.layout_dialog_warband_apply_refused_reason, null)
                        view.findViewById<TextView>(R.id.subTitle).text =
                            "（部落成员完成绑定手机与皇室战争帐号的人数需大于${extra_param["warband_min_valid_member_count"]}）"
                        view.findViewById<TextView>(R.id.content).text =
                            "目前已有${extra_param["valid_warband_member_count"]}名队员符合条件"
                        //温馨提示
                        VDialog.Builder(activity)
                            .customView(view)
                            .widthPadding(getDp2px(40.9))
                            .mainButton("提醒队员")
                            .onMainButtonClick(MainButtonListener(extra_param))
                            .cancelButton("关闭")
                            .build()
                            .show()

                    }
                    else -> {

                    }
                }
            }
        })
    }

    override fun onInitView(savedInstanceState: Bundle?) {
        arguments?.let {
            competitionId = it.getString("arg_param_item_id", "")
        }
        // Error and empty views both retry by refreshing, and the custom-view click does nothing.
        mStatusManager = StatusLayoutManager.Builder(srl)
            .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                override fun onErrorChildClick(view: View?) {
                    vm.doRefresh()
                }

                override fun onEmptyChildClick(view: View?) {
                    vm.doRefresh()
                }

                override fun onCustomerChildClick(view: View?) {

                }
            })
            .build()
        //初始化刷新控件
        srl.setEnableLoadMore(false)
        // Pull-to-refresh goes through the same vm.doRefresh path; RefreshSuccessStatus or
        // RefreshFailStatus then stops the spinner.
        srl.setOnRefreshListener {
            vm.doRefresh()
        }
        //联赛部落成员列表
        addSubscription(
            clPlayerHeader.clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    // throttleFirst drops repeat taps within one second; this depends on
                    // detailInfo already being loaded, since game_id is read with !!.
                    MatchLeagueMemberListActivity.startActivity(
                        activity!!,
                        competitionId,
                        1,
                        detailInfo!!.game_id,
                        playModel
                    )
                }
        )

        //点击报名
        val disposable = tv_apply.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe(
            ApplyClickConsumer(this)
        )
        // Registered through addSubscription, unlike the contact-row click streams made in
        // bindData.
        addSubscription(disposable)
    }

    /**
     * Rebuilds every section of the page from league_info and does nothing when league_info is
     * null; it runs on every load and refresh, so each section sets both its visible and gone
     * state.
     */
    private fun bindData(bean: MatchDetailInfoBean) {
        bean.league_info?.let { d ->
            playModel = d.play_mode
            //海报
            ImageLoad.displayImage(requireActivity(), d.logo, R.mipmap.common_default_logo_match_detail, ivPoster)
            //赛事标题
            tv_title.text = d.name
            //比赛时间
            if (DateFormatUtils.differentDays(
                    Date(d.start_time * 1000),
                    Date(d.end_time * 1000)
                ) == 0
            ) {
                // Start and end fall on the same day, so the end shows only its time, e.g.
                // "2020.05.01 10:00 - 18:00"; timestamps are in seconds and are multiplied by 1000
                // for Date.
                tv_time.text =
                    DateFormatUtils.getFormatDate(d.start_time, "yyyy.MM.dd HH:mm") + " - " +
                    DateFormatUtils.getFormatDate(d.end_time, "HH:mm")
            } else {
                tv_time.text =
                    DateFormatUtils.getFormatDate(d.start_time, "yyyy.MM.dd HH:mm") + " - " +
                    DateFormatUtils.getFormatDate(d.end_time, "yyyy.MM.dd HH:mm")
            }
            //赛事类型
            tv_match_type.text = if (playModel == 10) "部落赛" else "个人赛"
            //参赛方式
            tv_join_type.text = resources.getStringArray(R.array.match_endpoint)[d.endpoint]
            //联赛进程
            val processList = ObservableArrayList<TournamentProcessBean>()
            // The four milestones are added in a fixed order: sign-up start, sign-up end, match
            // start, match end. GridLayoutManager with span 4 puts them on one row.
            processList.add(
                TournamentProcessBean(
                    resources.getString(R.string.tournament_info_apply_start),
                    d.apply_start_time
                )
            )
            processList.add(
                TournamentProcessBean(
                    resources.getString(R.string.tournament_info_apply_end),
                    d.apply_end_time
                )
            )
            processList.add(
                TournamentProcessBean(
                    resources.getString(R.string.tournament_info_match_start),
                    d.start_time
                )
            )
            processList.add(
                TournamentProcessBean(
                    resources.getString(R.string.tournament_info_match_end),
                    d.end_time
                )
            )
            //将赛事状态换算为进程列表使用的阶段值
            val status = when (d.status) {
                // League status 30 becomes stage 0, and 20 becomes 30. Any other value, such as 10
                // or 40, is passed through unchanged to TournamentDetailProcessAdapter.
                30 -> {
                    0
                }
                20 -> {
                    30
                }
                else -> {
                    d.status
                }
            }
            val processAdapter = TournamentDetailProcessAdapter(processList, status)
            rvProcess.layoutManager = GridLayoutManager(context, 4)
            rvProcess.adapter = processAdapter
            //举办方
            ImageLoad.displayImage(
                requireActivity(), d.organizer_image, R.mipmap.common_default_avatar, ivOrganizerLogo
            )
            tvOrganizer.text = d.organizer
            //联系我们
            //官方QQ
            if (!d.league_contact_info.official_qq.isNullOrEmpty()) {
                clQQGroup.setVisibleOrGone(true)
                tvQQGroup.text = d.league_contact_info.official_qq
                // With an Android group key present, the button offers one-tap joining through
                // joinQQGroup; without one, it copies the group number to the clipboard.
                if (!d.league_contact_info.official_qq_key_android.isNullOrEmpty()) {
                    tvCopyQQGroup.text =
                        resources.getString(R.string.tournament_info_onekey_qqgroup)
                    tvCopyQQGroup.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe(
                        OnekeyQqGroupConsumer(d.league_contact_info.official_qq_key_android, this, d)
                    )
                } else {
                    tvCopyQQGroup.text =
                        resources.getString(R.string.tournament_info_copy_qqgroup)
                    tvCopyQQGroup.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
                        onClickCopy(d.league_contact_info.official_qq)
                    }
                }
            } else {
                clQQGroup.setVisibleOrGone(false)
            }
            //管理员QQ
            if (!d.league_contact_info.manager_qq.isNullOrEmpty()) {
                clQQ.setVisibleOrGone(true)
                tvQQ.text = d.league_contact_info.manager_qq
                tvCopyQQ.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
                    onClickCopy(d.league_contact_info.manager_qq)
                }
            } else {
                clQQ.setVisibleOrGone(false)
            }
            //分割线
            qqdivider.setVisibleOrGone(!d.league_contact_info.official_qq.isNullOrEmpty() &&
                !d.league_contact_info.manager_qq.isNullOrEmpty())
            //参赛部落
            tv_warband.text = "参赛部落"
            tvNum.text = "${d.join_number}"
            tvCount.text = "/${d.capacity}"
            // A null or empty tribe list shows the "no players" text instead; otherwise at most
            // the first five tribes are shown in a single row of five. Example: 8 tribes show 5,
            // and 3 tribes show 3.
            d.league_warband?.takeIf {
                it.isNotEmpty()
            }?.let {
                val list = ObservableArrayList<MatchDetailInfoBean.LeagueInfoBean.LeagueMemberBean>()
                (0 until min(d.league_warband.size, 5)).forEach {
                    list.add(d.league_warband[it])
                }
                val playerAdapter = MatchDetailPlayerAdapter(playModel)
                rvPlayer.layoutManager = GridLayoutManager(context, 5)
                rvPlayer.adapter = playerAdapter
                playerAdapter.setNewData(list)
                // Frozen layout blocks scrolling and layout changes on this preview grid.
                rvPlayer.isLayoutFrozen = true
                rvPlayer.setVisibleOrGone(true)
                tvNoPlayers.setVisibleOrGone(false)
            } ?: run {
                rvPlayer.setVisibleOrGone(false)
                tvNoPlayers.setVisibleOrGone(true)
            }
            //赛事简介
            if (!d.introduction.isNullOrEmpty()) {
                clIntroduce.setVisibleOrGone(true)
                tvIntroduction.text = d.introduction
            } else {
                clIntroduce.setVisibleOrGone(false)
            }
            //赛事规则
            if (!d.rules.isNullOrEmpty()) {
                clRules.setVisibleOrGone(true)
                tvRules.text = d.rules
            } else {
                clRules.setVisibleOrGone(false)
            }
            //是否报名
            isApply = d.isIs_apply
            //判断结算延期
            isHas_settle_delay = d.isHas_settle_delay
            // Status 10 means sign-up is open. With time left, the deadline text is set and the
            // countdown starts. At zero or less, the timer is cancelled and the page is shown as
            // status 20 instead. calculateRemainTime runs before bindStatus(10) because that
            // branch never writes tv_status.
            if (d.status == 10) {
                if (d.apply_remain_time > 0) {
                    calculateRemainTime(d.apply_remain_time)
                    startTimer(d)
                    bindStatus(d.status)
                } else {
                    countDownTimer?.cancel()
                    bindStatus(20)
                }
            } else {
                countDownTimer?.cancel()
                bindStatus(d.status)
            }

            //绑定报名需要消耗积分样式
            if (null != d.charge_info && d.charge_info.type == 10) {
                apply_style_layout.visibility = View.VISIBLE
                apply_style_tips.text = resources.getString(R.string.tournament_info_apply_jifen)
                tv_jifen.visibility = View.VISIBLE
                tv_jifen.text = "${d.charge_info.point}v"
            }


            //邀请码报名
            if (d.isIs_apply_secret) {
                apply_style_layout.visibility = View.VISIBLE
                apply_style_tips.text = resources.getString(R.string.tournament_info_apply_code)
                tv_jifen.visibility = View.GONE
            }
            //联赛讨论区跳转
            if (d.isHas_community_discuss_link && BaseApplication.isCommunityDisplayShow()) {
                gotoCommunity.visibility = View.VISIBLE
                gotoCommunity.setOnClickListener {
                    if (null != d.community_discuss_link) {
                        InsideLinkUtils.parseIntent(requireActivity(), d.community_discuss_link)
                    }
                }
            } else {
                gotoCommunity.visibility = View.GONE
            }

        }
    }

    /**
     * Each branch sets the status dot, and also sets tv_status except for 10, whose text comes
     * from calculateRemainTime. A status outside 10, 20, 30 and 40 leaves the views unchanged.
     */
    fun bindStatus(status: Int) {
        when (status) {
            10 -> {
                iv_status.setBackgroundResource(R.drawable.shape_oval_60b21d)
                //判断是否登录
                if (isLogin() && isApply) {
                    //已报名
                    tv_apply.text = resources.getString(R.string.tournament_info_apply_success)
                    val drawable = resources.getDrawable(R.mipmap.tournament_icon_apply_success)
                    tv_apply.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                    tv_apply.setBackgroundResource(0)
                    tv_apply.setTextColor(resources.getColor(R.color.color_3c3c3c))
                    tv_apply.setVisibleOrGone(true)
                    tv_apply.isEnabled = false
                } else if (detailInfo!!.league_info.capacity == detailInfo!!.league_info.join_number) {
                    //满员
                    tv_apply.text = resources.getString(R.string.tournament_info_apply_full)
                    tv_apply.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    tv_apply.setBackgroundResource(R.drawable.shape_radius_large_cdcdcd)
                    tv_apply.setTextColor(resources.getColor(R.color.white))
                    tv_apply.setVisibleOrGone(true)
                    tv_apply.isEnabled = false
                } else if (detailInfo!!.league_info.isIs_apply_secret) {
                    //邀请码按钮
                    tv_apply.text = resources.getString(R.string.match_info_let_apply)
                    tv_apply.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    tv_apply.setBackgroundResource(R.drawable.shape_radius_large_ffa60b)
                    tv_apply.setTextColor(resources.getColor(R.color.color_white))
                    tv_apply.setVisibleOrGone(true)
                    tv_apply.isEnabled = true
                } else {
                    tv_apply.text = resources.getString(R.string.match_info_apply)
                    tv_apply.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    tv_apply.setBackgroundResource(R.drawable.shape_radius_large_ffa60b)
                    tv_apply.setTextColor(resources.getColor(R.color.color_white))
                    tv_apply.setVisibleOrGone(true)
                    tv_apply.isEnabled = true
                }
            }
            20 -> {
                iv_status.setBackgroundResource(R.drawable.shape_oval_ffb017)
                tv_status.text = resources.getString(R.string.tournament_team_status_ongoing)
                // While the league is running, only a logged-in user who signed up sees the enter
                // button; everyone else has the button hidden.
                if (isLogin() && isApply) {
                    tv_apply.text = resources.getString(R.string.match_detail_enter)
                    tv_apply.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    tv_apply.setBackgroundResource(R.drawable.shape_radius_large_ffa60b)
                    tv_apply.setTextColor(resources.getColor(R.color.color_white))
                    tv_apply.setVisibleOrGone(true)
                    tv_apply.isEnabled = true
                } else {
                    tv_apply.setVisibleOrGone(false)
                }
            }
            30 -> {
                iv_status.setBackgroundResource(R.drawable.shape_oval_cdcdcd)
                tv_status.text = resources.getString(R.string.tournament_info_apply_upcoming)
                tv_apply.setVisibleOrGone(false)
            }
            40 -> {
                // Status 40 hides the button and picks its label from isHas_settle_delay, which
                // bindData copied from the details before calling this method.
                if (isHas_settle_delay) {
                    iv_status.setBackgroundResource(R.drawable.shape_oval_ffb017)
                    tv_status.text =
                        resources.getString(R.string.tournament_info_apply_has_settle_delay)
                } else {
                    iv_status.setBackgroundResource(R.drawable.shape_oval_cdcdcd)
                    tv_status.text = resources.getString(R.string.tournament_info_apply_ended)
                }
                tv_apply.setVisibleOrGone(false)

            }
        }
    }

    /**
     * Cancels any earlier timer before starting a new one, so only one countdown runs per
     * fragment. The remaining seconds become milliseconds and it ticks every 1000 ms; e.g. 3600 s
     * gives 3,600,000 ms.
     */
    private fun startTimer(data: MatchDetailInfoBean.LeagueInfoBean) {
        //报名按钮进行中倒计时
        countDownTimer?.cancel()
        countDownTimer = ApplyCountDownTimer(
            this,
            data,
            data.apply_remain_time * 1000,
            1000
        ).start()
    }

    /**
     * remain_time is in seconds, and each unit rounds down except minutes, which adds one so the
     * last partial minute still shows. Examples: 90000 gives 1 day, 7200 gives 2 hours, 125 gives
     * 3 minutes, and 0 or less gives the ended text.
     */
    fun calculateRemainTime(remain_time: Long) {
        if (remain_time >= 24 * 60 * 60) {
            //报名截止时间
            tv_status.text =
                resources.getString(R.string.tournament_info_apply_deadline) +
                        remain_time / (24 * 60 * 60) + "天"
        } else if (remain_time >= 60 * 60) {
            tv_status.text =
                resources.getString(R.string.tournament_info_apply_deadline) +
                        remain_time / (60 * 60) + "小时"
        } else if (remain_time > 0) {
            tv_status.text =
                resources.getString(R.string.tournament_info_apply_deadline) +
                        (remain_time / 60 + 1) + "分钟"
        } else {
            tv_status.text = "报名已结束"
        }
    }

    /**
     * Replaces the clipboard content with the given number and confirms with a success toast.
     */
    private fun onClickCopy(msg: String) {
        val clipboardManager =
            requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboardManager.setText(msg)
        showSuccessToast(resources.getString(R.string.tournament_info_copy_qq_success))
    }

    /****************
     * 发起添加群流程。
     * 对qq进行一键跳转分享群
     */
    fun joinQQGroup(key: String): Boolean {
        // The group key is appended as the last, URL-encoded query value of the client's deep-link
        // URI.
        val intent = Intent()
        //组装qq监听一键跳转分享群的str
        val str =
            "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D$key"
        intent.data = Uri.parse(str)
        // startActivity throws when no installed app can handle the URI; the catch turns that into
        // a toast and a false result instead of a crash.
        return try {
            startActivity(intent)
            true
        } catch (e: Exception) {
            //抛出异常代表：用户未安装qq或该版本不支持
            e.printStackTrace()
            showErrorToast(resources.getString(R.string.tournament_info_install_qq))
            false
        }
    }

    /**
     * Login changes and completed sign-ups both reload the details, so isApply and the button
     * state follow the new user or sign-up.
     */
    override fun registerEvent() {
        addRxBusEvent(LoginEvent::class.java, Consumer<LoginEvent> {
            /**
             * 相关用户登录信息有变化，通知刷新用户信息
             */
            vm.doRefresh()
        })
        addRxBusEvent(ApplyEvent::class.java, Consumer<ApplyEvent> {
            //更新报名状态
            vm.doRefresh()
        })
    }

    override fun getContentResource(): Int {
        return R.layout.match_fragment_cr_league_info
    }

    //点击报名联赛
    fun showCodeApplyDialog() {
        // The dialog layout is inflated with no parent, so the dialog builder supplies its
        // container.
        val view =
            LayoutInflater.from(activity).inflate(R.layout.match_code_apply_dialog, null)
        //设置宽度
        val display_with = ScreenUtil.instance(activity).screenWidth
        // The width is 96% of the screen width, truncated to an Int: a 1080 px screen gives 1036
        // px. The dialog is kept in vDialog so the isRight observer can close it.
        vDialog = VPUnityDialog.Builder(activity)
            .customView(view)
            .width((display_with * 0.96).toInt())
            .hasLayout(true)
            .build()
        vDialog!!.show()

        val inputCode = view.findViewById<VerificationCodeView>(R.id.input_code)
        //邀请码输入监听
        inputCode.setOnCodeFinishListener(object :
            VerificationCodeView.OnCodeFinishListener {
            // Fires once every code box is filled; the check result comes back through vm.isRight,
            // which either opens the apply screen or clears the input.
            override fun onComplete(s: String) {
                screat = s
                val bean = MatchCRCodeBean(screat)
                vm.checkMatchCRCode(
                    competitionId,
                    competitionType,
                    bean
                )
            }
        })
        //获取邀请码提示
        view.findViewById<TextView>(R.id.tv_code_get).text = detailInfo!!.league_info.secret_desc
        //关闭邀请码界面
        view.findViewById<TextView>(R.id.btn_cancle).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                vDialog!!.dismiss()
            }
        })
        // Tapping the outer layout closes the dialog just as the cancel button does.
        view.findViewById<RelativeLayout>(R.id.dialogLayout).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                vDialog!!.dismiss()
            }
        })
        view.findViewById<RelativeLayout>(R.id.root).setOnClickListener(RootClickListener())
        //立即使EditText获取焦点
        inputCode.firstEdittext.isCursorVisible = true
        //弹出键盘
        showSoftKeyBoard(inputCode.firstEdittext)

    }

    /**
     * The keyboard request is posted to the field's message queue, so it runs after the current
     * work, once the dialog has been shown.
     */
    private fun showSoftKeyBoard(mEditText: EditText) {
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        mEditText.post(SoftKeyBoardRunnable(mEditText, imm))
    }
}
