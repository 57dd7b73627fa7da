/*
 * Shows one team's profile and roster to the signed-in user and changes them through
 * MatchTeamManageVM. onInitView reads the warband id from the intent, looks up the local user id,
 * and wires up the list, the refresh layout and the buttons. onInitData starts the first load and
 * observes every LiveData the view model exposes. Each load or refresh writes the user's
 * member_type into userMemberType, which decides which bottom buttons show and which action sheet
 * a row tap opens. Write actions show the shared progress dialog and call the view model; the
 * matching observer dismisses it, toasts the result, and then reloads the team or posts
 * TeamDeleteEvent and finishes.
 */
package com.ralrivo.hy.match.team

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jakewharton.rxbinding3.view.clicks
import com.ralrivo.hy.R
import com.ralrivo.hy.base.db.model.UserInfoBean
import com.ralrivo.hy.base.enums.GameInfo
import com.ralrivo.hy.base.model.ModifyTeamNameEvent
import com.ralrivo.hy.base.model.PlayerInfoBean
import com.ralrivo.hy.base.model.ShareInfoBean
import com.ralrivo.hy.base.model.TeamBean
import com.ralrivo.hy.base.model.TeamDeleteEvent
import com.ralrivo.hy.base.model.TeamInfoBean
import com.ralrivo.hy.base.model.TeamModifyBean
import com.ralrivo.hy.base.model.TeamPlayerBean
import com.ralrivo.hy.base.model.TeamPlayerInfoBean
import com.ralrivo.hy.base.model.TeamWarBandBean
import com.ralrivo.hy.common.H5URLUtils
import com.ralrivo.hy.common.ShareUtils
import com.ralrivo.hy.common.SocialUtils
import com.ralrivo.hy.component.dialog.ActionSheetDialog
import com.ralrivo.hy.component.dialog.VDialog
import com.ralrivo.hy.component.fragmentdialog.FProgressDialog
import com.ralrivo.hy.component.statuslayout.OnStatusChildClickListener
import com.ralrivo.hy.component.statuslayout.StatusLayoutManager
import com.ralrivo.hy.framwork.base.binding.setVisibleOrGone
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.http.RefreshFailStatus
import com.ralrivo.hy.framwork.http.RefreshSuccessStatus
import com.ralrivo.hy.framwork.http.v2.DataCase
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.rxbus.RxBus
import com.ralrivo.hy.framwork.utils.getDp2px
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.framwork.utils.showSuccessToast
import com.ralrivo.hy.framwork.wrapper.ImageLoad
import com.ralrivo.hy.match.vm.MatchTeamManageVM
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.github.anotherjack.avoidonresult.AvoidOnResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.match_activity_team_manage.*
import java.util.concurrent.TimeUnit

/**
 * 队伍管理页面
 */
class TeamManageActivity : BaseActivity() {
    /**
     * Rows are TeamPlayerBean items; the row click handler casts the adapter's data to
     * ArrayList<TeamPlayerBean> on that basis.
     */
    lateinit var mAdapter: TeamManageAdapter
    /**
     * Switches srl between the loading, success and error layouts; a tap on the error layout
     * retries through getTeamInfo.
     */
    lateinit var mStatusManager: StatusLayoutManager
    /**
     * Full response of the last successful load. It is set only on LoadSuccessStatus and is left
     * untouched by pull-to-refresh.
     */
    private var teamInfo: TeamInfoBean? = null
    /**
     * modify_info from the latest load or refresh. Tapping tv_name opens the rename screen only
     * when this is non-null and isCan_modify is true.
     */
    private var modify: TeamModifyBean? = null
    /**
     * Warband section of the latest response. Several handlers unwrap it with !!, so they expect a
     * load to have succeeded first.
     */
    private var warBandInfo: TeamWarBandBean? = null
    /**
     * Required intent extra; every view model call is keyed by it.
     */
    var warbandId = ""
    /**
     * Stays empty until the first LoadSuccessStatus copies game_id into it. The first getTeamInfo
     * call therefore passes an empty game id, and later calls pass the loaded one.
     */
    var gameId = ""
    /**
     * Label spliced into titles, sheet items and dialog text. A load whose game id equals
     * GameInfo.CR.id replaces it, and nothing sets it back while the activity lives.
     */
    private var teamType = "战队"
    /**
     * Id of the first UserInfoBean in the local ObjectBox store, or empty when the store has none;
     * it is compared with each player's id.
     */
    private var userId = ""//用户id
    /**
     * Starts at 1, so the page acts as for an ordinary member until checkMemberType finds the user
     * in a roster. If a later roster does not contain the user, the previous value is kept.
     */
    private var userMemberType = 1//当前成员类型
    //typycal status。1 为普通成员，2 为队长，3 为副队长

    val vm: MatchTeamManageVM by lazy {
        // Created on first access and scoped to this activity, so it lives as long as the
        // activity's ViewModelStore.
        ViewModelProviders.of(this).get(MatchTeamManageVM::class.java)
    }
    /**
     * One progress dialog reused by every write action. Observers dismiss it only when isAdded,
     * because some requests never show it.
     */
    val dialog by lazy { FProgressDialog() }


    @SuppressLint("CheckResult")
    override fun onInitView(arg: Bundle?) {
        // Both !! make the extra mandatory; startActivity below puts it under this key, and
        // opening the screen without it throws.
        warbandId = intent.extras!!.getString("arg_param_item_id")!!
        val userInfoBox = BaseApplication.boxStore.boxFor(UserInfoBean::class.java)
        userId = userInfoBox.query().build()?.findFirst()?.user_id ?: ""
        rv.layoutManager = LinearLayoutManager(this)
        rv.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this)
                .size(0.6.getDp2px())
                .margin(10.getDp2px(), 0)
                .colorResId(com.ralrivo.hy.R.color.color_eeefef)
                .build()
        )
        mAdapter = TeamManageAdapter()
        rv.adapter = mAdapter
        // Row taps are routed first by the tapped child's id, then by the viewer's userMemberType
        // and the row's member_type (1 ordinary, 2 captain, 3 vice-captain). Because the route
        // depends on userMemberType, taps follow the roles from the most recent load or refresh.
        mAdapter.setOnItemChildClickListener { adapter: BaseQuickAdapter<*, *>, view, position ->
            @Suppress("UNCHECKED_CAST")
            val list = adapter.data as ArrayList<TeamPlayerBean>
            val item: TeamPlayerBean = list[position]
            when (view.id) {
                com.ralrivo.hy.R.id.ivAvatar -> {
                    // The avatar opens a homepage only when the row has a non-empty id.
                    if (!TextUtils.isEmpty(item.id)) {
                        SocialUtils.gotoHomepage(this, item.id, view)
                    }
                }
                com.ralrivo.hy.R.id.cl_item -> {
                    when (userMemberType) {
                        2 -> {
                            if (userId == item.id) {
                                // When the captain taps their own row and there is at least one
                                // other member, the sheet also offers handing over captaincy. A
                                // roster of size 1 gets only the view sheet.
                                if (adapter.data.size > 1) {
                                    //移交权限
                                    changeCaptain(item)
                                } else {
                                    checkInfo(item)
                                }
                            } else {
                                // When the captain taps another row, a type 1 row gets
                                // promote/view/remove, a type 3 row gets demote/view/remove, and
                                // any other type opens nothing.
                                when (item.member_type) {
                                    1 -> {
                                        setSubCaptain(item, list)
                                    }
                                    3 -> {
                                        disabandSubCaptain(item)
                                    }
                                }
                            }
                        }
                        3 -> {
                            // A vice-captain sees only the view sheet on their own row and on the
                            // captain's row, and gets view/remove on ordinary members. Another
                            // type 3 row opens nothing.
                            if (userId == item.id) {
                                checkInfo(item)
                            } else {
                                when (item.member_type) {
                                    1 -> {
                                        removePlayer(item)
                                    }
                                    2 -> {
                                        checkInfo(item)
                                    }
                                }
                            }
                        }
                        else -> {
                            // Ordinary members, and any userMemberType other than 2 or 3, can only
                            // view profiles.
                            checkInfo(item)
                        }
                    }
                }
            }
        }
        mStatusManager = StatusLayoutManager.Builder(srl)
            .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                override fun onCustomerChildClick(view: View?) {
                }

                override fun onEmptyChildClick(view: View?) {
                }

                // A retry goes through getTeamInfo, so its result arrives as
                // LoadSuccessStatus/LoadFailStatus rather than through the refresh statuses.
                override fun onErrorChildClick(view: View?) {
                    vm.getTeamInfo(warbandId, gameId)
                }
            }).build()
        // The roster is one page. Only pull-to-refresh is enabled, and it reports through
        // RefreshSuccessStatus/RefreshFailStatus.
        srl.setEnableLoadMore(false)
        srl.setOnRefreshListener {
            vm.refreshTeamInfo(warbandId, gameId)
        }
        iv_back.clicks().observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                finish()
            }
        // throttleFirst keeps the first tap in each one-second window, so quick repeated taps open
        // one picker. Ordinary members return early. In the picker, a tap on any item only
        // dismisses it.
        iv_logo.clicks().throttleFirst(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (userMemberType == 1) return@subscribe
                val singleSelectPicker = SingleSelectPicker(mActivity)
                singleSelectPicker.ivBack.clicks().observeOn(AndroidSchedulers.mainThread())
                    .subscribe { singleSelectPicker.dismiss() }
                singleSelectPicker.rvPop.layoutManager = LinearLayoutManager(mActivity)
                val selectAdapter = SingleSelectAdapter()
                singleSelectPicker.rvPop.apply {
                    addItemDecoration(
                        HorizontalDividerItemDecoration.Builder(mContext)
                            .size(0.6.getDp2px())
                            .margin(16.getDp2px(), 0)
                            .colorResId(R.color.color_eeefef)
                            .build()
                    )
                    adapter = selectAdapter
                }
                selectAdapter.setOnItemClickListener { _, _, _ ->
                    singleSelectPicker.dismiss()
                }
                singleSelectPicker.showPopWindow()
            }
        // Taps from ordinary members do nothing. Others open ModifyTeamNameActivity with the
        // current displayed name only while modify allows it; otherwise they get an error toast.
        // The new name comes back through ModifyTeamNameEvent in registerEvent.
        tv_name.clicks().throttleFirst(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (userMemberType != 1) {
                    if (modify != null && modify!!.isCan_modify) {
                        ModifyTeamNameActivity.startActivity(this, warbandId, tv_name.text.toString(), gameId)
                    } else {
                        "${teamType}报名了比赛\n比赛结束前不能修改资料".showErrorToast()
                    }
                }
            }
        tv_invite.clicks().throttleFirst(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The share URL is the H5 tournament base URL followed by
                // "competition/invite/team/" and warbandId. The dialog call unwraps warBandInfo
                // and its name, so it needs a loaded team.
                val inviteBean = ShareInfoBean()
                inviteBean.shareTitle = "加入${teamType}邀请函"
                inviteBean.shareContent = "【${warBandInfo?.name}】邀请你加入${teamType}，快来一起打比赛！"
                inviteBean.shareUrl = H5URLUtils.getH5TournamentWebUrl() + "competition/invite/team/" + warbandId
                ShareUtils.showShareInviteDialog(this, inviteBean, warbandId, warBandInfo!!.name!!, gameId, null)
            }
        tv_quit.clicks().throttleFirst(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Confirming shows the progress dialog and calls exitTeam. The outcome is handled
                // by the leaveTeam observer, which finishes the screen on success.
                VDialog.Builder(this)
                    .withDialogVisible(true)
                    .titleText("退出${teamType}")
                    .contentText("退出${teamType}，也就退出了战队的比赛。\n确定退出${teamType}吗？")
                    .onMainButtonClick(object : VDialog.OnMainButtonListener {
                        override fun onMainButtonClicked() {
                            dialog.show(supportFragmentManager)
                            vm.exitTeam(warbandId)
                        }
                    })
                    .mainButton("确定")
                    .cancelButton("暂不退出")
                    .onCancelClick(object : VDialog.OnCancelButtonListener {
                        override fun onCancelClicked() {
                        }
                    })
                    .build()
                    .show()
            }
        tv_disaband.clicks().throttleFirst(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Same confirm pattern as leaving. checkMemberType shows this button only for
                // member_type 2, and the result arrives in the disabandTeam observer.
                VDialog.Builder(this)
                    .withDialogVisible(true)
                    .titleText("解散${teamType}")
                    .contentText("解散${teamType}，该${teamType}所有成员将被移除${teamType}。\n${teamType}比赛成绩也不被计入数据统计。\n确定解散${teamType}吗？")
                    .onMainButtonClick(object : VDialog.OnMainButtonListener {
                        override fun onMainButtonClicked() {
                            dialog.show(supportFragmentManager)
                            vm.disabandTeam(warbandId)
                        }
                    })
                    .mainButton("确定")
                    .cancelButton("暂不解散")
                    .onCancelClick(object : VDialog.OnCancelButtonListener {
                        override fun onCancelClicked() {
                        }
                    })
                    .build()
                    .show()
            }

    }

    @SuppressLint("SetTextI18n")
    override fun onInitData() {
        // The loading layout stays until a LoadSuccessStatus or LoadFailStatus replaces it.
        mStatusManager.showLoadingLayout()
        // The request starts before the observers are attached. LiveData hands its latest value to
        // an observer once the activity is started, so a reply that arrives early is not lost.
        vm.getTeamInfo(warbandId, gameId)
        vm.info.observe(this, Observer {
            when (it) {
                is LoadSuccessStatus -> {
                    mStatusManager.showSuccessLayout()
                    teamInfo = it.data!!
                    warBandInfo = teamInfo?.warband
                    // From here on the CR label switch and every view model call use the game id
                    // from the response.
                    gameId = warBandInfo!!.game_id
                    if (gameId == GameInfo.CR.id) {
                        teamType = "部落"
                        tvTitle.text = "部落管理"
                        tv_type.text = "部落信息"
                        tv_logo.text = "部落LOGO"
                        tv_tribe_name.text = "部落名称"
                        tv_players.text = "成员管理"
                        tv_invite.text = "添加成员"
                        tv_quit.text = "退出部落"
                        tv_disaband.text = "解散部落"
                    }
                    ImageLoad.displayImage(this, warBandInfo!!.logo, R.mipmap.common_default_logo, iv_logo)
                    tv_name.text = warBandInfo!!.name
                    val players = teamInfo!!.players
                    modify = teamInfo!!.modify_info
                    // The player_limit string is formatted with the current player count and
                    // limit_member, then parsed as HTML. For example, 3 players with a limit of 5
                    // format as (3, 5).
                    tv_num.text = Html.fromHtml(
                        String.format(
                            getString(R.string.match_team_player_limit),
                            players.size,
                            warBandInfo!!.limit_member
                        )
                    )
                    // Updates userMemberType and the bottom buttons before the new rows are bound,
                    // so later taps are routed by the roles in this roster.
                    checkMemberType(players)
                    mAdapter.setGameId(gameId)
                    mAdapter.setNewData(players)
                }
                is LoadFailStatus -> {
                    mStatusManager.showErrorLayout()
                }
                is RefreshSuccessStatus -> {
                    // The refresh path reads warband, players and modify_info only. teamInfo,
                    // gameId, teamType and the adapter's game id keep the values from the last
                    // full load.
                    warBandInfo = it.data!!.warband
                    ImageLoad.displayImage(this, warBandInfo!!.logo, R.mipmap.common_default_logo, iv_logo)
                    tv_name.text = warBandInfo!!.name
                    val players = it.data!!.players
                    modify = it.data!!.modify_info
                    tv_num.text = Html.fromHtml(
                        String.format(
                            getString(R.string.match_team_player_limit),
                            players.size,
                            warBandInfo!!.limit_member
                        )
                    )
                    checkMemberType(players)
                    mAdapter.setNewData(players)
                    // finishRefresh runs on both refresh outcomes, so the pull indicator always
                    // stops.
                    srl.finishRefresh()
                }
                is RefreshFailStatus -> {
                    srl.finishRefresh()
                }
            }
        })
        // Results posted here as DataCase<TeamBean> only toast; unlike the member actions below,
        // success does not reload the team.
        vm.mCase.observe(this, Observer<DataCase<TeamBean>> {
            // Some requests, such as player info and cancelling a vice-captain, are made without
            // showing the progress dialog. Dismissing only when it is added avoids dismissing a
            // fragment that isn't showing.
            if (dialog.isAdded) {
                dialog.dismiss()
            }
            when (it) {
                is SuccessCase -> {
                    "修改成功".showSuccessToast()
                }
                is FailCase -> {
                    it.msg!!.showErrorToast()
                }
            }
        })
        // The Pair holds the tapped row and the fetched details. The row supplies the avatar and
        // name, and the details fill the contact list.
        vm.mPlayinfo.observe(this,
            Observer<DataCase<Pair<TeamPlayerBean, TeamPlayerInfoBean>>> { sth ->
                if (dialog.isAdded) {
                    dialog.dismiss()
                }
                when (sth) {
                    is SuccessCase -> {
                        // Inflated without a parent because VDialog hosts it through customView.
                        val view =
                            LayoutInflater.from(this).inflate(R.layout.layout_dialog_team_player_info, null)
                        ImageLoad.displayImage(
                            this,
                            sth.data!!.first.avatar,
                            com.ralrivo.hy.R.mipmap.common_default_avatar,
                            view.findViewById(R.id.ivAvatar)
                        )
                        view.findViewById<TextView>(R.id.tvPlayerInfo).text =
                            if (gameId == GameInfo.CR.id) "成员资料" else "队员资料"
                        view.findViewById<TextView>(R.id.tvName).text = sth.data!!.first.name
                        val homePageInfo = sth.data!!.second
                        val rvPlayerInfo: RecyclerView = view.findViewById(R.id.rvInfo)
                        val teamPlayerInfoAdapter = TeamPlayerInfoAdapter()
                        rvPlayerInfo.addItemDecoration(
                            HorizontalDividerItemDecoration.Builder(this)
                                .colorResId(R.color.transparent)
                                .size(6.6.getDp2px())
                                .build()
                        )
                        rvPlayerInfo.adapter = teamPlayerInfoAdapter
                        // A row is added only for fields that are non-null and non-empty, in a
                        // fixed order. A player with only a QQ number gets one row, and a player
                        // with none still gets the dialog with an empty list.
                        val list: ArrayList<PlayerInfoBean> = ArrayList()
                        homePageInfo.mobile?.let {
                            if (it.isNotEmpty()) {
                                list.add(PlayerInfoBean("手机", it))
                            }
                        }
                        homePageInfo.qq?.let {
                            if (it.isNotEmpty()) {
                                list.add(PlayerInfoBean("QQ", it))
                            }
                        }
                        homePageInfo.steam_id?.let {
                            if (it.isNotEmpty()) {
                                list.add(PlayerInfoBean("STEAM", it))
                            }
                        }
                        homePageInfo.clashroyale_tag?.let {
                            if (it.isNotEmpty()) {
                                list.add(PlayerInfoBean("皇室TAG", it))
                            }
                        }
                        // This row depends on battle_net_id being non-empty, but it displays
                        // battlenet_nickname.
                        homePageInfo.battle_net_id?.let {
                            if (it.isNotEmpty()) {
                                list.add(PlayerInfoBean("战网昵称", homePageInfo.battlenet_nickname))
                            }
                        }
                        homePageInfo.brawlstar_tag?.let {
                            if (it.isNotEmpty()) {
                                list.add(PlayerInfoBean("荒野乱斗", it))
                            }
                        }
                        teamPlayerInfoAdapter.setNewData(list)
                        VDialog.Builder(this)
                            .customView(view)
                            .widthPadding(40.9.getDp2px())
                            .mainButton("我知道了")
                            .build()
                            .show()
                    }
                    is FailCase -> {
                        sth.msg!!.showErrorToast()
                    }
                }
            })
        // A successful promotion reloads through getTeamInfo, so the roster, the role badges and
        // userMemberType all refresh on the full-load path.
        vm.setCoCaptain.observe(this, Observer {
            if (dialog.isAdded) {
                dialog.dismiss()
            }
            when (it) {
                is SuccessCase<String> -> {
                    "设置成功".showSuccessToast()
                    vm.getTeamInfo(warbandId, gameId)
                }
                is FailCase<String> -> {
                    it.msg!!.showErrorToast()
                }
            }
        })
        vm.cancelCoCaptain.observe(this, Observer {
            if (dialog.isAdded) {
                dialog.dismiss()
            }
            when (it) {
                is SuccessCase<String> -> {
                    "解除成功".showSuccessToast()
                    vm.getTeamInfo(warbandId, gameId)
                }
                is FailCase<String> -> {
                    it.msg!!.showErrorToast()
                }
            }
        })
        vm.removePlayer.observe(this, Observer {
            if (dialog.isAdded) {
                dialog.dismiss()
            }
            when (it) {
                is SuccessCase<String> -> {
                    "移除成功".showSuccessToast()
                    vm.getTeamInfo(warbandId, gameId)
                }
                is FailCase<String> -> {
                    it.msg!!.showErrorToast()
                }
            }
        })
        // The toast reads the team name before finish(). TeamDeleteEvent is posted on RxBus so
        // other subscribers can drop the team from their views.
        vm.leaveTeam.observe(this, Observer {
            if (dialog.isAdded) {
                dialog.dismiss()
            }
            when (it) {
                is SuccessCase<String> -> {
                    "『${warBandInfo?.name}』已退出".showSuccessToast()
                    RxBus.getDefault().post(TeamDeleteEvent())
                    finish()
                }
                is FailCase<String> -> {
                    it.msg!!.showErrorToast()
                }
            }
        })
        // Same ending as leaving: toast with the team label and name, post TeamDeleteEvent, close
        // the screen.
        vm.disabandTeam.observe(this, Observer {
            if (dialog.isAdded) {
                dialog.dismiss()
            }
            when (it) {
                is SuccessCase<String> -> {
                    "$teamType\"${warBandInfo?.name}\"已解散".showSuccessToast()
                    RxBus.getDefault().post(TeamDeleteEvent())
                    finish()
                }
                is FailCase<String> -> {
                    it.msg!!.showErrorToast()
                }
            }
        })
    }

    /**
     * Shows the bottom bar, then stops at the first row whose id matches userId and applies that
     * member's role to the controls. Example: a captain with limit_member 5 sees disband and
     * invite at 4 players, but invite is hidden at 5. If no row matches, only llBottom changes.
     */
    private fun checkMemberType(data: List<TeamPlayerBean>) {
        llBottom.setVisibleOrGone(true)
        for (i in 0 until data.size) {
            val player = data[i]
            if (userId == player.id) {
                userMemberType = player.member_type
                tv_disaband.setVisibleOrGone(userMemberType == 2)
                tv_invite.setVisibleOrGone(userMemberType != 1 && data.size < warBandInfo!!.limit_member)
                iv_arrow_logo.setVisibleOrGone(userMemberType != 1)
                iv_arrow_name.setVisibleOrGone(userMemberType != 1)
                iv_logo.isEnabled = userMemberType != 1
                tv_name.isEnabled = userMemberType != 1
                return
            }
        }
    }

    /**
     * The sheet has a single view item. The row is passed along so the result Pair can carry its
     * avatar and name; no progress dialog is shown for this request.
     */
    private fun checkInfo(item: TeamPlayerBean) {
        ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true)
            .addSheetItem("查看资料", object : ActionSheetDialog.OnSheetItemClickListener {
                override fun onClick(which: Int) {
                    vm.getTeamPlayerInfo(warbandId, item.id, item)
                }
            })
            .show()
    }

    /**
     * Offered only to the captain on their own row when other members exist. The transfer item
     * uses the CR wording when the game id matches.
     */
    private fun changeCaptain(item: TeamPlayerBean) {
        ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true)
            .addSheetItem(
                if (gameId == GameInfo.CR.id) "首领管理权转让" else "队长管理权转让",
                object : ActionSheetDialog.OnSheetItemClickListener {
                    override fun onClick(which: Int) {
                        goToChangeCaptain()
                    }
                }
            )
            .addSheetItem("查看资料", object : ActionSheetDialog.OnSheetItemClickListener {
                override fun onClick(which: Int) {
                    vm.getTeamPlayerInfo(warbandId, item.id, item)
                }
            })
            .show()
    }

    /**
     * Opens MyTeamCaptainListActivity with the warband id and game id as extras. AvoidOnResult
     * delivers the activity result as an Observable, and only RESULT_OK triggers a full reload, so
     * backing out leaves the page as it was. The reload also moves userMemberType to the captain's
     * new role.
     */
    @SuppressLint("CheckResult")
    fun goToChangeCaptain() {
        Intent(this, MyTeamCaptainListActivity::class.java).apply {
            putExtras(Bundle().apply {
                putString("arg_param_item_id", warbandId)
                putString("arg_param_item_id2", gameId)
            })
            AvoidOnResult(this@TeamManageActivity).startForResult(this)
                .filter { it.resultCode == Activity.RESULT_OK }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    vm.getTeamInfo(warbandId, gameId)
                }
        }
    }

    /**
     * Demoting calls cancelCoCaptain without showing the progress dialog. The cancelCoCaptain
     * observer's isAdded check covers that, and a success reloads the roster.
     */
    private fun disabandSubCaptain(item: TeamPlayerBean) {
        ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true)
            .addSheetItem(if (gameId == GameInfo.CR.id) "解除副首领" else "解除副队长",
                object : ActionSheetDialog.OnSheetItemClickListener {
                    override fun onClick(which: Int) {
                        vm.cancelCoCaptain(warbandId, item.id)
                    }
                }
            )
            .addSheetItem("查看资料", object : ActionSheetDialog.OnSheetItemClickListener {
                override fun onClick(which: Int) {
                    vm.getTeamPlayerInfo(warbandId, item.id, item)
                }
            })
            .addSheetItem("移出" + teamType, object : ActionSheetDialog.OnSheetItemClickListener {
                override fun onClick(which: Int) {
                    removeTeam(item)
                }
            }
            )
            .show()
    }

    /**
     * Keeps at most one vice-captain. If the roster already has a member_type 3 row,
     * CheckDialogUtils gets both names and no request is made; otherwise a confirm dialog shows
     * the progress dialog and calls setCoCaptain.
     */
    private fun setSubCaptain(item: TeamPlayerBean, list: ArrayList<TeamPlayerBean>) {
        ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true)
            .addSheetItem(if (gameId == GameInfo.CR.id) "设为副首领" else "设为副队长",
                object : ActionSheetDialog.OnSheetItemClickListener {
                    override fun onClick(which: Int) {
                        var subCaptain: TeamPlayerBean? = null
                        // Takes the first member_type 3 row. In a list of types [2, 1, 3], the
                        // third row becomes subCaptain.
                        for (i in 0 until list.size) {
                            val data = list[i]
                            if (data.member_type == 3) {
                                subCaptain = data
                                break
                            }
                        }
                        if (subCaptain != null) {
                            CheckDialogUtils.setDialogNoSubCaptain(this@TeamManageActivity, subCaptain.name, item.name)
                        } else {
                            VDialog.Builder(this@TeamManageActivity)
                                .withDialogVisible(true)
                                .titleText(if (gameId == GameInfo.CR.id) "设置副首领" else "设置副队长")
                                .contentText("确定将“${item.name}”设置为副队长吗？")
                                .mainButton("确定")
                                .onMainButtonClick(object : VDialog.OnMainButtonListener {
                                    override fun onMainButtonClicked() {
                                        dialog.show(supportFragmentManager)
                                        vm.setCoCaptain(warbandId, item.id)
                                    }
                                })
                                .cancelButton("取消")
                                .build()
                                .show()
                        }
                    }
                }
            )
            .addSheetItem("查看资料", object : ActionSheetDialog.OnSheetItemClickListener {
                override fun onClick(which: Int) {
                    vm.getTeamPlayerInfo(warbandId, item.id, item)
                }
            })
            .addSheetItem("移出" + teamType, object : ActionSheetDialog.OnSheetItemClickListener {
                override fun onClick(which: Int) {
                    removeTeam(item)
                }
            }
            )
            .show()
    }

    /**
     * Sheet a vice-captain gets for ordinary members: view the profile, or start removal through
     * removeTeam.
     */
    private fun removePlayer(item: TeamPlayerBean) {
        ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true)
            .addSheetItem("查看资料", object : ActionSheetDialog.OnSheetItemClickListener {
                override fun onClick(which: Int) {
                    vm.getTeamPlayerInfo(warbandId, item.id, item)
                }
            })
            .addSheetItem("移出" + teamType, object : ActionSheetDialog.OnSheetItemClickListener {
                override fun onClick(which: Int) {
                    removeTeam(item)
                }
            }
            )
            .show()
    }

    /**
     * Builds a confirm dialog showing the member's avatar and name. Confirming shows the progress
     * dialog and calls removePlayer, and the removePlayer observer reloads the roster on success.
     */
    private fun removeTeam(item: TeamPlayerBean) {
        val context = this
        val view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_team_player_remove, null)
        ImageLoad.displayImage(
            context, item.avatar, com.ralrivo.hy.R.mipmap.common_default_avatar, view.findViewById(R.id.ivAvatar)
        )
        view.findViewById<TextView>(R.id.tvRemoveTitle).text =
            if (gameId == GameInfo.CR.id) "确定将该成员移出部落吗？" else "确定将该队员移出战队吗？"
        view.findViewById<TextView>(R.id.tvName).text = item.name
        VDialog.Builder(context)
            .customView(view)
            .widthPadding(40.9.getDp2px())
            .mainButton("确定")
            .onMainButtonClick(object : VDialog.OnMainButtonListener {
                override fun onMainButtonClicked() {
                    dialog.show(supportFragmentManager)
                    vm.removePlayer(warbandId, item.id)
                }
            })
            .cancelButton("取消")
            .build()
            .show()
    }

    /**
     * Updates only the displayed name when a rename event arrives. warBandInfo and modify keep
     * their old values until the next load or refresh.
     */
    override fun registerEvent() {
        addRxBusEvent(ModifyTeamNameEvent::class.java, Consumer {
            tv_name.text = it.name
        })
    }

    override fun getContentResource(): Int {
        return R.layout.match_activity_team_manage
    }

    companion object {
        /**
         * Puts only the warband id in the intent, under the key onInitView reads; the game id is
         * filled in by the first load.
         */
        fun startActivity(context: Activity, warband_id: String) {
            val intent = Intent(context, TeamManageActivity::class.java)
            val bundle = Bundle()
            bundle.putString("arg_param_item_id", warband_id)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
