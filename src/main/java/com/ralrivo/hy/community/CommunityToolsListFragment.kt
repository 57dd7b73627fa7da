/*
 * Shows a four-column grid of community tools for one navigation id, loaded through
 * CommunityToolsListVM and drawn by ToolsListAdapter inside a SmartRefreshLayout that a
 * StatusLayoutManager switches between loading, empty, error and content views. newInstance packs
 * the id and a statistics map into the arguments, and onInitView reads them back and wires the
 * grid, the click logging and the retry and refresh listeners. onInitData then shows loading,
 * requests data and observes toolsData. The first load, empty or error retry, and pull-to-refresh
 * all call vm.getCommunityTools(navId), and one observer handles every result. The lateinit
 * mStatusManager and mAdapter must be set in onInitView before onInitData uses them.
 */
package com.ralrivo.hy.community

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.ralrivo.hy.R
import com.ralrivo.hy.base.deepLink.InsideLinkUtils
import com.ralrivo.hy.base.model.CommunityToolsListBean
import com.ralrivo.hy.base.statistics.StatisticsUtils
import com.ralrivo.hy.base.widgets.GridLayoutItemDecoration
import com.ralrivo.hy.community.adapter.ToolsListAdapter
import com.ralrivo.hy.community.vm.CommunityToolsListVM
import com.ralrivo.hy.component.statuslayout.OnStatusChildClickListener
import com.ralrivo.hy.component.statuslayout.StatusLayoutManager
import com.ralrivo.hy.framwork.base.ui.BaseFragment
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.getDp2px

class CommunityToolsListFragment : BaseFragment() {

    private var navId:String = ""
    private var navTitle:String = ""
    /**
     * Statistics attributes passed in by the caller; its "Game_type" entry becomes navTitle, and
     * the whole map is sent with page-view events.
     */
    private var gioMap:HashMap<String,String> = hashMapOf()

    lateinit var mStatusManager:StatusLayoutManager

    lateinit var mAdapter : ToolsListAdapter

    /**
     * Lazily scoped to this fragment, so every reload reuses the same view model and the same
     * toolsData stream.
     */
    val vm:CommunityToolsListVM by lazy { ViewModelProviders.of(this).get(CommunityToolsListVM::class.java) }

    companion object {
        /**
         * The two argument keys must match the ones read back in onInitView and
         * onFragmentFirstVisible.
         */
        fun newInstance(navId: String,gioMap:HashMap<String,String>): CommunityToolsListFragment {
            val fragment = CommunityToolsListFragment()
            val args = Bundle()
            args.putString("arg_param_item_id", navId)
            args.putSerializable("arg_param_item_id2", gioMap)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // The !! throws if the fragment was created without arguments, for example not through
        // newInstance.
        gioMap = arguments!!.getSerializable("arg_param_item_id2") as HashMap<String, String>
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Logs a page-view event with the caller's map each time the fragment becomes visible, not
        // only the first time.
        StatisticsUtils.onEvent(mContext,"APP_SQ_TAB_YMLL",null,gioMap)
    }

    override fun onInitView(savedInstanceState: Bundle?) {
        navId = arguments!!.getString("arg_param_item_id","")
        gioMap = arguments!!.getSerializable("arg_param_item_id2") as HashMap<String, String>
        // If the map has no "Game_type" entry, the title falls back to an empty string.
        navTitle = gioMap.get("Game_type") ?: ""
        mStatusManager = StatusLayoutManager
            .Builder(requireView().findViewById<SmartRefreshLayout>(R.id.srl))
            .setOnStatusChildClickListener(object :OnStatusChildClickListener{
                override fun onEmptyChildClick(view: View?) {
                    vm.getCommunityTools(navId)
                }

                override fun onErrorChildClick(view: View?) {
                    vm.getCommunityTools(navId)
                }

                override fun onCustomerChildClick(view: View?) {
                }

            })
            .build()

        // Span count 4 puts four tools in each row, spaced 5dp apart by the decoration below.
        requireView().findViewById<RecyclerView>(R.id.rv).layoutManager =
            GridLayoutManager(context,4)

        val itemDecoration = GridLayoutItemDecoration()
        itemDecoration.horizontalMiddleDecoration = getDp2px(5)
        itemDecoration.verticalMiddleDecoration = getDp2px(5)
        requireView().findViewById<RecyclerView>(R.id.rv).addItemDecoration(itemDecoration)

        mAdapter = ToolsListAdapter()

        requireView().findViewById<RecyclerView>(R.id.rv).adapter = mAdapter

        mAdapter.setOnItemClickListener(object :BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // The cast assumes every adapter item is a CommunityToolsListBean; the link is
                // handed to InsideLinkUtils for in-app navigation.
                val data = adapter.data[position] as CommunityToolsListBean
                InsideLinkUtils.parseIntent(activity!!,data.link)

                // Each tool click is logged with the page's game type and the clicked tool's
                // title.
                val map = hashMapOf(
                    "Game_type" to navTitle,
                    "Tool" to data.title
                )

                StatisticsUtils.onEvent(mContext,"APP_SQ_GJK_YSDJ",null,map)

                //个人数据
                if (data.title == "个人数据"){
                    StatisticsUtils.onEvent(mContext,"APP_SY_GRSJY_YMLL",null,gioMap)
                }
            }
        })


        // The list is loaded whole, so only pull-to-refresh is enabled and load-more is off.
        requireView().findViewById<SmartRefreshLayout>(R.id.srl)
            .setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.srl)
            .setOnRefreshListener(object :OnRefreshListener{
                override fun onRefresh(it: RefreshLayout) {
                    vm.getCommunityTools(navId)
                }
            })
    }

    override fun onInitData() {
        mStatusManager.showLoadingLayout()
        vm.getCommunityTools(navId)

        // LiveData sends its latest value once this observer becomes active, so a result already
        // posted by the request above still reaches it.
        vm.toolsData.observe(this, Observer {
            when(it){
                is SuccessCase->{
                    // When the list is null or empty, the empty layout replaces the success layout
                    // and the adapter keeps its current items.
                    mStatusManager.showSuccessLayout()
                    if (it.data.isNullOrEmpty()){
                        mStatusManager.showEmptyLayout()
                    }else{
                        mAdapter.setNewData(it.data)
                    }
                    // Both branches end the refresh so the pull-to-refresh indicator stops
                    // whatever the outcome.
                    requireView().findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
                }
                is FailCase->{
                    mStatusManager.showErrorLayout()
                    requireView().findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
                }
            }
        })
    }

    /**
     * Lets the host turn pull-to-refresh on or off; requireView throws if this is called before
     * the view exists.
     */
    fun setEnableRefresh(isEnableRefresh:Boolean){
        requireView().findViewById<SmartRefreshLayout>(R.id.srl).setEnableRefresh(isEnableRefresh)
    }

    override fun getContentResource(): Int {
        return R.layout.community_tools_list
    }
}
