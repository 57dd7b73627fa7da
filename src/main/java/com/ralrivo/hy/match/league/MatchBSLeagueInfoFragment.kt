/*
 * Shows the detail page of one league: it reads a competition id from its arguments, asks
 * MatchLeagueDetailVM to load the league, and renders the returned MatchDetailInfoBean into the
 * poster, schedule, contact, player, map, rules and apply sections. Load, refresh, reward,
 * join-status and invite-code results arrive as LiveData from the view model and are handled in
 * onInitData. Each successful load or refresh calls bindData, which stores the flags that
 * bindStatus then reads to style the status dot and the apply button. While applying is open, a
 * CountDownTimer rewrites the remaining-time text every second and switches the page to status 20
 * when it runs out. Invite-code leagues go through a dialog whose code the view model checks
 * before the apply page opens, and login or apply events on RxBus trigger a refresh.
 */
package com.ralrivo.hy.match.league

import android.annotation.SuppressLint
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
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
import com.ralrivo.hy.base.model.GetMatchStatus
import com.ralrivo.hy.base.model.LoginEvent
import com.ralrivo.hy.base.model.MatchCRCodeBean
import com.ralrivo.hy.base.model.MatchDetailInfoBean
import com.ralrivo.hy.base.model.TournamentProcessBean
import com.ralrivo.hy.base.utils.DateFormatUtils
import com.ralrivo.hy.base.utils.isLogin
import com.ralrivo.hy.base.utils.login
import com.ralrivo.hy.base.widgets.VPUnityDialog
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
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.rxbus.RxBus
import com.ralrivo.hy.framwork.utils.ScreenUtil
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.framwork.utils.showSuccessToast
import com.ralrivo.hy.framwork.wrapper.ImageLoad
import com.ralrivo.hy.match.adapter.BSMatchDetailMapAdapter
import com.ralrivo.hy.match.adapter.MatchCRLeagueAwardsAdapter
import com.ralrivo.hy.match.adapter.MatchCRLeagueResultAdapter
import com.ralrivo.hy.match.adapter.MatchDetailPlayerAdapter
import com.ralrivo.hy.match.adapter.TournamentDetailProcessAdapter
import com.ralrivo.hy.match.vm.MatchLeagueDetailVM
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.match_fragment_bs_league_info.view.*
import java.util.Date
import java.util.concurrent.TimeUnit

class MatchBSLeagueInfoFragment : BaseFragment() {
    /**
     * Created on first use and scoped to this fragment through ViewModelProviders, so this
     * fragment gets its own view model and LiveData.
     */
    val vm: MatchLeagueDetailVM by lazy {
        ViewModelProviders.of(this)[MatchLeagueDetailVM::class.java]
    }

    override fun getContentResource() = R.layout.match_fragment_bs_league_info
    /**
     * Wraps the refresh layout srl; it is assigned in onInitView and used in onInitData, so
     * onInitView has to run first or the lateinit access throws.
     */
    lateinit var mStatusManager: StatusLayoutManager
    /**
     * Filled from the arguments in onInitView and empty when none were set; it is passed to every
     * load, code check and page launch.
     */
    private var competitionId: String = ""
    /**
     * Passed to the invite-code check; nothing in this class changes it from 1.
     */
    private var competitionType: Int = 1
    /**
     * Copied from the league info in bindData just before bindStatus runs, because bindStatus
     * reads these fields rather than the bean: isApply selects the applied styling and
     * hasSettleDelay selects the delayed-settlement text for status 40.
     */
    private var isApply = false
    private var hasSettleDelay = false
    /**
     * Last successfully loaded detail, null until the first success; the click handlers return
     * early while it is null, whereas bindStatus(10) and showCodeApplyDialog assume it is set.
     */
    private var detailInfo: MatchDetailInfoBean? = null
    var map = mutableMapOf<String, Any>()
    /**
     * Invite code last completed in the dialog, kept so that the isRight observer can hand it to
     * the apply page once the server accepts it.
     */
    private var screat = ""
    /**
     * Current invite-code dialog, kept so that the code-check observer can dismiss it on success
     * or clear its input on failure; each call to showCodeApplyDialog replaces it.
     */
    private var vDialog: VPUnityDialog? = null
    /**
     * At most one apply countdown exists: startTimer cancels the old one before it creates
     * another, and onDestroyView cancels it.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun onInitView(savedInstanceState: Bundle?) {
        arguments?.let {
            // Bundle.getString with a default returns the default when the key is missing or maps
            // to null, so newInstance(null) ends up here as an empty id.
            competitionId = it.getString(ARG_PARAM_ITEM_ID, "")
        }
        // Both the empty view and the error view retry through doRefresh, so their result comes
        // back as a refresh status in onInitData.
        mStatusManager = StatusLayoutManager.Builder(requireView().srl)
            .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                override fun onEmptyChildClick(view: View?) {
                    vm.doRefresh()
                }

                override fun onErrorChildClick(view: View?) {
                    vm.doRefresh()
                }

                override fun onCustomerChildClick(view: View?) {

                }
            })
            .build()
        // Only pull-to-refresh is used; the page has no paging.
        requireView().srl.setEnableLoadMore(false)
        requireView().srl.setOnRefreshListener {
            vm.doRefresh()
        }
        // The click relies on detailInfo having been loaded; before the first successful load it
        // does nothing.
        requireView().clPlayerHeader.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            // throttleFirst drops further taps within one second of the first, so a double tap
            // opens only one member list; game_id comes from the loaded bean.
            MatchLeagueMemberListActivity.startActivity(
                requireActivity(),
                competitionId,
                1,
                detailInfo?.game_id ?: return@subscribe,
                0
            )
        }.let { addSubscription(it) }
        // Logged out, apply asks for a login. Invite-code leagues open the code dialog first;
        // others go straight to the apply page with an empty code.
        requireView().tv_apply.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            if (isLogin()) {
                // If league_info is null, the lambda returns without doing anything, even for a
                // logged-in user.
                if (detailInfo?.league_info?.isIs_apply_secret ?: return@subscribe) {
                    //邀请码报名
                    showCodeApplyDialog()
                } else {
                    // The third argument carries the invite code: this path passes it empty, while
                    // the isRight observer passes screat in the same position.
                    MatchCRLeagueApplyActivity.startActivity(requireActivity(), competitionId, "", "", 0)
                }
            } else login(requireActivity(), null)
        }.let { addSubscription(it) }

    }

    override fun onInitData() {
        // The loading layout shows before the first request; the observers registered below still
        // receive the result, because LiveData delivers its latest value once the fragment is
        // active.
        mStatusManager.showLoadingLayout()
        vm.doInitData(competitionId, 1)
        vm.detailInfo.observe(this, Observer { status ->
            when (status) {
                is LoadSuccessStatus -> {
                    mStatusManager.showSuccessLayout()
                    // Both success branches store the bean before binding, because bindStatus and
                    // the code dialog read detailInfo rather than the argument.
                    detailInfo = status.data!!
                    bindData(detailInfo!!)
                }
                is LoadFailStatus -> {
                    // Only a failed first load shows the error page; a failed refresh only stops
                    // the spinner and keeps the previous content on screen.
                    mStatusManager.showErrorLayout()
                }
                is RefreshSuccessStatus -> {
                    mStatusManager.showSuccessLayout()
                    detailInfo = status.data!!
                    bindData(detailInfo!!)
                    requireView().srl.finishRefresh()
                }
                is RefreshFailStatus -> {
                    requireView().srl.finishRefresh()
                }
            }
        })
        // Shows the success layout for every result. It then refreshes when the league can no
        // longer be joined or the check failed, so the apply button is re-evaluated from fresh
        // data.
        vm.status.observe(this, Observer { dc ->
            mStatusManager.showSuccessLayout()
            when (dc) {
                is SuccessCase -> {
                    // A success with isCan_join true does nothing more here.
                    if (!dc.data!!.isCan_join) {
                        showErrorToast(resources.getString(R.string.tournament_info_apply_full_tips))
                        vm.doRefresh()
                    }
                }
                is FailCase -> {
                    showErrorToast(resources.getString(R.string.tournament_info_apply_error))
                    vm.doRefresh()
                }
            }
        })
        vm.rewards.observe(this, Observer { dc ->
            when (dc) {

                is SuccessCase -> {
                    val reward = dc.data!!
                    // isCompetition_end decides which of two sections shows the same
                    // reward_and_result list: clResult with the result adapter once the
                    // competition has ended, and clAwards with the awards adapter otherwise.
                    if (reward.isCompetition_end) {
                        setVisibleOrGone(requireView().clResult, true)
                        setVisibleOrGone(requireView().clAwards, false)
                        // A new adapter and layout manager are set on every result, replacing
                        // whatever the list showed before.
                        val mResultAdapter = MatchCRLeagueResultAdapter(0)
                        requireView().rvResult.layoutManager = LinearLayoutManager(requireContext())
                        requireView().rvResult.adapter = mResultAdapter
                        mResultAdapter.setNewData(reward.reward_and_result)

                    } else {
                        setVisibleOrGone(requireView().clResult, false)
                        setVisibleOrGone(requireView().clAwards, true)
                        val mAwardsAdapter = MatchCRLeagueAwardsAdapter()
                        requireView().rvAwards.layoutManager = LinearLayoutManager(requireContext())
                        requireView().rvAwards.adapter = mAwardsAdapter
                        mAwardsAdapter.setNewData(reward.reward_and_result)

                    }
                }
                is FailCase -> {
                    // On failure both sections are hidden, so no stale rewards stay visible.
                    setVisibleOrGone(requireView().clResult, false)
                    setVisibleOrGone(requireView().clAwards, false)
                }
            }
        })
        //兑换码
        vm.isRight().observe(this, Observer { dc ->
            when (dc) {
                is SuccessCase -> {
                    // Success closes the dialog before opening the apply page, and passes along
                    // the code that was just checked.
                    vDialog?.dismiss()
                    MatchCRLeagueApplyActivity.startActivity(requireActivity(), competitionId, "", screat,0)
                }
                is FailCase -> {
                    showErrorToast("邀请码错误，请重新输入")
                    // The input is cleared so the user can type a fresh code, and the dialog stays
                    // open.
                    vDialog?.findViewById<VerificationCodeView>(R.id.input_code)?.clearText()
                }
            }
        })
    }

    @SuppressLint("SetTextI18n")
    private fun bindData(bean: MatchDetailInfoBean) {
        // A bean without league_info leaves every view as it was, including the status text and
        // any running timer.
        if (bean.league_info == null) return
        val item = bean.league_info
        // The null-safe call skips the image load only when the layout has no ivPoster.
        requireView().ivPoster?.let {
            ImageLoad.displayImage(
                requireActivity(),
                item.logo,
                R.mipmap.common_default_logo_match_detail,
                requireView().ivPoster
            )
        }
        requireView().tv_title.text = item.name

        // Timestamps are in seconds and Date takes milliseconds, hence the factor of 1000. When
        // start and end fall on the same calendar day, the end is shown as hour and minute only;
        // otherwise both ends show a full date and time.
        if (DateFormatUtils.differentDays(
                Date(item.start_time * 1000),
                Date(item.end_time * 1000)
            ) == 0
        ) {
            requireView().tv_time.text = DateFormatUtils.getFormatDate(
                item.start_time,
                "yyyy.MM.dd HH:mm"
            ) + " - " + DateFormatUtils.getFormatDate(
                item.end_time,
                "HH:mm"
            )
        } else {
            requireView().tv_time.text = DateFormatUtils.getFormatDate(
                item.start_time,
                "yyyy.MM.dd HH:mm"
            ) + " - " + DateFormatUtils.getFormatDate(
                item.end_time,
                "yyyy.MM.dd HH:mm"
            )
        }

        // The four phases are added in this fixed order, and the four-column grid below lays them
        // out in a single row.
        val process = ObservableArrayList<TournamentProcessBean>()
        process.add(
            TournamentProcessBean(
                resources.getString(R.string.tournament_info_apply_start),
                item.apply_start_time
            )
        )
        process.add(
            TournamentProcessBean(
                resources.getString(R.string.tournament_info_apply_end),
                item.apply_end_time
            )
        )
        process.add(
            TournamentProcessBean(
                resources.getString(R.string.tournament_info_match_start),
                item.start_time
            )
        )
        process.add(
            TournamentProcessBean(
                resources.getString(R.string.tournament_info_match_end),
                item.end_time
            )
        )
        // The adapter gets a remapped status rather than the raw one: 30 becomes 0, 20 becomes 30,
        // and any other value, such as 10 or 40, passes through unchanged. For example, a league
        // with status 20 is drawn with step state 30.
        val status = if (item.status == 30) 0 else if (item.status == 20) 30 else item.status
        val mProgressAdapter = TournamentDetailProcessAdapter(process, status)
        requireView().rvProcess.layoutManager = GridLayoutManager(requireContext(), 4)
        requireView().rvProcess.adapter = mProgressAdapter

        //赛事组织方
        ImageLoad.displayImage(
            requireActivity(),
            item.organizer_image,
            R.mipmap.common_default_avatar,
            requireView().ivOrganizerLogo
        )
        requireView().tvOrganizer.text = item.organizer

        //qq群设置
        if (item.league_contact_info.official_qq != null && item.league_contact_info.official_qq.isNotEmpty()) {
            setVisibleOrGone(requireView().clQQGroup, true)
            requireView().tvQQGroup.text = item.league_contact_info.official_qq
            if (item.league_contact_info.official_qq_key_android != null && item.league_contact_info.official_qq_key_android.isNotEmpty()) {
                //一键加入
                requireView().tvCopyQQGroup.text =
                    resources.getString(R.string.tournament_info_onekey_qqgroup)
                requireView().tvCopyQQGroup.clicks()
                    .throttleFirst(1, TimeUnit.SECONDS).subscribe {
                        this@MatchBSLeagueInfoFragment.joinQQGroup(item.league_contact_info.official_qq_key_android)
                    }
            } else {
                //复制qq群号
                requireView().tvCopyQQGroup.text =
                    resources.getString(R.string.tournament_info_copy_qqgroup)
                requireView().tvCopyQQGroup.clicks()
                    .throttleFirst(1, TimeUnit.SECONDS).subscribe {
                        this@MatchBSLeagueInfoFragment.onClickCopy(item.league_contact_info.official_qq)
                    }
            }
        } else {
            setVisibleOrGone(requireView().clQQGroup, false)
        }
        //qq设置
        if (item.league_contact_info.manager_qq != null && item.league_contact_info.manager_qq.isNotEmpty()) {
            setVisibleOrGone(requireView().clQQ, true)
            requireView().tvQQ.text = item.league_contact_info.manager_qq
            requireView().tvCopyQQ.clicks()
                .throttleFirst(1, TimeUnit.SECONDS).subscribe {
                    this@MatchBSLeagueInfoFragment.onClickCopy(item.league_contact_info.manager_qq)
                }
        } else {
            setVisibleOrGone(requireView().clQQ, false)
        }
        // The divider appears only when both contact rows are visible.
        setVisibleOrGone(
            requireView().qqdivider,
            (item.league_contact_info.official_qq != null && item.league_contact_info.official_qq.isNotEmpty())
                    && (item.league_contact_info.manager_qq != null && item.league_contact_info.manager_qq.isNotEmpty())
        )
        //队伍人数
        requireView().tvNum.text = "${item.join_number}"
        // The count is split across two views, so 5 joined out of a capacity of 16 shows as "5"
        // followed by "/16".
        requireView().tvCount.text = "/${item.capacity}"

        //选手设置
        val players = if (item.league_member != null && item.league_member.isEmpty()) null
        else item.league_member
        // An empty league_member list is treated like null, so both cases show tvNoPlayers instead
        // of the grid.
        if (players != null) {
            val mData = ObservableArrayList<MatchDetailInfoBean.LeagueInfoBean.LeagueMemberBean>()
            // Copies at most the first seven members to match the seven-column grid; with 12
            // members only 7 appear, and the rest are reached by tapping the player header.
            val size = Math.min(item.league_member.size, 7)//最多显示7个队员头像和姓名，显示不全点击进队员详情列表
            for (i in 0 until size) {
                mData.add(item.league_member[i])
            }

            val mAdapter = MatchDetailPlayerAdapter(0)
            requireView().rvPlayer.layoutManager = GridLayoutManager(requireContext(), 7)
            requireView().rvPlayer.adapter = mAdapter
            mAdapter.setNewData(mData)
            // Freezing the layout stops the grid from scrolling and re-laying out, so it behaves
            // as a fixed row.
            requireView().rvPlayer.setLayoutFrozen(true)
            setVisibleOrGone(requireView().rvPlayer, true)
            setVisibleOrGone(requireView().tvNoPlayers, false)
        } else {
            setVisibleOrGone(requireView().rvPlayer, false)
            setVisibleOrGone(requireView().tvNoPlayers, true)
        }

        //地图设置
        if (item.map_info != null && item.map_info.map_items != null && item.map_info.map_items.size > 0) {
            setVisibleOrGone(requireView().clMap, true)
            if (item.map_info.map_items.size > 1) {
                setVisibleOrGone(requireView().signMapLayout, false)
                setVisibleOrGone(requireView().rvMap, true)
                val mapData = ObservableArrayList<MatchDetailInfoBean.MapItemsBean>()//地图
                for (i in 0 until item.map_info.map_items.size) {
                    mapData.add(item.map_info.map_items[i])
                }
                requireView().rvMap.layoutManager = GridLayoutManager(requireContext(), 2)
                val adapter = BSMatchDetailMapAdapter()
                requireView().rvMap.adapter = adapter
                adapter.setNewData(mapData)
            } else {
                setVisibleOrGone(requireView().signMapLayout, true)
                setVisibleOrGone(requireView().rvMap, false)

                ImageLoad.displayImage(
                    requireActivity(),
                    item.map_info.map_items?.get(0)?.map_image_url,
                    activity!!.resources.getDrawable(R.mipmap.common_default_logo),
                    requireView().signMapImage
                )
                ImageLoad.displayImage(
                    requireActivity(),
                    item.map_info.map_items?.get(0)?.mode_icon_url,
                    activity!!.resources.getDrawable(R.mipmap.common_default_logo),
                    requireView().map_icon
                )
                requireView().signMapName.text = item.map_info.map_items?.get(0)?.map_name

            }
        } else {
            setVisibleOrGone(requireView().clMap, false)
        }


        //赛事介绍
        if (item.introduction != null && item.introduction.isNotEmpty()) {
            setVisibleOrGone(requireView().clIntroduce, true)
            requireView().tvIntroduction.text = item.introduction
        } else {
            setVisibleOrGone(requireView().clIntroduce, false)
        }
        //比赛规则
        if (item.rules != null && item.rules.isNotEmpty()) {
            setVisibleOrGone(requireView().clRules, true)
            requireView().tvRules.text = item.rules
        } else {
            setVisibleOrGone(requireView().clRules, false)
        }

        // These two flags must be set before bindStatus below, which reads them.
        isApply = item.isIs_apply
        hasSettleDelay = item.isHas_settle_delay


        // For status 10 with time left, the countdown text is written and the timer started before
        // bindStatus(10), which does not touch tv_status, so the countdown text stays. With no
        // time left the page is treated as status 20 at once, and every other status stops any
        // running timer.
        when (item.status) {
            10 -> {
                if (item.apply_remain_time > 0) {
                    calculateRemainTime(item.apply_remain_time)
                    startTimer(item)
                    bindStatus(item.status)
                } else {
                    countDownTimer?.cancel()
                    bindStatus(20)
                }
            }
            else -> {
                countDownTimer?.cancel()
                bindStatus(item.status)
            }
        }
//风格设置
        if (item.charge_info != null && item.charge_info.type == 10) { //积分报名
            requireView().apply_style_layout.visibility = View.VISIBLE
            requireView().apply_style_tips.text =
                resources.getString(R.string.tournament_info_apply_jifen)
            requireView().tv_jifen.visibility = View.VISIBLE
            requireView().tv_jifen.text = "${item.charge_info.point}v"
        }
        //风格设置
        if (item.isIs_apply_secret) { //邀请码
            requireView().apply_style_layout.visibility = View.VISIBLE
            requireView().apply_style_tips.text =
                resources.getString(R.string.tournament_info_apply_code)
            requireView().tv_jifen.visibility = View.GONE
        }


        // The community entry needs both the league flag and the app-wide switch; a click opens
        // the link through InsideLinkUtils only when the link is non-null.
        if (!item.isHas_community_discuss_link || !BaseApplication.isCommunityDisplayShow) {
            requireView().gotoCommunity.visibility = View.GONE
        } else {
            requireView().gotoCommunity.visibility = View.VISIBLE
            requireView().gotoCommunity.setOnClickListener {
                if (item.community_discuss_link != null)
                    InsideLinkUtils.parseIntent(requireActivity(), item.community_discuss_link)
            }
        }
    }

    /**
     * Styles the status dot, the status text and the apply button for one status code, then posts
     * GetMatchStatus with the same code on RxBus, including codes that have no branch here. It is
     * called from bindData and from the countdown's onFinish.
     */
    fun bindStatus(status: Int) {
        when (status) {
            40  //已结束
            -> {
                // The delayed-settlement flag only changes the dot colour and text; the apply
                // button is hidden either way.
                if (hasSettleDelay) {
                    requireView().iv_status.setBackgroundResource(R.drawable.shape_oval_ffb017)
                    requireView().tv_status.text =
                        resources.getString(R.string.tournament_info_apply_has_settle_delay)
                } else {
                    requireView().iv_status.setBackgroundResource(R.drawable.shape_oval_cdcdcd)
                    requireView().tv_status.text =
                        resources.getString(R.string.tournament_info_apply_ended)
                }
                setVisibleOrGone(requireView().tv_apply, false)
            }
            20  //已开始
            -> {
                requireView().iv_status.setBackgroundResource(R.drawable.shape_oval_ffb017)
                requireView().tv_status.text =
                    resources.getString(R.string.tournament_team_status_ongoing)

                // During status 20 the button appears only for a logged-in user who has applied,
                // as an enabled enter button; everyone else sees no button.
                if (isLogin() && isApply) {
                    requireView().tv_apply.text =
                        resources.getString(R.string.match_detail_enter)
                    requireView().tv_apply.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        null,
                        null
                    )

                    requireView().tv_apply.setBackgroundResource(R.drawable.shape_radius_large_ffa60b)
                    requireView().tv_apply.setTextColor(resources.getColor(R.color.color_white))
                    setVisibleOrGone(requireView().tv_apply, true)
                    requireView().tv_apply.isEnabled = true
                } else {
                    setVisibleOrGone(requireView().tv_apply, false)
                }
            }
            10  //报名中
            -> {
                requireView().iv_status.setBackgroundResource(R.drawable.shape_oval_60b21d)
                // For status 10, tv_status is not set here and keeps the countdown text. A
                // logged-in applicant sees a disabled success label with an icon and no
                // background.
                if (isLogin() && isApply) {
                    requireView().tv_apply.text =
                        resources.getString(R.string.tournament_info_apply_success)
                    requireView().tv_apply
                        .setCompoundDrawablesWithIntrinsicBounds(
                            resources.getDrawable(R.mipmap.tournament_icon_apply_success),
                            null,
                            null,
                            null
                        )

                    requireView().tv_apply.setBackgroundResource(0)
                    requireView().tv_apply.setTextColor(resources.getColor(R.color.color_3c3c3c))
                    setVisibleOrGone(requireView().tv_apply, true)
                    requireView().tv_apply.isEnabled = false
                } else {
                    // This reads detailInfo, not the status argument, so the branch needs a loaded
                    // bean. Equal values, such as 16 of 16, give a disabled full button; a
                    // join_number above capacity does not match and falls through to the apply
                    // buttons.
                    if (detailInfo!!.league_info.capacity == detailInfo!!.league_info.join_number) { //名额已满
                        requireView().tv_apply.text =
                            resources.getString(R.string.tournament_info_apply_full)
                        requireView().tv_apply.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            null,
                            null
                        )

                        requireView().tv_apply.setBackgroundResource(R.drawable.shape_radius_large_cdcdcd)
                        requireView().tv_apply.setTextColor(resources.getColor(R.color.white))
                        setVisibleOrGone(requireView().tv_apply, true)
                        requireView().tv_apply.isEnabled = false
                    } else {
                        // Both open cases enable the button with the same style and differ only in
                        // their text; the tv_apply click handler then chooses between the code
                        // dialog and the apply page.
                        if (detailInfo!!.league_info.isIs_apply_secret) {
                            requireView().tv_apply.text =
                                resources.getString(R.string.match_info_let_apply)
                            requireView().tv_apply.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                null,
                                null,
                                null
                            )

                            requireView().tv_apply.setBackgroundResource(R.drawable.shape_radius_large_ffa60b)
                            requireView().tv_apply.setTextColor(resources.getColor(R.color.color_white))
                            setVisibleOrGone(requireView().tv_apply, true)
                            requireView().tv_apply.isEnabled = true
                        } else {
                            requireView().tv_apply.text =
                                resources.getString(R.string.match_info_apply)
                            requireView().tv_apply.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                null,
                                null,
                                null
                            )

                            requireView().tv_apply.setBackgroundResource(R.drawable.shape_radius_large_ffa60b)
                            requireView().tv_apply.setTextColor(resources.getColor(R.color.color_white))
                            setVisibleOrGone(requireView().tv_apply, true)
                            requireView().tv_apply.isEnabled = true
                        }

                    }
                }
            }
            30  //未开始
            -> {
                requireView().iv_status.setBackgroundResource(R.drawable.shape_oval_cdcdcd)
                requireView().tv_status.text =
                    resources.getString(R.string.tournament_info_apply_upcoming)
                setVisibleOrGone(requireView().tv_apply, false)
            }
        }
        RxBus.getDefault().post(GetMatchStatus(status))
    }

    /**
     * The countdown lasts apply_remain_time seconds, converted to milliseconds, with one tick per
     * second. Each tick converts back to whole seconds by truncation, so 59999 ms left is shown as
     * 59 seconds.
     */
    private fun startTimer(data: MatchDetailInfoBean.LeagueInfoBean) {
        if (countDownTimer != null) countDownTimer!!.cancel()
        countDownTimer = object : CountDownTimer(
            data.apply_remain_time * 1000,
            1000
        ) {
            override fun onTick(millisUntilFinished: Long) {
                calculateRemainTime(millisUntilFinished / 1000)
            }

            // When the countdown ends, the page switches to status 20 without reloading, so the
            // isApply value from the last bind decides whether an enter button appears.
            override fun onFinish() {
                bindStatus(20)
            }
        }.start()
    }

    override fun onDestroyView() {
        // Cancelling here stops ticks from calling requireView after the view is gone, where it
        // would throw.
        countDownTimer?.cancel()
        super.onDestroyView()
    }

    @SuppressLint("SetTextI18n")
    fun calculateRemainTime(remain_time: Long) {
        if (remain_time >= 3600 * 24) {
            requireView().tv_status?.text =
                "${resources.getString(R.string.tournament_info_apply_deadline)}${remain_time / (3600 * 24)}天"
        } else if (remain_time >= 3600) {
            requireView().tv_status?.text =
                "${resources.getString(R.string.tournament_info_apply_deadline)}${remain_time / 3600}小时"
        } else if (remain_time > 0) {
            requireView().tv_status?.text =
                "${resources.getString(R.string.tournament_info_apply_deadline)}${remain_time / 60 + 1}分钟"
        } else {
            requireView().tv_status?.text = "报名已结束"
        }
    }

    /**
     * Puts msg on the system clipboard through ClipboardManager and confirms it with a toast.
     */
    private fun onClickCopy(msg: String) {
        val copyManager =
            requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        copyManager.text = msg
        showSuccessToast(resources.getString(R.string.tournament_info_copy_qq_success))
    }

    /**
     * Builds a URI with the key appended at its end and starts whatever activity handles it. If
     * none can, startActivity throws; the exception is caught, a toast asks for the app to be
     * installed, and false is returned instead of true.
     */
    fun joinQQGroup(key: String): Boolean {
        val intent = Intent()
        intent.data =
            Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D$key")
        return try {
            startActivity(intent)
            true
        } catch (e: Exception) {
            // 未安装手Q或安装的版本不支持
            e.printStackTrace()
            showErrorToast(resources.getString(R.string.tournament_info_install_qq))
            false
        }
    }

    companion object {
        private const val ARG_PARAM_ITEM_ID = "arg_param_item_id"

        /**
         * Stores the id under the key that onInitView reads; a null id is stored as null and read
         * back as empty.
         */
        fun newInstance(competitionId: String?): MatchBSLeagueInfoFragment {
            val fragment = MatchBSLeagueInfoFragment()
            fragment.arguments = Bundle().apply {
                this.putString(ARG_PARAM_ITEM_ID, competitionId)
            }
            return fragment
        }
    }

    /**
     * A login or a finished application both change what bindStatus shows for this user, so each
     * event reloads the detail.
     */
    override fun registerEvent() {
        addRxBusEvent(LoginEvent::class.java, Consumer {
            vm.doRefresh()
        })
        addRxBusEvent(ApplyEvent::class.java, Consumer {
            vm.doRefresh()
        })
    }

    /**
     * Builds and shows the invite-code dialog. A completed code is stored in screat and sent for
     * checking with competitionId and competitionType. The answer comes back through the isRight
     * observer in onInitData, which dismisses the dialog or clears the input.
     */
    @SuppressLint("InflateParams")
    fun showCodeApplyDialog() {
        //弹出窗
        val cVDialog =
            LayoutInflater.from(requireActivity()).inflate(R.layout.match_code_apply_dialog, null)
        // The dialog width is 96 percent of the screen, so a 1080 pixel screen gives 1036 after
        // truncation.
        val screenWidth = ScreenUtil.instance(requireActivity()).screenWidth
        vDialog = VPUnityDialog.Builder(requireActivity())
            .customView(cVDialog)
            .width((screenWidth * 0.96).toInt())//宽度不全屏
            .hasLayout(true)
            .build()
        vDialog?.show()
        val edit = cVDialog.findViewById<VerificationCodeView>(R.id.input_code)
        edit?.setOnCodeFinishListener(object : VerificationCodeView.OnCodeFinishListener {
            override fun onComplete(content: String?) {
                // content is asserted non-null, so a null completion would throw here.
                screat = content!!
                val body = MatchCRCodeBean(screat)
                vm.checkMatchCRCode(competitionId, competitionType, body)
            }
        })
        val tv = cVDialog.findViewById<TextView>(R.id.tv_code_get)
        val ly = cVDialog.findViewById<LinearLayout>(R.id.ly_code_get_pro)

        // The hint row shows only when secret_desc is non-empty; a null league_info or empty text
        // hides it.
        if (detailInfo!!.league_info != null) {
            if (!TextUtils.isEmpty(detailInfo!!.league_info?.secret_desc)) {
                ly.visibility = View.VISIBLE
                tv?.text = detailInfo?.league_info?.secret_desc
            } else {
                ly.visibility = View.GONE
            }
        } else {
            ly.visibility = View.GONE
        }
        cVDialog.findViewById<TextView>(R.id.btn_cancle).setOnClickListener {
            vDialog!!.dismiss()
        }
        // Tapping dialogLayout hides the keyboard and closes the dialog, while tapping root only
        // hides the keyboard.
        cVDialog.findViewById<RelativeLayout>(R.id.dialogLayout)
            .setOnClickListener {
                hideSoftKeyBoard(edit.firstEdittext)
                vDialog!!.dismiss()

            }
        cVDialog.findViewById<RelativeLayout>(R.id.root)
            .setOnClickListener {

                hideSoftKeyBoard(edit.firstEdittext)

            }

        // The cursor is made visible and the keyboard requested so the user can start typing right
        // away.
        edit.firstEdittext.isCursorVisible = true
        showSoftKeyBoard(edit.firstEdittext)
    }

    private fun showSoftKeyBoard(mEditText: EditText) {
        val imm =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Posted so the request runs after the current message, once the dialog's view has been
        // shown; a request for a view that is not yet ready may be ignored by InputMethodManager.
        mEditText.post(
            Runnable {
                imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT)
            }
        )
    }

    private fun hideSoftKeyBoard(mEditText: EditText) {
        val imm =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hiding needs only the window token of the edit field, and the flag value 0 adds no extra
        // conditions.
        imm.hideSoftInputFromWindow(mEditText.windowToken, 0)
    }
}
