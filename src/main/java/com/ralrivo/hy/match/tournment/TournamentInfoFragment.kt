/*
 * Shows a tournament's detail page: header, result board, organizer contacts, stage timeline,
 * schedule, entrants, awards, introduction, rules and an apply button whose look follows the
 * tournament and user state. Data arrives either as a ready bean passed through newInstance or
 * from TournamentDetailVM, whose info LiveData feeds bindData on every load or pull-to-refresh.
 * bindData is the single place that redraws every section, so refreshes triggered by the status
 * layout, swipe, login or the apply-related RxBus events all end there. Tapping apply calls the
 * view model's status check first, and the answer on vm.status decides whether to open the apply
 * screen or refresh. A countdown timer shows the time left to apply, and onDestroy cancels it.
 */
package com.ralrivo.hy.match.tournment

import android.annotation.SuppressLint
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.jakewharton.rxbinding3.view.clicks
import com.ralrivo.hy.R
import com.ralrivo.hy.base.deepLink.InsideLinkUtils
import com.ralrivo.hy.base.model.ApplyEvent
import com.ralrivo.hy.base.model.LoginEvent
import com.ralrivo.hy.base.model.MatchApplyChangeEvent
import com.ralrivo.hy.base.model.MatchApplyEvent
import com.ralrivo.hy.base.model.ScheduleEvent
import com.ralrivo.hy.base.model.TournamentAwardListBean
import com.ralrivo.hy.base.model.TournamentInfoBean
import com.ralrivo.hy.base.model.TournamentProcessBean
import com.ralrivo.hy.base.model.TournamentTeamListBean
import com.ralrivo.hy.base.model.TournamentTopListBean
import com.ralrivo.hy.base.utils.DateFormatUtils
import com.ralrivo.hy.base.utils.isLogin
import com.ralrivo.hy.base.utils.login
import com.ralrivo.hy.base.utils.StatusUtils
import com.ralrivo.hy.component.dialog.VDialog
import com.ralrivo.hy.component.statuslayout.OnStatusChildClickListener
import com.ralrivo.hy.component.statuslayout.StatusLayoutManager
import com.ralrivo.hy.framwork.base.binding.setVisibleOrGone
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import com.ralrivo.hy.framwork.base.ui.BaseFragment
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.http.RefreshFailStatus
import com.ralrivo.hy.framwork.http.RefreshSuccessStatus
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.rxbus.RxBus
import com.ralrivo.hy.framwork.utils.getDp2px
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.framwork.utils.showSuccessToast
import com.ralrivo.hy.framwork.wrapper.ImageLoad
import com.ralrivo.hy.match.adapter.TournamentDetailProcessAdapter
import com.ralrivo.hy.match.adapter.TournamentDetailTeamAdapter
import com.ralrivo.hy.match.adapter.TournamentDetailTopAdapter
import com.ralrivo.hy.tournament.adapter.TournamentDetailAwardAdapter
import com.ralrivo.hy.tournament.adapter.TournamentDetailPlayerAdapter
import com.ralrivo.hy.tournament.vm.TournamentDetailVM
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.tournament_fragment_info.*
import java.util.ArrayList
import java.util.concurrent.TimeUnit

@SuppressLint("CheckResult")
class TournamentInfoFragment : BaseFragment() {

    /**
     * Built in onInitView, so onInitView must run before onInitData, which calls its loading,
     * success and error layouts.
     */
    lateinit var mStatusManager: StatusLayoutManager
    var map: MutableMap<String, Any> = mutableMapOf()
    /**
     * Holds the bean currently on screen; it is replaced by each successful load and read by the
     * click handlers, which therefore always use the latest join_type and game_id.
     */
    var tournamentInfo: TournamentInfoBean = TournamentInfoBean()
    var game_id: String = ""
    /**
     * Copied from the bean in bindData and forwarded to the process list screen; it stays 0 until
     * the first bind.
     */
    private var current_time_status: Int = 0
    /**
     * Kept so a new countdown can cancel the old one and onDestroy can stop it.
     */
    var countDownTimer: CountDownTimer? = null
    private val mHandler = Handler()
    /**
     * Created on first use and scoped to this fragment, so all observers below share one view
     * model instance.
     */
    val vm: TournamentDetailVM by lazy { ViewModelProviders.of(this).get(TournamentDetailVM::class.java) }
    var tournamentId: String = ""

    override fun getContentResource(): Int {
        return R.layout.tournament_fragment_info
    }

    override fun onInitView(savedInstanceState: Bundle?) {
        // Keys must match those written in newInstance; a missing id becomes an empty string that
        // is still passed to every vm call.
        tournamentId = arguments?.getString("arg_param_item_id") ?: ""
        tournamentInfo = arguments?.getParcelable("arg_param_item") ?: TournamentInfoBean()

        // Empty and error views both retry with a refresh; the custom child click does nothing.
        mStatusManager = StatusLayoutManager.Builder(srl).setOnStatusChildClickListener(object : OnStatusChildClickListener {
            override fun onCustomerChildClick(view: View?) {
            }

            override fun onEmptyChildClick(view: View?) {
                vm.doRefresh(tournamentId)
            }

            override fun onErrorChildClick(view: View?) {
                vm.doRefresh(tournamentId)
            }
        }).build()
        srl.setEnableLoadMore(false)
        srl.setOnRefreshListener {
            vm.doRefresh(tournamentId)
        }

        // Forwards a finger lift on the stage list to the container's click, so tapping anywhere
        // on the timeline opens the process screen; returning false lets the RecyclerView still
        // handle the touch itself.
        rvProcess.setOnTouchListener { view, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                clProcess.performClick()
            }
            false
        }

        // throttleFirst drops further taps within one second, so a double tap launches only one
        // screen; processList is empty until bindData has run once.
        clProcess.clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    TournamentProcessListActivity.startActivity(activity!!, tournamentId, processList, current_time_status)
                }

        tvAwardsMore.clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    TournamentAwardsListActivity.startActivity(activity!!, tournamentId)
                }

        clPlayerMore.clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    TournamentTeamsListActivity.startActivity(activity!!, tournamentId, tournamentInfo.join_type, tournamentInfo.game_id)
                }

        // Logged-out users go to login; logged-in users trigger a server check whose result
        // arrives on vm.status and is handled in onInitData.
        tv_apply.clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe({ _ ->
                    if (!isLogin()) {
                        login(activity!!, null)
                    } else {
                        vm.checkApplyStatus(tournamentId)
                    }
                })
    }

    override fun onInitData() {
        // A bean with no id is taken to be the default empty one from newInstance, so the page
        // shows a loader and fetches; a bean with an id is drawn at once without a request.
        if (tournamentInfo.id == null) {
            mStatusManager.showLoadingLayout()
            vm.doInitData(tournamentId)
        } else {
            bindData(tournamentInfo)
        }

        // First loads and refreshes both redraw via bindData; a refresh failure only stops the
        // spinner and keeps the old content on screen.
        vm.info.observe(this@TournamentInfoFragment, Observer { status ->
            when (status) {
                is LoadSuccessStatus -> {
                    mStatusManager.showSuccessLayout()
                    this@TournamentInfoFragment.tournamentInfo = status.data!!
                    this@TournamentInfoFragment.bindData(tournamentInfo)
                }
                is LoadFailStatus -> {
                    mStatusManager.showErrorLayout()
                }
                is RefreshSuccessStatus -> {
                    mStatusManager.showSuccessLayout()
                    this@TournamentInfoFragment.tournamentInfo = status.data!!
                    bindData(tournamentInfo)
                    srl.finishRefresh()
                }
                is RefreshFailStatus -> {
                    srl.finishRefresh()
                }
            }
        })
        // Any result of the apply check first restores the content layout before acting on it.
        vm.status.observe(this@TournamentInfoFragment, Observer { dataCase ->
            mStatusManager.showSuccessLayout()
            when (dataCase) {
                is SuccessCase -> {
                    // When joining is still allowed the apply screen opens; otherwise a full tip
                    // is shown and the page refreshes so counts and the button reflect the server.
                    if (dataCase.data!!.isCan_join) {
                        TournamentApplyActivity.startActivity(activity!!, tournamentId, tournamentInfo.join_type)
                    } else {
                        showErrorToast(resources.getString(R.string.tournament_info_apply_full_tips))
                        vm.doRefresh(tournamentId)
                    }
                }
                is FailCase -> {
                    // A failed check shows an error toast and also refreshes.
                    showErrorToast(resources.getString(R.string.tournament_info_apply_error))
                    vm.doRefresh(tournamentId)
                }
            }
        })

        // The team-apply result is handled by a separate observer that receives this fragment.
        vm.applyTeam.observe(this@TournamentInfoFragment, TournamentInfoDataObserver(this))
    }

    /**
     * Redraws every section from one bean; it is called again on each refresh, so each branch sets
     * both the visible and the hidden state instead of assuming a fresh layout.
     */
    private fun bindData(data: TournamentInfoBean) {
        this.tournamentInfo = data
        game_id = data.game_id
        ImageLoad.displayImage(activity!!, data.mobile_logo, R.mipmap.common_default_logo_match_detail, ivPoster)
        tv_title.text = data.name
        // join_type and endpoint are used as indexes into string arrays, so they must fall inside
        // those arrays' bounds.
        tv_match_type.text = resources.getStringArray(R.array.tournament_join_type)[data.join_type]
        tv_join_type.text = resources.getStringArray(R.array.match_endpoint)[data.endpoint]
        tv_time.text = (DateFormatUtils.getFormatDate(data.start_time) + " - " + DateFormatUtils.getFormatDate(data.end_time))

        val topAdapter: TournamentDetailTopAdapter
        if ((data.top_list?.isNotEmpty()) == true) {
            topAdapter = TournamentDetailTopAdapter(data.join_type)
            val topBeans: List<TournamentTopListBean> = data.top_list!!
            // The type of the first entry decides the layout for the whole result list.
            when (topBeans[0].type) {
                1, 2 -> {
                    // Types 1 and 2 use a plain vertical list with thin dividers and no padding or
                    // type label.
                    rvResult.setPadding(0, 0, 0, 0)
                    rvResult.layoutManager = LinearLayoutManager(context)
                    tvResultType.setVisibleOrGone(false)
                    // Old decorations are removed first so repeated binds on refresh do not stack
                    // a new divider on each pass.
                    while (rvResult.itemDecorationCount > 0) rvResult.removeItemDecorationAt(0)
                    rvResult.addItemDecoration(HorizontalDividerItemDecoration.Builder(context)
                            .size(getDp2px(0.6))
                            .colorResId(R.color.color_19ffffff)
                            .margin(getDp2px(11.6), 0)
                            .build())

                }
                // Types 3 to 5 use a padded four-column grid and show the first entry's title in
                // brackets as a label.
                3, 4, 5 -> {
                    rvResult.setPadding(getDp2px(8.7f), getDp2px(8.7f), getDp2px(8.7f), getDp2px(8.7f))
                    rvResult.layoutManager = GridLayoutManager(context, 4)
                    tvResultType.setVisibleOrGone(true)
                    tvResultType.text = "(" + topBeans[0].title + ")"
                }
            }
            clResult.setVisibleOrGone(true)
            rvResult.adapter = topAdapter
            topAdapter.setNewData(data.top_list!!)
        } else {
            clResult.setVisibleOrGone(false)
        }

        ImageLoad.displayImage(activity!!, data.organizer_logo, ivOrganizerLogo)
        tvOrganizer.text = data.organizer

        // The group row is shown only with a number; with an Android key the button joins directly
        // through TournamentInfoJoinQqConsumer, otherwise it copies the number.
        if (!data.official_qq.isNullOrEmpty()) {
            clQQGroup.setVisibleOrGone(true)
            tvQQGroup.text = data.official_qq
            val qqKey = data.official_qq_key_android
            if (!qqKey.isNullOrEmpty()) {
                tvCopyQQGroup.text = resources.getString(R.string.tournament_info_onekey_qqgroup)
                // With an Android key the button opens the QQ group directly
                tvCopyQQGroup.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe(TournamentInfoJoinQqConsumer(qqKey, this, data))
            } else {
                tvCopyQQGroup.text = resources.getString(R.string.tournament_info_copy_qqgroup)
                tvCopyQQGroup.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe({ onClickCopy(data.official_qq) })
            }
        } else {
            clQQGroup.setVisibleOrGone(false)
        }

        // The manager contact row follows the same rule but always copies.
        if (!data.manger_qq.isNullOrEmpty()) {
            clQQ.setVisibleOrGone(true)
            tvQQ.text = data.manger_qq
            tvCopyQQ.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe({ onClickCopy(data.manger_qq) })
        } else {
            clQQ.setVisibleOrGone(false)
        }

        // The divider is shown only when both contact rows are visible.
        qqdivider.setVisibleOrGone(!data.official_qq.isNullOrEmpty() && !data.manger_qq.isNullOrEmpty())

        // Two lists get the same four stages in the same order: processList is passed to the
        // process screen on click, and list feeds the grid here.
        val list: ObservableList<TournamentProcessBean> = ObservableArrayList()
        processList.clear()
        processList.add(TournamentProcessBean(resources.getString(R.string.tournament_info_apply_start), data.apply_start_time)) //报名开始
        processList.add(TournamentProcessBean(resources.getString(R.string.tournament_info_apply_end), data.apply_end_time)) //报名截止
        processList.add(TournamentProcessBean(resources.getString(R.string.tournament_info_match_start), data.match_start_time)) //比赛开始
        processList.add(TournamentProcessBean(resources.getString(R.string.tournament_info_match_end), data.match_end_time)) //比赛结束

        list.add(TournamentProcessBean(resources.getString(R.string.tournament_info_apply_start), data.apply_start_time)) //报名开始
        list.add(TournamentProcessBean(resources.getString(R.string.tournament_info_apply_end), data.apply_end_time)) //报名截止
        list.add(TournamentProcessBean(resources.getString(R.string.tournament_info_match_start), data.match_start_time)) //比赛开始
        list.add(TournamentProcessBean(resources.getString(R.string.tournament_info_match_end), data.match_end_time)) //比赛结束
        // Stored so the process screen can highlight the same stage as this grid.
        current_time_status = data.current_time_status
        val processAdapter = TournamentDetailProcessAdapter(list, data.current_time_status)
        rvProcess.layoutManager = GridLayoutManager(context, 4)
        rvProcess.adapter = processAdapter

        // A missing schedule_round falls into the null branch and shows the no-schedule text, the
        // same as status 20.
        when (data.schedule_round?.status) {
            // Only status 10 shows the full round card with time, schedule name, group name plus
            // match type, and group type plus round number.
            10 -> {
                clScheduleLayout.setVisibleOrGone(true)
                tv_detail_schedule.setVisibleOrGone(false)
                tvScheduleTime.text = DateFormatUtils.formatMessageTime(data.schedule_round.time)
                tv_schedule_name.text = data.schedule_round.round.schedule_name
                tv_match_type_name.text = (StatusUtils.getGroupName(mContext!!, data.schedule_round.round.group_name) + StatusUtils.getMatchType(mContext!!, data.schedule_round.round.match_type))
                // group_type is an index into the group type array and the round number is
                // formatted into a resource string.
                tv_group_type_name.text = (resources.getStringArray(R.array.tournament_group_type)[data.schedule_round.round.group_type] + java.lang.String.format(resources.getString(R.string.tournament_process_round_name), data.schedule_round.round.round))
            }
            //暂无赛程
            20 -> {
                clScheduleLayout.setVisibleOrGone(false)
                tv_detail_schedule.setVisibleOrGone(true)
                tv_detail_schedule.text = resources.getString(R.string.tournament_info_no_schedule)
            }
            //下轮比赛
            30 -> {
                clScheduleLayout.setVisibleOrGone(false)
                tv_detail_schedule.setVisibleOrGone(true)
                tv_detail_schedule.text = resources.getString(R.string.tournament_info_schedule_next)
            }
            //该赛事已结束
            40 -> {
                clScheduleLayout.setVisibleOrGone(false)
                tv_detail_schedule.setVisibleOrGone(true)
                tv_detail_schedule.text = resources.getString(R.string.tournament_info_schedule_ended)
            }
            null -> {
                clScheduleLayout.setVisibleOrGone(false)
                tv_detail_schedule.setVisibleOrGone(true)
                tv_detail_schedule.text = resources.getString(R.string.tournament_info_no_schedule)
            }
        }

        // Shown as teams over capacity, for example 12 and "/16".
        tvNum.text = data.teams.toString()
        tvCount.text = "/" + data.capacity
        // join_type 1 switches the labels, adapter and grid to teams; every other value is treated
        // as players.
        if (data.join_type != 1) {
            tvPlayer.text = "参赛选手"
        } else {
            tvPlayer.text = "参赛战队"
        }
        if (data.team_list?.isNotEmpty() == true) {
            val playersList: ObservableList<TournamentTeamListBean> = ObservableArrayList()

            if (data.join_type != 1) {
                // Players are capped at seven in a seven-column grid so they fit one row; for
                // example 12 entries show the first 7, and 3 entries show 3.
                val length = data.team_list.size.let { if (it >= 7) 7 else it }
                for (i in 0 until length) {
                    playersList.add(data.team_list[i])
                }
                val playerAdapter = TournamentDetailPlayerAdapter(playersList)
                rvPlayer.layoutManager = GridLayoutManager(context, 7)
                rvPlayer.adapter = playerAdapter
                playerAdapter.setNewData(playersList)
            } else {
                // Teams are capped at five in a five-column grid in the same way.
                val length = data.team_list.size.let { if (it >= 5) 5 else it }
                for (i in 0 until length) {
                    playersList.add(data.team_list[i])
                }
                val playerAdapter = TournamentDetailTeamAdapter(playersList)
                rvPlayer.layoutManager = GridLayoutManager(context, 5)
                rvPlayer.adapter = playerAdapter
            }
            rvPlayer.setVisibleOrGone(true)
            tvNoPlayers.setVisibleOrGone(false)
        } else {
            rvPlayer.setVisibleOrGone(false)
            // With no entrants the list is hidden and a text matching the join type is shown
            // instead.
            if (data.join_type != 1) {
                tvNoPlayers.text = "暂无参赛选手"
            } else {
                tvNoPlayers.text = "暂无参赛战队"
            }
            tvNoPlayers.setVisibleOrGone(true)
        }

        // The award section hides only when both the structured list and the plain award text are
        // empty; the list takes priority over the text when present.
        if (data.award_list?.isEmpty() == true && data.award?.isEmpty() == true) {
            clAward.setVisibleOrGone(false)
        } else {
            clAward.setVisibleOrGone(true)
            if (data.award_list?.isNotEmpty() == true) {
                rvAwards.setVisibleOrGone(true)
                tvAwards.setVisibleOrGone(false)
                val awardsList: ObservableList<TournamentAwardListBean> = ObservableArrayList()
                // Reorder so that first place sits in the middle column
                when (data.award_list.size) {
                    2 -> {
                        awardsList.add(data.award_list[1])
                        awardsList.add(data.award_list[0])
                    }
                    1 -> {
                        // A blank bean fills the left column so the only entry lands in the middle
                        // column.
                        awardsList.add(TournamentAwardListBean())
                        awardsList.add(data.award_list[0])
                    }
                    else -> {
                        awardsList.add(data.award_list[1])
                        awardsList.add(data.award_list[0])
                        awardsList.add(data.award_list[2])
                    }
                }
                val detailAwardAdapter = TournamentDetailAwardAdapter(awardsList)
                rvAwards.layoutManager = GridLayoutManager(context, 3)
                rvAwards.adapter = detailAwardAdapter
            } else {
                rvAwards.setVisibleOrGone(false)
                tvAwards.setVisibleOrGone(true)
                tvAwards.text = data.award
            }
        }
        if (!data.introduction.isNullOrEmpty()) {
            clIntroduce.setVisibleOrGone(true)
            tvIntroduction.text = data.introduction
        } else {
            clIntroduce.setVisibleOrGone(false)
        }
        if (!data.rules.isNullOrEmpty()) {
            clRules.setVisibleOrGone(true)
            tvRules.text = data.rules
        } else {
            clRules.setVisibleOrGone(false)
        }

        //活动开关
        if (!data.isIs_open_apply) {
            iv_status.setBackgroundResource(R.drawable.shape_oval_cdcdcd)
            tv_status.text = resources.getString(R.string.tournament_info_apply_upcoming)
            tv_apply.text = resources.getString(R.string.tournament_info_apply)
            tv_apply.setBackgroundResource(R.drawable.shape_radius_large_cdcdcd)
            tv_apply.isEnabled = false
            tv_apply.setVisibleOrGone(true)
        } else {
            when (data.current_time_status) {
                //活动未开始
                0 -> {
                    iv_status.setBackgroundResource(R.drawable.shape_oval_cdcdcd)
                    tv_status.text = resources.getString(R.string.tournament_info_apply_upcoming)
                    tv_apply.text = resources.getString(R.string.tournament_info_apply)
                    tv_apply.setBackgroundResource(R.drawable.shape_radius_large_cdcdcd)
                    tv_apply.isEnabled = false
                    // The button is hidden when game_id equals "1"; the same check recurs in every
                    // branch that shows it.
                    tv_apply.setVisibleOrGone(data.game_id != "1")
                }
                //活动报名中
                10 -> {
                    iv_status.setBackgroundResource(R.drawable.shape_oval_ffb017)
                    //计算倒计时
                    if (data.remain_time > 0) {
                        calculateRemainTime(data.remain_time)
                        startTimer(data)
                    } else {
                        countDownTimer?.cancel()
                    }
                    tv_apply.setVisibleOrGone(data.game_id != "1")
                    // For logged-in users the user's join status picks the button first; only when
                    // it is none of 20, 30 or 10 does capacity decide.
                    if (isLogin()) {
                        if (data.user_join_status == 20) {
                            // 已报名 | 通过
                            tv_apply.text = resources.getString(R.string.tournament_info_apply_success)
                            // Status 20 shows a success icon with no background and stays
                            // disabled.
                            tv_apply.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.mipmap.tournament_icon_apply_success), null, null, null)
                            tv_apply.setBackgroundResource(0)
                            tv_apply.setTextColor(resources.getColor(R.color.color_3c3c3c))
                            tv_apply.isEnabled = false
                        } else if (data.user_join_status == 30) {
                            // 被拒绝 重新申请
                            tv_apply.text = resources.getString(R.string.tournament_info_apply_refused)
                            // Status 30 is the only joined state that re-enables the button, so
                            // the user can apply again.
                            tv_apply.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                            tv_apply.setBackgroundResource(R.drawable.shape_radius_large_1e1e1e)
                            tv_apply.setTextColor(resources.getColor(R.color.white))
                            tv_apply.isEnabled = true
                        } else if (data.user_join_status == 10) {
                            // 待审核 等待
                            tv_apply.text = resources.getString(R.string.tournament_info_apply_review)
                            tv_apply.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                            tv_apply.setBackgroundResource(R.drawable.shape_radius_large_cdcdcd)
                            tv_apply.setTextColor(resources.getColor(R.color.white))
                            tv_apply.isEnabled = false
                        } else {
                            // Full is detected by exact equality; for example capacity 16 with 16
                            // teams disables the button, and 15 teams leaves it enabled.
                            if (data.capacity == data.teams) {
                                // 报名名额已满 不可报名
                                tv_apply.text = resources.getString(R.string.tournament_info_apply_full)
                                tv_apply.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                                tv_apply.setBackgroundResource(R.drawable.shape_radius_large_cdcdcd)
                                tv_apply.setTextColor(resources.getColor(R.color.white))
                                tv_apply.isEnabled = false
                            } else {
                                // 马上报名
                                tv_apply.text = resources.getString(R.string.tournament_info_apply)
                                tv_apply.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                                tv_apply.setBackgroundResource(R.drawable.shape_radius_large_ffa60b)
                                tv_apply.setTextColor(resources.getColor(R.color.white))
                                tv_apply.isEnabled = true
                            }
                        }
                    } else {
                        // Logged-out users see only the capacity check; tapping the enabled button
                        // sends them to login first.
                        if (data.capacity == data.teams) {
                            // 报名名额已满 不可报名
                            tv_apply.text = resources.getString(R.string.tournament_info_apply_full)
                            tv_apply.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                            tv_apply.setBackgroundResource(R.drawable.shape_radius_large_cdcdcd)
                            tv_apply.setTextColor(resources.getColor(R.color.white))
                            tv_apply.isEnabled = false
                        } else {
                            // 马上报名
                            tv_apply.text = resources.getString(R.string.tournament_info_apply)
                            tv_apply.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                            tv_apply.setBackgroundResource(R.drawable.shape_radius_large_ffa60b)
                            tv_apply.setTextColor(resources.getColor(R.color.white))
                            tv_apply.isEnabled = true
                        }
                    }
                }
                // Status 20 shows the waiting text and delegates the button's look to
                // checkApplyStatus.
                20 -> {
                    iv_status.setBackgroundResource(R.drawable.shape_oval_ff513a)
                    tv_status.text = resources.getString(R.string.tournament_info_apply_waiting)
                    tv_apply.text = resources.getString(R.string.tournament_info_apply)
                    tv_apply.setVisibleOrGone(data.game_id != "1")
                    //报名状态检查
                    checkApplyStatus(data)
                }
                //活动进行
                30 -> {
                    iv_status.setBackgroundResource(R.drawable.shape_oval_ff513a)
                    tv_status.text = resources.getString(R.string.tournament_info_apply_living)
                    // Status 30 keeps the button only for users with a nonzero join status;
                    // everyone else has it hidden.
                    if (data.user_join_status != 0) {
                        //报名状态检查
                        checkApplyStatus(data)
                    } else {
                        tv_apply.setVisibleOrGone(false)
                    }
                }
                //活动结束
                40 -> {
                    // Status 40 hides the button entirely.
                    iv_status.setBackgroundResource(R.drawable.shape_oval_cdcdcd)
                    tv_status.text = resources.getString(R.string.tournament_info_apply_ended)
                    tv_apply.setVisibleOrGone(false)
                }
            }
        }

        // The community entry needs both the tournament's link flag and the app-wide display
        // switch; a null link makes the click do nothing.
        if (!data.isHas_community_discuss_link || !BaseApplication.isCommunityDisplayShow()) {
            gotoCommunity.visibility = View.GONE
        } else {
            gotoCommunity.visibility = View.VISIBLE
            gotoCommunity.setOnClickListener {
                if (data.community_discuss_link != null) {
                    InsideLinkUtils.parseIntent(activity!!, data.community_discuss_link)
                }
            }
        }
    }

    /**
     * Leaves the button disabled in both branches; only status 20 gets the success text and icon,
     * every other status gets the plain apply text on a grey background.
     */
    internal fun checkApplyStatus(data: TournamentInfoBean) {
        tv_apply.setVisibleOrGone(data.game_id != "1")
        if (data.user_join_status != 20) {
            tv_apply.text = resources.getString(R.string.tournament_info_apply)
            tv_apply.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            tv_apply.setBackgroundResource(R.drawable.shape_radius_large_cdcdcd)
            tv_apply.setTextColor(resources.getColor(R.color.white))
            tv_apply.isEnabled = false
        } else {
            tv_apply.text = resources.getString(R.string.tournament_info_apply_success)
            tv_apply.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.mipmap.tournament_icon_apply_success), null, null, null)
            tv_apply.setBackgroundResource(0)
            tv_apply.setTextColor(resources.getColor(R.color.color_3c3c3c))
            tv_apply.isEnabled = false
        }
    }

    /**
     * Replaces any running timer with a new TournamentInfoCountDownTimer given the remaining time
     * in milliseconds and 1000; with no time left it falls back to the waiting state.
     */
    private fun startTimer(data: TournamentInfoBean) {
        if (data.remain_time > 0) {
            countDownTimer?.cancel()
            countDownTimer = TournamentInfoCountDownTimer(this, data, data.remain_time * 1000, 1000).start()
        } else {
            iv_status.setBackgroundResource(R.drawable.shape_oval_ff513a)
            tv_status.text = resources.getString(R.string.tournament_info_apply_waiting)
            checkApplyStatus(data)
        }
    }

    /**
     * Picks the largest whole unit: 90000 seconds shows 1 day, 7200 shows 2 hours, and 150 shows 3
     * minutes because minutes add one, so 0 seconds still shows 1 minute.
     */
    internal fun calculateRemainTime(remain_time: Long) {
        if (remain_time >= 24 * 60 * 60) {
            tv_status.text = resources.getString(R.string.tournament_info_apply_deadline) + (remain_time / (24 * 60 * 60)) + "天"
        } else if (remain_time >= 60 * 60) {
            tv_status.text = resources.getString(R.string.tournament_info_apply_deadline) + (remain_time / (60 * 60)) + "小时"
        } else {
            tv_status.text = resources.getString(R.string.tournament_info_apply_deadline) + ((remain_time / 60) + 1) + "分钟"
        }
    }

    /**
     * Filled by bindData with the four stages and handed to the process list screen.
     */
    private var processList: ArrayList<TournamentProcessBean> = arrayListOf()

    /**
     * Puts the given number on the clipboard as plain text and confirms with a toast.
     */
    private fun onClickCopy(msg: String) {
        val clipboardManager = activity!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboardManager.setText(msg)
        showSuccessToast(resources.getString(R.string.tournament_info_copy_qq_success))
    }

    /**
     * Appends the key to a fixed deep-link URI and launches it; when no app can handle it the
     * exception is caught, an install prompt toast is shown and false is returned.
     */
    internal fun joinQQGroup(key: String): Boolean {
        val intent = Intent()
        intent.data = Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D$key")
        return try {
            startActivity(intent)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            showErrorToast(resources.getString(R.string.tournament_info_install_qq))
            false
        }
    }

    /**
     * Cancels the countdown so it does not keep ticking into views after the fragment is gone.
     */
    override fun onDestroy() {
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
        super.onDestroy()
    }
    /**
     * Each subscription refreshes the page; a login event refreshes only if the user really is
     * logged in now.
     */
    override fun registerEvent() {
        addRxBusEvent(LoginEvent::class.java, Consumer<LoginEvent> {
            if (isLogin()) {
                vm.doRefresh(tournamentId)
            }
        })

        // Apply-related events also post ScheduleEvent(true) before refreshing, so schedule views
        // elsewhere reload too.
        addRxBusEvent(ApplyEvent::class.java, Consumer<ApplyEvent> {
            RxBus.getDefault().post(ScheduleEvent(true))
            vm.doRefresh(tournamentId)
        })

        addRxBusEvent(MatchApplyChangeEvent::class.java, Consumer<MatchApplyChangeEvent> {
            RxBus.getDefault().post(ScheduleEvent(true))
            vm.doRefresh(tournamentId)
        })

        addRxBusEvent(MatchApplyEvent::class.java, Consumer<MatchApplyEvent> {
            RxBus.getDefault().post(ScheduleEvent(true))
            vm.doRefresh(tournamentId)
            // apply_status "10" shows a dialog with the server prompt that can only be closed by
            // its button; any other status shows the prompt as a toast, and nothing when the
            // prompt is null.
            if (it.result.apply_status == "10") {
                //已提交报名申请
                VDialog.Builder(mContext)
                        .widthPadding(getDp2px(41))
                        .subTitle("已提交报名申请")
                        .subContent(it.result.prompt)
                        .mainButton("确定")
                        .canCancle(false)
                        .build().show()
            } else {
                it.result.prompt?.apply {
                    showSuccessToast(this)
                }
            }
        })
    }

    companion object {
        /**
         * The default empty bean has no id, which makes onInitData fetch from the server instead
         * of drawing from the argument.
         */
        fun newInstance(tournament_id: String?, tournamentInfo: TournamentInfoBean = TournamentInfoBean()): TournamentInfoFragment {

            return TournamentInfoFragment().apply {
                arguments = Bundle().apply {
                    putString("arg_param_item_id", tournament_id)
                    putParcelable("arg_param_item", tournamentInfo)
                }
            }
        }
    }
}
