/*
 * Shows one tournament's awards through TournamentAwardsVM.awards. The first load and the retry
 * taps call doInitData, and pull-to-refresh calls doRefresh. First-load states drive the status
 * layout, and refresh states close the refresh layout. For each result, bind shows either the
 * award list or the plain award text, never both.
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
import com.ralrivo.hy.base.model.TournamentAwardsBean
import com.ralrivo.hy.component.statuslayout.OnStatusChildClickListener
import com.ralrivo.hy.component.statuslayout.StatusLayoutManager
import com.ralrivo.hy.framwork.base.binding.setVisibleOrGone
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.http.LoadEmptyStatus
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.http.RefreshFailStatus
import com.ralrivo.hy.framwork.http.RefreshSuccessStatus
import com.ralrivo.hy.tournament.adapter.TournamentAwardListAdapter
import com.ralrivo.hy.tournament.vm.TournamentAwardsVM
import kotlinx.android.synthetic.main.tournament_activity_list.*

/** The full award list of a tournament, or its award text when it has no list. */
class TournamentAwardsListActivity : BaseActivity() {
    companion object {
        fun startActivity(context: Context, tournamentId: String) {
            context.startActivity(Intent(context, TournamentAwardsListActivity::class.java).putExtra("arg_param_item_id", tournamentId))
        }
    }

    val vm by lazy { ViewModelProviders.of(this).get(TournamentAwardsVM::class.java) }
    private val mAdapter = TournamentAwardListAdapter()
    private lateinit var mStatusManager: StatusLayoutManager
    private var tournamentId = ""

    override fun getContentResource() = R.layout.tournament_activity_list

    override fun onInitView(savedInstanceState: Bundle?) {
        // A missing extra becomes the empty id, which is still sent to the view model.
        tournamentId = intent.getStringExtra("arg_param_item_id") ?: ""
        tvTitle.setText(R.string.tournament_awards_title)
        iv_back.setOnClickListener { finish() }
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = mAdapter
        mStatusManager = StatusLayoutManager.Builder(srl).setOnStatusChildClickListener(object : OnStatusChildClickListener {
            // Retry taps go through doInitData so the answer arrives as a Load status and the
            // status layout switches back to content.
            override fun onEmptyChildClick(view: View?) = vm.doInitData(tournamentId)
            override fun onErrorChildClick(view: View?) = vm.doInitData(tournamentId)
            override fun onCustomerChildClick(view: View?) {}
        }).build()
        // The awards arrive in one response with no paging, so load more is turned off.
        srl.setEnableLoadMore(false)
        srl.setOnRefreshListener { vm.doRefresh(tournamentId) }
    }

    override fun onInitData() {
        vm.awards.observe(this, Observer {
            when (it) {
                is LoadSuccessStatus -> { mStatusManager.showSuccessLayout(); bind(it.data!!) }
                is LoadEmptyStatus -> mStatusManager.showEmptyLayout()
                is LoadFailStatus -> mStatusManager.showErrorLayout()
                is RefreshSuccessStatus -> { srl.finishRefresh(); bind(it.data!!) }
                is RefreshFailStatus -> srl.finishRefresh()
            }
        })
        // The loading layout is shown after the observer is registered, so the first Load status
        // replaces it.
        mStatusManager.showLoadingLayout()
        vm.doInitData(tournamentId)
    }

    private fun bind(data: TournamentAwardsBean) {
        // hasList is true only for a non-null, non-empty list; for example, an empty award_list
        // with award text set hides the list and shows the text, and a null list is treated the
        // same way.
        val hasList = data.award_list?.isNotEmpty() == true
        rv.setVisibleOrGone(hasList)
        tvContent.setVisibleOrGone(!hasList)
        // The choice is made again on every refresh, so a tournament whose list turns empty
        // switches to the text view, and the reverse.
        if (hasList) mAdapter.setNewData(data.award_list) else tvContent.text = data.award
    }
}
