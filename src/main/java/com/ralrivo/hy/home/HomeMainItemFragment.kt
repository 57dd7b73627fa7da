/*
 * Shows one home tab as a list of components for a given nav id and game id. newInstance stores
 * the ids in the arguments, onInitView reads them back, builds the adapter, status layout and
 * pull-to-refresh, and subscribes to the view model's LiveData. onInitData then shows the loading
 * state and asks for the layout. The layout result replaces the whole adapter list, and later
 * per-component results patch single rows by position. Retry taps, pull-to-refresh and
 * AccountBindEvent all repeat the same layout request.
 */
package com.ralrivo.hy.home

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.ralrivo.hy.R
import com.ralrivo.hy.base.db.model.AppColorBean
import com.ralrivo.hy.base.db.model.AppColorBean_
import com.ralrivo.hy.base.model.AccountBindEvent
import com.ralrivo.hy.base.utils.ColorUtils
import com.ralrivo.hy.component.statuslayout.OnStatusChildClickListener
import com.ralrivo.hy.component.statuslayout.StatusLayoutManager
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import com.ralrivo.hy.framwork.base.ui.BaseFragment
import com.ralrivo.hy.framwork.http.v2.ErrorCodeCase
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.home.adapter.HomeMainItemListAdapter
import com.ralrivo.hy.home.vm.HomeMainItemVM

import io.objectbox.Box
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.fragment_match_item_list.*

class HomeMainItemFragment : BaseFragment() {
    // The view model is scoped to this fragment and is created on first access, so every observer
    // and reload shares one instance.
    val vm: HomeMainItemVM by lazy {
        ViewModelProviders.of(this).get(HomeMainItemVM::class.java)
    }
    // These stay empty until onInitView reads the arguments; every reload passes gameId and navId
    // in that order.
    private var navId = ""
    private var gameId = ""
    private var gameName = ""
    // Both are lateinit, so touching them before onInitView assigns them throws; onInitData relies
    // on mStatusManager already existing.
    lateinit var mAdapter: HomeMainItemListAdapter
    lateinit var mStatusManager: StatusLayoutManager

    @SuppressLint("CheckResult")
    override fun onInitData() {
        mStatusManager.showLoadingLayout()
        vm.doLayoutData(gameId, navId)
    }

    override fun onInitView(savedInstanceState: Bundle?) {
        // The !! throws if the fragment has no arguments bundle; a missing key becomes an empty
        // string.
        navId = arguments!!.getString("arg_param_item_id") ?: ""
        gameId = arguments!!.getString("arg_param_item_id2") ?: ""
        gameName = arguments!!.getString("arg_param_item_id3") ?: ""
        mAdapter = HomeMainItemListAdapter(
            gameId, gameName
        )
        rv.layoutManager = LinearLayoutManager(context)
        rv.adapter = mAdapter

        // The status layout wraps srl, and both retry taps repeat the same layout request.
        mStatusManager = StatusLayoutManager.Builder(srl)
            .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                override fun onEmptyChildClick(view: View?) {
                    vm.doLayoutData(gameId, navId)
                }

                override fun onErrorChildClick(view: View?) {
                    vm.doLayoutData(gameId, navId)
                }

                override fun onCustomerChildClick(view: View?) {
                }

            }).build()
        // Load-more is off, so the list only ever reloads as a whole.
        srl.setEnableLoadMore(false)
        srl.setOnRefreshListener(object : OnRefreshListener {

            override fun onRefresh(refreshLayout: RefreshLayout) {
                vm.doLayoutData(gameId, navId)
            }

        })

        // A success with a non-empty component list fills the adapter. A success with a null or
        // empty list shows the empty layout. ErrorCodeCase shows the error layout, and other
        // result types are not handled here.
        vm.mLayoutList.observe(this, Observer { dc ->
            when (dc) {
                is SuccessCase -> {
                    mStatusManager.showSuccessLayout()
                    val mAppColorBeanBox: Box<AppColorBean> =
                        BaseApplication.getBoxStore().boxFor(AppColorBean::class.java)
                    // Looks up stored colour rows with this navi_id and type "home", then turns
                    // them into adapter colours once the list is known to be non-empty.
                    val find =
                        mAppColorBeanBox.query().equal(AppColorBean_.navi_id, navId)
                            .equal(AppColorBean_.type, "home").build().find()
                    dc.data?.components?.let { items ->
                        items.takeIf { items.isNotEmpty() }?.let {
                            mAdapter.setAppColor(ColorUtils.appColorSetting(find))
                            if (!BaseApplication.isCommunityDisplayShow()) {
                                // Drop the first component of type 20 when community display is off
                                for ((i, item) in items.withIndex()) {
                                    if (item.component_type == 20) {
                                        items.removeAt(i)
                                        break
                                    }
                                }
                                mAdapter.setNewData(items)
                            } else
                                mAdapter.setNewData(it)
                            srl.finishRefresh().finishLoadMoreWithNoMoreData()
                            // Returning here skips the empty-layout fallback that follows.
                            return@Observer
                        }
                    }
                    // This is reached only when components is null or empty.
                    srl.finishRefresh()
                    mStatusManager.showEmptyLayout()
                }
                is ErrorCodeCase -> {
                    srl.finishRefresh()
                    mStatusManager.showErrorLayout()
                }
            }
        })

        // Each patch result is a Pair of adapter position and payload for that row. The size check
        // drops positions past the current list, e.g. first = 3 with 3 items is ignored, as
        // happens when a result outlives a refresh that shortened the list. A success with null
        // data throws at the !!.
        vm.mBanner.observe(this, Observer { dc ->
            when (dc) {
                is SuccessCase -> {
                    if (mAdapter.data.size > dc.data!!.first) {
                        mAdapter.data[dc.data!!.first].bannerList =
                            dc.data!!.second
                        mAdapter.notifyItemChanged(dc.data!!.first)
                    }
                }
                is FailCase -> {
                }
            }
        })

        vm.mNearestList.observe(this, Observer { dc ->
            when (dc) {
                is SuccessCase -> {
                    if (mAdapter.data.size > dc.data!!.first) {
                        mAdapter.data[dc.data!!.first].nearestList =
                            dc.data!!.second
                        mAdapter.notifyItemChanged(dc.data!!.first)
                    }
                }
                is FailCase -> {
                }
            }
        })


        vm.mRecommendTools.observe(this, Observer { dc ->
            when (dc) {
                is SuccessCase -> {
                    if (mAdapter.data.size > dc.data!!.first) {
                        mAdapter.data[dc.data!!.first].toolsData =
                            dc.data!!.second
                        mAdapter.notifyItemChanged(dc.data!!.first)
                    }
                }
                is FailCase -> {
                }
            }
        })

        vm.mUserMatchData.observe(this, Observer { dc ->
            when (dc) {
                is SuccessCase -> {
                    if (mAdapter.data.size > dc.data!!.first) {
                        mAdapter.data[dc.data!!.first].matchDataList =
                            dc.data!!.second
                        mAdapter.notifyItemChanged(dc.data!!.first)
                    }
                }
                is FailCase -> {
                    // On failure every row is rebound. Only this observer and the mPersonMatchData
                    // one react to FailCase at all.
                    mAdapter.notifyDataSetChanged()
                }
            }
        })
        vm.mPersonMatchData.observe(this, Observer { dc ->
            when (dc) {
                is SuccessCase -> {
                    if (mAdapter.data.size > dc.data!!.first) {
                        mAdapter.data[dc.data!!.first].bsUserDataBean =
                            dc.data!!.second
                        mAdapter.notifyItemChanged(dc.data!!.first)
                    }
                }
                is FailCase -> {
                    // This rebinds all rows on failure, the same way as the match-data observer
                    // above.
                    mAdapter.notifyDataSetChanged()
                }
            }
        })
        vm.mOtherData.observe(this, Observer { dc ->
            when (dc) {
                is SuccessCase -> {
                    if (mAdapter.data.size > dc.data!!.first) {
                        mAdapter.data[dc.data!!.first].items =
                            dc.data!!.second
                        mAdapter.notifyItemChanged(dc.data!!.first)
                    }
                }
                is FailCase -> {
                }
            }
        })
        vm.mCRChests.observe(this, Observer { dc ->
            when (dc) {
                is SuccessCase -> {
                    if (mAdapter.data.size > dc.data!!.first) {
                        mAdapter.data[dc.data!!.first].chestList =
                            dc.data!!.second
                        mAdapter.notifyItemChanged(dc.data!!.first)
                    }
                }
                is FailCase -> {
                }
            }
        })

        vm.mRecommendList.observe(this, Observer { dc ->
            when (dc) {
                is SuccessCase -> {
                    if (mAdapter.data.size > dc.data!!.first) {
                        mAdapter.data[dc.data!!.first].matchList =
                            dc.data!!.second
                        mAdapter.notifyItemChanged(dc.data!!.first)
                    }
                }
                is FailCase -> {
                }
            }
        })
    }

    override fun registerEvent() {
        // Account binding reloads the full layout for the same ids, which replaces any rows
        // already patched.
        addRxBusEvent(AccountBindEvent::class.java, Consumer {
            vm.doLayoutData(gameId, navId)
        })
    }


    // The layout has to provide the rv and srl views that the synthetic accessors use.
    override fun getContentResource(): Int = R.layout.fragment_match_item_list

    companion object {
        /**
         * The parameter order maps to the keys read in onInitView: nav_id goes to
         * arg_param_item_id, game_id to arg_param_item_id2, and game_name to arg_param_item_id3.
         */
        fun newInstance(nav_id: String, game_id: String, game_name: String): HomeMainItemFragment {
            return HomeMainItemFragment().apply {
                arguments = Bundle().apply {
                    putString("arg_param_item_id", nav_id)
                    putString("arg_param_item_id2", game_id)
                    putString("arg_param_item_id3", game_name)
                }
            }
        }
    }
}
