/*
 * Lets the user pick players from their team and submit them as the team's application for one
 * tournament. The tournament id and join type come in through the intent extras, and the view
 * model loads the team info. bindData stores the tournament rules and war band, then fills a
 * four-column player grid. Each selection change from the adapter updates mCheckPlayers and the
 * apply button. Tapping apply validates the team, shows a progress dialog and calls applyMatch,
 * and the applyInfo observer then either posts a bus event and closes or shows the error.
 */
package com.ralrivo.hy.match.team

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager

import com.jakewharton.rxbinding3.view.clicks
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.ralrivo.hy.R
import com.ralrivo.hy.base.db.model.UserInfoBean
import com.ralrivo.hy.base.model.MatchApplyEvent
import com.ralrivo.hy.base.model.MatchApplyResultBean
import com.ralrivo.hy.base.model.TeamInfoBean
import com.ralrivo.hy.base.model.TeamPlayerBean
import com.ralrivo.hy.base.model.TeamTournamentBean
import com.ralrivo.hy.base.model.TeamWarBandBean
import com.ralrivo.hy.component.dialog.VDialog
import com.ralrivo.hy.component.fragmentdialog.FProgressDialog
import com.ralrivo.hy.component.statuslayout.OnStatusChildClickListener
import com.ralrivo.hy.component.statuslayout.StatusLayoutManager
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import com.ralrivo.hy.framwork.http.DataStatus
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.http.RefreshFailStatus
import com.ralrivo.hy.framwork.http.RefreshSuccessStatus
import com.ralrivo.hy.framwork.http.v2.DataCase
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.rxbus.RxBus
import com.ralrivo.hy.framwork.utils.getDp2px
import com.ralrivo.hy.framwork.utils.showCenterToast
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.framwork.wrapper.ImageLoad
import com.ralrivo.hy.match.vm.MatchTeamManageApplyVM

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.layout_dialog_team_player_lack_info.view.*
import kotlinx.android.synthetic.main.match_activity_team_manage_apply.*

import java.util.concurrent.TimeUnit

class TeamManageApplyActivity : BaseActivity() {

    lateinit var mStatusManager: StatusLayoutManager
    lateinit var mAdapter: TeamManageApplyAdapter
    /**
     * Join type 1 shows the war band logo as a 58x35dp rectangle with the default logo
     * placeholder; any other value shows a round 35dp image with the default avatar placeholder.
     */
    private var joinType = 0
    private var teamInfo: TeamInfoBean? = null
    /**
     * Stays null until the first successful load runs bindData; the apply click returns early
     * while it is null, but the selection callback dereferences it with !!.
     */
    var tournamentInfoBean: TeamTournamentBean? = null
    private var warBandInfo: TeamWarBandBean? = null
    /**
     * Empty until bindData runs; the repeat-apply dialog uses it to open team management for this
     * war band.
     */
    var warbandId = ""
    private var tournamentId = ""
    private var tournamentName = ""
    private var userId = ""

    override fun registerEvent() {

    }

    /**
     * Replaced by the adapter's set on every selection change and cleared on pull-to-refresh; this
     * set is what applyMatch receives.
     */
    var mCheckPlayers = mutableSetOf<String>()
    /**
     * Obtained through ViewModelProviders with this activity as owner, so the same instance is
     * returned for the activity's scope.
     */
    val vm by lazy { ViewModelProviders.of(this).get(MatchTeamManageApplyVM::class.java) }
    /**
     * One progress dialog instance is reused for every apply attempt and is dismissed by the
     * applyInfo observer.
     */
    val dialog: FProgressDialog by lazy { FProgressDialog() }

    @SuppressLint("CheckResult")
    override fun onInitView(savedInstanceState: Bundle?) {
        // These keys are the ones written by startActivity in the companion object.
        tournamentId = intent.extras.getString("arg_param_item_id")
        joinType = intent.extras.getInt("arg_param_type")
        // The user id comes from the first UserInfoBean in the local box store, or stays empty
        // when none is stored.
        val box = BaseApplication.boxStore.boxFor(UserInfoBean::class.java)
        val user = box.query().build().findFirst()
        userId = user?.user_id ?: ""

        rv.layoutManager = GridLayoutManager(this, 4)
        mAdapter = TeamManageApplyAdapter()
        rv.adapter = mAdapter
        mAdapter.setOnSelectChangedListener(object : TeamManageApplyAdapter.OnSelectChangedListener {
            override fun onSelectChanged(checkPlayers: MutableSet<String>) {
                mCheckPlayers = checkPlayers
                // The button turns enabled once the selected count reaches the tournament minimum;
                // with a minimum of 3, two picks give the grey background and three give the dark
                // one.
                tv_apply.isSelected = mCheckPlayers.size >= tournamentInfoBean!!.team_player_min_number
                if (checkPlayers.size >= tournamentInfoBean!!.team_player_min_number) {
                    tv_apply.setBackgroundResource(R.drawable.shape_radius_large_change_3d3d3d)
                } else {
                    tv_apply.setBackgroundResource(R.drawable.shape_radius_large_cdcdcd)
                }
            }

            // Tapping a player flagged as lacking info shows their missing-info text. A player
            // flagged as already applied gets a dialog whose main button opens team management; a
            // player with neither flag gets no dialog.
            override fun onOtherSelected(item: TeamPlayerBean) {
                if (item.is_lack_info) {
                    val cv = LayoutInflater.from(this@TeamManageApplyActivity).inflate(R.layout.layout_dialog_team_player_lack_info, null)
                    ImageLoad.displayImage(this@TeamManageApplyActivity, item.avatar, R.mipmap.common_default_avatar, cv.ivAvatar)
                    cv.tvName.text = item.name
                    cv.tvLackInfo.text = item.lack_info_copy ?: ""
                    VDialog.Builder(this@TeamManageApplyActivity)
                        .customView(cv)
                        .widthPadding(40.9.getDp2px())
                        .cancelButton("取消")
                        .build().show()
                } else if (item.is_repeat_apply) {
                    val cv = LayoutInflater.from(this@TeamManageApplyActivity).inflate(R.layout.layout_dialog_team_player_repeat_info, null)
                    ImageLoad.displayImage(this@TeamManageApplyActivity, item.avatar, R.mipmap.common_default_avatar, cv.ivAvatar)
                    cv.tvName.text = item.name
                    VDialog.Builder(this@TeamManageApplyActivity)
                        .customView(cv)
                        .widthPadding(40.9.getDp2px())
                        .mainButton("管理战队")
                        .onMainButtonClick(object : VDialog.OnMainButtonListener {
                            override fun onMainButtonClicked() {
                                TeamManageActivity.startActivity(this@TeamManageApplyActivity, warbandId)
                            }
                        })
                        .cancelButton("取消")
                        .build().show()
                }
            }
        })

        // The status layout wraps the refresh layout; tapping its error view retries the initial
        // load for the same tournament.
        mStatusManager = StatusLayoutManager.Builder(srl)
            .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                override fun onErrorChildClick(view: View?) {
                    vm.doInitLoad(tournamentId)
                }

                override fun onCustomerChildClick(view: View?) {

                }

                override fun onEmptyChildClick(view: View?) {

                }
            })
            .build()

        // Load-more is turned off, so pull-to-refresh is the only way to reload the list.
        srl.setEnableLoadMore(false)
        srl.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // The refresh replaces the list, so the old selection is cleared and the button is
                // reset to its disabled grey state.
                vm.doRefresh(tournamentId)
                mCheckPlayers.clear()
                tv_apply.isSelected = false
                tv_apply.setBackgroundResource(R.drawable.shape_radius_large_cdcdcd)
            }
        })

        iv_back.clicks()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Unit> {
                override fun accept(t: Unit?) {
                    finish()
                }
            })
        // throttleFirst drops any further taps within one second of the first, so a quick double
        // tap sends only one apply request.
        tv_apply.clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Unit> {
                override fun accept(t: Unit?) {
                    // Does nothing until the tournament rules have been loaded.
                    val tournament = tournamentInfoBean ?: return
                    if (mCheckPlayers.size < tournament.team_player_min_number) {
                        showCenterToast("请至少勾选${tournament.team_player_min_number}名队员")
                    } else {
                        // The first member of type 2 with incomplete info blocks the application
                        for (index in 0 until mAdapter.data.size) {
                            // The scan covers every row in the adapter, not only the checked
                            // players. If row 2 has member_type 2 and lacks info, its dialog is
                            // shown and no request is sent, even when that player was not
                            // selected.
                            if (mAdapter.data[index].member_type == 2 && mAdapter.data[index].is_lack_info) {
                                val cv = LayoutInflater.from(this@TeamManageApplyActivity).inflate(R.layout.layout_dialog_team_player_lack_info, null)
                                ImageLoad.displayImage(this@TeamManageApplyActivity, mAdapter.data[index].avatar, R.mipmap.common_default_avatar, cv.ivAvatar)
                                cv.tvName.text = mAdapter.data[index].name
                                cv.tvLackInfo.text = mAdapter.data[index].lack_info_copy ?: ""
                                VDialog.Builder(this@TeamManageApplyActivity)
                                    .customView(cv)
                                    .widthPadding(40.9.getDp2px())
                                    .cancelButton("取消")
                                    .build().show()
                                return
                            }
                        }
                        // The progress dialog is shown before the request starts and stays up
                        // until the applyInfo observer gets a result.
                        dialog.show(supportFragmentManager)
                        vm.applyMatch(tournamentId, mCheckPlayers)
                    }
                }
            })
    }

    override fun onInitData() {
        // The loading view stays up until the first info status arrives. onInitData relies on
        // mStatusManager, which is only built in onInitView, so it must run after it.
        mStatusManager.showLoadingLayout()
        vm.doInitLoad(tournamentId)
        // Initial load results switch the status layout: success shows the content and binds it,
        // and failure shows the empty layout. Refresh results only stop the refresh animation, and
        // a failed refresh leaves the previous list in place.
        vm.info.observe(this, object : Observer<DataStatus<TeamInfoBean>> {
            override fun onChanged(it: DataStatus<TeamInfoBean>) {
                if (it is LoadSuccessStatus) {
                    mStatusManager.showSuccessLayout()
                    bindData(it.data!!)
                } else if (it is LoadFailStatus) {
                    mStatusManager.showEmptyLayout()
                } else if (it is RefreshSuccessStatus) {
                    bindData(it.data!!)
                    srl.finishRefresh()
                } else if (it is RefreshFailStatus) {
                    srl.finishRefresh()
                }
            }
        })

        vm.applyInfo.observe(this, object : Observer<DataCase<MatchApplyResultBean>> {
            override fun onChanged(dc: DataCase<MatchApplyResultBean>?) {
                // Dismiss only while the dialog is attached. A result can arrive after
                // the dialog has already been dismissed or has not yet been added.
                if (dialog.isAdded) {
                    dialog.dismiss()
                }
                when (dc) {
                    is SuccessCase -> {
                        // On success the result is wrapped in a MatchApplyEvent and posted on
                        // RxBus for any bus subscribers before this screen closes.
                        RxBus.getDefault().post(dc.data?.let {
                            MatchApplyEvent(it)
                        })
                        finish()
                    }
                    is FailCase -> {
                        // On failure the screen stays open with its selection, so the user can tap
                        // apply again.
                        dc.msg!!.showErrorToast()
                    }
                }
            }
        })
    }

    @SuppressLint("SetTextI18n")
    private fun bindData(data: TeamInfoBean) {
        // Every later read of warbandId, tournamentInfoBean and the war band's logo and name
        // depends on these assignments from the loaded data.
        teamInfo = data
        tournamentInfoBean = teamInfo!!.tournament
        tournamentName = tournamentInfoBean!!.name
        warBandInfo = teamInfo!!.warband
        warbandId = warBandInfo!!.id
        tv_tournament_name.text = tournamentName
        // Only the logo's size, shape and placeholder depend on the join type; the same war band
        // logo URL is loaded in both branches.
        if (joinType != 1) {
            iv_logo.layoutParams.width = 35.getDp2px()
            iv_logo.layoutParams.height = 35.getDp2px()
            iv_logo.setOval(true)
            ImageLoad.displayImage(this, warBandInfo!!.logo, R.mipmap.common_default_avatar, iv_logo)
        } else {
            iv_logo.layoutParams.width = 58.getDp2px()
            iv_logo.layoutParams.height = 35.getDp2px()
            iv_logo.setOval(false)
            ImageLoad.displayImage(this, warBandInfo!!.logo, R.mipmap.common_default_logo, iv_logo)
        }
        tv_name.text = warBandInfo!!.name!!

        val playList = teamInfo!!.players
        // When max equals min, for example 5 and 5, the hint asks for exactly 5 players; with 3
        // and 5 it asks for 3-5.
        if (tournamentInfoBean!!.team_player_max_number == tournamentInfoBean!!.team_player_min_number) {
            tvCount.text = "（请点击头像勾选${tournamentInfoBean!!.team_player_min_number}名参赛队员）"
        } else {
            tvCount.text = "（请点击头像勾选${tournamentInfoBean!!.team_player_min_number}-${tournamentInfoBean!!.team_player_max_number}名参赛队员）"
        }
        // The maximum is passed to the adapter before the new player list is set.
        mAdapter.setMaxCount(tournamentInfoBean!!.team_player_max_number)
        mAdapter.setNewData(playList)
    }

    override fun getContentResource(): Int {
        return R.layout.match_activity_team_manage_apply
    }

    companion object {
        /**
         * Packs the tournament id and join type under the same keys that onInitView reads back.
         */
        fun startActivity(context: Activity, tournamentId: String, join_type: Int) {
            val intent = Intent(context, TeamManageApplyActivity::class.java)
            val bundle = Bundle()
            bundle.putString("arg_param_item_id", tournamentId)
            bundle.putInt("arg_param_type", join_type)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

}
