/*
 * Shows the details page of one league competition and drives its sign-up button. The competition
 * id arrives in the fragment arguments and is read in onInitView, which also builds the status
 * layout and the click handlers; onInitData then asks the view model for data and observes two
 * streams. Each successful load or refresh stores the bean in detailInfo and passes it to
 * bindData, which fills every section and ends with bindStatus, which sets isApply and the button
 * state. Login and apply events from the bus trigger a refresh, so the button follows the user's
 * state.
 */
package com.ralrivo.hy.match.league

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View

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
import com.ralrivo.hy.base.model.MatchDetailInfoBean
import com.ralrivo.hy.base.utils.DateFormatUtils
import com.ralrivo.hy.base.utils.isLogin
import com.ralrivo.hy.base.utils.login
import com.ralrivo.hy.common.H5URLUtils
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
import com.ralrivo.hy.framwork.utils.dp2px
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.framwork.utils.showSuccessToast
import com.ralrivo.hy.framwork.wrapper.ImageLoad
import com.ralrivo.hy.match.adapter.MatchDetailAwardAdapter
import com.ralrivo.hy.match.adapter.MatchDetailPlayerAdapter
import com.ralrivo.hy.match.adapter.MatchDetailTopAdapter
import com.ralrivo.hy.match.vm.MatchLeagueDetailVM
import com.ralrivo.hy.match.webview.DynamicHeaderWebViewActivity
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.match_fragment_league_info.*

import java.util.concurrent.TimeUnit

class MatchLeagueInfoFragment : BaseFragment() {

    /**
     * Built in onInitView and used first in onInitData, so the view setup must run before the data
     * setup.
     */
    lateinit var mStatusManager: StatusLayoutManager
    var map = mutableMapOf<String, Any>()
    private val mHandler: Handler = Handler()
    /**
     * Created on first use and scoped to this fragment, so every observer and refresh below talks
     * to the same view model.
     */
    val vm by lazy {
        ViewModelProviders.of(this).get(MatchLeagueDetailVM::class.java)
    }

    /**
     * Null until the first successful load; each load or refresh replaces it, and the member list
     * click reads it.
     */
    private var detailInfo: MatchDetailInfoBean? = null

    /**
     * Copied from the league info in bindStatus; it stays false until the first bind, so an early
     * tap on the button opens the apply screen.
     */
    private var isApply = false
    private var competitionId = ""

    override fun onInitData() {
        // The loading view stays up until the detail stream reports success or failure.
        mStatusManager.showLoadingLayout()
        vm.doInitData(competitionId, 1)
        vm.detailInfo.observe(this, Observer {
            // Load results switch between the content and error views, while refresh results also
            // end the pull-to-refresh animation; a failed refresh keeps the content already shown.
            when (it) {
                is LoadSuccessStatus -> {
                    mStatusManager.showSuccessLayout()
                    detailInfo = it.data!!
                    bindData(detailInfo!!)
                }
                is LoadFailStatus -> mStatusManager.showErrorLayout()
                is RefreshSuccessStatus -> {
                    mStatusManager.showSuccessLayout()
                    detailInfo = it.data!!
                    bindData(detailInfo!!)
                    srl.finishRefresh()
                }
                is RefreshFailStatus -> srl.finishRefresh()
            }
        })

        // Results of a sign-up check: the content view is shown first in every case, and a full
        // competition or a failed request shows an error toast and reloads the details so the page
        // shows current data.
        vm.status.observe(this, Observer {
            mStatusManager.showSuccessLayout()
            when (it) {
                is SuccessCase -> {
                    // When joining is still allowed nothing more happens here.
                    if (!it.data!!.isCan_join) {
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

    }

    override fun onInitView(savedInstanceState: Bundle?) {
        // Uses the key that newInstance writes; a missing or null id becomes an empty string.
        competitionId = arguments?.getString("arg_param_item_id") ?: ""
        // The status layout wraps the refresh layout, and tapping its empty or error view retries
        // with a refresh.
        mStatusManager = StatusLayoutManager.Builder(srl)
            .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                override fun onEmptyChildClick(view: View?) = vm.doRefresh()

                override fun onErrorChildClick(view: View?) = vm.doRefresh()

                override fun onCustomerChildClick(view: View?) {
                }

            }).build()
        // The page is a single detail view, so only pull-to-refresh is enabled.
        srl.setEnableLoadMore(false)
        srl.setOnRefreshListener { vm.doRefresh() }
        // Each tap stream below lets through at most one click per second, so a double tap opens
        // only one screen.
        addSubscription(
            clAward.clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    MatchLeagueAwardsListActivity.startActivity(activity!!, competitionId, 1)
                }
        )

        addSubscription(
            clPlayers.clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    val context = activity!!
                    // detailInfo is set only after a successful load; the member list needs its
                    // game_id, so before that the tap does nothing.
                    val bean = detailInfo ?: return@subscribe
                    MatchLeagueMemberListActivity.startActivity(
                        context,
                        competitionId,
                        1,
                        bean.game_id, 0
                    )
                }
        )

        addSubscription(
            tv_apply.clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    // A logged-in user who has already applied enters the competition room page,
                    // built from the web base URL, a fixed path and the competition id; one who
                    // has not applied goes to the apply screen, and anyone not logged in is sent
                    // to log in first.
                    if (isLogin()) {
                        if (isApply) {
                            DynamicHeaderWebViewActivity.startActivity(
                                activity!!,
                                H5URLUtils.getH5TournamentWebUrl() + "competition/match/room/" + competitionId,
                                2
                            )
                        } else {
                            MatchLeagueApplyActivity.startActivity(activity!!, competitionId)
                        }
                    } else {
                        login(activity!!, null)
                    }
                }
        )
    }

    /**
     * Fills every section from the league info; when league_info is null nothing is changed and
     * the views keep whatever they showed before. Optional sections are shown only when their data
     * is non-null and non-empty.
     */
    private fun bindData(bean: MatchDetailInfoBean) {
        bean.league_info?.let { leagueInfoBean ->
            ImageLoad.displayImage(
                activity!!,
                leagueInfoBean.logo,
                R.mipmap.match_autochess_defalut_bg,
                ivPoster
            )
            tv_title.text = leagueInfoBean.name
            tv_time.text = DateFormatUtils.getFormatDate(leagueInfoBean.start_time).plus(" - ")
                .plus(DateFormatUtils.getFormatDate(leagueInfoBean.end_time))
            // endpoint is used directly as an index, so it must lie inside the match_endpoint
            // string array.
            tv_join_type.text =
                resources.getStringArray(R.array.match_endpoint)[leagueInfoBean.endpoint]

            // The first rank entry's rank_type picks the layout for the whole list; with no ranks
            // the result section is hidden.
            leagueInfoBean.rank_info?.takeIf { it.isNotEmpty() }?.let {
                // detailInfo is assigned just before bindData runs, so this game id is the same as
                // the bean's.
                val rankAdapter = MatchDetailTopAdapter(detailInfo?.game_id)
                // Earlier decorations are removed first so repeated refreshes do not stack
                // dividers.
                while (rvResult.itemDecorationCount > 0) rvResult.removeItemDecorationAt(0)
                when (it[0].rank_type) {
                    // Types 1 and 2 show a plain list with thin dividers and hide the type label.
                    1, 2 -> {
                        rvResult.setPadding(0, 0, 0, 0)
                        rvResult.layoutManager = LinearLayoutManager(context)
                        tvResultType.setVisibleOrGone(false)
                        rvResult.addItemDecoration(
                            HorizontalDividerItemDecoration.Builder(context)
                                .size(0.6.dp2px)
                                .colorResId(R.color.color_19ffffff)
                                .margin(11.6.dp2px, 0)
                                .build()
                        )
                    }
                    // Types 3, 4 and 5 show a padded four-column grid and put the first entry's
                    // title in brackets in the label; any other type keeps the padding and layout
                    // manager left by the previous bind.
                    3, 4, 5 -> {
                        rvResult.setPadding(8.7f.dp2px, 8.7f.dp2px, 8.7f.dp2px, 8.7f.dp2px)
                        rvResult.layoutManager = GridLayoutManager(context, 4)
                        tvResultType.setVisibleOrGone(true)
                        tvResultType.text = "(${it[0].title})"
                    }
                }
                clResult.setVisibleOrGone(true)
                rvResult.adapter = rankAdapter
                rankAdapter.setNewData(it)
            } ?: clResult.setVisibleOrGone(false)

            ImageLoad.displayImage(
                activity!!,
                leagueInfoBean.organizer_image,
                R.mipmap.common_default_avatar,
                ivOrganizerLogo
            )
            tvOrganizer.text = leagueInfoBean.organizer

            // Each contact row is shown only when its number is non-empty.
            val official_qq = leagueInfoBean.league_contact_info.official_qq

            if (!official_qq.isNullOrEmpty()) {
                clQQGroup.setVisibleOrGone(true)
                tvQQGroup.text = leagueInfoBean.league_contact_info.official_qq

                // With a group key the button joins the group in QQ, otherwise it copies the number
                leagueInfoBean.league_contact_info.official_qq_key?.takeIf { it.isNotEmpty() }
                    ?.let { official_qq_key ->
                        tvCopyQQGroup.text =
                            resources.getString(R.string.tournament_info_onekey_qqgroup)
                        // A new click subscription is made on every bind.
                        tvCopyQQGroup.clicks()
                            .throttleFirst(1, TimeUnit.SECONDS)
                            .subscribe { joinQQGroup(official_qq_key) }
                    }
                    ?: let {
                        tvCopyQQGroup.text =
                            resources.getString(R.string.tournament_info_copy_qqgroup)
                        tvCopyQQGroup.clicks()
                            .throttleFirst(1, TimeUnit.SECONDS)
                            .subscribe {
                                onClickCopy(leagueInfoBean.league_contact_info.official_qq)
                            }
                    }
            } else {
                clQQGroup.setVisibleOrGone(false)
            }

            val manager_qq = leagueInfoBean.league_contact_info.manager_qq
            if (!manager_qq.isNullOrEmpty()) {
                clQQ.setVisibleOrGone(true)
                tvQQ.text = leagueInfoBean.league_contact_info.manager_qq
                tvCopyQQ.clicks()
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe {
                        onClickCopy(leagueInfoBean.league_contact_info.manager_qq)
                    }
            } else {
                clQQ.setVisibleOrGone(false)
            }

            // The divider between the two contact rows appears only when both rows are visible.
            qqdivider.setVisibleOrGone(!official_qq.isNullOrEmpty() && !manager_qq.isNullOrEmpty())

            // The note is hidden only for status 40, the same value for which bindStatus hides the
            // button.
            tv_process_note.setVisibleOrGone(leagueInfoBean.status != 40)
            tv_process_date.text = DateFormatUtils.getFormatDate(leagueInfoBean.start_time).plus(" - ")
                .plus(DateFormatUtils.getFormatDate(leagueInfoBean.end_time))
            // Builds the daily time range as the literal prefix, start time, a dash, end time and
            // the closing bracket.
            tv_process_time.text = "【每天"
                .plus(leagueInfoBean.match_start_time)
                .plus("-")
                .plus(leagueInfoBean.match_end_time)
                .plus("】")


            // The total comes from join_number, not from the member list, which is cut below.
            tvNum.text = leagueInfoBean.join_number.toString()

            // At most seven members are shown, in one row of a seven-column grid; for example
            // twelve members show the first seven. An empty or null list shows the no-players text
            // instead.
            leagueInfoBean.league_member?.takeIf { it.isNotEmpty() }?.let {
                val mList = ObservableArrayList<MatchDetailInfoBean.LeagueInfoBean.LeagueMemberBean>()
                var size = 0
                if (it.size > 7) {
                    size = 7
                } else {
                    size = it.size
                }
                for (i in 0 until size) {
                    mList.add(it[i])
                }
                val adapter = MatchDetailPlayerAdapter(0)
                rvPlayer.layoutManager = GridLayoutManager(context, 7)
                rvPlayer.adapter = adapter
                adapter.setNewData(mList)
                // Freezing the layout stops the row from scrolling or laying out again.
                rvPlayer.setLayoutFrozen(true)
                rvPlayer.setVisibleOrGone(true)
                tvNoPlayers.setVisibleOrGone(false)
            } ?: let {
                rvPlayer.setVisibleOrGone(false)
                tvNoPlayers.setVisibleOrGone(true)
            }

            // The section is hidden only when reward_list is non-null and empty and award is
            // empty; a null reward_list always keeps it visible.
            if (leagueInfoBean.reward_list != null && leagueInfoBean.reward_list!!.isEmpty() && leagueInfoBean.award?.isEmpty() == true) {
                clAward.setVisibleOrGone(false)
            } else {
                clAward.setVisibleOrGone(true)
                // Prizes go into a three-column grid in the order second, first, third.
                leagueInfoBean.reward_list?.takeIf { it.isNotEmpty() }?.let {
                    rvAwards.setVisibleOrGone(true)
                    tvAwards.setVisibleOrGone(false)
                    // Podium order: second place, first place, third place
                    val mList = ObservableArrayList<MatchDetailInfoBean.LeagueInfoBean.RewardListBean>()
                    when (it.size) {
                        // With one prize an empty bean fills the first cell, so the single prize
                        // lands in the middle column.
                        1 -> {
                            mList.add(MatchDetailInfoBean.LeagueInfoBean.RewardListBean())
                            mList.add(it[0])
                        }
                        // With two prizes the list becomes [second, first].
                        2 -> {
                            mList.add(it[1])
                            mList.add(it[0])
                        }
                        else -> {
                            mList.add(it[1])
                            mList.add(it[0])
                            mList.add(it[2])
                        }
                    }
                    val awardAdapter = MatchDetailAwardAdapter(mList)
                    rvAwards.layoutManager = GridLayoutManager(context, 3)
                    rvAwards.adapter = awardAdapter
                    rvAwards.setLayoutFrozen(true)
                } ?: let {
                    rvAwards.setVisibleOrGone(false)
                    tvAwards.setVisibleOrGone(true)
                    tvAwards.text = leagueInfoBean.award
                }
            }

            leagueInfoBean.introduction?.takeIf { it.isNotEmpty() }?.let {
                clIntroduce.setVisibleOrGone(true)
                tvIntroduction.text = leagueInfoBean.introduction
            } ?: clIntroduce.setVisibleOrGone(false)

            leagueInfoBean.rules?.takeIf { it.isNotEmpty() }?.let {
                clRules.setVisibleOrGone(true)
                tvRules.text = leagueInfoBean.rules
            } ?: clRules.setVisibleOrGone(false)

            // Run last, so the button state matches the bean just bound.
            bindStatus(bean)

            // The community entry needs both the league flag and the app-wide display setting; the
            // tap does nothing when the link is null.
            if (leagueInfoBean.isHas_community_discuss_link && BaseApplication.isCommunityDisplayShow()) {
                gotoCommunity.visibility = View.VISIBLE
                gotoCommunity.setOnClickListener {
                    leagueInfoBean.community_discuss_link?.let { it1 ->
                        InsideLinkUtils.parseIntent(activity!!,
                            it1
                        )
                    }
                }
            } else
                gotoCommunity.visibility = View.GONE
        }
    }

    /**
     * Sets isApply and the status badge, text and button for status values 30, 20 and 40; any
     * other value leaves them as the previous bind set them.
     */
    private fun bindStatus(bean: MatchDetailInfoBean) {
        isApply = bean.league_info!!.isIs_apply
        when (bean.league_info!!.status) {
            // Status 30 shows the button, except for game ids "1" and "2", but disables it.
            30 -> {
                iv_status.setBackgroundResource(R.drawable.shape_oval_cdcdcd)
                tv_status.text =
                    resources.getString(R.string.tournament_info_apply_upcoming)

                tv_apply.text = resources.getString(R.string.match_info_apply)

                tv_apply.setBackgroundResource(R.drawable.shape_radius_large_cdcdcd)
                tv_apply.setVisibleOrGone(bean.game_id != "1" && bean.game_id != "2")
                tv_apply.isEnabled = false
            }
            // Status 20 enables the button, and it reads as enter only when the user is logged in
            // and has applied.
            20 -> {
                iv_status.setBackgroundResource(R.drawable.shape_oval_ffb017)
                tv_status.text =
                    resources.getString(R.string.tournament_team_status_ongoing)
                // Login state is checked here too, so a user who logs out keeps the apply text
                // even if isApply is still true.
                if (isLogin() && isApply) {
                    tv_apply.text = resources.getString(R.string.match_detail_enter)
                } else {
                    tv_apply.text = resources.getString(R.string.match_info_apply)
                }
                tv_apply.setBackgroundResource(R.drawable.shape_radius_large_ffa60b)
                tv_apply.setVisibleOrGone(bean.game_id != "1" && bean.game_id != "2")
                tv_apply.isEnabled = true
            }
            // Status 40 hides the button and leaves its last text and background unchanged.
            40 -> {
                iv_status.setBackgroundResource(R.drawable.shape_oval_cdcdcd)
                tv_status.text =
                    resources.getString(R.string.tournament_info_apply_ended)

                tv_apply.setVisibleOrGone(false)
            }
        }
    }

    override fun getContentResource(): Int = R.layout.match_fragment_league_info

    /**
     * Puts the number on the system clipboard as plain text and confirms with a success toast.
     */
    private fun onClickCopy(msg: String) {
        val cmb = activity!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        cmb.text = msg
        val string = resources.getString(R.string.tournament_info_copy_qq_success)
        showSuccessToast(string)
    }


    // Opens QQ to join the group identified by the key; false if QQ cannot handle the link
    internal fun joinQQGroup(key: String): Boolean {
        // The key is appended to the link without further encoding.
        val intent = Intent()
        intent.data =
            Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D$key")
        // Starting the intent throws when no installed app handles the link; that case shows a
        // toast asking the user to install the app and returns false.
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
     * Logging in or finishing an application reloads the details, which updates isApply and the
     * button.
     */
    override fun registerEvent() {
        addRxBusEvent(LoginEvent::class.java, Consumer {
            vm.doRefresh()
        })

        addRxBusEvent(ApplyEvent::class.java, Consumer {
            vm.doRefresh()
        })
    }

    companion object {
        /**
         * Puts the id under the key that onInitView reads; a null id is stored and read back as an
         * empty string.
         */
        fun newInstance(competitionId: String?): MatchLeagueInfoFragment {
            return MatchLeagueInfoFragment().apply {
                arguments = Bundle().apply {
                    putString("arg_param_item_id", competitionId)
                }
            }
        }
    }
}
