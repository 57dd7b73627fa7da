/*
 * Shows the detail page of one league competition: it loads a MatchDetailInfoBean through
 * MatchLeagueDetailVM, fills in the header, schedule, contacts, players, maps and texts, and sets
 * up the main apply button from the league status. onInitView reads the competition id and wires
 * pull-to-refresh and click handlers, and onInitData starts the load and observes four view-model
 * streams. Each successful load or refresh goes through bindData, which stores detailInfo, isApply
 * and isHas_settle_delay and then calls bindStatus. For status 10 with time left, a CountDownTimer
 * rewrites the remaining-time text and moves to the status 20 look when it ends. Invite-code entry
 * goes through showCodeApplyDialog, and its result comes back through the isRight observer.
 */
package com.ralrivo.hy.match.league

import android.annotation.SuppressLint
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rxbinding3.view.clicks
import com.makeramen.roundedimageview.RoundedImageView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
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
import com.ralrivo.hy.user.login.LoginActivity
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
import com.ralrivo.hy.match.adapter.BSMatchDetailMapAdapter
import com.ralrivo.hy.match.adapter.MatchDetailPlayerAdapter
import com.ralrivo.hy.match.adapter.TournamentDetailProcessAdapter
import com.ralrivo.hy.match.vm.MatchLeagueDetailVM

import de.hdodenhof.circleimageview.CircleImageView

import io.reactivex.functions.Consumer

import java.util.Date
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

class MatchPaoPaoLeagueInfoFragment : BaseFragment() {

    /**
     * Built in onInitView around the refresh layout. onInitData calls showLoadingLayout on it, so
     * onInitView has to have run first, because a lateinit read before assignment throws.
     */
    lateinit var mStatusManager: StatusLayoutManager


    /**
     * Latest bean from a load or refresh success. The apply click handler, bindStatus (status 10)
     * and the invite dialog all dereference it with !!.
     */
    private var detailInfo: MatchDetailInfoBean? = null
    var map: MutableMap<String, Any> = LinkedHashMap()

    /**
     * Created lazily on first use and scoped to this fragment through ViewModelProviders, so every
     * observer below shares one instance.
     */
    val vm: MatchLeagueDetailVM by lazy {
        ViewModelProviders.of(this).get(MatchLeagueDetailVM::class.java)
    }

    /**
     * The invite-code dialog currently shown, if any. The isRight observer dismisses it on success
     * and clears its input on failure.
     */
    private var vDialog: VPUnityDialog? = null
    /**
     * Invite code last entered in the dialog. It stays "" until a code is entered and is passed to
     * MatchCRLeagueApplyActivity on both the secret and the non-secret apply paths.
     */
    private var screat: String? = ""
    private val mHandler = Handler()
    /**
     * Passed unchanged with every invite-code check in showCodeApplyDialog.
     */
    private var competitionType: Int = 1

    /**
     * At most one timer is live: startTimer cancels any previous one before replacing it.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun getContentResource(): Int = R.layout.match_fragment_paopao_league_info

    /**
     * The timer's callbacks call requireView(), which throws once the view is gone, so the timer
     * is cancelled and dropped before the view is torn down.
     */
    override fun onDestroyView() {
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroyView()
    }

    /**
     * Shows the loading layout, starts the first load, and then observes the detail, apply-status,
     * rewards and invite-check streams, all tied to the fragment's lifecycle.
     */
    override fun onInitData() {
        mStatusManager.showLoadingLayout()
        vm.doInitData(competitionId, 1)
        vm.detailInfo.observe(this, Observer {

            // Load results only switch the status layout, while refresh results also stop the
            // pull-to-refresh spinner. A failed first load still shows the content layout, not an
            // error layout.
            when (it) {
                is LoadSuccessStatus -> {
                    mStatusManager.showSuccessLayout()
                    // Stored before bindData so that bindStatus and later clicks read the same
                    // bean that was just rendered.
                    detailInfo = it.data!!
                    bindData(detailInfo!!)
                }
                is LoadFailStatus -> {
                    mStatusManager.showSuccessLayout()
                }
                is RefreshSuccessStatus -> {
                    detailInfo = it.data!!
                    bindData(detailInfo!!)
                    requireView().findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
                }
                is RefreshFailStatus -> {
                    requireView().findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
                }
            }
        })

        // Any apply-status result first restores the content layout. A success that reports no
        // free place, or any failure, shows a toast and reloads so the counts and the button match
        // the server.
        vm.status.observe(this, Observer { dc ->
            mStatusManager.showSuccessLayout()

            when (dc) {
                is SuccessCase -> {
                    if (!dc.data!!.isCan_join) {
                        // 报名人数已满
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
        // When the competition has ended, the results list is shown and the awards block is
        // hidden; otherwise the reverse. A failure hides both blocks. A new adapter is created on
        // each emission, so the list always holds only the latest data.
        vm.rewards.observe(this, Observer {
            when (it) {
                is SuccessCase -> {
                    if (it.data!!.isCompetition_end) {
                        requireView().findViewById<ConstraintLayout>(R.id.clResult).setVisibleOrGone(true)
                        requireView().findViewById<ConstraintLayout>(R.id.clAwards).setVisibleOrGone(false)
                        val adapter = MatchCRLeagueResultAdapter(0)
                        requireView().findViewById<RecyclerView>(R.id.rvResult).layoutManager = LinearLayoutManager(context)
                        requireView().findViewById<RecyclerView>(R.id.rvResult).adapter = adapter
                        adapter.setNewData(it.data!!.reward_and_result)
                    } else {
                        requireView().findViewById<ConstraintLayout>(R.id.clResult).setVisibleOrGone(false)
                        requireView().findViewById<ConstraintLayout>(R.id.clAwards).setVisibleOrGone(true)
                        val adapter = MatchCRLeagueAwardsAdapter()
                        requireView().findViewById<RecyclerView>(R.id.rvAwards).layoutManager = LinearLayoutManager(context)
                        requireView().findViewById<RecyclerView>(R.id.rvAwards).adapter = adapter

                        adapter.setNewData(it.data!!.reward_and_result)
                    }
                }
                is FailCase -> {
                    requireView().findViewById<ConstraintLayout>(R.id.clResult).setVisibleOrGone(false)
                    requireView().findViewById<ConstraintLayout>(R.id.clAwards).setVisibleOrGone(false)
                }
            }
        })

        // Result of the invite-code check started in showCodeApplyDialog. On success the dialog
        // closes and registration opens with the accepted code in screat. On failure the code
        // input is cleared so the user can type it again.
        vm.isRight().observe(this, Observer {
            when (it) {
                is SuccessCase -> {
                    vDialog?.dismiss()
                    MatchCRLeagueApplyActivity.startActivity(activity!!, competitionId, "", screat, 0)

                }
                is FailCase -> {
                    showErrorToast("邀请码错误，请重新输入")
                    vDialog?.findViewById<VerificationCodeView>(R.id.input_code)?.clearText()

                }
            }
        })
    }

    /**
     * The id comes from the argument key written by newInstance. A missing argument or a null
     * value becomes "".
     */
    override fun onInitView(savedInstanceState: Bundle?) {
        competitionId = arguments?.getString("arg_param_item_id") ?: ""

        // Tapping the empty or error placeholder reloads through the view model. Custom child
        // clicks do nothing.
        mStatusManager = StatusLayoutManager.Builder(requireView().findViewById<SmartRefreshLayout>(R.id.srl))
                .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                    override fun onEmptyChildClick(view: View?) {
                        vm.doRefresh()
                    }

                    override fun onErrorChildClick(view: View?) {
                        vm.doRefresh()
                    }

                    override fun onCustomerChildClick(view: View?) {
                    }
                }).build()
        requireView().findViewById<SmartRefreshLayout>(R.id.srl)
                .setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.srl)
                .setOnRefreshListener {
                    vm.doRefresh()
                }
        // Clicks are throttled to one per second. The member list opens only when detailInfo and
        // its game_id are both non-null; otherwise the elvis return leaves the handler without
        // doing anything.
        requireView().findViewById<ConstraintLayout>(R.id.clPlayerHeader).clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            MatchLeagueMemberListActivity.startActivity(activity!!, competitionId, 1, detailInfo?.game_id ?: return@subscribe, 0)
        }.apply { addSubscription(this) }

        // Not logged in leads to login. When logged in, the branch depends on league_info.status
        // from the last bean, not on what bindStatus last drew. A user who has already applied
        // goes to the confirm screen under status 10 or 20. A user who has not applied opens the
        // invite dialog for a secret league or the apply page for an open league under 10, and the
        // detail activity under 20. Any other status ignores the click.
        requireView().findViewById<TextView>(R.id.tv_apply).clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    if (isLogin()) {
                        when (detailInfo!!.league_info.status) {
                            10 -> {
                                if (!isApply) {
                                    if (detailInfo!!.league_info.isIs_apply_secret) {
                                        // 携带邀请码进入报名基础信息填写页
                                        showCodeApplyDialog()
                                    } else {
                                        // 非秘密赛直接进入报名页
                                        MatchCRLeagueApplyActivity.startActivity(activity!!, competitionId, "", screat, 0)
                                    }
                                } else {
                                    MatchPaoPaoConfirmActivity.startActivity(activity!!, competitionId, detailInfo!!.league_info.real_name, detailInfo!!.league_info.game_id, detailInfo!!.league_info.area_name)
                                }
                            }
                            20 -> {
                                // 进入详情
                                if (!isApply) {
                                    MatchDetailPaoPaoActivity.startActivity(activity!!, competitionId)
                                } else {
                                    MatchPaoPaoConfirmActivity.startActivity(activity!!, competitionId, detailInfo!!.league_info.real_name, detailInfo!!.league_info.game_id, detailInfo!!.league_info.area_name)
                                }

                            }
                            else -> {
                            }
                        }
                    } else {
                        LoginActivity.startActivity(activity!!)
                    }
                }.apply { addSubscription(this) }



    }

    /**
     * Copies one bean into the views section by section, then sets the status and button through
     * bindStatus. When league_info is null, nothing is touched and the previous content stays.
     * Optional sections are hidden when their data is null or empty.
     */
    private fun bindData(bean: MatchDetailInfoBean) {
        val data = bean.league_info
        if (data != null) {

            if (requireView().findViewById<RoundedImageView>(R.id.ivPoster) != null) {
                ImageLoad.displayImage(activity!!, data.logo, R.mipmap.common_default_logo_match_detail, requireView().findViewById<RoundedImageView>(R.id.ivPoster))
            }
            requireView().findViewById<TextView>(R.id.tv_title).text = data.name


            // Times are in seconds, so they are scaled to milliseconds for Date. When start and
            // end fall on the same day, the end is shown only as HH:mm, giving "yyyy.MM.dd HH:mm -
            // HH:mm". Otherwise both ends carry the full date.
            if (DateFormatUtils.differentDays(Date(data.start_time * 1000), Date(data.end_time * 1000)) == 0) {
                requireView().findViewById<TextView>(R.id.tv_time).text = DateFormatUtils.getFormatDate(data.start_time, "yyyy.MM.dd HH:mm") + " - " + DateFormatUtils.getFormatDate(data.end_time, "HH:mm")
            } else {
                requireView().findViewById<TextView>(R.id.tv_time).text = DateFormatUtils.getFormatDate(data.start_time, "yyyy.MM.dd HH:mm") + " - " + DateFormatUtils.getFormatDate(data.end_time, "yyyy.MM.dd HH:mm")
            }


            // Only the four listed mode codes set a label. Any other code leaves the text from the
            // previous bind in place.
            when (data.game_mode) {
                "1001" -> {
                    requireView().findViewById<TextView>(R.id.tv_match_type).text = "单人竞速"

                }
                "3001" -> {
                    requireView().findViewById<TextView>(R.id.tv_match_type).text = "单人道具"
                }
                "1002" -> {
                    requireView().findViewById<TextView>(R.id.tv_match_type).text = "组队竞速"

                }
                "3002" -> {
                    requireView().findViewById<TextView>(R.id.tv_match_type).text = "组队道具"

                }
            }


            // endpoint is used directly as an index into the match_endpoint string array, so any
            // value outside that array's range throws.
            requireView().findViewById<TextView>(R.id.tv_join_type).text = resources.getStringArray(R.array.match_endpoint)[data.endpoint]
            // Only region values 1 and 2 set text. Any other value keeps whatever was shown
            // before.
            if (data.server_region == 1) {
                requireView().findViewById<TextView>(R.id.tv_fenqu_type).text = "qq 区"
            } else if (data.server_region == 2) {
                requireView().findViewById<TextView>(R.id.tv_fenqu_type).text = "微信区"
            }


            val processList = ObservableArrayList<TournamentProcessBean>()
            processList.add(TournamentProcessBean(resources.getString(R.string.tournament_info_apply_start), data.apply_start_time))
            processList.add(TournamentProcessBean(resources.getString(R.string.tournament_info_apply_end), data.apply_end_time))
            processList.add(TournamentProcessBean(resources.getString(R.string.tournament_info_match_start), data.start_time))
            processList.add(TournamentProcessBean(resources.getString(R.string.tournament_info_match_end), data.end_time))
            // The step list always has four entries in a four-column grid. The status handed to
            // the adapter is remapped: 30 becomes 0 and 20 becomes 30, while other values pass
            // through. For example, 10 stays 10 and 40 stays 40.
            val adapter = TournamentDetailProcessAdapter(processList, if (data.status == 30) 0 else if (data.status == 20) 30 else data.status)

            requireView().findViewById<RecyclerView>(R.id.rvProcess).layoutManager = GridLayoutManager(context, 4)
            requireView().findViewById<RecyclerView>(R.id.rvProcess).adapter = adapter

            ImageLoad.displayImage(activity!!, data.organizer_image, R.mipmap.common_default_avatar, requireView().findViewById<CircleImageView>(R.id.ivOrganizerLogo))
            requireView().findViewById<TextView>(R.id.tvOrganizer).text = data.organizer

            //赛事QQ群号
            if (data.league_contact_info.official_qq != null && data.league_contact_info.official_qq.isNotEmpty()) {
                requireView().findViewById<ConstraintLayout>(R.id.clQQGroup).setVisibleOrGone(true)
                requireView().findViewById<TextView>(R.id.tvQQGroup).text = data.league_contact_info.official_qq
                if (data.league_contact_info.official_qq_key_android != null && data.league_contact_info.official_qq_key_android.isNotEmpty()) {
                    requireView().findViewById<TextView>(R.id.tvCopyQQGroup).text = resources.getString(R.string.tournament_info_onekey_qqgroup)
                    requireView().findViewById<TextView>(R.id.tvCopyQQGroup).clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
                        joinQQGroup(data.league_contact_info.official_qq_key_android)
                    }
                } else {
                    requireView().findViewById<TextView>(R.id.tvCopyQQGroup).text = resources.getString(R.string.tournament_info_copy_qqgroup)
                    requireView().findViewById<TextView>(R.id.tvCopyQQGroup).clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
                        onClickCopy(data.league_contact_info.official_qq)
                    }
                }
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.clQQGroup).setVisibleOrGone(false)
            }

            // 赛事管理员QQ
            if (data.league_contact_info.manager_qq != null && data.league_contact_info.manager_qq.isNotEmpty()) {
                requireView().findViewById<ConstraintLayout>(R.id.clQQ).setVisibleOrGone(true)
                requireView().findViewById<TextView>(R.id.tvQQ).text = data.league_contact_info.manager_qq
                requireView().findViewById<TextView>(R.id.tvCopyQQ).clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
                    onClickCopy(data.league_contact_info.manager_qq)
                }
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.clQQ).setVisibleOrGone(false)
            }

            // The divider is visible only when both the group number and the manager number are
            // non-empty, so it sits between two visible rows.
            requireView().findViewById<View>(R.id.qqdivider).setVisibleOrGone(data.league_contact_info.official_qq != null && data.league_contact_info.official_qq.isNotEmpty() && data.league_contact_info.manager_qq != null && data.league_contact_info.manager_qq.isNotEmpty())


            // Together the two texts read as joined over capacity. For example, join_number 12 and
            // capacity 32 show "12" and "/32".
            requireView().findViewById<TextView>(R.id.tvNum).text = data.join_number.toString()
            requireView().findViewById<TextView>(R.id.tvCount).text = "/" + data.capacity.toString()


            if (data.league_member == null || data.league_member.isEmpty()) {
                requireView().findViewById<RecyclerView>(R.id.rvPlayer).setVisibleOrGone(false)
                requireView().findViewById<TextView>(R.id.tvNoPlayers).setVisibleOrGone(true)
            } else {
                val playerList = ObservableArrayList<MatchDetailInfoBean.LeagueInfoBean.LeagueMemberBean>()

                // At most the first seven members are shown, one per column of a seven-column
                // grid. For example, ten members give seven cells.
                for (i in 0 until Math.min(data.league_member.size, 7)) {
                    playerList.add(data.league_member[i])
                }
                val adapter = MatchDetailPlayerAdapter(0)
                requireView().findViewById<RecyclerView>(R.id.rvPlayer).layoutManager = GridLayoutManager(context, 7)
                requireView().findViewById<RecyclerView>(R.id.rvPlayer).adapter = adapter
                adapter.setNewData(playerList)
                // Layout and scrolling are frozen after the data is set, so the avatar row acts as
                // a fixed strip.
                requireView().findViewById<RecyclerView>(R.id.rvPlayer).setLayoutFrozen(true)
                requireView().findViewById<RecyclerView>(R.id.rvPlayer).setVisibleOrGone(true)
                requireView().findViewById<TextView>(R.id.tvNoPlayers).setVisibleOrGone(false)
            }


            if (data.map_info == null || data.map_info.map_items == null || data.map_info.map_items.size <= 0) {
                requireView().findViewById<ConstraintLayout>(R.id.clMap).setVisibleOrGone(false)
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.clMap).setVisibleOrGone(true)
                // Two or more maps go into a three-column grid. Exactly one map uses the single
                // large image and name instead. The null-safe [0]?. reads allow null entries in
                // map_items.
                if (data.map_info.map_items.size > 1) {
                    requireView().findViewById<RelativeLayout>(R.id.signMapLayout).setVisibleOrGone(false)
                    requireView().findViewById<RecyclerView>(R.id.rvMap).setVisibleOrGone(true)

                    val mapList = ObservableArrayList<MatchDetailInfoBean.MapItemsBean>()
                    for (i in 0 until data.map_info.map_items.size) {
                        mapList.add(data.map_info.map_items[i])
                    }
                    requireView().findViewById<RecyclerView>(R.id.rvMap).layoutManager = GridLayoutManager(context, 3)
                    val adapter = BSMatchDetailMapAdapter()
                    requireView().findViewById<RecyclerView>(R.id.rvMap).adapter = adapter
                    adapter.setNewData(mapList)
                } else {
                    requireView().findViewById<RelativeLayout>(R.id.signMapLayout).setVisibleOrGone(true)
                    requireView().findViewById<RecyclerView>(R.id.rvMap).setVisibleOrGone(false)
                    ImageLoad.displayImage(activity!!, data.map_info.map_items[0]?.map_image_url, activity!!.resources.getDrawable(R.mipmap.common_default_logo), requireView().findViewById<RoundedImageView>(R.id.signMapImage))
                    requireView().findViewById<TextView>(R.id.signMapName).text = data.map_info.map_items[0]?.map_name
                }
            }


            if (data.introduction == null || data.introduction.isEmpty()) {
                requireView().findViewById<ConstraintLayout>(R.id.clIntroduce).setVisibleOrGone(false)
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.clIntroduce).setVisibleOrGone(true)
                requireView().findViewById<TextView>(R.id.tvIntroduction).text = data.introduction
            }

            if (data.rules == null || data.rules.isEmpty()) {
                requireView().findViewById<ConstraintLayout>(R.id.clRules).setVisibleOrGone(false)
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.clRules).setVisibleOrGone(true)
                requireView().findViewById<TextView>(R.id.tvRules).text = data.rules
            }


            // Both flags must be updated before bindStatus below, because it reads them to choose
            // the button and the ended-state look.
            isApply = data.isIs_apply
            isHas_settle_delay = data.isHas_settle_delay

            // Only status 10 with time left starts the countdown. calculateRemainTime runs first,
            // so the deadline text appears at once instead of waiting for the timer. Status 10
            // with no time left is drawn as 20. Every other status cancels any running timer and
            // is drawn as is.
            when (data.status) {
                10 -> {
                    if (data.apply_remain_time > 0) {
                        calculateRemainTime(data.apply_remain_time)
                        startTimer(data)
                        bindStatus(data.status)
                    } else {
                        countDownTimer?.cancel()
                        bindStatus(20)
                    }
                }
                else -> {
                    countDownTimer?.cancel()
                    bindStatus(data.status)
                }
            }
            // Charge type 10 shows the points tip with the point value followed by "v". The
            // invite-code block below runs afterwards, so when both apply the invite tip wins and
            // the points text is hidden.
            if (data.charge_info != null && data.charge_info.type == 10) {
                //积分报名
                requireView().findViewById<LinearLayout>(R.id.apply_style_layout).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.apply_style_tips).text = resources.getString(R.string.tournament_info_apply_jifen)
                requireView().findViewById<TextView>(R.id.tv_jifen).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_jifen).text = "${data.charge_info.point}v"
            }
            if (data.isIs_apply_secret) {
                // 邀请码报名
                requireView().findViewById<LinearLayout>(R.id.apply_style_layout).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.apply_style_tips).text = resources.getString(R.string.tournament_info_apply_code)
                requireView().findViewById<TextView>(R.id.tv_jifen).visibility = View.GONE

            }
            // The link button is shown only when the bean flags a link and the application-wide
            // switch allows it. A null link makes the tap do nothing.
            if (data.isHas_community_discuss_link && BaseApplication.isCommunityDisplayShow()) {
                requireView().findViewById<TextView>(R.id.gotoCommunity).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.gotoCommunity).setOnClickListener {
                    if (data.community_discuss_link != null) {
                        InsideLinkUtils.parseIntent(activity!!, data.community_discuss_link)
                    }
                }
            } else {
                requireView().findViewById<TextView>(R.id.gotoCommunity).visibility = View.GONE
            }


        }
    }

    /**
     * Sets the status dot, the status text and the apply button for one status tag, then posts the
     * tag on RxBus as GetMatchStatus for any other listeners. Tag 10 leaves tv_status alone,
     * because calculateRemainTime owns that text while registration counts down. Unknown tags
     * change no views but are still posted.
     */
    @SuppressLint("ResourceType")
    private fun bindStatus(tag: Int) {
        when (tag) {
            10 -> {
                //报名中
                requireView().findViewById<ImageView>(R.id.iv_status).setBackgroundResource(R.drawable.shape_oval_60b21d)

                // A logged-in user who has applied sees a disabled success label with an icon and
                // no background. Otherwise the button depends on capacity and whether the league
                // is secret.
                if (isLogin() && isApply) {
                    // 已报名
                    requireView().findViewById<TextView>(R.id.tv_apply).text = resources.getString(R.string.tournament_info_apply_success)
                    requireView().findViewById<TextView>(R.id.tv_apply).setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.mipmap.tournament_icon_apply_success), null, null, null)
                    requireView().findViewById<TextView>(R.id.tv_apply).setBackgroundResource(0)
                    requireView().findViewById<TextView>(R.id.tv_apply).setTextColor(resources.getColor(R.color.color_3c3c3c))
                    requireView().findViewById<TextView>(R.id.tv_apply).setVisibleOrGone(true)
                    requireView().findViewById<TextView>(R.id.tv_apply).isEnabled = false
                } else {

                    // Full means exact equality: for example, capacity 32 and join_number 32 show
                    // the disabled full style.
                    if (detailInfo!!.league_info.capacity == detailInfo!!.league_info.join_number) {
                        //报名已满(可报名人数 == 已报名人数)
                        requireView().findViewById<TextView>(R.id.tv_apply).text = resources.getString(R.string.tournament_info_apply_full)
                        requireView().findViewById<TextView>(R.id.tv_apply).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                        requireView().findViewById<TextView>(R.id.tv_apply).setBackgroundResource(R.drawable.shape_radius_large_cdcdcd)
                        requireView().findViewById<TextView>(R.id.tv_apply).setTextColor(resources.getColor(R.color.white))
                        requireView().findViewById<TextView>(R.id.tv_apply).setVisibleOrGone(true)
                        requireView().findViewById<TextView>(R.id.tv_apply).isEnabled = false
                    } else {
                        // Secret and open leagues share the same enabled style and differ only in
                        // their label.
                        if (detailInfo!!.league_info.isIs_apply_secret) {
                            requireView().findViewById<TextView>(R.id.tv_apply).text = resources.getString(R.string.match_info_let_apply)
                            requireView().findViewById<TextView>(R.id.tv_apply).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                            requireView().findViewById<TextView>(R.id.tv_apply).setBackgroundResource(R.drawable.shape_radius_large_ffa60b)
                            requireView().findViewById<TextView>(R.id.tv_apply).setTextColor(resources.getColor(R.color.color_white))
                            requireView().findViewById<TextView>(R.id.tv_apply).setVisibleOrGone(true)
                            requireView().findViewById<TextView>(R.id.tv_apply).isEnabled = true
                        } else {
                            requireView().findViewById<TextView>(R.id.tv_apply).text = resources.getString(R.string.match_info_apply)
                            requireView().findViewById<TextView>(R.id.tv_apply).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                            requireView().findViewById<TextView>(R.id.tv_apply).setBackgroundResource(R.drawable.shape_radius_large_ffa60b)
                            requireView().findViewById<TextView>(R.id.tv_apply).setTextColor(resources.getColor(R.color.color_white))
                            requireView().findViewById<TextView>(R.id.tv_apply).setVisibleOrGone(true)
                            requireView().findViewById<TextView>(R.id.tv_apply).isEnabled = true
                        }
                    }
                }
            }
            20 -> {
                //进行中
                requireView().findViewById<ImageView>(R.id.iv_status).setBackgroundResource(R.drawable.shape_oval_ffb017)
                requireView().findViewById<TextView>(R.id.tv_status).text = resources.getString(R.string.tournament_team_status_ongoing)
                // Only a logged-in user who has applied keeps a visible, enabled button at this
                // stage. Everyone else has it hidden.
                if (isLogin() && isApply) {
                    //大厅
                    requireView().findViewById<TextView>(R.id.tv_apply).text = resources.getString(R.string.match_detail_enter)
                    requireView().findViewById<TextView>(R.id.tv_apply).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    requireView().findViewById<TextView>(R.id.tv_apply).setBackgroundResource(R.drawable.shape_radius_large_ffa60b)
                    requireView().findViewById<TextView>(R.id.tv_apply).setTextColor(resources.getColor(R.color.color_white))
                    requireView().findViewById<TextView>(R.id.tv_apply).setVisibleOrGone(true)
                    requireView().findViewById<TextView>(R.id.tv_apply).isEnabled = true
                } else {
                    requireView().findViewById<TextView>(R.id.tv_apply).setVisibleOrGone(false)
                }
            }
            30 -> {
                //未开始
                requireView().findViewById<ImageView>(R.id.iv_status).setBackgroundResource(R.drawable.shape_oval_cdcdcd)
                requireView().findViewById<TextView>(R.id.tv_status).text = resources.getString(R.string.tournament_info_apply_upcoming)
                requireView().findViewById<TextView>(R.id.tv_apply).setVisibleOrGone(false)

            }
            // isHas_settle_delay, set in bindData, chooses between the pending-settlement look and
            // the plain ended look. The button is hidden in both cases.
            40 -> {
                //已结束
                if (isHas_settle_delay) {
                    requireView().findViewById<ImageView>(R.id.iv_status).setBackgroundResource(R.drawable.shape_oval_ffb017)
                    requireView().findViewById<TextView>(R.id.tv_status).text = resources.getString(R.string.tournament_info_apply_has_settle_delay)
                } else {
                    requireView().findViewById<ImageView>(R.id.iv_status).setBackgroundResource(R.drawable.shape_oval_cdcdcd)
                    requireView().findViewById<TextView>(R.id.tv_status).text = resources.getString(R.string.tournament_info_apply_ended)
                }
                requireView().findViewById<TextView>(R.id.tv_apply).setVisibleOrGone(false)


            }
        }
        RxBus.getDefault().post(GetMatchStatus(tag))
    }

    /**
     * Counts down apply_remain_time seconds in one-second ticks. Each tick passes the whole
     * seconds left, truncated, to calculateRemainTime, and the finish switches the page to the
     * status 20 look.
     */
    private fun startTimer(data: MatchDetailInfoBean.LeagueInfoBean) {
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(data.apply_remain_time * 1000, 1000) {
            override fun onFinish() {
                bindStatus(20)
            }

            override fun onTick(millisUntilFinished: Long) {
                calculateRemainTime(millisUntilFinished / 1000)
            }

        }.start()
    }

    /**
     * Picks the largest whole unit. For example, 90000 s gives 1 day (90000/86400), 7200 s gives 2
     * hours, and 125 s gives 125/60+1 = 3 minutes. The +1 means anything from 1 to 59 seconds
     * still shows 1 minute. Zero or less shows the ended text.
     */
    private fun calculateRemainTime(remain_time: Long) {
        if (remain_time >= 86400) {
            val day = remain_time / 86400
            requireView().findViewById<TextView>(R.id.tv_status).text = resources.getString(R.string.tournament_info_apply_deadline) + day + "天"
        } else if (remain_time >= 3600) {
            val hour = remain_time / 3600
            requireView().findViewById<TextView>(R.id.tv_status).text = resources.getString(R.string.tournament_info_apply_deadline) + hour + "小时"
        } else if (remain_time > 0) {
            val minute = remain_time / 60 + 1
            requireView().findViewById<TextView>(R.id.tv_status).text = resources.getString(R.string.tournament_info_apply_deadline) + minute + "分钟"
        } else {
            requireView().findViewById<TextView>(R.id.tv_status).text = "报名已结束"
        }
    }


    /**
     * Puts the number on the system clipboard and confirms with a success toast.
     */
    private fun onClickCopy(msg: String) {
        val clip = activity!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clip.text = msg
        showSuccessToast(resources.getString(R.string.tournament_info_copy_qq_success))
    }

    /**
     * Builds a deep-link Intent carrying the group key. If no installed app can handle it,
     * startActivity throws, so the error is caught, a toast asks the user to install the app, and
     * false is returned. true means the launch was handed off.
     */
    private fun joinQQGroup(key: String): Boolean {
        val intent = Intent()
        intent.data = Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D$key")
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

    /**
     * A login or a completed registration anywhere in the app triggers a reload, so isApply and
     * the button are recomputed for the new state.
     */
    override fun registerEvent() {
        addRxBusEvent(
                LoginEvent::class.java,
                Consumer {
                    vm.doRefresh()
                }
        )
        addRxBusEvent(
                ApplyEvent::class.java,
                Consumer {
                    vm.doRefresh()

                }
        )

    }

    /**
     * Builds and shows the invite dialog at 96% of the screen width; for example, 1080 px gives
     * 1036 after truncation. When the code view reports a complete code, the code is saved in
     * screat and checked through the view model. The outcome arrives in the isRight observer set
     * up in onInitData, not here.
     */
    private fun showCodeApplyDialog() {
        val mView = LayoutInflater.from(activity).inflate(R.layout.match_code_apply_dialog, null)
        val screenWidth = ScreenUtil.instance(activity).screenWidth.toDouble()
        vDialog = VPUnityDialog.Builder(activity)
                .customView(mView)
                .width((screenWidth * 0.96).toInt())
                .hasLayout(true)
                .build()
        vDialog!!.show()
        val inputCode = mView.findViewById<VerificationCodeView>(R.id.input_code)
        inputCode.setOnCodeFinishListener(object : VerificationCodeView.OnCodeFinishListener {
            override fun onComplete(content: String?) {
                screat = content
                val bean = MatchCRCodeBean(screat!!)
                vm.checkMatchCRCode(competitionId, competitionType, bean)
            }
        })

        val tv = mView.findViewById<TextView>(R.id.tv_code_get)
        val ed = mView.findViewById<LinearLayout>(R.id.ly_code_get_pro)
        // The hint block with secret_desc is shown only when league_info exists and the
        // description is non-empty.
        if (detailInfo!!.league_info != null) {
            if (!TextUtils.isEmpty(detailInfo!!.league_info.secret_desc)) {
                ed.visibility = View.VISIBLE
                tv.text = detailInfo!!.league_info.secret_desc
            } else {
                ed.visibility = View.GONE
            }
        } else {
            ed.visibility = View.GONE
        }

        mView.findViewById<TextView>(R.id.btn_cancle).setOnClickListener { vDialog!!.dismiss() }
        // Tapping the outer layout hides the keyboard and closes the dialog. Tapping the inner
        // root only hides the keyboard, so taps inside the card do not close it.
        mView.findViewById<RelativeLayout>(R.id.dialogLayout).setOnClickListener {
            hideSoftKeyBoard(inputCode.firstEdittext)
            vDialog!!.dismiss()
        }
        mView.findViewById<RelativeLayout>(R.id.root).setOnClickListener { hideSoftKeyBoard(inputCode.firstEdittext) }
        inputCode.firstEdittext.isCursorVisible = true
        showSoftKeyBoard(inputCode.firstEdittext)



    }

    /**
     * Focus and showSoftInput are posted to the field's queue, so they run after the newly shown
     * dialog has attached the view. showSoftInput needs the view to hold focus.
     */
    private fun showSoftKeyBoard(mEditText: EditText) {
        val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        mEditText.post {
            mEditText.requestFocus()
            imm.showSoftInput(mEditText, 0)
        }
    }

    /**
     * Uses the field's window token, so it closes whichever keyboard is attached to the dialog's
     * window.
     */
    private fun hideSoftKeyBoard(mEditText: EditText) {
        val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(mEditText.windowToken, 0)
    }

    /**
     * Copied from the bean in bindData and read by bindStatus and the apply click handler.
     */
    private var isApply: Boolean = false
    private var isHas_settle_delay: Boolean = false
    /**
     * Assigned in onInitView from the arguments and sent with every load, invite check and
     * activity launch.
     */
    private var competitionId: String = ""

    companion object {
        /**
         * Stores the id under the same key onInitView reads. A null id is stored as null and read
         * back as "".
         */
        fun newInstance(competitionId: String?): MatchPaoPaoLeagueInfoFragment {
            return MatchPaoPaoLeagueInfoFragment().apply {
                arguments = Bundle().apply {
                    putString("arg_param_item_id", competitionId)
                }
            }
        }
    }

}
