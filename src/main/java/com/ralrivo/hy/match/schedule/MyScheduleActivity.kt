/*
 * Shows a paged schedule list for one game id and, on a tap, opens the room or detail screen for
 * that entry. The id arrives in the launch intent and goes into every ScheduleVM call. The view
 * model reports loading through the list LiveData as status objects, and the observer turns them
 * into status-layout switches, adapter updates and refresh-layout calls. Tapping an entry's room
 * area asks the view model whether the room can be entered; the answer arrives on roomInfo, whose
 * success case launches a web view. onInitData uses the adapter and status manager built in
 * onInitView, so it must run after it.
 */
package com.ralrivo.hy.match.schedule

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding3.view.clicks
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.MatchCanEnterBean
import com.ralrivo.hy.base.model.MatchScheduleBean
import com.ralrivo.hy.common.H5URLUtils
import com.ralrivo.hy.component.fragmentdialog.FProgressDialog
import com.ralrivo.hy.component.statuslayout.OnStatusChildClickListener
import com.ralrivo.hy.component.statuslayout.StatusLayoutManager
import com.ralrivo.hy.framwork.base.ui.BaseActivity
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
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.match.league.MatchLeagueDetailActivity
import com.ralrivo.hy.match.league.MatchLeagueWebViewActivity
import com.ralrivo.hy.match.vm.ScheduleVM
import com.ralrivo.hy.tournament.TournamentCRDetailActivity
import com.ralrivo.hy.tournament.TournamentWebViewActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.match_activity_schedule.*

class MyScheduleActivity : BaseActivity() {
    companion object {
        /**
         * Puts the game id under the same key that onInitView reads back, so other launch paths
         * must use that key too.
         */
        fun startActivity(context: Context, gameId: String) {
            val intent = Intent(context, MyScheduleActivity::class.java)
            val bundle = Bundle().apply {
                putString("arg_param_item_id", gameId)
            }

            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    // ViewModelProviders scopes the view model to this activity, so loaded pages survive
    // configuration changes; lazy defers creation to first use.
    val vm by lazy { ViewModelProviders.of(this).get(ScheduleVM::class.java) }
    lateinit var mAdapter: ScheduleAdapter
    lateinit var mStatusManager: StatusLayoutManager
    // Stays empty until onInitView reads the extra; each load, refresh and retry sends this value.
    private var gameId = ""
    val dialog by lazy { FProgressDialog() }

    override fun getContentResource(): Int {
        return R.layout.match_activity_schedule
    }

    override fun onInitView(savedInstanceState: Bundle?) {
        // Every caller, the web pages' goToSchedule included, starts it through startActivity above,
        // which always puts the extras.
        gameId = intent.extras.getString("arg_param_item_id")

        rv.layoutManager = LinearLayoutManager(this)
        mAdapter = ScheduleAdapter()
        rv.adapter = mAdapter

        // The status layout wraps srl, so empty and error views replace the list. Tapping either
        // view retries the first load, not a refresh.
        mStatusManager = StatusLayoutManager.Builder(srl)
            .setDefaultEmptyText(R.string.status_layout_manager_empty)
            .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                override fun onEmptyChildClick(view: View?) {
                    vm.doInitLoad(gameId)
                }

                override fun onErrorChildClick(view: View?) {
                    vm.doInitLoad(gameId)
                }

                // Custom child clicks are ignored.
                override fun onCustomerChildClick(view: View?) {

                }
            })
            .build()

        srl.setEnableFooterFollowWhenLoadFinished(true)
        srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                vm.doLoadMore(gameId)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                vm.doRefresh(gameId)
            }

        })


        // Load statuses come from the first load and switch the whole status layout. Refresh and
        // LoadMore statuses only touch adapter data and srl, because the list is already shown.
        // End variants mean the last page arrived and set no-more-data. A successful refresh
        // clears that flag so paging can resume.
        vm.list.observe(this, Observer<DataStatus<List<MatchScheduleBean>>> { status ->
            if (status is LoadSuccessStatus) {
                mStatusManager.showSuccessLayout()

                mAdapter.setNewData(status.data)
            } else if (status is LoadEmptyStatus) {
                mStatusManager.showEmptyLayout()
            } else if (status is LoadEndStatus) {
                mStatusManager.showSuccessLayout()
                mAdapter.setNewData(status.data)
                srl.setNoMoreData(true).finishRefresh()
            } else if (status is LoadFailStatus) {
                mStatusManager.showErrorLayout()
            } else if (status is RefreshSuccessStatus) {
                mAdapter.setNewData(status.data)
                srl.setNoMoreData(false).finishRefresh()
            } else if (status is RefreshEndStatus) {

                mAdapter.setNewData(status.data)
                srl.setNoMoreData(true).finishRefresh()
            } else if (status is RefreshFailStatus) {
                // A failed refresh keeps the old rows and only closes the header.
                srl.finishRefresh()
            } else if (status is LoadMoreSuccessStatus) {
                // Appends instead of replacing; the data is asserted non-null, so a
                // LoadMoreSuccessStatus carrying null throws.
                mAdapter.addData(status.data!!.toMutableList())
                srl.finishLoadMore(true)
            } else if (status is LoadMoreEndStatus) {
                mAdapter.addData(status.data!!.toMutableList())
                srl.finishLoadMoreWithNoMoreData()
            } else if (status is LoadMoreFailStatus) {
                // Reports the load-more as failed without adding rows.
                srl.finishLoadMore(false)
            }
        })
    }

    override fun onInitData() {
        // The loading view goes up before the request, so the observer's first status replaces it.
        mStatusManager.showLoadingLayout()
        vm.doInitLoad(gameId)

        // A tap on the back icon finishes the activity, handled on the main thread.
        iv_back.clicks()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                this.finish()
            }

        mAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // Rows are read back as MatchScheduleBean, the type the list observer puts in the
                // adapter.
                var bean = adapter.data[position] as MatchScheduleBean
                when (view.id) {
                    R.id.clSubLayout, R.id.cl_status -> {
                        // Type 1 entries use league_info and type 3 entries use tournament_info;
                        // any other type does nothing. For league id 42 the URL ends in
                        // competition/match/room/42. A type 3 entry also passes plan_id and builds
                        // competition/<plan_id>/crroom.
                        when (bean.type) {
                            1 -> {
                                vm.checkScheduleEnterRoom(bean.league_info.league_id,
                                    1,
                                    "",
                                    H5URLUtils.getH5TournamentWebUrl() + "competition/match/room/${bean.league_info.league_id}")

                            }
                            3 -> {
                                vm.checkScheduleEnterRoom(bean.tournament_info.tournament_id,
                                    3,
                                    bean.tournament_info.plan_id,
                                    H5URLUtils.getH5TournamentWebUrl() + "competition/${bean.tournament_info.plan_id}/crroom")
                            }
                        }
                    }
                    // The name opens a detail screen instead of a room, chosen by the same type
                    // codes.
                    R.id.tv_tournament_name -> {
                        when (bean.type) {
                            1 -> MatchLeagueDetailActivity.startActivity(this@MyScheduleActivity, bean.league_info.league_id)
                            3 -> TournamentCRDetailActivity.startActivity(this@MyScheduleActivity,
                                bean.tournament_info.tournament_id, bean.tournament_info.plan_state)
                        }
                    }
                }
            }
        })



        // This observer receives the answer to checkScheduleEnterRoom. The web view is chosen by
        // competition_type in the response, not by the tapped row's type, and it opens the
        // returned match_room_url.
        vm.roomInfo.observe(this, Observer<DataCase<MatchCanEnterBean>> {
            when (it) {
                is SuccessCase -> {
                    when (it.data!!.competition_type) {
                        1 -> {
                            MatchLeagueWebViewActivity.startActivity(this@MyScheduleActivity, it.data!!.match_room_url)
                        }
                        3 -> {
                            TournamentWebViewActivity.startActivity(this@MyScheduleActivity, it.data!!.match_room_url)
                        }
                    }
                }
                is FailCase -> {
                    // A failure without a message shows nothing.
                    it.msg?.also { showErrorToast(it) }
                }
            }
        })
    }

    // No events are registered here.
    override fun registerEvent() {

    }
}
