/*
 * Shows a paged schedule list for one game id taken from the fragment arguments, driving a
 * ScheduleVM for the first load, pull-to-refresh and load-more. It renders each list status the
 * view model emits through the adapter, the status layout and the refresh layout. Taps on a row go
 * back to the view model to check room entry or fetch captain info, and the observers of those
 * results open a room screen or a captain dialog. onInitView must run before onInitData, because
 * the latter uses the lateinit adapter and status manager. A one-time guide overlay appears on the
 * first successful load when the game id is "3", guarded by a shared-preferences flag.
 */
package com.ralrivo.hy.match

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.makeramen.roundedimageview.RoundedImageView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.MatchCaptainInfoBean
import com.ralrivo.hy.base.model.MatchScheduleBean
import com.ralrivo.hy.base.widgets.VPUnityDialog
import com.ralrivo.hy.common.H5URLUtils
import com.ralrivo.hy.common.SocialUtils
import com.ralrivo.hy.component.fragmentdialog.FProgressDialog
import com.ralrivo.hy.component.statuslayout.OnStatusChildClickListener
import com.ralrivo.hy.component.statuslayout.StatusLayoutManager
import com.ralrivo.hy.framwork.base.binding.setVisibleOrGone
import com.ralrivo.hy.framwork.base.ui.BaseFragment
import com.ralrivo.hy.framwork.http.LoadEmptyStatus
import com.ralrivo.hy.framwork.http.LoadEndStatus
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadMoreEndStatus
import com.ralrivo.hy.framwork.http.LoadMoreFailStatus
import com.ralrivo.hy.framwork.http.LoadMoreSuccessStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.http.RefreshEndStatus
import com.ralrivo.hy.framwork.http.RefreshFailStatus
import com.ralrivo.hy.framwork.http.RefreshSuccessStatus
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.ScreenUtil
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.framwork.wrapper.ImageLoad
import com.ralrivo.hy.match.league.MatchLeagueDetailActivity
import com.ralrivo.hy.match.league.MatchLeagueWebViewActivity
import com.ralrivo.hy.match.room.MatchCrRoomDetailActivity
import com.ralrivo.hy.match.schedule.ScheduleAdapter
import com.ralrivo.hy.match.vm.ScheduleVM
import com.ralrivo.hy.match.webview.MatchHeaderWebViewActivity
import com.ralrivo.hy.tournament.TournamentCRDetailActivity
import kotlinx.android.synthetic.main.match_fragment_schedule.*

class MyScheduleFragment : BaseFragment() {

    companion object {

        /**
         * Bundle key under which newInstance stores the game id and onInitView reads it back.
         */
        private const val ARG_PARAM_ITEM_ID = "arg_param_item_id"
        /**
         * The game id goes into the arguments Bundle rather than a constructor, so it is restored
         * when the system recreates the fragment.
         */
        fun newInstance(game_id: String): MyScheduleFragment {
            val fragment = MyScheduleFragment()
            val args = Bundle()
            args.putString(ARG_PARAM_ITEM_ID, game_id)
            fragment.arguments = args
            return fragment
        }
    }

    val dialog by lazy { FProgressDialog() }
    // ViewModelProviders scopes the ScheduleVM to this fragment, so the same instance is returned
    // across configuration changes.
    val vm by lazy { ViewModelProviders.of(this).get(ScheduleVM::class.java) }


    // Stays empty until onInitView copies it from the arguments; every load, refresh and load-more
    // call passes it.
    private var gameId: String = ""
    // Assigned in onInitView; reading it earlier throws UninitializedPropertyAccessException.
    lateinit var mAdapter: ScheduleAdapter
    lateinit var mStatusManager: StatusLayoutManager

    override fun getContentResource(): Int {
        return R.layout.match_fragment_schedule
    }

    override fun registerEvent() {

    }

    @SuppressLint("CheckResult")
    override fun onInitData() {
        // The loading state covers the list until doInitLoad reports a status through vm.list.
        mStatusManager.showLoadingLayout()
        vm.doInitLoad(gameId)
        // Child clicks branch on the tapped view id and then on the item's type; the view model
        // answers asynchronously through roomInfo or captainInfo.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val data = adapter.data[position] as MatchScheduleBean
            when (view.id) {
                // Tapping the row body or its status area asks the view model whether the room can
                // be entered, passing an id, the type, a plan id and an H5 room URL built on
                // getH5TournamentWebUrl().
                R.id.clSubLayout, R.id.cl_status -> {
                    when (data.type) {
                        // Type 1 sends the league id with an empty plan id; league_info is
                        // asserted non-null, so a type-1 item without it throws.
                        1 -> {
                            vm.checkScheduleEnterRoom(
                                data.league_info!!.league_id,
                                1,
                                "",
                                "${H5URLUtils.getH5TournamentWebUrl()}competition/match/room/${data.league_info!!.league_id}"
                            )
                        }
                        3 -> {
                            // Type 3 items send the tournament and plan ids, and the URL ends in
                            // gameroom when game_id is "3" and crroom otherwise.
                            when (data.game_id) {
                                "3" -> {
                                    vm.checkScheduleEnterRoom(
                                        data.tournament_info.tournament_id,
                                        3,
                                        data.tournament_info.plan_id,
                                        "${H5URLUtils.getH5TournamentWebUrl()}competition/${data.tournament_info.plan_id}/gameroom"
                                    )
                                }
                                else -> {
                                    vm.checkScheduleEnterRoom(
                                        data.tournament_info.tournament_id,
                                        3,
                                        data.tournament_info.plan_id,
                                        "${H5URLUtils.getH5TournamentWebUrl()}competition/${data.tournament_info.plan_id}/crroom"
                                    )
                                }
                            }
                        }
                    }
                }

                // The header opens league detail for type 1, or tournament detail with the plan
                // state for type 3; other types do nothing.
                R.id.clTournamentHeader -> {
                    when (data.type) {
                        1 -> {
                            MatchLeagueDetailActivity.startActivity(
                                activity!!,
                                data.league_info.league_id
                            )
                        }

                        3 -> {
                            TournamentCRDetailActivity.startActivity(
                                activity!!,
                                data.tournament_info.tournament_id,
                                data.tournament_info.plan_state
                            )
                        }
                    }
                }
                // When join_type is not 1, the matcher's homepage opens. When it is 1, matcher ids
                // 0 and 1 do nothing, and any other id requests captain info with the plan state.
                R.id.ivTeamA -> {
                    if (data.tournament_info.join_type != 1) {
                        SocialUtils.gotoHomepage(activity!!, data.tournament_info.matcher_a.user_id, view)
                    } else if (data.tournament_info.matcher_a.id == 0.toLong()
                        || data.tournament_info.matcher_a.id == 1.toLong()) {

                    } else {
                        vm.getCaptainInfo(data.tournament_info.matcher_a.id.toString(), data.tournament_info.plan_state)
                    }
                }
                // Same rules as ivTeamA, applied to matcher_b.
                R.id.ivTeamB -> {
                    if (data.tournament_info.join_type != 1) {
                        SocialUtils.gotoHomepage(activity!!, data.tournament_info.matcher_b.user_id, view)
                    } else if (data.tournament_info.matcher_b.id == 0.toLong()
                        || data.tournament_info.matcher_b.id == 1.toLong()) {

                    } else {
                        vm.getCaptainInfo(data.tournament_info.matcher_b.id.toString(), data.tournament_info.plan_state)
                    }
                }
            }
        }

        // For competition_type 1, the fragment's own gameId picks the screen, not the item's
        // game_id: "6" opens the native room with competition_id, and anything else opens the
        // league web view. Type 3 opens the header web view.
        vm.roomInfo.observe(this, Observer {
            if (it is SuccessCase) {
                when (it.data!!.competition_type) {
                    1 -> {
                        when (gameId) {
                            "6" -> {
                                MatchCrRoomDetailActivity.startActivity(
                                    activity!!,
                                    it.data!!.competition_id
                                )
                            }
                            else -> {
                                MatchLeagueWebViewActivity.startActivity(
                                    activity!!,
                                    it.data!!.match_room_url
                                )
                            }
                        }
                    }

                    3 -> {

                        MatchHeaderWebViewActivity.startActivity(
                            activity!!,
                            it.data!!.match_room_url
                        )
                    }
                }
            } else if (it is FailCase) {
                // Only a non-null failure message is toasted; a null msg shows nothing.
                it.msg?.apply { showErrorToast(this) }
            }
        })
        // The success payload is a Pair of captain data and an Int, which is handed whole to
        // showCaptainInfoDialog.
        vm.captainInfo.observe(this, Observer {
            if (it is SuccessCase) {
                val data = it.data!!
                showCaptainInfoDialog(data)
            } else if (it is FailCase) {
                it.msg?.apply { showErrorToast(this) }
            }
        })
    }

    override fun onInitView(savedInstanceState: Bundle?) {
        // Both the arguments and the stored string are asserted non-null, so a fragment created
        // without newInstance throws here.
        gameId = arguments!!.getString(ARG_PARAM_ITEM_ID)!!
        rv.layoutManager = LinearLayoutManager(activity!!)
        mAdapter = ScheduleAdapter()
        rv.adapter = mAdapter
        // The status manager wraps srl; retrying from either the error or the empty view restarts
        // the first load with the same gameId.
        mStatusManager = StatusLayoutManager.Builder(srl)
            .setDefaultEmptyText(R.string.status_layout_manager_empty)
            .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                override fun onErrorChildClick(view: View?) {
                    vm.doInitLoad(gameId)
                }

                override fun onEmptyChildClick(view: View?) {
                    vm.doInitLoad(gameId)
                }

                override fun onCustomerChildClick(view: View?) {

                }
            }).build()
        srl.setEnableFooterFollowWhenLoadFinished(true)
        // Pull-down calls doRefresh and pull-up calls doLoadMore for the same gameId, and their
        // outcomes come back through vm.list below.
        srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                vm.doRefresh(gameId)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                vm.doLoadMore(gameId)
            }
        })
        // Each status picks what changes: the status layout for first loads, setNewData to replace
        // the list on a first load or refresh, addData to append on load-more, and srl to stop its
        // animation and set the no-more-data flag.
        vm.list.observe(this, Observer {
            when (it) {
                is LoadSuccessStatus -> {

                    mStatusManager.showSuccessLayout()
                    mAdapter.setNewData(it.data)
                    //首次进入时展示引导
                    val b = !SPFactory.getFixSp().getBoolean("pk_ow_match_detail_guide_first",false)
                    // The flag defaults to false, so the guide appears on each successful first
                    // load for game id "3" until the close button writes true.
                    if(b && gameId == "3"){
                        // The overlay shows team B's logo from the first item, and ImageLoad falls
                        // back to common_default_logo.
                        val teamBLogo = it.data?.get(0)?.tournament_info?.matcher_b?.logo
                        yindao_view.visibility = View.VISIBLE
                        //拦截引导层上的点击
                        yindao_view.setOnClickListener{

                        }
                        ImageLoad.displayImage(
                            activity!!,
                            teamBLogo,
                            resources.getDrawable(R.mipmap.common_default_logo),
                            team_logo
                        )
                        btn_close.setOnClickListener{
                            // The flag is stored before the overlay is hidden, so later loads skip
                            // the guide.
                            SPFactory.getFixSp().edit().putBoolean("pk_ow_match_detail_guide_first", true).apply()
                            yindao_view.visibility = View.GONE

                        }
                    }
                }
                is LoadEmptyStatus -> {
                    mStatusManager.showEmptyLayout()
                }
                is LoadEndStatus -> {
                    // An end status means nothing follows, so after the list is shown the
                    // no-more-data flag stops further load-more.
                    mStatusManager.showSuccessLayout()
                    mAdapter.setNewData(it.data)
                    srl.finishRefresh().setNoMoreData(true)
                }
                is LoadFailStatus -> {
                    mStatusManager.showErrorLayout()
                }
                is RefreshSuccessStatus -> {
                    mAdapter.setNewData(it.data)
                    // A refresh starts over from the first page, so a no-more-data flag left by an
                    // earlier end status is cleared.
                    srl.setNoMoreData(false).finishRefresh()
                }
                is RefreshEndStatus -> {
                    mAdapter.setNewData(it.data)
                    srl.finishRefresh().setNoMoreData(true)
                }
                is RefreshFailStatus -> {
                    // A failed refresh keeps the current list and only stops the header animation.
                    srl.finishRefresh()
                }
                is LoadMoreSuccessStatus -> {
                    // The page is appended as a mutable copy; data is asserted non-null.
                    mAdapter.addData(it.data!!.toMutableList())
                    srl.finishLoadMore(true)
                }
                is LoadMoreEndStatus -> {
                    mAdapter.addData(it.data!!.toMutableList())
                    // Stops the footer and marks no more data in one call.
                    srl.finishLoadMoreWithNoMoreData()
                }
                is LoadMoreFailStatus -> {
                    // The footer stops in its failed state, and the list is left unchanged.
                    srl.finishLoadMore(false)
                }
            }
        })
    }

    // first holds the captain's data and second an Int from the captainInfo result; the value 40
    // switches the dialog to its no-info view.
    private fun showCaptainInfoDialog(pair: Pair<MatchCaptainInfoBean, Int>) {
        val data = pair.first
        val type = pair.second
        val view = LayoutInflater.from(activity!!).inflate(R.layout.dialog_captain_info, null)
        // The dialog width is 80% of the screen width, truncated; a 1080 px screen gives 864.
        val width = (ScreenUtil.instance(activity!!).screenWidth * 0.8).toInt()
        val dialog = VPUnityDialog.Builder(activity!!)
            .customView(view)
            .width(width)
            .hasLayout(true).build()
        // The dialog is shown before its fields are filled; the writes go to the same inflated
        // view, so they still appear.
        dialog.show()
        ImageLoad.displayImage(
            activity!!,
            data.user_avatar,
            R.mipmap.common_default_avatar,
            view.findViewById<RoundedImageView>(R.id.captain_icon)
        )
        view.findViewById<TextView>(R.id.captain_name).text = data.user_nickname
        // For any value other than 40, the phone and QQ rows are shown, each falling back to 暂无
        // when the field is null or empty.
        if (type != 40) {
            setVisibleOrGone(view.findViewById<LinearLayout>(R.id.llInfo), true)
            setVisibleOrGone(view.findViewById<TextView>(R.id.tvNoInfo), false)
            if (!TextUtils.isEmpty(data.phone_num)) {
                view.findViewById<TextView>(R.id.captain_phone).text = data.phone_num
            } else {
                view.findViewById<TextView>(R.id.captain_phone).text = "暂无"
            }
            if (!TextUtils.isEmpty(data.qq)) {
                view.findViewById<TextView>(R.id.captain_qq).text = data.qq
            } else {
                view.findViewById<TextView>(R.id.captain_qq).text = "暂无"
            }
        }else{
            setVisibleOrGone(view.findViewById<LinearLayout>(R.id.llInfo), false)
            setVisibleOrGone(view.findViewById<TextView>(R.id.tvNoInfo), true)
        }
        view.findViewById<TextView>(R.id.btn_yes).setOnClickListener {
            dialog.dismiss()
        }
    }
}
