/*
 * Shows a paged rank list for one region inside a pull-to-refresh layout, with a status layout for
 * the loading, empty and error screens. The region id and an analytics map come in through the
 * arguments that newInstance writes. onInitData shows the loading screen and asks the view model
 * for the first page. Every result comes back through the one rankList observer, which uses the
 * status type to decide whether to replace or append adapter data and how to close the refresh or
 * load-more gesture. Retry taps, pull gestures and login events all call the view model with the
 * same regionId.
 */
package com.ralrivo.hy.community

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.CommunityRankListEntity
import com.ralrivo.hy.base.model.LoginEvent
import com.ralrivo.hy.base.statistics.StatisticsUtils
import com.ralrivo.hy.community.adapter.RankListAdapter
import com.ralrivo.hy.community.vm.CommunityRankListVM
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
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.sample_layout_nopadding_list.*

class CommunityRankListFragment : BaseFragment() {

    // Lazy, so the view model is first fetched on use and is scoped to this fragment.
    val vm: CommunityRankListVM by lazy {
        ViewModelProviders.of(this).get(CommunityRankListVM::class.java)
    }

    // Analytics parameters from the arguments, read again in both onFragmentFirstVisible and
    // onInitView.
    private var gioMap: HashMap<String, String> = HashMap()
    private var regionId: String = ""
    private var navTitle: String = ""

    lateinit var mAdapter: RankListAdapter
    lateinit var mStatusManager: StatusLayoutManager

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // Needs arguments with a map under this key; arguments!! throws when none were set.
        gioMap = arguments!!.getSerializable("arg_param_item_id2") as HashMap<String, String>
    }


    override fun onSupportVisible() {
        super.onSupportVisible()
        // Logs the tab event each time the fragment becomes visible, carrying gioMap.
        StatisticsUtils.onEvent(mContext, "APP_SQ_TAB_YMLL", null, gioMap)

    }

    /**
     * 初始化数据
     */
    override fun onInitData() {
        // mStatusManager is lateinit and is assigned in onInitView, so this relies on onInitView
        // having run first.
        mStatusManager.showLoadingLayout()
        vm.doInitData(regionId)
    }

    override fun onInitView(savedInstanceState: Bundle?) {
        // The empty-string default keeps regionId non-null when the key is absent.
        regionId = arguments!!.getString("arg_param_item_id", "")
        gioMap = arguments!!.getSerializable("arg_param_item_id2") as HashMap<String, String>
        // Kept so item-click events can report which game type this list belongs to.
        navTitle = gioMap["Game_type"] ?: ""

        rv.layoutManager = LinearLayoutManager(context)
        mAdapter = RankListAdapter()

        rv.adapter = mAdapter

        mAdapter.setOnItemClickListener { adapter, _, position ->
            val data: CommunityRankListEntity.ListBean = adapter.data[position] as CommunityRankListEntity.ListBean
            // The event pairs the list's game type with the clicked entry's type.
            var param = hashMapOf("Game_type" to navTitle, "Ranking_id" to data.type)
            StatisticsUtils.onEvent(mContext, "APP_SQ_BD_YSDJ", null, param)
        }

        // Tapping retry on the error or empty screen reruns the full initial load, and custom
        // child taps do nothing.
        mStatusManager = StatusLayoutManager.Builder(srl).setOnStatusChildClickListener(object : OnStatusChildClickListener {
            override fun onCustomerChildClick(view: View?) = Unit

            override fun onErrorChildClick(view: View?) {
                vm.doInitData(regionId)
            }

            override fun onEmptyChildClick(view: View?) {
                vm.doInitData(regionId)
            }
        }).build()


        srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                vm.doRefreshData(regionId)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                vm.doLoadMoreData(regionId)
            }
        })

        // Initial-load statuses switch the status layout, Refresh statuses only replace data, and
        // LoadMore statuses append.
        vm.rankList.observe(this, androidx.lifecycle.Observer {
            when (it) {
                is LoadSuccessStatus -> {
                    mStatusManager.showSuccessLayout()
                    mAdapter.setNewData(it.data?.list)
                }
                is LoadEmptyStatus -> {
                    mStatusManager.showEmptyLayout()
                }
                is LoadEndStatus -> {
                    mStatusManager.showSuccessLayout()
                    mAdapter.setNewData(it.data?.list)
                    // The first page is also the last one, so load-more is turned off at once.
                    srl.finishRefresh().setNoMoreData(true)
                }
                is LoadFailStatus -> {
                    mStatusManager.showErrorLayout()
                }
                is RefreshSuccessStatus -> {
                    mAdapter.setNewData(it.data?.list)
                    // Clearing no-more-data lets paging work again after an earlier end state. For
                    // example, a list that ended at page 3 can page again after a pull refresh.
                    srl.setNoMoreData(false).finishRefresh()
                }
                is RefreshEndStatus -> {
                    mAdapter.setNewData(it.data?.list)
                    srl.finishRefresh().setNoMoreData(true)
                }
                is RefreshFailStatus -> {
                    // The current rows stay in place, and only the refresh indicator closes.
                    srl.finishRefresh()
                }
                is LoadMoreSuccessStatus -> {
                    // Load-more statuses are expected to carry data, and each page is appended
                    // after the rows already shown.
                    mAdapter.addData(it.data!!.list.toMutableList())
                    srl.finishLoadMore(true)
                }
                is LoadMoreEndStatus -> {
                    mAdapter.addData(it.data!!.list.toMutableList())
                    srl.finishLoadMoreWithNoMoreData()
                }
                is LoadMoreFailStatus -> {
                    // A failed page ends load-more without marking the list as finished, so the
                    // next page can be requested again.
                    srl.finishLoadMore(false)
                }
            }
        })

    }

    override fun getContentResource(): Int {
        return R.layout.sample_layout_nopadding_list
    }

    override fun registerEvent() {
        // After login, the list reloads through the refresh path, so the loading screen is not
        // shown.
        addRxBusEvent(LoginEvent::class.java, Consumer {
            vm.doRefreshData(regionId)
        })
    }

    /**
     * 设置是否允许下拉刷新
     * @param isEnableRefresh Boolean
     */
    fun setEnableRefresh(isEnableRefresh: Boolean, isEnableLoadmore: Boolean) {
        // Uses the synthetic srl view, so call this only after the fragment's view exists.
        srl.setEnableRefresh(isEnableRefresh)
        srl.setEnableLoadMore(isEnableLoadmore)
    }

    companion object {
        /**
         * Stores regionId and gioMap under the argument keys that onInitView and
         * onFragmentFirstVisible read back.
         */
        fun newInstance(regionId: String, gioMap: HashMap<String, String>): CommunityRankListFragment {
            val fragment = CommunityRankListFragment()
            val args = Bundle()
            args.putString("arg_param_item_id", regionId)
            args.putSerializable("arg_param_item_id2", gioMap)
            fragment.arguments = args
            return fragment
        }
    }

}
