/*
 * Shows a paged community post list on a game-detail screen, driven by the communityList LiveData
 * of CommunityListVM. onInitView wraps the SmartRefreshLayout srl in a StatusLayoutManager and
 * sets up the RecyclerView and adapter. onInitData shows loading and subscribes to the DataStatus
 * stream. The first visible callback, sort changes, retries and initData all request page one with
 * the same regionId, navId and sortString. Each status decides which layout shows, whether the
 * adapter's data is replaced or appended, and whether srl may load more. A parent can pass its own
 * refresh layout to refresh(), and that layout is finished when a refresh status arrives.
 */
package com.ralrivo.hy.community

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener
import com.ralrivo.hy.R
import com.ralrivo.hy.base.db.model.UserReadBean
import com.ralrivo.hy.base.model.CommunityListItemBean
import com.ralrivo.hy.base.model.NavigationBean
import com.ralrivo.hy.base.model.RefreshTop
import com.ralrivo.hy.base.model.ShowGoTopIconEvent
import com.ralrivo.hy.community.adapter.CommunityGameDetailListAdapter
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
import kotlinx.android.synthetic.main.fragment_community_list.*

/**
 * 游戏详情社区列表
 */

class CommunityGameDetailListFragment(private var regionId: String?,
                                      private val navId: String,
                                      val navigationList: MutableList<NavigationBean>? = null) : BaseFragment() {

    // ObjectBox box of UserReadBean records, opened in initGameDetailAdapter and handed to the
    // adapter.
    private lateinit var userReadBox: Box<UserReadBean>
    // Switches srl between the loading, empty, error and content layouts; it is assigned in
    // onInitView, so any earlier use throws.
    lateinit var mStatusManager: StatusLayoutManager
    private lateinit var communityGameDetailListAdapter: CommunityGameDetailListAdapter
    // Refresh layout passed in by a parent through refresh(); it is null until then, which is why
    // the refresh branches use safe calls.
    private var mSrl: SmartRefreshLayout? = null
    // Kept so the scroll listener can read the last visible position; set in
    // initGameDetailAdapter.
    private var layoutManager: LinearLayoutManager? = null
    // Sort key sent with every first-page request; it is empty until setSortStr is called.
    private var sortString = "" //默认

    // Created lazily and scoped to this fragment, so every call here shares one CommunityListVM
    // and its communityList.
    val vm by lazy {
        ViewModelProviders.of(this).get(CommunityListVM::class.java)
    }


    override fun getContentResource(): Int {
        return R.layout.fragment_community_list
    }

    override fun onInitView(savedInstanceState: Bundle?) {

        // The empty and error layouts both act as retry: they post RefreshTop on RxBus and request
        // page one again with the current filters.
        val build = StatusLayoutManager.Builder(srl)
                .setEmptyLayout(R.layout.layout_community_game_detail_list_empty)
                .setErrorLayout(R.layout.layout_community_game_detail_list_error)
                .setLoadingLayout(R.layout.layout_community_game_detail_list_loading)
                .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                    override fun onEmptyChildClick(view: View?) {
                        RxBus.getDefault().post(RefreshTop())
                        vm.doCommunityListInitData(regionId, navId, sortString, false, false)
                    }


                    override fun onErrorChildClick(view: View?) {
                        RxBus.getDefault().post(RefreshTop())
                        vm.doCommunityListInitData(regionId, navId, sortString, false, false)
                    }

                    override fun onCustomerChildClick(view: View?) {
                    }
                }).build()

        mStatusManager = build


        // Pull-to-refresh starts off; a parent can turn it on through setEnableRefresh.
        srl.setEnableRefresh(false)//是否启用下拉刷新功能

        srl.setOnLoadMoreListener {
            // Loading the next page passes an empty string, not sortString.
            vm.doCommunityListLoadMore("")
        }

        srl.setOnMultiPurposeListener(object : SimpleMultiPurposeListener() {
            override fun onHeaderMoving(header: RefreshHeader?, isDragging: Boolean, percent: Float, offset: Int, headerHeight: Int, maxDragHeight: Int) {
                // The header is closed as soon as the user drags it.
                if (isDragging) {
                    srl.closeHeaderOrFooter()
                }
            }
        })

        initGameDetailAdapter()

        rv_community.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Posts the last visible position on every scroll; layoutManager is non-null here
                // because initGameDetailAdapter ran just above.
                RxBus.getDefault().post(ShowGoTopIconEvent(layoutManager!!.findLastVisibleItemPosition()))
            }
        })

    }


    /**
     * 初始化游戏详情社区适配器
     */
    private fun initGameDetailAdapter() {
        userReadBox = BaseApplication.getBoxStore().boxFor(UserReadBean::class.java)
        layoutManager = LinearLayoutManager(context)
        rv_community.layoutManager = layoutManager
        // The adapter receives the read-record box and the shared view model; the third argument
        // is an empty string.
        communityGameDetailListAdapter = CommunityGameDetailListAdapter(userReadBox, vm, "")
        rv_community.adapter = communityGameDetailListAdapter

    }


    override fun onInitData() {
        // The loading layout stays until the first DataStatus arrives.
        mStatusManager.showLoadingLayout()
        vm.communityList.observe(this, Observer<DataStatus<MutableList<CommunityListItemBean>>> {
            when (it) {
                is LoadSuccessStatus -> {
                    // Load-more is enabled again, because an earlier end status may have turned it
                    // off.
                    mStatusManager.showSuccessLayout()
                    srl.setNoMoreData(false)
                    communityGameDetailListAdapter.setNewData(it.data)
                }
                is LoadEmptyStatus -> {
                    mStatusManager.showEmptyLayout()
                }
                is LoadEndStatus -> {
                    // End means the first page is also the last, so content shows and srl stops
                    // offering more.
                    mStatusManager.showSuccessLayout()
                    srl.setNoMoreData(true).finishRefresh()
                    communityGameDetailListAdapter.setNewData(it.data)
                }
                is LoadFailStatus -> {
                    mStatusManager.showErrorLayout()
                }
                is RefreshSuccessStatus -> {
                    mStatusManager.showSuccessLayout()
                    // Both the parent layout in mSrl and this fragment's srl are finished, since a
                    // refresh may have been started from either.
                    mSrl?.finishRefresh()
                    srl.setNoMoreData(false).finishRefresh()
                    communityGameDetailListAdapter.setNewData(it.data)
                }
                is RefreshEndStatus -> {
                    mStatusManager.showSuccessLayout()
                    mSrl?.finishRefresh()
                    srl.setNoMoreData(true).finishRefresh()
                    communityGameDetailListAdapter.setNewData(it.data)
                }
                is RefreshFailStatus -> {
                    // A failed refresh keeps the current list on screen and marks no more data,
                    // while LoadFailStatus shows the error layout instead.
                    mStatusManager.showSuccessLayout()
                    mSrl?.finishRefresh()
                    srl.setNoMoreData(true).finishRefresh()
                }
                is RefreshEmptyStatus -> {
                    mStatusManager.showEmptyLayout()
                    mSrl?.finishRefresh()
                    srl.setNoMoreData(true).finishRefresh()
                }
                is LoadMoreSuccessStatus -> {
                    // Appends rather than replaces; the !! makes a null data payload throw
                    // NullPointerException.
                    communityGameDetailListAdapter.addData(it.data?.toMutableList()!!)
                    mStatusManager.showSuccessLayout()
                    srl.finishLoadMore(true)
                }
                is LoadMoreEndStatus -> {
                    // Appends the final page, then closes the footer with no more data.
                    communityGameDetailListAdapter.addData(it.data?.toMutableList()!!)
                    mStatusManager.showSuccessLayout()
                    srl.finishLoadMoreWithNoMoreData()
                }

                is LoadMoreFailStatus -> {
                    // A load-more failure keeps the loaded list and ends as failed, so the footer
                    // can request the page again.
                    mStatusManager.showSuccessLayout()
                    srl.finishLoadMore(false)
                }

            }
        })
    }


    // Page one is requested only when the fragment first becomes visible, not when it is created.
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        vm.doCommunityListInitData(regionId, navId, sortString, false, false)

    }


    /**
     * 设置传递排序回来的值
     */
    fun setSortStr(sort: String) {
        // The sort is stored before the request so that later retries and reloads reuse it.
        this.sortString = sort
        vm.doCommunityListInitData(regionId, navId, sortString, false, false)
    }

    /**
     * 切换分区调用列表的数据重新加载。
     */
    fun initData() {
        // Reloads page one with the current filters; regionId is never reassigned within this
        // class.
        vm.doCommunityListInitData(regionId, navId, sortString, false, false)
    }


    fun setEnableRefresh(isEnableRefresh: Boolean) {
        // Lets a parent turn back on the pull-to-refresh that onInitView turned off.
        srl.setEnableRefresh(isEnableRefresh)
    }

    fun scrollToTop() {
        // Each step of this smooth scroll fires the scroll listener, which posts
        // ShowGoTopIconEvent positions.
        rv_community.smoothScrollToPosition(0)
    }

    /**
     * 主动调用刷新请求
     */
    fun refresh(srl: SmartRefreshLayout) {
        // Keeps the caller's layout so the Refresh branches can finish it; the request sends only
        // sortString and false, not regionId or navId.
        mSrl = srl
        vm.doCommunityListRefresh(sortString, false)
    }


}
