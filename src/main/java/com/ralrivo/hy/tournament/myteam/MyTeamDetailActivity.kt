/*
 * Shows the detail screen for one team. It reads the current user from the local ObjectBox store
 * and loads the team through TeamDetailVM. The view model's LiveData results drive the screen:
 * mData fills the header, buttons, player list and share fields; mDeleteCase posts an
 * UpdateTeamEvent and closes the screen; mUpdateCase reloads the detail after a reapply. Clicks on
 * buttons and player rows open VDialog confirmations that call view-model actions with userId and
 * teamId. onInitData reads mStatusManager, userId and teamId, which only onInitView sets, so it
 * must run after onInitView.
 */
package com.ralrivo.hy.tournament.myteam

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener

import com.jakewharton.rxbinding3.view.clicks
import com.makeramen.roundedimageview.RoundedImageView
import com.ralrivo.hy.R
import com.ralrivo.hy.base.db.model.UserInfoBean
import com.ralrivo.hy.base.model.PlayerInfoBean
import com.ralrivo.hy.base.model.PlayersBean
import com.ralrivo.hy.base.model.TeamDetailBean
import com.ralrivo.hy.base.model.UpdateTeamEvent
import com.ralrivo.hy.base.utils.StatusUtils
import com.ralrivo.hy.common.ShareUtils
import com.ralrivo.hy.component.dialog.VDialog
import com.ralrivo.hy.component.fragmentdialog.FProgressDialog
import com.ralrivo.hy.component.statuslayout.OnStatusChildClickListener
import com.ralrivo.hy.component.statuslayout.StatusLayoutManager
import com.ralrivo.hy.framwork.base.binding.setVisibleOrGone
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import com.ralrivo.hy.framwork.http.LoadEmptyStatus
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.rxbus.RxBus
import com.ralrivo.hy.framwork.utils.MapUtils
import com.ralrivo.hy.framwork.utils.getDp2px
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.framwork.utils.showSuccessToast
import com.ralrivo.hy.framwork.wrapper.GlideApp
import com.ralrivo.hy.framwork.wrapper.ImageLoad
import com.ralrivo.hy.tournament.adapter.PlayerInfoAdapter
import com.ralrivo.hy.tournament.adapter.TeamPlayerAdapter

import io.objectbox.Box
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

/**
 * 队伍详情，创建人可以转让队长，分配职务
 * 队员可以退出队伍
 */
class MyTeamDetailActivity : BaseActivity() {

    /**
     * Layout id for this screen; every findViewById lookup below expects a view from it, such as
     * scrollview, rv and tvReason.
     */
    override fun getContentResource() = R.layout.tournament_activity_team_detail

    /**
     * The four share fields are assigned only by initShareInfo, after a successful detail load, so
     * they are readable only from then on.
     */
    private lateinit var mShareTitle: String
    private lateinit var mShareIconUrl: String
    private lateinit var mShareUrl: String
    /**
     * Latest team detail from a successful load. It is null until then, and the click handlers
     * read it.
     */
    private var data: TeamDetailBean? = null
    private lateinit var mShareContent: String
    /**
     * Wraps the scroll view to switch between loading, success and error layouts; it is built in
     * onInitView.
     */
    lateinit var mStatusManager: StatusLayoutManager

    /**
     * Built in initAdapter with userId. Its child-click listener is attached in initListener, so
     * initAdapter must run first.
     */
    lateinit var adapter: TeamPlayerAdapter
    /**
     * Local ObjectBox box of UserInfoBean; only its first stored record supplies userId and
     * nickname.
     */
    private lateinit var tabsBox: Box<UserInfoBean>

    /**
     * Obtained through ViewModelProviders, so the same TeamDetailVM instance survives
     * configuration changes of this activity.
     */
    val vm: TeamDetailVM by lazy { ViewModelProviders.of(this).get(TeamDetailVM::class.java) }
    /**
     * Progress dialog shown just before teamApplyAgain and dismissed by the mUpdateCase observer.
     */
    val dialog: FProgressDialog by lazy { FProgressDialog() }

    /**
     * teamId comes from the launching intent; userId and nickname come from the stored user. All
     * three stay empty strings when no value is found.
     */
    private var teamId = ""
    private var userId = ""
    private var nickname = ""

    /**
     * Shows the loading layout, requests the detail, and registers the three result observers. The
     * request goes out before the observers are attached, but a LiveData observer still receives
     * the latest value once it is active, so no result is lost.
     */
    override fun onInitData() {
        mStatusManager.showLoadingLayout()
        vm.getTeamDetail(userId, teamId)

        // Maps each load status to a layout. Success fills the screen, failure shows the error
        // layout, and empty is treated as a deleted team.
        vm.mData.observe(this, Observer { it ->
            when (it) {
                is LoadSuccessStatus -> {
                    mStatusManager.showSuccessLayout()
                    // A success status must carry data. It is stored for the click handlers and
                    // handed to both renderers.
                    data = it.data!!
                    initTeamData(it.data!!)
                    initShareInfo(it.data!!)
                }
                is LoadFailStatus -> {
                    mStatusManager.showErrorLayout()
                }
                is LoadEmptyStatus -> {
                    /**
                     * 异常状态，队伍已删除
                     */
                    mStatusManager.showErrorLayout()
                    // The error layout stays behind this dialog; confirming it finishes the
                    // screen, because a deleted team has nothing left to show.
                    VDialog.Builder(this@MyTeamDetailActivity).customView(layoutInflater.inflate(R.layout.tournament_dialog_reason, null))
                            .widthPadding(getDp2px(46))
                            .title(getString(R.string.tournament_reason))
                            .subTitle(getString(R.string.tournament_team_delete))
                            .mainButton(getString(R.string.confirm))
                            .onMainButtonClick {
                                finish()
                            }
                            .build()
                            .show()
                }
            }
        })

        // On success it shows the returned message, then posts UpdateTeamEvent on RxBus so
        // subscribers elsewhere can refresh. After that it closes the screen.
        vm.mDeleteCase.observe(this, Observer {
            when (it) {
                is LoadSuccessStatus -> {
                    //如果删除成功需要通知主页更新
                    showSuccessToast(it.data.toString())
                    RxBus.getDefault().post(UpdateTeamEvent())
                    // delay runs on RxJava's computation scheduler by default, so observeOn moves
                    // finish back to the main thread. The screen stays up for 500 ms after the
                    // toast.
                    Observable.just("").delay(500, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe {
                                finish()
                            }
                }
                is LoadFailStatus -> {
                    showErrorToast(it.msg)
                }
            }
        })

        /**
         * 重新申请的结果，成功后刷新队伍详情
         */
        vm.mUpdateCase.observe(this, Observer {
            // Dismisses only a dialog that is attached. The progress dialog is shown only before
            // teamApplyAgain.
            if (dialog.isAdded) {
                dialog.dismiss()
            }
            // A successful reapply reloads the detail so that the status text, the status colour
            // and the tvReason button reflect the new state.
            when (it) {
                is LoadSuccessStatus -> {
                    showSuccessToast(it.data.toString())
                    vm.getTeamDetail(userId, teamId)
                }
                is LoadFailStatus -> {
                    showErrorToast(it.msg)
                }
            }
        })
    }

    /**
     * Sets up the identity values, the status layout and the list. initAdapter is called before
     * initListener because initListener attaches a listener to adapter.
     */
    override fun onInitView(savedInstanceState: Bundle?) {
        tabsBox = BaseApplication.boxStore.boxFor(UserInfoBean::class.java)
        // findFirst returns null on an empty box, which leaves userId and nickname empty.
        val bean = tabsBox.query().build().findFirst()
        // The key matches the one written by startActivity in the companion object. intent.extras
        // is assumed non-null.
        teamId = intent.extras.getString("arg_param_item_id", "")
        userId = bean?.user_id ?: ""
        nickname = bean?.nickname ?: ""
        // Both the error child and the empty child retry the same detail request. The custom child
        // does nothing.
        mStatusManager = StatusLayoutManager.Builder(findViewById<ScrollView>(R.id.scrollview))
                .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                    override fun onErrorChildClick(view: View?) {
                        vm.getTeamDetail(userId, teamId)
                    }

                    override fun onEmptyChildClick(view: View?) {
                        vm.getTeamDetail(userId, teamId)
                    }

                    override fun onCustomerChildClick(view: View?) {
                    }
                }).build()

        initAdapter()
        initListener()
    }


    /**
     * Wires every click on the screen. The buttons that call the server use throttleFirst, so only
     * the first tap in each second counts.
     */
    private fun initListener() {
        /**
         * 返回
         */
        findViewById<ImageView>(R.id.iv_back).clicks()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    finish()
                }

        /**
         * 分享
         */
        findViewById<RelativeLayout>(R.id.rl_bottom).clicks()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Uses the share fields set by initShareInfo. Only a completed share gives
                    // feedback; cancel and error are ignored.
                    ShareUtils.showShareAndCopyDialog(this, mShareTitle
                            , mShareContent
                            , mShareUrl
                            , mShareIconUrl
                            , object : PlatformActionListener {
                        override fun onComplete(p0: Platform?, p1: Int, p2: HashMap<String, Any>?) {
                            showSuccessToast(getString(R.string.ssdk_oks_share_completed))
                        }

                        override fun onCancel(p0: Platform?, p1: Int) {

                        }

                        override fun onError(p0: Platform?, p1: Int, p2: Throwable?) {

                        }
                    })
                }

        /**
         * 申请入队，修改队伍信息
         * 一秒内只响应第一次点击，避免多次点击
         */
        findViewById<TextView>(R.id.tvReason).clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    // Branches on the team status. 2 explains the failure, 3 offers a reapply
                    // behind a dialog, and 1 or 30 reapply at once. Any other status does nothing,
                    // which matches initTeamData showing tvReason only for these statuses.
                    when (data?.team?.status) {
                        2 -> {
                            /**
                             * 申请失败，原因为空则是因为人数不足,此时需要显示队伍不满足需要的人数
                             */
                            if (data?.team?.requirement?.player_info == null || data!!.team!!.requirement!!.player_info!!.isEmpty()) {
                                VDialog.Builder(this).customView(layoutInflater.inflate(R.layout.tournament_dialog_reason, null))
                                        .widthPadding(getDp2px(46))
                                        .title(getString(R.string.tournament_reason))
                                        .subTitle(String.format(getString(R.string.tournament_team_info_member), data?.team?.requirement?.min_member))
                                        .mainButton(getString(R.string.va_dialog_close))
                                        .build()
                                        .show()
                            } else {
                                // Joins the labels of the required fields with 、 and then drops
                                // the trailing separator. For example, two keys give "A、B、", which
                                // is trimmed to "A、B". This branch only runs with a non-empty
                                // list, so there is always a separator to remove.
                                val reasons = StringBuilder()
                                data?.team?.requirement?.player_info?.forEachIndexed { index, s ->
                                    reasons.append(StatusUtils.getPlayerInfo(this, s) + "、")
                                }
                                reasons.setLength(reasons.length - 1)
                                VDialog.Builder(this).customView(layoutInflater.inflate(R.layout.tournament_dialog_reason, null))
                                        .widthPadding(getDp2px(46))
                                        .title(getString(R.string.tournament_reason))
                                        .subTitle(String.format(getString(R.string.tournament_team_info_tips), data?.team?.requirement?.min_member, reasons))
                                        .mainButton(getString(R.string.va_dialog_close))
                                        .build()
                                        .show()
                            }
                        }
                        // The main button reapplies, and the cancel button only closes the dialog.
                        3 -> {
                            VDialog.Builder(this)
                                    .widthPadding(getDp2px(46))
                                    .title(getString(R.string.tournament_reason))
                                    .subTitle(getString(R.string.tournament_team_info_full))
                                    .mainButton(getString(R.string.tournament_team_info_reapply))
                                    .cancelButton(getString(R.string.tournament_team_info_ok))
                                    .onMainButtonClick {
                                        // The progress dialog goes up before the request; the
                                        // mUpdateCase observer takes it down.
                                        dialog.show(supportFragmentManager)
                                        vm.teamApplyAgain(data!!.tournament!!.id, data!!.team!!.id!!)
                                    }
                                    .build().show()
                        }
                        // For statuses 1 and 30 the reapply is sent at once, with no confirmation.
                        1, 30 -> {
                            dialog.show(supportFragmentManager)
                            vm.teamApplyAgain(data!!.tournament!!.id, data!!.team!!.id!!)
                        }
                    }
                }

        /**
         * 解散队伍
         */
        findViewById<TextView>(R.id.tvDisaband).clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    // Asks for confirmation before disbanding. initTeamData shows tvDisaband only
                    // when is_captain is 2.
                    VDialog.Builder(this)
                            .widthPadding(getDp2px(46))
                            .title(getString(R.string.tournament_team_disaband))
                            .subTitle(getString(R.string.tournament_team_disaband_subtitle))
                            .mainButton(getString(R.string.confirm))
                            .cancelButton(getString(R.string.cancle))
                            .onMainButtonClick {
                                vm.diabandTeam(userId, teamId)
                            }
                            .build()
                            .show()
                }

        /**
         * 点击编辑，跳转到编辑队伍信息界面
         */
        findViewById<TextView>(R.id.tvEdit).clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    // Needs a loaded detail with tournament, team id, name and logo. The button is
                    // visible only when is_captain is not 1 and the status is neither 10 nor 20.
                    with(data!!) {
                        MyTeamManageActivity.startActivity(this@MyTeamDetailActivity,
                                this.tournament!!,
                                this.team!!.id!!,
                                this.team!!.name!!, this.team!!.logo!!)
                    }
                }

        /**
         * 点击队员条目中的按钮，区分转让队长、设置副队长、踢出队伍、查看信息、退出队伍
         */
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                /**
                 * 队员信息未填写
                 */
                R.id.ivReason -> {
                    // The reason icon marks a player whose information is not filled in; tapping
                    // it only shows a toast.
                    showErrorToast(getString(R.string.tournament_team_info_empty))
                }
                // When is_captain is not 2, the tapped player is read at position as given. Status
                // 20 and status 30 each show a blocking notice, and any other status asks to
                // confirm quitting. When is_captain is 2, a notice is shown with no action.
                R.id.tvQuit -> {//退出队伍或者是转让队长
                    if (data?.team?.is_captain != 2) {
                        val playerBean: PlayersBean = adapter.data[position] as PlayersBean
                        if (playerBean.status == 20) {
                            /**
                             * 此时队员已被禁赛
                             */
                            VDialog.Builder(this).widthPadding(getDp2px(46))
                                    .title(getString(R.string.tournament_reason))
                                    .subTitle(getString(R.string.tournament_team_banned_subtitle))
                                    .mainButton(getString(R.string.confirm))
                                    .build()
                                    .show()
                        } else if (playerBean.status == 30) {
                            /**
                             * 此时队员在黑名单里面
                             */
                            VDialog.Builder(this).widthPadding(getDp2px(46))
                                    .title(getString(R.string.tournament_reason))
                                    .subTitle(getString(R.string.tournament_team_black_subtitle))
                                    .mainButton(getString(R.string.confirm))
                                    .build()
                                    .show()

                        } else {
                            VDialog.Builder(this)
                                    .widthPadding(getDp2px(46))
                                    .title(getString(R.string.tournament_team_exit))
                                    .subTitle(String.format(getString(R.string.tournament_team_exit_subtitle), data?.team?.name))
                                    .mainButton(getString(R.string.confirm))
                                    .cancelButton(getString(R.string.cancle))
                                    .onMainButtonClick {
                                        vm.quitTeam(userId, teamId)
                                    }
                                    .build()
                                    .show()
                        }

                    } else {
                        VDialog.Builder(this).widthPadding(getDp2px(46))
                                .title(getString(R.string.tournament_team_exit))
                                .subTitle(getString(R.string.tournament_team_exit_transfer_subtitle))
                                .mainButton(getString(R.string.tournament_team_exit_ok))
                                .build()
                                .show()
                    }
                }
                /**
                 * 转让队长
                 */
                R.id.tvCaptain -> {
                    // This branch, like the remove, deputy and info branches, reads the player at
                    // position - 1 rather than position.
                    val playersBean = adapter.data[position - 1] as PlayersBean
                    VDialog.Builder(this).widthPadding(getDp2px(46))
                            .title(getString(R.string.tournament_team_transfer_title))
                            .subTitle(String.format(getString(R.string.tournament_team_transfer_content), playersBean.name))
                            .mainButton(getString(R.string.confirm))
                            .cancelButton(getString(R.string.cancle))
                            .onMainButtonClick {
                                // Sends the chosen player's id as the new captain; the player must
                                // have an id.
                                vm.setCaptain(userId, teamId, playersBean.id!!)
                            }
                            .build()
                            .show()
                }
                /**
                 * 设置为副队长
                 */
                R.id.tvViceCaptain -> {
                    // Same lookup as the captain transfer, but it calls setCoCaptain.
                    val playersBean = adapter.data[position - 1] as PlayersBean
                    VDialog.Builder(this).widthPadding(getDp2px(46))
                            .title(getString(R.string.tournament_team_set_deputy_captain))
                            .subTitle(String.format(getString(R.string.tournament_team_set_deputy_captain_content), playersBean.name))
                            .mainButton(getString(R.string.confirm))
                            .cancelButton(getString(R.string.cancle))
                            .onMainButtonClick {
                                vm.setCoCaptain(userId, teamId, playersBean.id!!)
                            }
                            .build()
                            .show()
                }
                /**
                 * 踢出队伍
                 */
                R.id.tvRemove -> {
                    // A player with status 20 or 30 gets a notice and the handler returns early.
                    // Only other statuses reach the removal confirmation.
                    val playersBean = adapter.data[position - 1] as PlayersBean
                    if (playersBean.status == 20) {
                        /**
                         * 此时队员已被禁赛
                         */
                        VDialog.Builder(this).widthPadding(getDp2px(46))
                                .title(getString(R.string.tournament_reason))
                                .subTitle(getString(R.string.tournament_team_banned_subtitle))
                                .mainButton(getString(R.string.confirm))
                                .build()
                                .show()
                        return@setOnItemChildClickListener
                    }

                    if (playersBean.status == 30) {
                        /**
                         * 此时队员在黑名单里面
                         */
                        VDialog.Builder(this).widthPadding(getDp2px(46))
                                .title(getString(R.string.tournament_reason))
                                .subTitle(getString(R.string.tournament_team_black_subtitle))
                                .mainButton(getString(R.string.confirm))
                                .build()
                                .show()
                        return@setOnItemChildClickListener
                    }

                    VDialog.Builder(this).widthPadding(getDp2px(46))
                            .title(getString(R.string.tournament_team_remove_title))
                            .subTitle(String.format(getString(R.string.tournament_team_remove_subtitle), playersBean.name))
                            .mainButton(getString(R.string.confirm))
                            .cancelButton(getString(R.string.cancle))
                            .onMainButtonClick {
                                vm.removePlayerFromTeam(userId, teamId, playersBean.id!!)
                            }
                            .build()
                            .show()
                }
                /**
                 * 查看队员信息
                 */
                R.id.tvInfo -> {
                    // Shows the dialog first and fills dialogView afterwards. The dialog holds
                    // that same view instance, so the later writes still appear.
                    val bean = adapter.data[position - 1] as PlayersBean
                    val dialogView = layoutInflater.inflate(R.layout.tournament_dialog_info, null)
                    VDialog.Builder(this).customView(dialogView)
                            .title(getString(R.string.tournament_schedule_profile))
                            .widthPadding(getDp2px(46))
                            .mainButton(getString(R.string.va_dialog_close))
                            .build()
                            .show()
                    /**
                     * 显示队员头像，昵称，qq，微信，手机及队伍要求填写的其他信息
                     */
                    ImageLoad.displayCircleImage(this, bean.avatar, resources.getDrawable(R.mipmap.common_default_logo)
                            , dialogView.findViewById<ImageView>(R.id.ivAvatar))
                    // The avatar above and this name come straight from the player; the
                    // RecyclerView below holds the contact rows.
                    dialogView.findViewById<TextView>(R.id.tvName).text = bean.name

                    // This local adapter shadows the listener's adapter parameter and only feeds
                    // the dialog's list.
                    val adapter = PlayerInfoAdapter()
                    val rv = dialogView.findViewById<RecyclerView>(R.id.rv)
                    rv.adapter = adapter

                    // QQ, WeChat and mobile are always the first three rows. A null value becomes
                    // an empty string.
                    val infoList = ArrayList<PlayerInfoBean>()
                    with(bean) {
                        infoList.add(PlayerInfoBean(getString(R.string.tournament_schedule_info_qq), this.qq
                                ?: ""))
                        infoList.add(PlayerInfoBean(getString(R.string.tournament_schedule_info_weixin), this.wechat
                                ?: ""))
                        infoList.add(PlayerInfoBean(getString(R.string.tournament_schedule_info_mobile), this.mobile
                                ?: ""))
                    }

                    //除了按照常规的再按照队伍的填写要求排列
                    data?.team?.requirement?.player_info?.forEachIndexed { index, s ->
                        if (s != "mobile" && s != "wechat" && s != "qq") {
                            // Builds a map from the player's fields and reads the value stored
                            // under the requirement key. Keys already covered by the first three
                            // rows are skipped, and a key missing from the map gives an empty
                            // value.
                            val map = MapUtils.convertBean(this, bean) as Map<String, String>
                            infoList.add(PlayerInfoBean(StatusUtils.getPlayerInfo(this, s), map[s] ?: ""))
                        }
                    }
                    // Replaces the dialog list with the assembled rows: the fixed contacts first,
                    // then the extra required fields in their given order.
                    adapter.setNewData(infoList)
                }
            }
        }

    }

    /**
     * Renders a loaded detail. It fills the header images and texts, sets button visibility from
     * is_captain and status, and then gives the player list to the adapter. It is called only with
     * non-null data from a success status.
     */
    private fun initTeamData(data: TeamDetailBean) {
        ImageLoad.displayCircleImage(this@MyTeamDetailActivity, data?.tournament?.game_icon
                , R.mipmap.common_default_logo
                , findViewById<RoundedImageView>(R.id.iv_logo))

        GlideApp.with(this)
                .load(data?.team?.logo)
                .dontAnimate()
                .placeholder(R.mipmap.common_default_logo)
                .into(findViewById<ImageView>(R.id.ivTeamLogo))

        findViewById<TextView>(R.id.tvTeamName).text = data?.team?.name

        findViewById<TextView>(R.id.tvTournamentName).text = data?.tournament?.name

        // A missing status falls back to 1 for both the text and the colour.
        findViewById<TextView>(R.id.tvStatus).text = StatusUtils.getStatus(this@MyTeamDetailActivity, data?.team?.status
                ?: 1)

        findViewById<TextView>(R.id.tvStatus).setTextColor(StatusUtils.getStatusColor(data?.team?.status
                ?: 1))

        // Kotlin's infix and evaluates every operand. tvEdit is shown when is_captain is not 1 and
        // the status is neither 10 nor 20.
        setVisibleOrGone(findViewById<TextView>(R.id.tvEdit),
                (data?.team?.is_captain != 1)
                        and (data?.team?.status != 10)
                        and (data?.team?.status != 20))

        /**
         * 根据队伍状态显示查看原因或重新申请按钮
         */
        when (data?.team?.status) {
            // For statuses 2 and 3 the button reads as a reason link; its click handler then
            // explains the reason or offers a reapply.
            2, 3 -> {
                setVisibleOrGone(findViewById<TextView>(R.id.tvReason), true)
                findViewById<TextView>(R.id.tvReason).text = getString(R.string.tournament_reason)
            }
            // For statuses 1 and 30, tvReason is hidden when is_captain is 1 and otherwise becomes
            // a reapply button.
            1, 30 -> {
                if (data?.team?.is_captain == 1) {
                    setVisibleOrGone(findViewById<TextView>(R.id.tvReason), false)
                } else {
                    setVisibleOrGone(findViewById<TextView>(R.id.tvReason), true)
                    findViewById<TextView>(R.id.tvReason).text = getString(R.string.tournament_team_info_reapply)
                }
            }
            else -> {
                // Any other status hides tvReason, and the click handler has no branch for it
                // either.
                setVisibleOrGone(findViewById<TextView>(R.id.tvReason), false)
            }

        }

        // The disband button appears only when is_captain is 2, the same value that makes tvQuit
        // show the transfer notice instead of quitting.
        setVisibleOrGone(findViewById<TextView>(R.id.tvDisaband), data?.team?.is_captain == 2)

        // Shows the size of the players list followed by the 人 suffix.
        findViewById<TextView>(R.id.tvTeamNum).text = "${data?.players?.size}人"
        // The share bar is hidden when is_captain is 1 or the status is 40.
        setVisibleOrGone(findViewById<RelativeLayout>(R.id.rl_bottom), data?.team?.is_captain != 1 && data?.team?.status != 40)

        with(data!!.team) {
            // The captain flag is set before setNewData, so the new rows bind with the current
            // flag.
            adapter.setCaptain(this!!.is_captain)
        }

        adapter.setNewData(data!!.players)
    }

    /**
     * The layout manager refuses vertical scrolling, so the list never scrolls itself vertically.
     * The adapter's scroll callback still moves it to a requested position.
     */
    private fun initAdapter() {
        findViewById<RecyclerView>(R.id.rv).layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically() = false
        }
        // The adapter receives userId and a callback it can use to ask the list to scroll.
        adapter = TeamPlayerAdapter(userId, object : TeamPlayerAdapter.OnScrollListener {
            override fun scrollTo(pos: Int) {
                findViewById<RecyclerView>(R.id.rv).scrollToPosition(pos)
            }
        })
        findViewById<RecyclerView>(R.id.rv).adapter = adapter
    }


    companion object {
        /**
         * Puts teamId under the same key that onInitView reads, then starts this screen from the
         * given context.
         */
        fun startActivity(context: Context, teamId: String) {
            val intent = Intent(context, MyTeamDetailActivity::class.java)
            val bundle = Bundle().apply {
                putString("arg_param_item_id", teamId)
            }
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    /**
     * 返回结果为成功时刷新队伍详情
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any RESULT_OK reloads the detail, whatever the request code.
        if (resultCode == Activity.RESULT_OK) {
            vm.getTeamDetail(userId, teamId)
        }
    }

    /**
     * Prepares the invite text ahead of any share tap. The title combines the user's nickname with
     * the game name, using game id 1 when none is given. The icon and link fall back to empty
     * strings.
     */
    private fun initShareInfo(data: TeamDetailBean) {
        /**
         * 邀请相关的信息提前初始化
         */
        val title = String.format(getString(R.string.tournament_team_invited_title),
                nickname, StatusUtils.getGameName(data?.tournament?.game_id ?: 1))

        mShareTitle = title
        mShareIconUrl = data?.tournament?.logo ?: ""
        mShareContent = getString(R.string.tournament_team_invited_content)
        mShareUrl = data?.team?.invite_url ?: ""
    }

}
