package com.ralrivo.hy.match.league

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.ralrivo.hy.R
import com.ralrivo.hy.component.statuslayout.OnStatusChildClickListener
import com.ralrivo.hy.component.statuslayout.StatusLayoutManager
import com.ralrivo.hy.framwork.base.adapter.BaseMultiItemAdapter
import com.ralrivo.hy.framwork.base.ui.BaseFragment
import com.ralrivo.hy.framwork.http.DataStatus
import com.ralrivo.hy.framwork.http.LoadEmptyStatus
import com.ralrivo.hy.framwork.http.LoadEndStatus
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadMoreEndStatus
import com.ralrivo.hy.framwork.http.LoadMoreFailStatus
import com.ralrivo.hy.framwork.http.LoadMoreSuccessStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.match.vm.MatchLeagueDetailVM
import kotlinx.android.synthetic.main.sample_layout_nopadding_list.*

/**
 * A league's ranking tab: a header row (item type 2) over the ranked players, paged on scroll; a
 * player's row unfolds their figures.
 */
abstract class MatchLeagueRankListFragment<T : MultiItemEntity> : BaseFragment() {
    // Scoped to this fragment, so each rank tab has its own view model and its own paging state.
    val vm by lazy { ViewModelProviders.of(this).get(MatchLeagueDetailVM::class.java) }
    // Filled from the "arg_param_item_id" argument in onInitView, or "" when it is missing;
    // subclasses pass it to their loads.
    var competitionId = ""
    // Built in onInitView; onInitData uses it at once, so onInitView must run first.
    lateinit var mStatusManager: StatusLayoutManager

    abstract val adapter: BaseMultiItemAdapter<T>

    /** The header row shown above the ranks. */
    abstract fun header(): T

    // The stream onInitData observes; its status type picks between replacing the list, appending
    // a page or switching the status layout.
    abstract fun ranks(): LiveData<DataStatus<List<T>>>

    // false asks for the first page again (first load, pull to refresh, retry); true asks for the
    // next page.
    abstract fun load(more: Boolean)

    override fun getContentResource(): Int = R.layout.sample_layout_nopadding_list

    // Smooth-scrolls the list to an adapter position; the header row takes position 0.
    fun scrollTo(pos: Int) = rv.smoothScrollToPosition(pos)

    override fun onInitView(savedInstanceState: Bundle?) {
        competitionId = arguments?.getString("arg_param_item_id") ?: ""
        rv.layoutManager = LinearLayoutManager(context)
        rv.adapter = adapter
        // Wraps the refresh layout; tapping the empty or error view reloads the first page.
        mStatusManager = StatusLayoutManager.Builder(srl)
            .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                override fun onEmptyChildClick(view: View?) = load(false)

                override fun onErrorChildClick(view: View?) = load(false)

                override fun onCustomerChildClick(view: View?) {}
            }).build()
        srl.setOnRefreshListener { load(false) }
        srl.setOnLoadMoreListener { load(true) }
    }

    override fun onInitData() {
        // The loading view stays up until the first status arrives.
        mStatusManager.showLoadingLayout()
        ranks().observe(this, Observer {
            // Runs for every status, load-more ones too, so a pull never stays stuck.
            srl.finishRefresh()
            when (it) {
                is LoadSuccessStatus, is LoadEndStatus -> {
                    mStatusManager.showSuccessLayout()
                    // The header is placed before the ranks: 10 ranks give 11 rows, and rank i
                    // sits at position i + 1.
                    adapter.setNewData(mutableListOf(header()).apply { addAll(it.data!!) })
                    // An end status stops further paging; a plain success turns it back on after
                    // an earlier end.
                    srl.setNoMoreData(it is LoadEndStatus)
                }
                is LoadEmptyStatus -> mStatusManager.showEmptyLayout()
                is LoadFailStatus -> mStatusManager.showErrorLayout()
                is LoadMoreSuccessStatus -> {
                    // Pages are appended without a second header.
                    adapter.addData(it.data!!)
                    srl.finishLoadMore()
                }
                is LoadMoreEndStatus -> {
                    adapter.addData(it.data!!)
                    srl.finishLoadMoreWithNoMoreData()
                }
                is LoadMoreFailStatus -> srl.finishLoadMore(false)
            }
        })
        // Called after observe, so the first result reaches the observer.
        load(false)
    }
}
