/*
 * Shows a paged, refreshable list of match schedules for one game id, loaded through ScheduleVM
 * and drawn by ScheduleAdapter inside the srl refresh layout, which StatusLayoutManager wraps.
 * onInitView reads the game id, builds the adapter and status manager, and wires pull-to-refresh
 * and load-more. onInitData relies on mAdapter and mStatusManager already being set by onInitView,
 * so that order is required. onInitData starts the first load and observes three LiveData streams:
 * the list status, the room-entry answer and captain info. Taps on list children open league or
 * tournament pages, ask the view model for captain info, or check whether a room can be entered,
 * and the two later observers turn those answers into navigation, a dialog or an error toast.
 */
package com.ralrivo.hy.mine

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.MatchCanEnterBean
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
import com.ralrivo.hy.framwork.http.DataStatus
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
import com.ralrivo.hy.framwork.http.v2.DataCase
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.ScreenUtil
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.framwork.utils.sp.SPFactory
import com.ralrivo.hy.framwork.wrapper.ImageLoad
import com.ralrivo.hy.match.schedule.ScheduleAdapter
import com.ralrivo.hy.match.league.MatchLeagueDetailActivity
import com.ralrivo.hy.match.room.MatchCrRoomDetailActivity
import com.ralrivo.hy.match.room.MatchPaoPaoRoomDetailActivity
import com.ralrivo.hy.match.tournment.TournamentDetailActivity
import com.ralrivo.hy.match.vm.ScheduleVM
import com.ralrivo.hy.match.webview.DynamicHeaderWebViewActivity
import kotlinx.android.synthetic.main.match_fragment_schedule.*

class MyScheduleFragment : BaseFragment() {
    val dialog: FProgressDialog by lazy {
        FProgressDialog()
    }

    @SuppressLint("CheckResult")
    override fun onInitData() {
        // The loading layout stays up until the list observer receives a first-load status and
        // switches to the success, empty or error layout.
        mStatusManager.showLoadingLayout()
        vm.doInitLoad(gameId)

        // The observer is registered after doInitLoad is called. LiveData still hands the latest
        // value to an observer that becomes active, so a result posted before this point is not
        // lost. The fragment itself is the lifecycle owner.
        vm.list.observe(this, object : Observer<DataStatus<List<MatchScheduleBean>>> {
            override fun onChanged(dataStatus: DataStatus<List<MatchScheduleBean>>?) {
                when(dataStatus){
                    //首次加载成功
                    is LoadSuccessStatus ->{
                        mStatusManager.showSuccessLayout()
                        // setNewData replaces the adapter's whole list, because this is the first
                        // page.
                        mAdapter.setNewData(dataStatus.data)

                        // The guide overlay shows only while the fixed preference flag is false
                        // and the game id is "2" or "3". The flag is written only by the close
                        // button, so the guide reappears on every first load until the user closes
                        // it.
                        if (!SPFactory.getFixSp().getBoolean("pk_ow_match_detail_guide_first", false)) {
                            if ((gameId == "2") || (gameId == "3")) {
                                yindao_view.setVisibility(View.VISIBLE)
                                // The logo comes from the first schedule's
                                // tournament_info.matcher_b. Each step is a safe call, so a
                                // missing link yields a null URL, and common_default_logo is
                                // passed to displayImage together with it.
                                var logoUrl = dataStatus?.data?.get(0)?.tournament_info?.matcher_b?.logo
                                ImageLoad.displayImage(activity!!, logoUrl, resources.getDrawable(R.mipmap.common_default_logo), team_logo);
                                yindao_view.setOnClickListener{
                                    //拦截点击，避免穿透到下层列表
                                }
                                btn_close.setOnClickListener {
                                    // apply() saves the flag before the overlay is hidden, so
                                    // later loads take the skip path at the getBoolean check.
                                    SPFactory.getFixSp().edit().putBoolean("pk_ow_match_detail_guide_first", true).apply();
                                    yindao_view.setVisibility(View.GONE)
                                }
                            }else{
                                yindao_view.setVisibility(View.GONE)
                            }
                        }
                    }
                    //空
                    is LoadEmptyStatus ->{
                        mStatusManager.showEmptyLayout()
                    }
                    //加载完成且无更多数据
                    is LoadEndStatus ->{
                        // Same handling as a successful first load, except that the server has
                        // also signalled the last page, so the footer is locked at the end of this
                        // branch.
                        mStatusManager.showSuccessLayout()
                        mAdapter.setNewData(dataStatus.data)
                        if (!SPFactory.getFixSp().getBoolean("pk_ow_match_detail_guide_first", false)) {
                            if ((gameId == "2") || (gameId == "3")) {
                                yindao_view.setVisibility(View.VISIBLE)
                                var logoUrl = dataStatus?.data?.get(0)?.tournament_info?.matcher_b?.logo
                                ImageLoad.displayImage(activity!!, logoUrl, resources.getDrawable(R.mipmap.common_default_logo), team_logo);
                                yindao_view.setOnClickListener{
                                    //拦截点击，避免穿透到下层列表
                                }
                                btn_close.setOnClickListener {
                                    SPFactory.getFixSp().edit().putBoolean("pk_ow_match_detail_guide_first", true).apply();
                                    yindao_view.setVisibility(View.GONE)
                                }
                            }else{
                                yindao_view.setVisibility(View.GONE)
                            }
                        }
                        // finishRefresh returns the layout, so chaining setNoMoreData(true) stops
                        // the load-more footer from firing.
                        srl.finishRefresh().setNoMoreData(true)
                    }
                    //加载错误
                    is LoadFailStatus ->{
                        mStatusManager.showErrorLayout()
                    }
                    //刷新数据成功
                    is RefreshSuccessStatus->{
                        // A refresh replaces the list with page one.
                        mAdapter.setNewData(dataStatus.data)
                        // setNoMoreData(false) re-enables load-more in case an earlier end status
                        // had locked it.
                        srl.setNoMoreData(false)
                        srl.finishRefresh()
                    }
                    //刷新到尾页
                    is RefreshEndStatus->{
                        mAdapter.setNewData(dataStatus.data)
                        // The refresh came back as the only page, so it replaces the data and
                        // locks load-more again.
                        srl.finishRefresh().setNoMoreData(true)
                    }
                    //刷新失败
                    is RefreshFailStatus->{
                        // On a failed refresh the current list is kept and only the header
                        // animation ends.
                        srl.finishRefresh()
                    }
                    //加载更多成功
                    is LoadMoreSuccessStatus->{
                        // addData appends the new page after the existing items. The status data
                        // is forced non-null here and copied into a mutable list for the adapter.
                        mAdapter.addData(dataStatus?.data!!.toMutableList())
                        // Passing true tells the footer the load succeeded, so further pages can
                        // still be requested.
                        srl.finishLoadMore(true)
                    }
                    //加载到尾页
                    is LoadMoreEndStatus ->{
                        mAdapter.addData(dataStatus?.data!!.toMutableList())
                        // The footer stays locked after the last page until a RefreshSuccessStatus
                        // clears it at the setNoMoreData(false) call above.
                        srl.finishLoadMoreWithNoMoreData()
                    }
                    //加载更多失败
                    is LoadMoreFailStatus ->{
                        // Passing false marks the load as failed without touching the data, so the
                        // user can pull up to try again.
                        srl.finishLoadMore(false)
                    }

                }
            }
        })
        // The child-click handler casts the tapped item to MatchScheduleBean, so every adapter
        // item must be of that type.
        mAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                val bean = adapter.data[position] as MatchScheduleBean
                when (view.id) {
                    R.id.tvLeague->{
                        // Type 1 opens the league detail page and type 3 opens the knockout
                        // tournament page. Any other type does nothing.
                        when(bean.type){
                            //联赛
                            1 ->{
                                MatchLeagueDetailActivity.startActivity(
                                    activity!!,
                                    bean.game_id,
                                    bean.league_info.league_id
                                )
                            }
                            //淘汰赛
                            3 ->{
                                TournamentDetailActivity.startActivity(
                                    activity!!, bean.game_id, bean.tournament_info.tournament_id, bean.tournament_info.plan_state
                                )
                            }
                        }
                    }
                    R.id.ivTeamA->{ //头像a
                        val tourInfo = bean.tournament_info
                        val matchA = tourInfo.matcher_a
                        if(tourInfo.join_type == 1){ //队伍
                            // For team entries, ids 0 and 1 are never sent to getCaptainInfo, so a
                            // tap on such a slot does nothing. plan_state goes along with the id,
                            // and the captainInfo observer later gets a Pair whose Int is read as
                            // that plan state.
                            if(matchA.id != 0L && matchA.id != 1L){
                                vm.getCaptainInfo(matchA.id.toString(), tourInfo.plan_state)
                            }
                        }else{ //个人
                            // Any join_type other than 1 counts as an individual, and the tap
                            // opens that user's homepage, passing the tapped view.
                            SocialUtils.gotoHomepage(activity!!, matchA.user_id, view)
                        }
                    }
                    R.id.ivTeamB->{ //头像b
                        val tourInfo = bean.tournament_info
                        val matchB = tourInfo.matcher_b
                        if(tourInfo.join_type == 1){ //队伍
                            // Mirrors the team A branch, using matcher_b.
                            if(matchB.id != 0L && matchB.id != 1L){
                                vm.getCaptainInfo(matchB.id.toString(), tourInfo.plan_state)
                            }
                        }else{ //个人
                            SocialUtils.gotoHomepage(activity!!, matchB.user_id, view)
                        }
                    }
                    // The sub layout and the status area both start the room-entry check. The
                    // answer arrives through the roomInfo observer rather than as a return value.
                    R.id.clSubLayout,R.id.cl_status->{
                        when(bean.type){
                            //联赛赛事进入房间
                            1 ->{
                                // League rooms are not checked when the item's game_id is "2". For
                                // league id 15 the URL is the tournament H5 base followed by
                                // "competition/match/room/15", and the plan id is passed as an
                                // empty string.
                                if(!bean.game_id.equals("2")){
                                    vm.checkScheduleEnterRoom(
                                        bean.league_info.league_id, 1, "",
                                        H5URLUtils.getH5TournamentWebUrl() + "competition/match/room/" + bean.league_info.league_id
                                    )
                                }
                            }
                            //杯赛进入房间
                            3 ->{
                                // Game "6" gets the "/crroom" suffix and every other game gets
                                // "/gameroom". For plan_id "p1" and game "5" the URL is base +
                                // "competition/p1/gameroom".
                                when(bean.game_id){
                                    "6" ->{
                                        vm.checkScheduleEnterRoom(
                                            bean.tournament_info.tournament_id, 3, bean.tournament_info.plan_id,
                                            H5URLUtils.getH5TournamentWebUrl() + "competition/" + bean.tournament_info.plan_id + "/crroom"
                                        )
                                    }
                                    else ->{
                                        vm.checkScheduleEnterRoom(
                                            bean.tournament_info.tournament_id, 3, bean.tournament_info.plan_id,
                                            H5URLUtils.getH5TournamentWebUrl() + "competition/" + bean.tournament_info.plan_id + "/gameroom"
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        })

        // Competition type 3 opens the web room with mode 1. Type 1 branches on this fragment's
        // gameId, not on the tapped item's game_id. Any other competition_type is ignored.
        vm.roomInfo.observe(this, object: Observer<DataCase<MatchCanEnterBean>> {
            override fun onChanged(t: DataCase<MatchCanEnterBean>?) {
                when(t){
                    is SuccessCase ->{
                        // A SuccessCase is assumed to carry data, and a null value throws here.
                        val data = t.data!!
                        when(data.competition_type){
                            3 ->{
                                DynamicHeaderWebViewActivity.startActivity(
                                    activity!!, data.match_room_url, 1
                                )
                            }
                            1 ->{
                                when(gameId){
                                    //cr
                                    "6" ->{
                                        MatchCrRoomDetailActivity.startActivity(activity!!, data.competition_id)
                                    }
                                    //BS
                                    "14" ->{
                                        // Game "14" opens the same native room activity as "16",
                                        // but passes mContext cast to Activity instead of
                                        // activity!!.
                                        MatchPaoPaoRoomDetailActivity.startActivity(
                                            mContext as Activity,
                                            data.competition_id
                                        )
                                    }
                                    //泡泡堂
                                    "16" ->{
                                        MatchPaoPaoRoomDetailActivity.startActivity(activity!!,data.competition_id)
                                    }
                                    //其他
                                    else ->{
                                        // Every game without a native room screen opens the
                                        // returned match_room_url in the web view with mode 2.
                                        DynamicHeaderWebViewActivity.startActivity(
                                            activity!!, data.match_room_url, 2
                                        )
                                    }
                                }

                            }

                        }
                    }
                    is FailCase ->{
                        // The failure toast is shown only when the case carries a message.
                        t.msg?.showErrorToast()
                    }
                }
            }
        })
        vm.captainInfo.observe(this, object: Observer<DataCase<Pair<MatchCaptainInfoBean, Int>>> {
            override fun onChanged(t: DataCase<Pair<MatchCaptainInfoBean, Int>>?) {
                when(t){
                    is SuccessCase ->{
                        // The pair holds the captain bean and the plan state, and
                        // showCaptainInfoDialog unpacks both.
                        showCaptainInfoDialog(t.data!!)
                    }
                    is FailCase ->{
                        t.msg?.showErrorToast()
                    }
                }
            }
        })
    }



    // Set in onInitView, and both observers read it in onInitData.
    lateinit var mAdapter: ScheduleAdapter
    // ViewModelProviders.of(this) scopes the view model to this fragment. The same ScheduleVM
    // instance therefore serves the load, the clicks and all three observed streams, and it
    // survives a configuration change.
    val vm: ScheduleVM by lazy {
        ViewModelProviders.of(this).get(ScheduleVM::class.java)
    }

    lateinit var mStatusManager: StatusLayoutManager
    // Holds "" until onInitView reads it from the arguments. Every view-model call and the
    // roomInfo branch use it.
    private var gameId:String = ""
    override fun onInitView(savedInstanceState: Bundle?) {
        // Needs arguments, as set by newInstance. A missing key falls back to "", which matches
        // none of the special game ids below.
        gameId = arguments!!.getString("arg_param_item_id")?:""
        rv.layoutManager = LinearLayoutManager(activity!!)
        mAdapter = ScheduleAdapter()
        rv.adapter = mAdapter
        //动态Loading

        mStatusManager = StatusLayoutManager.Builder(srl)
            .setDefaultEmptyText(R.string.status_layout_manager_empty)
            .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                // Tapping the empty or error layout repeats the first load, so the list observer's
                // first-load branches handle the result again.
                override fun onEmptyChildClick(view: View?) {
                    vm.doInitLoad(gameId)
                }

                override fun onErrorChildClick(view: View?) {
                    vm.doInitLoad(gameId)
                }

                // No custom child is handled.
                override fun onCustomerChildClick(view: View?) {
                }

            })
            .build()
        //列表是否跟随Footer滚动而改变
        srl.setEnableFooterFollowWhenLoadFinished(true)
        // Both callbacks only ask the view model for data. The layout animations end when the
        // matching Refresh* or LoadMore* status reaches the list observer.
        srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            //加载更多
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                vm.doLoadMore(gameId)
            }

            //刷新界面
            override fun onRefresh(refreshLayout: RefreshLayout) {
                vm.doRefresh(gameId)
            }
        })
    }

    companion object {
        /**
         * Stores game_id under the same argument key that onInitView reads, so fragments built
         * this way always have arguments.
         */
        fun newInstance(game_id: String): MyScheduleFragment {
            val fragment =
                MyScheduleFragment()
            val args = Bundle()
            args.putString("arg_param_item_id", game_id)
            fragment.arguments = args
            return fragment
        }
    }

    // The layout supplies rv, srl, yindao_view, team_logo and btn_close, which the synthetic
    // import reads as properties.
    override fun getContentResource(): Int = R.layout.match_fragment_schedule

    override fun registerEvent() {
    }
    // Builds a fresh dialog each time it is called, from a newly inflated dialog_captain_info
    // view.
    private fun showCaptainInfoDialog(pair:Pair<MatchCaptainInfoBean, Int>){
        val captainInfo = pair.first
        val tourPlanState = pair.second
        val captainView = LayoutInflater.from(activity!!).inflate(R.layout.dialog_captain_info, null)
        // The dialog is 80% of the screen width, so a 1080 px screen gives (1080 * 0.8).toInt() =
        // 864 px.
        val dialogWidth =  (ScreenUtil.instance(activity!!).screenWidth * 0.8).toInt()
        val captainDialog = VPUnityDialog.Builder(activity!!)
            .customView(captainView)
            .width(dialogWidth)
            .hasLayout(true)
            .build()!!
        // The dialog is shown before its views are filled in. This works because the code below
        // changes the same captainView instance the dialog already displays.
        captainDialog.show()
        val ivCaptain = captainView.findViewById<RoundedImageView>(R.id.captain_icon)
        // The avatar uses common_default_avatar as its fallback image resource.
        ImageLoad.displayImage(activity!!, captainInfo.user_avatar, R.mipmap.common_default_avatar, ivCaptain)
        val nickName = captainView.findViewById<TextView>(R.id.captain_name)
        nickName.text = captainInfo.user_nickname
        // When the plan state is exactly 40, the contact block is hidden and tvNoInfo is shown
        // instead. Any other value shows phone and QQ.
        if(tourPlanState != 40){
            val llInfo = captainView.findViewById<LinearLayout>(R.id.llInfo)
            setVisibleOrGone(llInfo, true)
            val tvNoInfo = captainView.findViewById<TextView>(R.id.tvNoInfo)
            setVisibleOrGone(tvNoInfo, false)
            // TextUtils.isEmpty treats both null and "" as empty, and either case shows the
            // placeholder text "暂无".
            if(!TextUtils.isEmpty(captainInfo.phone_num)){
                val tvCP = captainView.findViewById<TextView>(R.id.captain_phone)
                tvCP.text = captainInfo.phone_num
            }else{
                val tvCP = captainView.findViewById<TextView>(R.id.captain_phone)
                tvCP.text = "暂无"
            }
            // The QQ field follows the same empty-or-null rule as the phone number.
            if(!TextUtils.isEmpty(captainInfo.qq)){
                val tvCQ = captainView.findViewById<TextView>(R.id.captain_qq)
                tvCQ.text = captainInfo.qq
            }else{
                val tvCQ = captainView.findViewById<TextView>(R.id.captain_qq)
                tvCQ.text = "暂无"
            }
        }else{
            val llInfo = captainView.findViewById<LinearLayout>(R.id.llInfo)
            setVisibleOrGone(llInfo, false)
            val tvNoInfo = captainView.findViewById<TextView>(R.id.tvNoInfo)
            setVisibleOrGone(tvNoInfo, true)
        }
        val btnYes = captainView.findViewById<TextView>(R.id.btn_yes)
        // The confirm button only dismisses the dialog, and nothing else reads the dialog
        // afterwards.
        btnYes.setOnClickListener { captainDialog.dismiss() }
    }
}
