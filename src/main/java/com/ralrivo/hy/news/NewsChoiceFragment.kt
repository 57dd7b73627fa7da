/*
 * Shows the featured news list with a status layout for loading, empty and error, plus
 * pull-to-refresh and load-more on srl. onInitView wires the list, the status layout and the srl
 * listeners; onInitData shows loading, starts the first load and maps each status from the VM's
 * list to the adapter, the status layout and srl's refresh, load-more and no-more-data state.
 * onInitView must run first, since onInitData uses mStatusManager.
 */
package com.ralrivo.hy.news

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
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
import com.ralrivo.hy.mine.adapter.MyArticleListAdapter
import com.ralrivo.hy.news.vm.NewsChoiceVM
import kotlinx.android.synthetic.main.news_fragment_choice.*

/**
 * 精选: the featured news, refreshed by a pull and paged by load more; a tap opens the article.
 */
class NewsChoiceFragment : BaseFragment() {
    companion object {
        fun newInstance(): NewsChoiceFragment = NewsChoiceFragment().apply { arguments = Bundle() }
    }

    // Scoped to this fragment through ViewModelProviders and created on first use.
    val vm: NewsChoiceVM by lazy { ViewModelProviders.of(this).get(NewsChoiceVM::class.java) }
    private val mAdapter = MyArticleListAdapter(true)
    // Assigned in onInitView and used from onInitData onward.
    lateinit var mStatusManager: StatusLayoutManager

    override fun getContentResource(): Int = R.layout.news_fragment_choice

    override fun onInitView(savedInstanceState: Bundle?) {
        // activity!! assumes the fragment is attached while the view is set up.
        rv.layoutManager = LinearLayoutManager(activity!!)
        rv.adapter = mAdapter
        // Built on srl, so the loading, empty and error layouts take its place; tapping empty or
        // error retries the first load.
        mStatusManager = StatusLayoutManager.Builder(srl).setOnStatusChildClickListener(object : OnStatusChildClickListener {
            override fun onEmptyChildClick(view: View?) = vm.doInitData()
            override fun onErrorChildClick(view: View?) = vm.doInitData()
            override fun onCustomerChildClick(view: View?) {}
        }).build()
        srl.setOnRefreshListener { vm.doRefresh() }
        srl.setOnLoadMoreListener { vm.doLoadMore() }
    }

    override fun onInitData() {
        mStatusManager.showLoadingLayout()
        // The observer is added after the request starts; LiveData hands the latest value to a new
        // active observer, so an early reply is still shown.
        vm.doInitData()
        vm.list.observe(this, Observer {
            // Load statuses switch the status layout and replace the adapter data, and
            // LoadEndStatus also turns on no-more-data. Refresh statuses replace the data without
            // touching the status layout and clear or set no-more-data. Load-more statuses append
            // the page and finish load-more as success, end or failure.
            when (it) {
                is LoadSuccessStatus -> { mStatusManager.showSuccessLayout(); mAdapter.setNewData(it.data) }
                is LoadEndStatus -> { mStatusManager.showSuccessLayout(); mAdapter.setNewData(it.data); srl.setNoMoreData(true) }
                is LoadEmptyStatus -> mStatusManager.showEmptyLayout()
                is LoadFailStatus -> mStatusManager.showErrorLayout()
                is RefreshSuccessStatus -> { mAdapter.setNewData(it.data); srl.setNoMoreData(false).finishRefresh() }
                is RefreshEndStatus -> { mAdapter.setNewData(it.data); srl.finishRefresh().setNoMoreData(true) }
                is RefreshFailStatus -> srl.finishRefresh()
                is LoadMoreSuccessStatus -> { mAdapter.addData(it.data!!.toMutableList()); srl.finishLoadMore(true) }
                is LoadMoreEndStatus -> { mAdapter.addData(it.data!!.toMutableList()); srl.finishLoadMoreWithNoMoreData() }
                is LoadMoreFailStatus -> srl.finishLoadMore(false)
            }
        })
    }
}
