/*
 * Loads a league's awards once through MatchLeagueDetailVM and shows them in one list, with a
 * status layout for loading, empty and error. Pull to refresh and taps on the empty or error views
 * all call doLoadAwards again. Every result ends the refresh before the observer picks a layout.
 * Load more is off, so the list is never paged.
 */
package com.ralrivo.hy.match.league

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralrivo.hy.R
import com.ralrivo.hy.component.statuslayout.OnStatusChildClickListener
import com.ralrivo.hy.component.statuslayout.StatusLayoutManager
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.http.LoadEmptyStatus
import com.ralrivo.hy.framwork.http.LoadEndStatus
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.match.adapter.MatchAwardListAdapter
import com.ralrivo.hy.match.vm.MatchLeagueDetailVM
import kotlinx.android.synthetic.main.match_activity_league_list.*

/** Every award of a league, opened from the awards block of its info tab. */
class MatchLeagueAwardsListActivity : BaseActivity() {
    val vm by lazy { ViewModelProviders.of(this).get(MatchLeagueDetailVM::class.java) }
    private val adapter = MatchAwardListAdapter()
    lateinit var mStatusManager: StatusLayoutManager
    private var competitionId = ""
    // The type defaults to 1 when the extra is missing.
    private var competitionType = 1

    override fun getContentResource() = R.layout.match_activity_league_list

    override fun onInitView(savedInstanceState: Bundle?) {
        competitionId = intent.getStringExtra("arg_param_item_id") ?: ""
        competitionType = intent.getIntExtra("arg_param_type", 1)
        tv_title.setText(R.string.leaguea_awards_title)
        iv_back.setOnClickListener { finish() }
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapter
        srl.setEnableLoadMore(false)
        srl.setOnRefreshListener { vm.doLoadAwards(competitionId, competitionType) }
        // The status manager wraps the refresh layout, so it must be built here before onInitData
        // shows the loading layout.
        mStatusManager = StatusLayoutManager.Builder(srl)
            .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                override fun onEmptyChildClick(view: View?) = vm.doLoadAwards(competitionId, competitionType)

                override fun onErrorChildClick(view: View?) = vm.doLoadAwards(competitionId, competitionType)

                override fun onCustomerChildClick(view: View?) {}
            }).build()
    }

    override fun onInitData() {
        mStatusManager.showLoadingLayout()
        vm.awards.observe(this, Observer {
            // The refresh is finished for every status, so a pulled refresh never keeps spinning.
            srl.finishRefresh()
            // Only the end, empty and fail statuses change the layout. Any other status only
            // finishes the refresh.
            when (it) {
                is LoadEndStatus -> {
                    mStatusManager.showSuccessLayout()
                    // An end status is expected to carry a list. setNewData replaces the whole
                    // list.
                    adapter.setNewData(it.data!!.toMutableList())
                }
                is LoadEmptyStatus -> mStatusManager.showEmptyLayout()
                is LoadFailStatus -> mStatusManager.showErrorLayout()
            }
        })
        // The request is made after observe, so its result replaces the loading layout.
        vm.doLoadAwards(competitionId, competitionType)
    }

    companion object {
        fun startActivity(activity: Activity, competitionId: String, competitionType: Int) {
            activity.startActivity(Intent(activity, MatchLeagueAwardsListActivity::class.java)
                .putExtra("arg_param_item_id", competitionId)
                .putExtra("arg_param_type", competitionType))
        }
    }
}
