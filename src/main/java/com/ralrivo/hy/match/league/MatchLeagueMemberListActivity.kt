/*
 * Pages a league's members through MatchLeagueDetailVM into one list. The first load, a refresh
 * and taps on the empty or error views request page one with more set to false; load more requests
 * the next page. First-page statuses replace the data and set the status layout. Load-more
 * statuses append and close the footer. The end variants tell the refresh layout there is no more
 * data.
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
import com.ralrivo.hy.framwork.http.LoadMoreEndStatus
import com.ralrivo.hy.framwork.http.LoadMoreFailStatus
import com.ralrivo.hy.framwork.http.LoadMoreSuccessStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.match.adapter.MatchMembersAdapter
import com.ralrivo.hy.match.vm.MatchLeagueDetailVM
import kotlinx.android.synthetic.main.match_activity_league_list.*

/** The members of a league, paged; a warband league (play mode 10) lists its warbands. */
class MatchLeagueMemberListActivity : BaseActivity() {
    val vm by lazy { ViewModelProviders.of(this).get(MatchLeagueDetailVM::class.java) }
    // The adapter is lazy because the intent can be read only after the activity is created. The
    // play mode defaults to 0 and is passed to the adapter.
    private val adapter by lazy { MatchMembersAdapter(intent.getIntExtra("arg_param_play_mode", 0)) }
    lateinit var mStatusManager: StatusLayoutManager
    private var competitionId = ""
    private var competitionType = 1

    override fun getContentResource() = R.layout.match_activity_league_list

    override fun onInitView(savedInstanceState: Bundle?) {
        competitionId = intent.getStringExtra("arg_param_item_id") ?: ""
        competitionType = intent.getIntExtra("arg_param_type", 1)
        tv_title.setText(R.string.leaguea_members_title)
        iv_back.setOnClickListener { finish() }
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapter
        // A refresh asks for page one again, and its success or end status replaces the list.
        srl.setOnRefreshListener { vm.doLoadMembers(competitionId, competitionType, false) }
        srl.setOnLoadMoreListener { vm.doLoadMembers(competitionId, competitionType, true) }
        mStatusManager = StatusLayoutManager.Builder(srl)
            .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                override fun onEmptyChildClick(view: View?) = vm.doLoadMembers(competitionId, competitionType, false)

                override fun onErrorChildClick(view: View?) = vm.doLoadMembers(competitionId, competitionType, false)

                override fun onCustomerChildClick(view: View?) {}
            }).build()
    }

    override fun onInitData() {
        mStatusManager.showLoadingLayout()
        vm.members.observe(this, Observer {
            // finishRefresh runs for every status, the load-more ones included.
            srl.finishRefresh()
            when (it) {
                is LoadSuccessStatus, is LoadEndStatus -> {
                    mStatusManager.showSuccessLayout()
                    adapter.setNewData(it.data!!.toMutableList())
                    // LoadSuccessStatus clears the no-more-data flag again, so a refresh after the
                    // last page turns load more back on.
                    srl.setNoMoreData(it is LoadEndStatus)
                }
                is LoadEmptyStatus -> mStatusManager.showEmptyLayout()
                is LoadFailStatus -> mStatusManager.showErrorLayout()
                is LoadMoreSuccessStatus -> {
                    // The new page is added after the existing items, and the footer is finished
                    // so another load can start.
                    adapter.addData(it.data!!)
                    srl.finishLoadMore()
                }
                is LoadMoreEndStatus -> {
                    // The last page is still appended before the footer switches to no more data.
                    adapter.addData(it.data!!)
                    srl.finishLoadMoreWithNoMoreData()
                }
                is LoadMoreFailStatus -> srl.finishLoadMore(false)
            }
        })
        vm.doLoadMembers(competitionId, competitionType, false)
    }

    companion object {
        /**
         * playModel is stored under arg_param_play_mode, the key the lazy adapter reads.
         */
        fun startActivity(activity: Activity, competitionId: String, competitionType: Int, gameId: String?, playModel: Int) {
            activity.startActivity(Intent(activity, MatchLeagueMemberListActivity::class.java)
                .putExtra("arg_param_item_id", competitionId)
                .putExtra("arg_param_type", competitionType)
                .putExtra("arg_param_item_id2", gameId)
                .putExtra("arg_param_play_mode", playModel))
        }
    }
}
