/*
 * Runs the match hall screen for one league: it shows the reward-point grid, the win count and the
 * rank, a countdown to the competition, and a start/cancel control for matchmaking. Each onResume
 * asks the shared MatchRoomVM for fixed info, and that observer sets up the grid and timer and
 * then asks for the match status. Status results come in through bindStatusInfo, which starts or
 * stops polling, pushes MatchCrRoomFragment or shows notices. Starting a match can fail into a
 * chain of steps (warband list, then apply, then start again) that runs through several LiveData
 * observers. currentStatus is what decides how back is handled.
 */
package com.ralrivo.hy.match.room

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding3.view.clicks
import com.makeramen.roundedimageview.RoundedImageView
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.MatchCRApplyBean
import com.ralrivo.hy.base.model.MatchCRFixedInfoBean
import com.ralrivo.hy.base.model.MatchCRStatusBean
import com.ralrivo.hy.base.model.MatchCRWarbandEntity
import com.ralrivo.hy.base.utils.DateFormatUtils
import com.ralrivo.hy.common.H5URLUtils
import com.ralrivo.hy.component.dialog.VDialog
import com.ralrivo.hy.framwork.base.binding.setVisibleOrGone
import com.ralrivo.hy.framwork.base.ui.BaseFragment
import com.ralrivo.hy.framwork.http.v2.ErrorCodeCase
import com.ralrivo.hy.framwork.http.v2.ErrorThrowableCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.getDp2px
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.framwork.wrapper.ImageLoad
import com.ralrivo.hy.match.adapter.MatchSucceedCountAdapter
import com.ralrivo.hy.match.team.TeamPickWarbandAdapter
import com.ralrivo.hy.match.vm.MatchRoomVM
import com.ralrivo.hy.match.webview.DynamicHeaderWebViewActivity
import com.ralrivo.hy.user.account.ClashRoyaleBindingActivity
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class MatchCrHallFragment : BaseFragment() {
    /**
     * Taken from the host activity in onAttach, so the hall and the host share one view model and
     * its polling; the cast throws if the fragment is hosted anywhere other than
     * MatchCrRoomDetailActivity.
     */
    lateinit var vm: MatchRoomVM

    var league_id: String = ""
    /**
     * Mirrors the last match_status seen; 10 means matchmaking is running, and
     * onBackPressedSupport then asks to cancel instead of closing.
     */
    var currentStatus = 0

    /**
     * Holds the countdown subscription; the null check in countDown uses it so a fixed-info result
     * delivered again on each onResume never starts a second timer.
     */
    private var mSubscribe: Disposable? = null
    private var vDialog: VDialog? = null
    private var pickWarbandDialog: VDialog? = null
    private lateinit var adapter: MatchSucceedCountAdapter
    private var statusInfo: MatchCRStatusBean? = null

    private var fixedInfo: MatchCRFixedInfoBean? = null
    /**
     * Number of reward tiers, taken from competition_reward_point.size; it is used as the grid
     * span count and as the cap in the win-count text.
     */
    private var max_succeed_count = 0
    private var competition_play_mode = 0

    private var warbandlist: List<MatchCRWarbandEntity.WarbandsBean> = arrayListOf()
    /**
     * Starts as an empty bean and is replaced by the first warband when the picker opens, then by
     * whatever the user selects.
     */
    private var pickedWarband: MatchCRWarbandEntity.WarbandsBean = MatchCRWarbandEntity.WarbandsBean()

    companion object {
        // The league id travels under this bundle key and is read back in onInitView; an absent
        // argument becomes an empty string.
        fun newInstance(league_id: String) = MatchCrHallFragment().apply {
            arguments = Bundle().also { it.putString("arg_param_item_id", league_id) }
        }
    }

    override fun getContentResource(): Int {
        return R.layout.match_fragment_cr_hall
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must run before onInitData, because every observer and click handler reads vm.
        vm = (activity as MatchCrRoomDetailActivity).vm
    }

    override fun registerEvent() {

    }

    override fun onInitView(savedInstanceState: Bundle?) {
        league_id = arguments?.getString("arg_param_item_id") ?: ""
        adapter = MatchSucceedCountAdapter(0)
        // Tapping a reward tier's point icon opens the point dialog for that tier index.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.iv_point -> {
                    showPointDialog(position)
                }
            }
        }

        requireView().findViewById<ImageView>(R.id.iv_back).let {
            // throttleFirst keeps the first tap and ignores further taps for one second, so
            // repeated taps cannot fire the action twice.
            addSubscription(it.clicks()
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe {
                        onBackPressedSupport()
                    })
        }

        requireView().findViewById<TextView>(R.id.btnStart).let {
            addSubscription(it.clicks()
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe {
                        // The loading state shown here is cleared by the isStart observer, except
                        // on code 100057, where it stays up until the warband or apply observers
                        // finish.
                        showLoading()
                        vm.startMatch(league_id)
                    })
        }

        requireView().findViewById<TextView>(R.id.btnCancel).let {
            addSubscription(it.clicks()
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe {
                        showCancelMatchDialog()
                    })
        }
    }

    override fun onInitData() {
        vm.isStart.observe(this) { dc ->
            when (dc) {
                is SuccessCase -> {
                    dismissLoading()
                    // Only a true result counts as started; 10 is set right away so back presses
                    // prompt to cancel before the first status poll comes back.
                    if (dc.data == true) {
                        currentStatus = 10
                        startPolling()
                    }
                }
                is ErrorThrowableCase -> {
                    when (dc.throwable?.code) {
                        // Polls without changing currentStatus, so the next status result sets the
                        // mode.
                        600006 -> {
                            dismissLoading()
                            startPolling()
                        }
                        100057 -> {
                            // Keeps loading and moves on to the warband lookup, which continues in
                            // the pickWarbandList observer.
                            vm.pickWarband(league_id)
                        }
                        // Does a one-off status fetch instead of polling and lets bindStatusInfo
                        // decide what to show.
                        600029 -> {
                            dismissLoading()
                            vm.getCRMatchStatus(league_id)
                        }
                        600008 -> {
                            dismissLoading()
                            // Builds a type-2 notice locally and fills end_time from the first map
                            // in the error params, so showBanDialog shows that text instead of
                            // formatting unban_time.
                            val notice = MatchCRStatusBean.NoticeBean()
                            notice.type = 2
                            @Suppress("UNCHECKED_CAST")
                            notice.end_time = ((dc.throwable!!.errorModel?.params?.get(0)
                                    ?: throw NullPointerException()) as MutableMap<String, String>)["end_time"]
                            showBanDialog(notice)
                        }
                        else -> {
                            dismissLoading()
                            showErrorToast(dc.throwable?.msg ?: throw NullPointerException())
                        }
                    }
                }
            }
        }

        vm.fixedInfo.observe(this) { dc ->
            if (dc is SuccessCase) {
                fixedInfo = dc.data!!
                fixedInfo?.let {
                    // For example, three reward entries give a three-column grid and a win text
                    // ending in "/3"; with no entries the grid is left unset.
                    max_succeed_count = it.competition_reward_point.size
                    competition_play_mode = it.competition_play_mode
                    if (max_succeed_count > 0) {
                        val rvReward = requireView().findViewById<RecyclerView>(R.id.rv_reward)
                        rvReward.layoutManager = GridLayoutManager(activity, max_succeed_count)
                        rvReward.adapter = adapter
                        adapter.setNewData(fixedInfo!!.competition_reward_point)
                    }

                    // The countdown starts before the status request, so the timer text is set up
                    // no matter how the status comes back.
                    countDown(it)
                    vm.getCRMatchStatus(league_id)
                }
            }
        }
        vm.pickWarbandList.observe(this) { dc ->
            if (dc is ErrorCodeCase) {
                dismissLoading()
                showErrorToast(dc.msg.toString())
            }
            if (dc is SuccessCase) {
                // Empty or null data only shows a toast; the chained let below maps an empty list
                // to null, so nothing is applied in that case.
                if (dc.data.isNullOrEmpty()) {
                    dismissLoading()
                    showErrorToast("未找到可报名的部落")
                }
                dc.data?.let { list ->
                    if (list.isEmpty()) null
                    else list
                }?.let { list ->
                    if (list.size > 1) {
                        dismissLoading()
                        list[0].selected = true
                        warbandlist = list
                        pickedWarband = warbandlist[0]
                        showPickWarbandDialog()
                    } else {
                        // The first two apply fields are left empty; only the warband id is
                        // filled.
                        val applyBean = MatchCRApplyBean("", "", list[0].id)
                        vm.applyMatch(league_id, 1, applyBean)
                    }
                }
            }
        }
        vm.matchApply.observe(this) { dc ->
            if (dc is SuccessCase) {
                // A successful apply calls startMatch again, so the flow returns to the isStart
                // observer with loading still showing.
                vm.startMatch(league_id)
            } else if (dc is ErrorCodeCase) {
                dismissLoading()
                when (dc.code) {
                    // This code opens a dialog whose main button leads to
                    // ClashRoyaleBindingActivity; all other codes only show a toast.
                    100058 -> {
                        VDialog.Builder(requireActivity())
                                .widthPadding(getDp2px(41))
                                .title("参加部落战必须绑定CR tag")
                                .mainButton("去绑定")
                                .onMainButtonClick(object : VDialog.OnMainButtonListener {
                                    override fun onMainButtonClicked() {
                                        activity?.let {
                                            it.startActivity(Intent(it, ClashRoyaleBindingActivity::class.java))
                                        }
                                    }
                                })
                                .cancelButton("确定").build().show()
                    }
                    else -> showErrorToast(dc.msg.toString())
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, and through the fixed-info observer it also refreshes the match
        // status each time.
        vm.getCRFixedInfo(league_id)
    }

    /**
     * Renders one status snapshot and routes on match_status; it depends on max_succeed_count and
     * competition_play_mode having been set by the fixed-info observer first.
     */
    @SuppressLint("SetTextI18n")
    fun bindStatusInfo(bean: MatchCRStatusBean) {
        statusInfo = bean
        requireView().findViewById<TextView>(R.id.tv_succeed_count).text = "${bean.succeed_count}"
        // The large counter shows the raw count, while this text is capped: 5 wins with 3 tiers
        // shows "3/3".
        requireView().findViewById<TextView>(R.id.tv_max_succeed_count).text = "胜利次数 ${bean.succeed_count.coerceAtMost(max_succeed_count)}/$max_succeed_count"
        var pageTip = ""
        // Play mode 10 adds a prefix to both rank texts; a rank of 0 or below shows the no-rank
        // text.
        if (competition_play_mode == 10) {
            pageTip = "部落"
        }
        if (statusInfo!!.current_rank > 0) {
            requireView().findViewById<TextView>(R.id.tv_paiming).text = "当前${pageTip}排名：${statusInfo!!.current_rank}"
        } else {
            requireView().findViewById<TextView>(R.id.tv_paiming).text = "暂无${pageTip}排名"
        }
        // The adapter is redrawn only when the win count has changed, so repeated poll results do
        // not rebind the grid.
        if (adapter.succeed_count != bean.succeed_count) {
            adapter.succeed_count = bean.succeed_count
            adapter.notifyDataSetChanged()
        }

        when (bean.match_status) {
            10 -> {
                startPolling()
            }
            20 -> {
                // Status 20 keeps polling but shows the start controls; the room fragment is
                // pushed only while the accept time is above 0 and is not already on top, so
                // repeated polls do not stack it.
                vm.start(league_id)
                showBattle()
                if (bean.in_game_accept_remaining_time > 0) {
                    if (getTopFragment() !is MatchCrRoomFragment) {
                        start(MatchCrRoomFragment.newInstance(league_id, bean.in_game_accept_remaining_time))
                    }
                }
            }
            else -> {
                // Any other status stops polling before a notice or the first-win point hint is
                // shown.
                cancelPolling()

                val notice = bean.notice
                if (notice != null) {
                    showBanDialog(notice)
                } else {
                    // The first-win hint appears only at exactly one win and only until the
                    // preference flag is written by showPointDialog.
                    if (statusInfo!!.succeed_count == 1 && !SPFactory.getFixSp().getBoolean("cr_match_win_point_alert", false)) {
                        fixedInfo?.let {
                            if (!it.competition_reward_point.isNullOrEmpty()) {
                                showPointDialog(0)
                            }
                        }
                    }
                }
            }
        }
        // Assigned last, so a status of 20 or above makes back close the activity again.
        currentStatus = bean.match_status
    }

    private fun cancelPolling() {
        // Stops the view model's polling and brings back the start controls; startPolling below
        // does the reverse.
        vm.stop()
        showBattle()
    }

    private fun startPolling() {
        vm.start(league_id)
        showCancel()
    }

    //显示"开始对战"
    fun showBattle() {
        // Start state: back and start are visible, while cancel and the searching label are
        // hidden.
        val ivBack = requireView().findViewById<ImageView>(R.id.iv_back)
        ivBack.setVisibleOrGone(true)
        val btnStart = requireView().findViewById<TextView>(R.id.btnStart)
        btnStart.setVisibleOrGone(true)
        val btnCancel = requireView().findViewById<TextView>(R.id.btnCancel)
        btnCancel.setVisibleOrGone(false)
        val tvSearching = requireView().findViewById<TextView>(R.id.tv_searching)
        tvSearching.setVisibleOrGone(false)
    }

    //显示"取消匹配"
    private fun showCancel() {
        val ivBack = requireView().findViewById<ImageView>(R.id.iv_back)
        // While matching, the back icon is hidden, so leaving goes through the system back path,
        // which asks to confirm cancelling.
        ivBack.setVisibleOrGone(false)
        val btnStart = requireView().findViewById<TextView>(R.id.btnStart)
        btnStart.setVisibleOrGone(false)
        val btnCancel = requireView().findViewById<TextView>(R.id.btnCancel)
        btnCancel.setVisibleOrGone(true)
        val tvSearching = requireView().findViewById<TextView>(R.id.tv_searching)
        tvSearching.setVisibleOrGone(true)
    }

    private fun showBanDialog(notice: MatchCRStatusBean.NoticeBean) {
        val notice_view = LayoutInflater.from(requireActivity()).inflate(R.layout.layout_dialog_cr_ban_notice, null)
        // Notice types other than 1 and 2 leave the inflated layout's own text in place.
        when (notice.type) {
            1 -> {
                notice_view.findViewById<TextView>(R.id.tvTitle).text = "因未接受游戏内的比赛邀请，\n你的对手已被系统禁赛"
                notice_view.findViewById<TextView>(R.id.tvSubTitle).text = "(对手昵称：${notice.opponent_name})"
            }
            2 -> {
                notice_view.findViewById<TextView>(R.id.tvTitle).text = "因未接受游戏内的比赛邀请，\n你已被系统禁赛"
                // A non-empty end_time (from the 600008 path) takes precedence; otherwise
                // unban_time is passed to DateFormatUtils.
                notice_view.findViewById<TextView>(R.id.tvSubTitle).text = "（解禁时间：${if (!notice.end_time.isNullOrEmpty()) notice.end_time else DateFormatUtils.formatDateTime(notice.unban_time)}）"
            }
        }
        VDialog.Builder(requireActivity())
                .customView(notice_view)
                .widthPadding(getDp2px(40.9))
                .mainButton("我知道了")
                .build().show()
    }

    private fun showPointDialog(position: Int) {
        val dialog = VDialog.Builder(requireActivity())
                .inflateLayoutViewId(R.layout.dialog_cr_notice)
                .mainButton("确定")
                .cancelButton("如何去积分商城")
                .onCancelClick(object : VDialog.OnCancelButtonListener {
                    override fun onCancelClicked() {
                        DynamicHeaderWebViewActivity.startActivity(activity!!, H5URLUtils.getH5TournamentWebUrl() + "mall/help/entrance", 3)
                    }
                }).build()
        dialog.show()
        // The index picks the tier: with rewards [10, 20], position 0 says one win earns 10
        // points.
        dialog.title!!.text = "赢得${position + 1}场比赛可获得${fixedInfo!!.competition_reward_point[position]}积分"

        // The flag is also set when the dialog is opened by tapping a tier, which turns off the
        // automatic first-win prompt in bindStatusInfo.
        val editor = SPFactory.getFixSp().edit()
        editor.putBoolean("cr_match_win_point_alert", true)
        editor.apply()
    }

    private fun showPickWarbandDialog() {
        val warband_view = LayoutInflater.from(requireActivity()).inflate(R.layout.layout_dialog_pick_warband, null)
        val rv = warband_view.findViewById<RecyclerView>(R.id.rv)
        rv.layoutManager = LinearLayoutManager(requireActivity())
        // This local adapter shadows the reward-grid field of the same name.
        val adapter = TeamPickWarbandAdapter()
        warband_view.findViewById<RecyclerView>(R.id.rv).adapter = adapter
        warband_view.findViewById<RecyclerView>(R.id.rv).addItemDecoration(HorizontalDividerItemDecoration.Builder(requireActivity())
                .size(getDp2px(0.6f)).colorResId(R.color.color_eeefef).build())
        adapter.setNewData(warbandlist)
        // Kept in a field so the confirm dialog's second button can reopen this same picker with
        // its selection intact.
        pickWarbandDialog = VDialog.Builder(requireActivity())
                .customView(warband_view)
                .widthPadding(getDp2px(41))
                .heightPadding(getDp2px(120))
                .mainButton("选好了")
                .onMainButtonClick(object : VDialog.OnMainButtonListener {
                    override fun onMainButtonClicked() {
                        checkWarband()
                    }
                })
                .build()
        pickWarbandDialog?.show()
        adapter.setOnItemSelectListener(object : TeamPickWarbandAdapter.OnItemSelectListener {
            // Selection only updates pickedWarband; if nothing is tapped, the preselected first
            // warband stays picked.
            override fun onItemSelect(item: MatchCRWarbandEntity.WarbandsBean) {
                pickedWarband = item
            }
        })
    }

    private fun checkWarband() {
        // The confirm dialog cannot be dismissed by cancelling; it either applies with
        // pickedWarband's id or reopens the picker.
        val confirm_view = LayoutInflater.from(requireActivity()).inflate(R.layout.layout_dialog_check_warband, null)
        ImageLoad.displayImage(requireContext(), pickedWarband.logo, R.mipmap.common_default_logo,
                confirm_view.findViewById<RoundedImageView>(R.id.iv_logo))
        confirm_view.findViewById<TextView>(R.id.tv_name).text = pickedWarband.name
        VDialog.Builder(requireActivity())
                .canCancle(false)
                .customView(confirm_view)
                .widthPadding(getDp2px(40.9))
                .mainButton("确定")
                .onMainButtonClick(object : VDialog.OnMainButtonListener {
                    override fun onMainButtonClicked() {
                        val applyBean = MatchCRApplyBean("", "", pickedWarband.id)
                        vm.applyMatch(league_id, 1, applyBean)
                        // Loading is cleared later by the matchApply or isStart observers.
                        showLoading()
                    }
                })
                .cancelButton("返回修改")
                .onCancelClick(object : VDialog.OnCancelButtonListener {
                    override fun onCancelClicked() {
                        pickWarbandDialog?.show()
                    }
                })
                .build().show()
    }

    /**
     * Counts in seconds: server_time is used when it is non-zero, and otherwise the device clock
     * divided by 1000. For example, end 1000 and server 400 give 600 ticks showing 600 down to 1;
     * after the last tick, completion shows zero and finishes the activity. While
     * competition_status is 10 and the tick is at or below startDuration, the text counts down to
     * the start instead.
     */
    fun countDown(fixedInfo: MatchCRFixedInfoBean) {
        val endDuration: Long
        val startDuration: Long
        if (fixedInfo.server_time != 0L) {
            endDuration = (fixedInfo.competition_end_time - fixedInfo.server_time)
            startDuration = (fixedInfo.competition_start_time - fixedInfo.server_time)
        } else {
            endDuration = (fixedInfo.competition_end_time - System.currentTimeMillis() / 1000)
            startDuration = (fixedInfo.competition_start_time - System.currentTimeMillis() / 1000)
        }
        // An end time already passed only shows zero and starts no timer.
        if (endDuration <= 0) {
            requireView().findViewById<TextView>(R.id.tv_remaining).text = "距离比赛结束还有：" + DateFormatUtils.formatRemainTime(0)
        } else {
            if (mSubscribe == null) {
                // Emits endDuration values from 0 upward, with the first one at once and then one
                // per second, all handled on the main thread.
                mSubscribe = Observable.intervalRange(0, endDuration, 0, 1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            Log.e("endDuration", "${DateFormatUtils.formatRemainTime(endDuration - it)}")
                            // With startDuration 100, ticks 0 through 100 show time until the
                            // start, and later ticks show time until the end.
                            requireView().findViewById<TextView>(R.id.tv_remaining).text = if (0 <= it && startDuration >= it) {
                                if (fixedInfo.competition_status == 10) {
                                    "距离比赛开始还有：" + DateFormatUtils.formatRemainTime(startDuration - it)
                                } else
                                    "距离比赛结束还有：" + DateFormatUtils.formatRemainTime(endDuration - it)
                            } else {
                                "距离比赛结束还有：" + DateFormatUtils.formatRemainTime(endDuration - it)
                            }
                        }, {

                        }, {
                            requireView().findViewById<TextView>(R.id.tv_remaining).text = "距离比赛结束还有：" + DateFormatUtils.formatRemainTime(0)
                            // When the countdown finishes it closes the whole host activity, not
                            // just this fragment.
                            activity?.finish()
                        })
                // Registered through addSubscription together with the click subscriptions.
                addSubscription(mSubscribe!!)
            }
        }
    }

    override fun onBackPressedSupport(): Boolean {
        // Any status other than 10 closes the host activity; during matchmaking the cancel dialog
        // is shown instead.
        if (currentStatus != 10) {
            activity?.finish()
        } else {
            showCancelMatchDialog()
        }
        // Always reports the back press as handled.
        return true
    }

    @SuppressLint("CommitPrefEdits", "ApplySharedPref")
    private fun showCancelMatchDialog() {
        // Confirming shows loading and asks the view model to cancel the match; the cancel button
        // only closes the dialog.
        vDialog = VDialog.Builder(requireActivity())
                .subTitle("确定退出匹配吗？")
                .widthPadding(getDp2px(46))
                .mainButton("确定")
                .onMainButtonClick(object : VDialog.OnMainButtonListener {
                    override fun onMainButtonClicked() {
                        showLoading()
                        vm.cancelMatch(league_id)
                    }
                })
                .cancelButton("取消")
                .onCancelClick(object : VDialog.OnCancelButtonListener {
                    override fun onCancelClicked() {

                    }
                })
                .build()
        vDialog?.show()
    }

}
