/*
 * Shows a paged list of teams for one game, driving TeamListVM and drawing each status it
 * publishes. onInitView builds the query map, the RecyclerView, the status layout and the
 * pull-to-refresh listeners, and subscribes to vm.list. The first page is requested only once the
 * fragment first becomes visible. The query map is shared with the ViewModel, which writes
 * "offset" into it, so every first load, refresh and load-more reuses the game_id and limit set
 * here.
 */
package com.ralrivo.hy.tournament.myteam

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.ralrivo.hy.R
import com.ralrivo.hy.component.statuslayout.OnStatusChildClickListener
import com.ralrivo.hy.component.statuslayout.StatusLayoutManager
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
import com.ralrivo.hy.tournament.adapter.TeamAdapter
import kotlinx.android.synthetic.main.sample_layout_nopadding_list.*

class TeamListFragment : BaseFragment() {
    lateinit var mAdapter: TeamAdapter
    lateinit var mStatusManager: StatusLayoutManager
    // Query parameters for every vm call; the ViewModel puts "offset" into this same map, so the
    // entry persists and is overwritten on each request.
    var map: MutableMap<String, Any> = mutableMapOf()
    // Created lazily and scoped to this fragment, so refresh, load-more and the observer all talk
    // to one TeamListVM.
    val vm by lazy {
        ViewModelProviders.of(this).get(TeamListVM::class.java)
    }

    private var gameId: Int? = 0


    override fun onInitData() {
        // mStatusManager is lateinit, so this must run after onInitView has built it.
        mStatusManager.showLoadingLayout()
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // The first page loads on first visibility, not when the view is created.
        vm.doInitData(map)
    }

    override fun onInitView(savedInstanceState: Bundle?) {
        // getInt yields 0 when the key is absent, and the whole expression is null when no
        // arguments bundle was set.
        gameId = arguments?.getInt("arg_param_item_id")
        // For null or 0 neither game_id nor limit enter the map, so requests then carry only the
        // offset added by the ViewModel.
        if (gameId != null && gameId != 0) {
            map["game_id"] = gameId!!
            map["limit"] = 10
        }
        rv.layoutManager = LinearLayoutManager(context)
        mAdapter = TeamAdapter()
        rv.adapter = mAdapter
        // The empty and error views both retry by repeating the first-page load with the same map;
        // the custom child click does nothing.
        mStatusManager =
            StatusLayoutManager.Builder(srl).setOnStatusChildClickListener(object : OnStatusChildClickListener {
                override fun onEmptyChildClick(view: View?) {
                    vm.doInitData(map)
                }

                override fun onErrorChildClick(view: View?) {
                    vm.doInitData(map)
                }

                override fun onCustomerChildClick(view: View?) {
                }

            }).build()
        srl.setEnableFooterFollowWhenLoadFinished(true)
        srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                vm.doLoadMore(map)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                vm.doRefresh(map)
            }
        })
        // The first-load, refresh and load-more statuses each update the adapter, the refresh
        // layout and the status view differently; LoadEmptyStatus and LoadFailStatus only switch
        // the status view.
        vm.list.observe(this, Observer {
            when (it) {
                is LoadSuccessStatus -> {
                    mStatusManager.showSuccessLayout()
                    mAdapter.setNewData(it.data)
                }
                is LoadEmptyStatus -> mStatusManager.showEmptyLayout()
                is LoadEndStatus -> {
                    mStatusManager.showSuccessLayout()
                    mAdapter.setNewData(it.data)
                    // LoadEndStatus means the first page already reached the total, so load-more
                    // is turned off at once.
                    srl.setNoMoreData(true).finishRefresh()
                }
                is LoadFailStatus -> mStatusManager.showErrorLayout()
                is RefreshSuccessStatus -> {
                    mStatusManager.showSuccessLayout()
                    mAdapter.setNewData(it.data)
                    // Clearing the no-more-data flag re-enables load-more after an earlier end
                    // status.
                    srl.setNoMoreData(false).finishRefresh()
                }

                is RefreshEndStatus -> {
                    mAdapter.setNewData(it.data)
                    srl.setNoMoreData(true).finishRefresh()
                    mStatusManager.showSuccessLayout()
                }

                is RefreshFailStatus -> {
                    srl.finishRefresh()
                    mStatusManager.showErrorLayout()
                }


                is LoadMoreSuccessStatus -> {
                    // Load-more pages are appended to the rows already shown, not swapped in.
                    mAdapter.addData(it.data!!.toMutableList())
                    srl.finishLoadMore(true)
                    mStatusManager.showSuccessLayout()
                }
                is LoadMoreEndStatus -> {
                    mAdapter.addData(it.data!!.toMutableList())
                    srl.finishLoadMoreWithNoMoreData()
                    mStatusManager.showSuccessLayout()
                }
                is LoadMoreFailStatus -> {
                    // A failed page keeps the current rows and the success layout, so a load-more
                    // error never replaces the list with the error view.
                    srl.finishLoadMore(false)
                    mStatusManager.showSuccessLayout()
                }
            }

        })

    }

    override fun getContentResource(): Int = R.layout.sample_layout_nopadding_list

    companion object {
        fun newInstance(gameId: Int): TeamListFragment {
            val fragment = TeamListFragment()

            val bundle = Bundle()
            // Stored under the key onInitView reads back.
            bundle.putInt("arg_param_item_id", gameId)
            fragment.arguments = bundle
            return fragment
        }
    }


}
