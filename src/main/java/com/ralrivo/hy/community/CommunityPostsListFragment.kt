/*
 * Shows one community tab's posts in a RecyclerView and turns each status from CommunityListVM
 * into changes to the status layout, the adapter data and an outer SmartRefreshLayout. Setup
 * happens in two steps. onInitView builds the empty, error and loading views and the adapter, then
 * onInitData shows loading, asks for the first page and subscribes to communityList. The refresh
 * layout is passed in from outside, so this fragment only stops its spinner and footer; new
 * requests arrive through setSortStr, refresh and loader. Every first-page and refresh request
 * carries sortString.
 */
package com.ralrivo.hy.community

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.ralrivo.hy.R
import com.ralrivo.hy.base.db.model.UserReadBean
import com.ralrivo.hy.base.model.CommunityListItemBean
import com.ralrivo.hy.base.model.NavigationBean
import com.ralrivo.hy.base.model.RefreshTab
import com.ralrivo.hy.community.adapter.CommunityPostsListAdapter
import com.ralrivo.hy.community.vm.CommunityListVM
import com.ralrivo.hy.component.statuslayout.OnStatusChildClickListener
import com.ralrivo.hy.component.statuslayout.StatusLayoutManager
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import com.ralrivo.hy.framwork.base.ui.BaseFragment
import com.ralrivo.hy.framwork.http.DataStatus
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
import com.ralrivo.hy.framwork.rxbus.RxBus
import io.objectbox.Box
import kotlinx.android.synthetic.main.fragment_community_posts_list.*

/**
 * 社区tab布
 */
class CommunityPostsListFragment(
    private var regionId: String?,
    private val navId: String,
    val navigationList: List<NavigationBean>?,
    private val mSrl: SmartRefreshLayout?
) : BaseFragment() {
    // Sort key sent with every first-page and refresh request; it stays empty until setSortStr is
    // called.
    private var sortString = ""
    // Built in onInitView and used by the observer and the click handlers, so onInitView must have
    // run before onInitData.
    lateinit var mStatusManager: StatusLayoutManager

    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var communityPostsListAdapter: CommunityPostsListAdapter
    // Box of UserReadBean records, handed to the adapter in initAdapter.
    private lateinit var userReadBox: Box<UserReadBean>

    // ViewModelProviders.of(this) scopes the view model to this fragment, so each tab instance
    // gets its own view model and its own communityList.
    val vm: CommunityListVM by lazy {
        ViewModelProviders.of(this).get(CommunityListVM::class.java)
    }

    override fun onInitView(savedInstanceState: Bundle?) {
        // Keeps the list from passing nested scroll movements on to a scrolling parent.
        rv_community.isNestedScrollingEnabled = false

        // The manager swaps rv_community for the empty, error or loading layout, depending on the
        // current state.
        mStatusManager = StatusLayoutManager.Builder(rv_community)//设置根布局
            .setEmptyLayout(R.layout.layout_community_list_empty)
            .setErrorLayout(R.layout.layout_community_list_error)
            .setLoadingLayout(R.layout.layout_community_list_loading)
            .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                // Tapping the empty view posts a RefreshTab event and repeats the first-page
                // request with the same arguments as onInitData, including the current sort.
                override fun onEmptyChildClick(view: View?) {
                    RxBus.getDefault().post(RefreshTab())
                    vm.doCommunityListInitData(regionId, navId, sortString, false, false)
                }

                // The error view's retry does exactly what the empty view's tap does.
                override fun onErrorChildClick(view: View?) {
                    RxBus.getDefault().post(RefreshTab())
                    vm.doCommunityListInitData(regionId, navId, sortString, false, false)
                }

                override fun onCustomerChildClick(view: View?) {

                }

            }).build()

        initAdapter()

    }

    private fun initAdapter() {
        // Taken from the shared BaseApplication.boxStore instead of being created per fragment.
        userReadBox = BaseApplication.boxStore.boxFor(UserReadBean::class.java)

        layoutManager = LinearLayoutManager(context)
        rv_community.layoutManager = layoutManager
        communityPostsListAdapter =
            CommunityPostsListAdapter(userReadBox, navigationList)
        rv_community.adapter = communityPostsListAdapter
    }

    override fun onInitData() {
        // The loading view stays until the first status reaches the observer below.
        mStatusManager.showLoadingLayout()
        vm.doCommunityListInitData(regionId, navId, sortString, false, false)

        // The observer is bound to this fragment's lifecycle, and LiveData gives a newly active
        // observer its latest value, so a status set before this call is still delivered.
        vm.communityList.observe(this,
            object : Observer<DataStatus<List<CommunityListItemBean>>> {
                override fun onChanged(it: DataStatus<List<CommunityListItemBean>>) {
                    // Success and end variants replace the adapter data. Success sets noMoreData
                    // to false, and end sets it to true, which turns off the footer's load-more
                    // until a later success sets it back.
                    when (it) {
                        is LoadSuccessStatus -> {
                            mStatusManager.showSuccessLayout()
                            mSrl?.setNoMoreData(false)
                            communityPostsListAdapter.setNewData(it.data)
                        }
                        is LoadEmptyStatus -> {
                            // An empty first page changes only the view; the adapter keeps
                            // whatever data it already held.
                            mStatusManager.showEmptyLayout()
                        }
                        is LoadEndStatus -> {
                            mStatusManager.showSuccessLayout()
                            mSrl?.setNoMoreData(true)?.finishRefresh()
                            communityPostsListAdapter.setNewData(it.data)
                        }
                        is LoadFailStatus -> {
                            mStatusManager.showErrorLayout()
                        }
                        is RefreshSuccessStatus -> {
                            mStatusManager.showSuccessLayout()
                            mSrl?.finishRefresh()
                            mSrl?.setNoMoreData(false)?.finishRefresh()
                            communityPostsListAdapter.setNewData(it.data)
                        }
                        is RefreshEndStatus -> {
                            mStatusManager.showSuccessLayout()
                            mSrl?.finishRefresh()
                            mSrl?.setNoMoreData(true)?.finishRefresh()
                            communityPostsListAdapter.setNewData(it.data)
                        }
                        is RefreshFailStatus -> {
                            // A failed refresh keeps the current rows visible and only stops the
                            // spinner; no new data reaches the adapter.
                            mStatusManager.showSuccessLayout()
                            mSrl?.finishRefresh()
                            mSrl?.setNoMoreData(true)?.finishRefresh()
                        }
                        is RefreshEmptyStatus -> {
                            // An empty refresh covers the list with the empty view and marks the
                            // footer as having no more data.
                            mStatusManager.showEmptyLayout()
                            mSrl?.finishRefresh()
                            mSrl?.setNoMoreData(true)?.finishRefresh()
                        }
                        is LoadMoreSuccessStatus -> {
                            mStatusManager.showSuccessLayout()
                            // data must be non-null here; it is copied into a mutable list and
                            // appended after the existing rows.
                            communityPostsListAdapter.addData(it.data!!.toMutableList())
                            mSrl?.finishLoadMore(true)
                        }
                        is LoadMoreEndStatus -> {
                            mStatusManager.showSuccessLayout()
                            communityPostsListAdapter.addData(it.data!!.toMutableList())
                            // Appends the last page, then switches the footer to its no-more-data
                            // state.
                            mSrl?.finishLoadMoreWithNoMoreData()
                        }
                        is LoadMoreFailStatus -> {
                            // A failed page keeps the loaded list and ends as failed, so the
                            // footer can request it again.
                            mStatusManager.showSuccessLayout()
                            mSrl?.finishLoadMore(false)
                        }
                    }
                }
            })
    }

    // Stores the new sort and reloads the first page with it; later refresh calls reuse the same
    // value.
    fun setSortStr(sort: String) {
        sortString = sort
        vm.doCommunityListInitData(regionId, navId, sortString, false, false)
    }

    // Only the sort is passed here; region and nav id are not passed on refresh.
    fun refresh() {
        vm.doCommunityListRefresh(sortString, false)
    }

    fun loader(){
        // Asks the view model for the next page with an empty string argument.
        vm.doCommunityListLoadMore("")
    }

    // Layout that holds rv_community, which is looked up through the synthetic import.
    override fun getContentResource(): Int {
        return R.layout.fragment_community_posts_list
    }
}
