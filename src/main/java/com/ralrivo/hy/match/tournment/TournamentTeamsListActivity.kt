/*
 * Pages through the entrants of one tournament using TournamentDetailTeamsVM.list. The first load
 * and the retry taps call doInitData, pull-to-refresh calls doRefresh, and scrolling to the end
 * calls doLoadMore. The observer sends each status to the status layout or the refresh layout.
 * Load more is turned on after a Success status and off after an End status, so a list that fits
 * on one page never asks for another.
 */
package com.ralrivo.hy.match.tournment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralrivo.hy.R
import com.ralrivo.hy.component.statuslayout.OnStatusChildClickListener
import com.ralrivo.hy.component.statuslayout.StatusLayoutManager
import com.ralrivo.hy.framwork.base.binding.setVisibleOrGone
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.http.LoadEmptyStatus
import com.ralrivo.hy.framwork.http.LoadEndStatus
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadMoreEndStatus
import com.ralrivo.hy.framwork.http.LoadMoreFailStatus
import com.ralrivo.hy.framwork.http.LoadMoreSuccessStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.http.RefreshEmptyStatus
import com.ralrivo.hy.framwork.http.RefreshEndStatus
import com.ralrivo.hy.framwork.http.RefreshFailStatus
import com.ralrivo.hy.framwork.http.RefreshSuccessStatus
import com.ralrivo.hy.match.adapter.TournamentTeamListAdapter
import com.ralrivo.hy.tournament.vm.TournamentDetailTeamsVM
import kotlinx.android.synthetic.main.tournament_activity_list.*

/** All teams (join_type 1) or players of a tournament, paged. */
class TournamentTeamsListActivity : BaseActivity() {
    companion object {
        fun startActivity(context: Context, tournamentId: String, joinType: Int, gameId: String) {
            context.startActivity(Intent(context, TournamentTeamsListActivity::class.java)
                .putExtra("arg_param_item_id", tournamentId).putExtra("arg_param_type", joinType).putExtra("arg_param_item_id2", gameId))
        }
    }

    val vm by lazy { ViewModelProviders.of(this).get(TournamentDetailTeamsVM::class.java) }
    private lateinit var mAdapter: TournamentTeamListAdapter
    private lateinit var mStatusManager: StatusLayoutManager
    private var tournamentId = ""

    override fun getContentResource() = R.layout.tournament_activity_list

    override fun onInitView(savedInstanceState: Bundle?) {
        tournamentId = intent.getStringExtra("arg_param_item_id") ?: ""
        // Join type 1 gets the team title and 1 is passed to the adapter; any other value,
        // including 0 when the extra is missing, gets the player title.
        val joinType = intent.getIntExtra("arg_param_type", 0)
        tvTitle.text = if (joinType != 1) "参赛选手" else "参赛战队"
        iv_back.setOnClickListener { finish() }
        // The shared list layout also holds the awards page's text view, and here it is always
        // hidden.
        tvContent.setVisibleOrGone(false)
        // The adapter is built here rather than where it is declared because it needs joinType
        // from the intent.
        mAdapter = TournamentTeamListAdapter(joinType)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = mAdapter
        mStatusManager = StatusLayoutManager.Builder(srl).setOnStatusChildClickListener(object : OnStatusChildClickListener {
            override fun onEmptyChildClick(view: View?) = vm.doInitData(tournamentId)
            override fun onErrorChildClick(view: View?) = vm.doInitData(tournamentId)
            override fun onCustomerChildClick(view: View?) {}
        }).build()
        // No setEnableLoadMore call is made here; the observer turns load more on or off from the
        // status of each first page or refresh.
        srl.setOnRefreshListener { vm.doRefresh(tournamentId) }
        srl.setOnLoadMoreListener { vm.doLoadMore(tournamentId) }
    }

    override fun onInitData() {
        vm.list.observe(this, Observer {
            when (it) {
                is LoadSuccessStatus, is LoadEndStatus -> {
                    mStatusManager.showSuccessLayout()
                    // toMutableList copies the page, so later addData calls grow the adapter's own
                    // list and not the status's data.
                    mAdapter.setNewData(it.data?.toMutableList())
                    srl.setEnableLoadMore(it is LoadSuccessStatus)
                }
                is LoadEmptyStatus -> mStatusManager.showEmptyLayout()
                is LoadFailStatus -> mStatusManager.showErrorLayout()
                is RefreshSuccessStatus, is RefreshEndStatus -> {
                    srl.finishRefresh()
                    mAdapter.setNewData(it.data?.toMutableList())
                    srl.setEnableLoadMore(it is RefreshSuccessStatus)
                }
                is RefreshEmptyStatus -> {
                    srl.finishRefresh()
                    mStatusManager.showEmptyLayout()
                }
                is RefreshFailStatus -> srl.finishRefresh()
                is LoadMoreSuccessStatus, is LoadMoreEndStatus -> {
                    // The page is appended. A Success status ends the load-more normally; an End
                    // status marks that no more data follows, which stops further load-more
                    // triggers.
                    it.data?.let { list -> mAdapter.addData(list) }
                    if (it is LoadMoreSuccessStatus) srl.finishLoadMore() else srl.finishLoadMoreWithNoMoreData()
                }
                is LoadMoreFailStatus -> srl.finishLoadMore(false)
            }
        })
        mStatusManager.showLoadingLayout()
        vm.doInitData(tournamentId)
    }
}
