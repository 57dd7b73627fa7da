/*
 * Shows the details of one league: it loads them through MatchLeagueDetailVM, binds them into the
 * layout and drives the apply button. onInitView reads the competition id, builds the
 * status-layout manager and wires the refresh and click handlers; onInitData starts the load and
 * observes four view-model streams. Each detail emission goes through bindData, which fills the
 * views, stores the apply flags and calls bindStatus. bindStatus picks the status dot, label and
 * apply button for the current phase and posts a GetMatchStatus event. Applying goes either
 * straight to MatchCRLeagueApplyActivity or through an invite-code dialog whose code is checked by
 * the view model first.
 */
package com.ralrivo.hy.match.league

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.jakewharton.rxbinding3.view.clicks
import com.makeramen.roundedimageview.RoundedImageView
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
import com.ralrivo.hy.match.adapter.MatchCRLeagueAwardsAdapter
import com.ralrivo.hy.match.adapter.MatchCRLeagueResultAdapter
import com.ralrivo.hy.match.adapter.MatchDetailPlayerAdapter
import com.ralrivo.hy.match.adapter.TournamentDetailProcessAdapter
import com.ralrivo.hy.match.room.MatchCrRoomDetailActivity
import com.ralrivo.hy.match.vm.MatchLeagueDetailVM

import io.github.anotherjack.avoidonresult.ActivityResultInfo
import io.github.anotherjack.avoidonresult.AvoidOnResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.match_fragment_cr_league_info.*

import java.util.Date
import java.util.concurrent.TimeUnit

import kotlin.math.min

/**
 * 联赛详情页
 */
class MatchCRLeagueInfoFragment : BaseFragment() {

    /**
     * Last league detail received from the view model; it is null until the first successful load,
     * and the apply click, bindStatus and showCodeApplyDialog dereference it with !!, so they rely
     * on a load having completed.
     */
    private var detailInfo: MatchDetailInfoBean? = null

    /**
     * Created on first access and scoped to this fragment, so refreshes and the code check share
     * one view model and its streams.
     */
    val vm: MatchLeagueDetailVM by lazy {
        ViewModelProviders.of(this).get(MatchLeagueDetailVM::class.java)
    }

    /**
     * Set in onInitView from the fragment arguments and then passed to every load, refresh, code
     * check and activity launch.
     */
    private var competitionId: String = ""


    /**
     * Sent as the type argument of the invite-code check in showCodeApplyDialog.
     */
    private var competitionType = 1   // 联赛 1

    //是否已报名
    private var isApply = false

    //是否结算时间延迟
    private var isHas_settle_delay = false

    /**
     * The registration countdown; startTimer and bindData cancel it before replacing it or when
     * the status leaves the registration phase, so at most one ticks at a time.
     */
    private var countDownTimer: CountDownTimer? = null

    var map: MutableMap<String, Any> = mutableMapOf()

    lateinit var mStatusManager: StatusLayoutManager

    /**
     * Holds the invite-code dialog most recently built by showCodeApplyDialog, so the isRight
     * observer can dismiss it or clear its input.
     */
    private var vDialog: VPUnityDialog? = null
    /**
     * The code the user last completed in the dialog; it is forwarded to the apply activity once
     * the check succeeds.
     */
    private var screat = ""

    private val mHandler = Handler()

    //Fragment加载完成的回调方法,所有的获取数据操作都在此方法上进行加载
    override fun onInitData() {

        // Uses mStatusManager and competitionId, which are only assigned in onInitView, so this
        // method must run after it or the lateinit field throws.
        mStatusManager.showLoadingLayout()
        vm.doInitData(competitionId, 1)
        // Initial loads arrive as Load statuses and pull-to-refresh results as Refresh statuses;
        // both success cases store the bean and rebind the whole page.
        vm.detailInfo.observe(this, Observer { it ->
            if (it is LoadSuccessStatus) {
                mStatusManager.showSuccessLayout()
                detailInfo = it.data
                bindData(detailInfo!!)
            } else if (it is LoadFailStatus) {
                // A failed first load still drops the loading layout, so the page stays usable and
                // can be pulled to refresh.
                mStatusManager.showSuccessLayout()
            } else if (it is RefreshSuccessStatus) {
                detailInfo = it.data
                bindData(detailInfo!!)
                // Refresh outcomes, success or failure, both end the pull-to-refresh animation.
                srl.finishRefresh()
            } else if (it is RefreshFailStatus) {
                srl.finishRefresh()
            }
        })

        // Any result first removes the loading layout; a full league or a failed request shows a
        // toast and reloads the details, so the seat count and button state catch up.
        vm.status.observe(this, Observer { it ->
            mStatusManager.showSuccessLayout()
            when (it) {
                is SuccessCase -> {
                    // isCan_join false means the join was refused; the page is refreshed so the
                    // apply button can switch to its full state.
                    if (!it.data!!.isCan_join) {
                        it.let { showErrorToast(resources.getString(R.string.tournament_info_apply_full_tips)) }
                        vm.doRefresh()
                    }
                }
                is FailCase -> {
                    it.let {
                        showErrorToast(resources.getString(R.string.tournament_info_apply_error))
                        vm.doRefresh()
                    }
                }
            }
        })
        // On success, competition_end picks which section is shown: a finished league shows the
        // result list, any other state shows the awards list, and both lists take
        // reward_and_result.
        vm.rewards.observe(this, Observer  { it ->
            when(it) {
                is SuccessCase -> {
                    val data = it.data!!
                    if (data.isCompetition_end) {
                        clResult.setVisibleOrGone(true)
                        clAwards.setVisibleOrGone(false)

                        // A fresh adapter and layout manager are set on each emission, replacing
                        // whatever the list showed before.
                        val resultAdapter = MatchCRLeagueResultAdapter(0)
                        rvResult.layoutManager = LinearLayoutManager(context)
                        rvResult.adapter = resultAdapter
                        resultAdapter.setNewData(data.reward_and_result)
                    } else {
                        clResult.setVisibleOrGone(false)
                        clAwards.setVisibleOrGone(true)

                        val awardsAdapter = MatchCRLeagueAwardsAdapter()
                        rvAwards.layoutManager = LinearLayoutManager(context)
                        rvAwards.adapter = awardsAdapter
                        awardsAdapter.setNewData(data.reward_and_result)
                    }
                }
                is FailCase -> {
                    // When rewards fail to load, both sections are hidden rather than left with
                    // stale rows.
                    clResult.setVisibleOrGone(false)
                    clAwards.setVisibleOrGone(false)
                }
            }
        })

        // Answer to the invite-code check started in showCodeApplyDialog.
        vm.isRight().observe(this, Observer { it ->
            when (it) {
                is SuccessCase -> {
                    vDialog?.let {
                        vDialog?.dismiss()
                    }
                    //用户输入邀请码正确，则跳转league
                    requireActivity()?.let {
                        // The verified code travels as the fourth argument and the points argument
                        // stays empty on this path.
                        MatchCRLeagueApplyActivity.startActivity(requireActivity(),competitionId,"",screat, 0)
                    }
                }
                is FailCase -> {
                    // A wrong code keeps the dialog open and empties its input so a new code can
                    // be typed and resubmitted.
                    showErrorToast("邀请码错误，请重新输入")
                    vDialog?.let {
                        val verificationCodeView = vDialog?.findViewById<VerificationCodeView>(R.id.input_code)
                        verificationCodeView?.clearText()
                    }
                }
            }
        })
    }

    //创建视图
    override fun onInitView(savedInstanceState: Bundle?) {
        // A missing argument becomes an empty id instead of null.
        competitionId = arguments?.getString(ARG_PARAM_ITEM_ID).orEmpty()


        // 获取状态视图管理器
        mStatusManager = StatusLayoutManager.Builder(srl)
                .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                    // Tapping the error or empty placeholder retries through the same refresh path
                    // as pull-to-refresh.
                    override fun onErrorChildClick(view: View?) {
                        vm.doRefresh()
                    }

                    override fun onEmptyChildClick(view: View?) {
                        vm.doRefresh()
                    }

                    override fun onCustomerChildClick(view: View?) {
                    }

                }).build()
        // Only pull-down refresh is used; its result comes back through the Refresh statuses
        // handled in onInitData.
        srl.setEnableLoadMore(false)
        srl.setOnRefreshListener {
            vm.doRefresh()
        }

        // throttleFirst passes the first click and drops any further clicks within one second,
        // which stops double launches.
        addSubscription(clPlayerHeader.clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    // Opens the full member list; the game id may be null when the details have
                    // not loaded yet.
                    MatchLeagueMemberListActivity.startActivity(activity!!, competitionId, 1,detailInfo?.game_id, 0)
                })
        addSubscription(tv_apply.clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    // Three paths: a logged-out user is sent to login, an applied user enters the
                    // match room, and anyone else goes to the invite-code dialog or directly to
                    // the apply page.
                    if (isLogin()) {
                        if (isApply) {
                            //报名成功后跳转至赛事房间
                            val intent = Intent(requireActivity(), MatchCrRoomDetailActivity::class.java)
                            val bundle = Bundle()
                            bundle.putString(ARG_PARAM_ITEM_ID, competitionId)
                            intent.putExtras(bundle)
                            // The room activity is started for a result, and whatever result comes
                            // back triggers a reload, so the state shown after returning is
                            // current.
                            AvoidOnResult(requireActivity()).
                            startForResult(intent).
                            subscribeOn(Schedulers.io()).
                            observeOn(AndroidSchedulers.mainThread()).
                            subscribe(object :Consumer<ActivityResultInfo>{
                                override fun accept(t: ActivityResultInfo?) {
                                    vm.doRefresh()
                                }

                            })
                        } else {
                            // Leagues flagged isIs_apply_secret need a code, which is checked
                            // before the apply page opens.
                            if (detailInfo!!.league_info.isIs_apply_secret) {
                                //联赛需要邀请码才能报名，弹出邀请码输入框
                                showCodeApplyDialog()
                            } else {
                                // Only a charge of type 10 passes its point cost: for example
                                // point 50 is sent as "50", while no charge info or any other type
                                // sends an empty string.
                                val point = if (detailInfo!!.league_info.charge_info != null && detailInfo!!.league_info.charge_info.type == 10
                                ) detailInfo!!.league_info.charge_info.point.toString() else ""

                                requireActivity()?.let {
                                    //直接进入联赛报名页
                                    MatchCRLeagueApplyActivity.startActivity(requireActivity(), competitionId, point, "", 0)
                                }
                            }
                        }
                    } else {
                        login(activity!!, null)
                    }
                })
    }

    /**
     * Fills every section from league_info, then records isApply and isHas_settle_delay and starts
     * or stops the countdown before calling bindStatus, which reads those fields.
     */
    private fun bindData(detailInfo: MatchDetailInfoBean) {

        // A bean without league_info leaves the views as they were.
        val data = detailInfo.league_info ?: return

        // The poster view is looked up before loading, so a layout without it is skipped rather
        // than passed to the image loader.
        if (requireView().findViewById<RoundedImageView>(R.id.ivPoster) != null) {

            ImageLoad.displayImage(requireActivity(), data.logo, R.mipmap.common_default_logo_match_detail, requireView().findViewById(
                R.id.ivPoster
            ))
        }

        requireView().findViewById<TextView>(R.id.tv_title).setText(data.name)
        // The times are in seconds, and Date needs milliseconds, hence the *1000; a start and end
        // on the same day print as "yyyy.MM.dd HH:mm - HH:mm", and different days repeat the full
        // date on the end time.
        if(DateFormatUtils.differentDays(Date(data.start_time*1000),Date(data.end_time*1000)) == 0){
            requireView().findViewById<TextView>(R.id.tv_time).setText(DateFormatUtils.getFormatDate(data.start_time,"yyyy.MM.dd HH:mm") +" - "+DateFormatUtils.getFormatDate(data.end_time,"HH:mm"))
        }else{
            requireView().findViewById<TextView>(R.id.tv_time).setText(DateFormatUtils.getFormatDate(data.start_time,"yyyy.MM.dd HH:mm") +" - "+DateFormatUtils.getFormatDate(data.end_time,"yyyy.MM.dd HH:mm"))
        }

        // endpoint is used directly as an index into the match_endpoint array, so it must be
        // between 0 and the array size minus one.
        requireView().findViewById<TextView>(R.id.tv_join_type).setText(resources.getStringArray(R.array.match_endpoint).get(data.endpoint))

        // Four fixed steps in timeline order: registration start, registration end, match start
        // and match end, each with its timestamp.
        val list = ObservableArrayList<TournamentProcessBean>()
        list.add(TournamentProcessBean(resources.getString(com.ralrivo.hy.R.string.tournament_info_apply_start), data.apply_start_time))
        list.add(TournamentProcessBean(resources.getString(com.ralrivo.hy.R.string.tournament_info_apply_end), data.apply_end_time))
        list.add(TournamentProcessBean(resources.getString(com.ralrivo.hy.R.string.tournament_info_match_start), data.start_time))
        list.add(TournamentProcessBean(resources.getString(com.ralrivo.hy.R.string.tournament_info_match_end), data.end_time))

        // The adapter gets a remapped status: 30 becomes 0, 20 becomes 30, and any other value
        // such as 10 or 40 is passed unchanged.
        val process_index = if (data.status == 30) {
            0
        } else if (data.status == 20) {
            30
        } else {
            data.status
        }

        val processAdapter = TournamentDetailProcessAdapter(list as ObservableList<TournamentProcessBean>,process_index)
        // Four columns for four steps, so the timeline is laid out as one row.
        rvProcess.layoutManager = GridLayoutManager(getContext(), 4)
        rvProcess.adapter = processAdapter

        ImageLoad.displayImage(requireActivity(), data.organizer_image, R.mipmap.common_default_avatar, requireView().findViewById(R.id.ivOrganizerLogo))
        tvOrganizer.text = data.organizer

        //QQ群
        val official_qq = data.league_contact_info.official_qq
        // The group row appears only when official_qq is present.
        if (official_qq.isNullOrEmpty()) {
            clQQGroup.setVisibleOrGone(false)
        }else{
            clQQGroup.setVisibleOrGone(true)
            tvQQGroup.text = data.league_contact_info.official_qq
            val official_qq_key_android = data.league_contact_info.official_qq_key_android
            // With an Android join key the button joins the group directly through joinQQGroup;
            // without one it copies the group number to the clipboard.
            if (!official_qq_key_android.isNullOrEmpty()) {
                tvCopyQQGroup.text = resources.getString(R.string.tournament_info_onekey_qqgroup)
                tvCopyQQGroup.clicks()
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe {
                        joinQQGroup(official_qq_key_android)
                    }
            }else{
                tvCopyQQGroup.text = resources.getString(R.string.tournament_info_copy_qqgroup)
                tvCopyQQGroup.clicks()
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe {
                        onClickCopy(data.league_contact_info.official_qq!!)
                    }
            }
        }

        //QQ
        val manager_qq = data.league_contact_info.manager_qq
        // The manager QQ row appears only when manager_qq is present, and its button always copies
        // the number.
        if (manager_qq.isNullOrEmpty()) {
            clQQ.setVisibleOrGone(false)
        }else{
            clQQ.setVisibleOrGone(true)
            tvQQ.text = data.league_contact_info.manager_qq
            tvCopyQQ.clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    onClickCopy(data.league_contact_info.manager_qq!!)
                }
        }

        //分隔线
        qqdivider.setVisibleOrGone(!official_qq.isNullOrEmpty() && !manager_qq.isNullOrEmpty())

        // Shown as two parts, for example join_number 5 and capacity 16 display as "5" and "/16".
        tvNum.text = data.join_number.toString()
        tvCount.text = "/" + data.capacity

        //参赛选手
        val joins = data.league_member

        // With no members, the grid is hidden and the no-players text is shown in its place.
        if (!joins.isNullOrEmpty()) {
            val list1 = ObservableArrayList<MatchDetailInfoBean.LeagueInfoBean.LeagueMemberBean>()

            // At most seven members are shown: 12 members give 7 cells and 3 give 3.
            val count = min(joins.size, 7)
            for (i in (0 until count)) {
                list1.add(joins[i])
            }

            val playerAdapter = MatchDetailPlayerAdapter(0)
            rvPlayer.layoutManager = GridLayoutManager(context, 7)
            rvPlayer.adapter = playerAdapter
            playerAdapter.setNewData(list1)

            // Freezing the list stops it from scrolling or taking layout updates, so the preview
            // stays a fixed row of seven columns.
            rvPlayer.isLayoutFrozen = true

            rvPlayer.setVisibleOrGone(true)
            tvNoPlayers.setVisibleOrGone(false)
        }else{
            rvPlayer.setVisibleOrGone(false)
            tvNoPlayers.setVisibleOrGone(true)
        }

        //赛事简介
        if (!data.introduction.isNullOrEmpty()) {
            clIntroduce.setVisibleOrGone(true)
            tvIntroduction.text = data.introduction
        }else{
            clIntroduce.setVisibleOrGone(false)
        }

        //赛事规则
        if (!data.rules.isNullOrEmpty()) {
            clRules.setVisibleOrGone(true)
            tvRules.text = data.rules
        }else{
            clRules.setVisibleOrGone(false)
        }

        // These flags must be stored before bindStatus runs, because its apply button and
        // ended-state branches read them.
        isApply = data.isIs_apply
        isHas_settle_delay = data.isHas_settle_delay
        // Only the registration phase uses the countdown; any other status cancels a running timer
        // and is drawn as it is.
        when (data.status) {
            10 -> {
                // Registration time left, in seconds: a positive value shows the deadline and
                // counts down, while zero or less is drawn as status 20.
                if(data.apply_remain_time > 0){
                    calculateRemainTime(data.apply_remain_time)
                    //开启倒计时,先停止前面的计时
                    startTimer(data)
                    bindStatus(data.status)
                }else{
                    // Cancels a countdown left over from an earlier bind so its onFinish cannot
                    // redraw the status later.
                    countDownTimer?.cancel()
                    bindStatus(20)
                }
            }
            else -> {
                countDownTimer?.cancel()
                bindStatus(data.status)
            }
        }
        //限制积分
        if (data.charge_info != null && data.charge_info.type == 10) {
            // A points charge, type 10, shows the points requirement row with its cost followed by
            // "v".
            apply_style_layout.visibility= View.VISIBLE
            apply_style_tips.text =resources.getString(R.string.tournament_info_apply_jifen)
            tv_jifen.visibility= View.VISIBLE
            tv_jifen.text = data.charge_info.point.toString() + "v"
        }
        //邀请码
        if (data.isIs_apply_secret) {
            // Runs after the points block, so a league that needs both a code and points shows
            // only the invite-code tip and hides the cost.
            apply_style_layout.visibility= View.VISIBLE
            apply_style_tips.text = resources.getString(R.string.tournament_info_apply_code)
            tv_jifen.visibility= View.GONE
        }
        // The discussion entry needs both the bean flag and the app-wide community switch; its
        // click does nothing if the link is null.
        if(data.isHas_community_discuss_link && BaseApplication.isCommunityDisplayShow()){
            gotoCommunity.visibility = View.VISIBLE
            gotoCommunity.setOnClickListener{
                if(data.community_discuss_link != null){
                    InsideLinkUtils.parseIntent(requireActivity(),data.community_discuss_link)
                }
            }
        }else{
            gotoCommunity.visibility = View.GONE
        }
    }

    /**
     * Draws the status dot, label and apply button for one phase code, then broadcasts the code;
     * other codes leave the views as they were but are still posted.
     */
    fun bindStatus(status: Int) {
        when (status) {
                // Registration phase: the label was already set by calculateRemainTime. The button
                // is disabled once the user has applied or the league is full, and otherwise stays
                // enabled with text depending on whether a code is needed.
                10 -> {
                    iv_status.setBackgroundResource(R.drawable.shape_oval_60b21d)
                    if (isLogin() && isApply) {
                        tv_apply.text = resources.getString(R.string.tournament_info_apply_success)
                        tv_apply.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.mipmap.tournament_icon_apply_success), null, null, null)
                        tv_apply.setBackgroundResource(0)
                        tv_apply.setTextColor(resources.getColor(R.color.color_3c3c3c))
                        tv_apply.setVisibleOrGone(true)
                        tv_apply.isEnabled = false
                    } else {
                        // Full means join_number exactly equals capacity; this branch reads
                        // detailInfo, which must already be set.
                        if (detailInfo!!.league_info.capacity == detailInfo!!.league_info.join_number) {
                            tv_apply.text = resources.getString(R.string.tournament_info_apply_full)
                            tv_apply.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                            tv_apply.setBackgroundResource(R.drawable.shape_radius_large_cdcdcd)
                            tv_apply.setTextColor(resources.getColor(R.color.white))
                            tv_apply.setVisibleOrGone(true)
                            tv_apply.isEnabled = false
                        } else {
                            if (detailInfo!!.league_info.isIs_apply_secret) {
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
                    }
                }
                // Ongoing phase: only a logged-in user who has applied gets an enabled button,
                // which the click handler routes into the match room.
                20 -> {
                    iv_status.setBackgroundResource(R.drawable.shape_oval_ffb017)
                    tv_status.text = resources.getString(R.string.tournament_team_status_ongoing)
                    if (isLogin() && isApply) {
                        tv_apply.text = resources.getString(R.string.match_detail_enter)//进入房间
                        tv_apply.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                        tv_apply.setBackgroundResource(R.drawable.shape_radius_large_ffa60b)
                        tv_apply.setTextColor(resources.getColor(R.color.color_white))
                        tv_apply.setVisibleOrGone(true)
                        tv_apply.isEnabled = true
                    } else {
                        tv_apply.setVisibleOrGone(false)
                    }
                }
                // Upcoming phase: grey dot and no apply button.
                30 -> {
                    iv_status.setBackgroundResource(R.drawable.shape_oval_cdcdcd)
                    tv_status.text = resources.getString(R.string.tournament_info_apply_upcoming)
                    tv_apply.setVisibleOrGone(false)
                }
                // isHas_settle_delay chooses between the pending-settlement label with an amber
                // dot and the plain ended label with a grey dot.
                40 -> {
                    //已结束
                    if (isHas_settle_delay) {
                        iv_status.setBackgroundResource(R.drawable.shape_oval_ffb017)
                        tv_status.text = resources.getString(R.string.tournament_info_apply_has_settle_delay)
                    } else {
                        iv_status.setBackgroundResource(R.drawable.shape_oval_cdcdcd)
                        tv_status.text = resources.getString(R.string.tournament_info_apply_ended)
                    }
                    tv_apply.setVisibleOrGone(false)
                }
            }
        // Every call posts the status code on the RxBus, including calls made by the timer when
        // registration closes.
        RxBus.getDefault().post(GetMatchStatus(status))

    }


    /**
     * Cancels any previous countdown first, so rebinding does not leave two timers updating the
     * same label.
     */
    private fun startTimer(data: MatchDetailInfoBean.LeagueInfoBean) {
        countDownTimer?.cancel()
        // Counts apply_remain_time seconds in milliseconds and ticks once a second; when it
        // finishes, the page is drawn as status 20.
        countDownTimer = object : CountDownTimer(data.apply_remain_time*1000, 1000) {
            override fun onFinish() {
                // The synthetic view reference is null once the fragment's view is gone, so the
                // timer stops itself instead of touching missing views.
                if(tv_status == null){
                    countDownTimer?.cancel()
                }else{
                    bindStatus(20)
                }
            }

            override fun onTick(p0: Long) {
                Log.e("CountDownTimer",p0.toString())
                if(tv_status == null){
                    countDownTimer?.cancel()
                }else{
                    // onTick passes milliseconds, which are converted back to whole seconds for
                    // the label.
                    calculateRemainTime(p0 / 1000)
                }
            }
        }.start()
    }
    /**
     * Picks the largest whole unit: 90000 s shows 1 day (90000/86400), 3700 s shows 1 hour, and
     * anything at zero or below shows the registration-closed text.
     */
    fun calculateRemainTime(remain_time: Long){
        if(remain_time >= 24 * 60 * 60){
            tv_status.text = resources.getString(R.string.tournament_info_apply_deadline) + remain_time / (24*60*60) + "天"
        }else if(remain_time >= 60 * 60){
            tv_status.text = resources.getString(R.string.tournament_info_apply_deadline) + remain_time / (60*60) + "小时"
        }else if( remain_time > 0){
            // Minutes are rounded up: 125 s gives 125/60+1 = 3, and 30 s gives 1, so a positive
            // remainder never shows 0 minutes.
            tv_status.text = resources.getString(R.string.tournament_info_apply_deadline) + (remain_time / 60 + 1) + "分钟"
        }else{
            tv_status.text = "报名已结束"
        }
    }
    /**
     * 复制到剪贴板
     */
    private fun onClickCopy(msg: String) {
        // Replaces the clipboard contents with the number and confirms with a success toast.
        val cm = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cm.setText(msg)
        showSuccessToast(resources.getString(R.string.tournament_info_copy_qq_success))

    }

    /**
     * 通过key呼起手Q加群
     * @param key 加群用的key
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     */
    fun joinQQGroup(key: String): Boolean {
        // Builds a deep link with the key appended, URL-encoded, and hands it to startActivity.
        val intent = Intent()
        intent.data = Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D$key")
        // Any exception from the launch, including no app able to handle the link, shows an
        // install-QQ toast and returns false.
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
        /**
         * Bundle key shared by newInstance, onInitView and the room-activity extras.
         */
        private const val ARG_PARAM_ITEM_ID = "arg_param_item_id"


        /**
         * 创建联赛详情页
         * @param competitionId 赛事id
         */
        fun newInstance(competitionId: String?) =
                MatchCRLeagueInfoFragment().apply {
                    // A null id is stored as given; onInitView turns it into an empty string.
                    arguments = Bundle().apply {
                        putString(ARG_PARAM_ITEM_ID, competitionId)
                    }
                }
    }

    /**
     * Synthetic view properties such as srl and tv_apply resolve against this layout.
     */
    override fun getContentResource(): Int = R.layout.match_fragment_cr_league_info

    /**
     * A login or a completed application anywhere in the app reloads the details, so isApply and
     * the button state stay current.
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
     * Builds a fresh dialog on each call and stores it in vDialog. Once all digits are entered,
     * onComplete sends the code to the view model, and the isRight observer dismisses the dialog
     * or clears the input.
     */
    fun showCodeApplyDialog() {
        val view = LayoutInflater.from(requireActivity()).inflate(R.layout.match_code_apply_dialog, null)
        // The dialog takes 96% of the screen width, truncated: 1080 px gives 1036.
        val mScreenWidth = ScreenUtil.instance(requireActivity()).getScreenWidth()
        vDialog = VPUnityDialog.Builder(requireActivity())
            .customView(view).width((mScreenWidth * 0.96).toInt())
            .hasLayout(true).build()

        vDialog?.show()

        // 初始化验证码输入框
        val inputCode = view.findViewById<VerificationCodeView>(R.id.input_code);
        // Each completed code overwrites screat before the check, so a later success forwards the
        // code that was actually verified.
        inputCode.setOnCodeFinishListener(object :VerificationCodeView.OnCodeFinishListener{
            override fun onComplete(s: String) {
                screat = s
                //查询邀请码是否正确
                val  codeBean = MatchCRCodeBean(screat)
                vm.checkMatchCRCode(competitionId,competitionType, codeBean)
            }
        })
        val codeHintText = view.findViewById<TextView>(R.id.tv_code_get)
        val codeHintRow = view.findViewById<LinearLayout>(R.id.ly_code_get_pro)
        // The hint row shows secret_desc only when league_info exists and the text is non-empty;
        // otherwise it is hidden.
        if ((detailInfo!!.league_info) != null) {
            if (!TextUtils.isEmpty(detailInfo!!.league_info.secret_desc)) {
                codeHintRow.visibility = View.VISIBLE
                codeHintText.text = detailInfo!!.league_info.secret_desc
            } else {
                codeHintRow.visibility = View.GONE
            }
        } else {
            codeHintRow.visibility = View.GONE
        }

        view.findViewById<TextView>(R.id.btn_cancle).setOnClickListener {
            vDialog!!.dismiss()
        }
        // A tap on dialogLayout closes the keyboard before dismissing the dialog.
        view.findViewById<RelativeLayout>(R.id.dialogLayout).setOnClickListener {
            hideSoftKeyBoard(inputCode.firstEdittext)
            vDialog!!.dismiss()
        }
        // A tap on root only hides the keyboard and leaves the dialog open.
        view.findViewById<RelativeLayout>(R.id.root).setOnClickListener {
            hideSoftKeyBoard(inputCode.firstEdittext)
        }

        // The first box gets a visible cursor and the keyboard, so typing can start at once.
        inputCode.firstEdittext.isCursorVisible = true
        showSoftKeyBoard(inputCode.firstEdittext)
    }

    private fun showSoftKeyBoard(mEditText: EditText) {
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Focus and the keyboard request are posted to run after the current UI message, once the
        // newly shown dialog's view is attached.
        mEditText.post(Runnable {
            mEditText.requestFocus()
            imm.showSoftInput(mEditText, 0)
        })
    }

    private fun hideSoftKeyBoard(mEditText: EditText) {
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the keyboard through the window token of the given field.
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0)
    }
}
