/*
 * Shows one community tab as a paged list of posts, with a header of top posts, topic tags and a
 * sort filter, and a footer of recommended follows when navId is "-1". newInstance stores the
 * arguments; onLazyInitView and onInitView read them back. onInitView builds the adapters, header
 * and footer; onInitData then registers the LiveData observers, so it must run after them, because
 * the handlers dereference headerView, srl and the adapters with !!. Requests go through
 * CommunityListVM, and results come back as status objects that switch the layout state, fill the
 * adapters and move the timestamp cursor that load-more sends back. The popup changes sortString
 * and isFollow, and RxBus events either refresh the list with those values or patch a row in
 * place.
 */
package com.ralrivo.hy.community

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.jakewharton.rxbinding3.view.clicks
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.ralrivo.hy.R
import com.ralrivo.hy.base.db.model.UserReadBean
import com.ralrivo.hy.base.model.CommunityFilterBean
import com.ralrivo.hy.base.model.CommunityFollowListEntity
import com.ralrivo.hy.base.model.CommunityListItemBean
import com.ralrivo.hy.base.model.CommunityListRefreshEvent
import com.ralrivo.hy.base.model.CommunityRecFollowBean
import com.ralrivo.hy.base.model.DoFollowBean
import com.ralrivo.hy.base.model.LoginEvent
import com.ralrivo.hy.base.model.NavigationCommunityEntity
import com.ralrivo.hy.base.model.RefreshCommunityList
import com.ralrivo.hy.base.model.RefreshFollowState
import com.ralrivo.hy.base.model.RefreshUpState
import com.ralrivo.hy.base.model.ShowGoTopIconEvent
import com.ralrivo.hy.base.statistics.StatisticsUtils
import com.ralrivo.hy.base.utils.isLogin
import com.ralrivo.hy.base.utils.login
import com.ralrivo.hy.base.widgets.popupwindow.CommunityTagFilterPopupWindow
import com.ralrivo.hy.community.adapter.CommunityGameDetailListAdapter
import com.ralrivo.hy.community.adapter.CommunityGameDetailTopListAdapter
import com.ralrivo.hy.community.adapter.CommunityRecordFollowListAdapter
import com.ralrivo.hy.community.adapter.CommunityTopicTagAdapter
import com.ralrivo.hy.community.vm.CommunityListVM
import com.ralrivo.hy.component.dialog.ActionSheetDialog
import com.ralrivo.hy.component.dialog.VDialog
import com.ralrivo.hy.component.statuslayout.OnStatusChildClickListener
import com.ralrivo.hy.component.statuslayout.StatusLayoutManager
import com.ralrivo.hy.framwork.base.binding.setVisibleOrGone
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import com.ralrivo.hy.framwork.base.ui.BaseFragment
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
import com.ralrivo.hy.framwork.http.v2.ErrorCodeCase
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.rxbus.RxBus
import com.ralrivo.hy.framwork.utils.Logger
import com.ralrivo.hy.framwork.utils.dp2px
import com.ralrivo.hy.framwork.utils.showCenterToast
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.framwork.utils.showSuccessToast
import com.ralrivo.hy.main.MainActivity
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration

import io.objectbox.Box
import io.reactivex.functions.Consumer

import java.util.HashMap
import java.util.concurrent.TimeUnit

import kotlin.Pair

import kotlinx.android.synthetic.main.fragment_community_list.*
import kotlinx.android.synthetic.main.layout__footer_recommend_follows.view.*
import kotlinx.android.synthetic.main.layout_header_follows.view.*

class CommunityGameFollowListFragment : BaseFragment() {

    // Created on first access and scoped to this fragment, so every request and observer below
    // shares one CommunityListVM.
    val vm: CommunityListVM by lazy {
        ViewModelProviders.of(this)[CommunityListVM::class.java]
    }
    // Assigned in initGameDetailAdapter during onInitView; touching it earlier throws
    // UninitializedPropertyAccessException.
    lateinit var communityGameDetailListAdapter: CommunityGameDetailListAdapter
    // Created only when navId is "-1", so the footer observers and refreshFollows, which use it
    // with !!, rely on that tab.
    private var communityGameDetailRecFollowListAdapter: CommunityRecordFollowListAdapter? = null
    private var headerView: View? = null
    private var footerView: View? = null
    // Swaps srl between the loading, empty, error and content layouts; built in onInitView before
    // any observer can fire.
    lateinit var mStatusManager: StatusLayoutManager
    var regionId: String = ""
    private var regionTitle = ""
    private var navId = ""
    private var isHot = false
    private var topBg = ""
    // Paging cursor sent to doCommunityListLoadMore, taken from the last item of the latest page:
    // recent_reply_timestamp while sorting by RECENT_REPLY, publish_timestamp for any other sort.
    // For example, a RECENT_PUBLISH page of 20 items sets it to item 19's publish_timestamp.
    var timestamp = ""
    private var mTopicAdapter: CommunityTopicTagAdapter? = null
    private var mTopAdapter: CommunityGameDetailTopListAdapter? = null
    // Sort key sent with every refresh and load; always one of the filterList types: RECENT_REPLY,
    // RECENT_PUBLISH or follow.
    private var sortString = "RECENT_REPLY"
    // True only while the "follow" entry is selected; it is sent with each refresh and changes the
    // go-top rule in the scroll listener.
    private var isFollow = false
    // Entries for the sort popup, held in a fixed order because the popup reports a choice only by
    // its index.
    private var filterList = ArrayList<CommunityFilterBean>()
    private var mPopupWindow: CommunityTagFilterPopupWindow? = null
    private var mActivity: Activity? = null
    private var vDialog: VDialog? = null
    // The cast to MainActivity throws ClassCastException under any other host. mActivity turns
    // null again in onDetach, and the observers, setEnableRefresh and scrollToTop check it before
    // touching views.
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        mActivity = activity as MainActivity
    }

    override fun onDetach() {
        super.onDetach()
        mActivity = null
    }


    // The first request always uses the default sort: initFilterList resets sortString to
    // RECENT_REPLY and isFollow to false before doCommunityListInitData runs.
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        regionId = arguments?.getString("arg_param_item_id") ?: ""
        val navBean = arguments?.getParcelable<NavigationCommunityEntity.TabsBean>("arg_param_item") as NavigationCommunityEntity.TabsBean
        // A missing nav_id falls back to "-1", the value that enables the header extras and footer
        // in initGameDetailAdapter.
        navId = navBean.link?.params?.nav_id ?: "-1"
        // code.equals on a null code returns false, so isHot is true only when the code is exactly
        // "hot".
        isHot = navBean.link?.params?.code.equals("hot")
        topBg = arguments?.getString("arg_param_item_url")
                ?: ""
        // Unchecked cast; it throws if the arguments are missing or were not built by newInstance.
        gioMap = arguments!!.getSerializable("arg_param_item_id2") as HashMap<String, String>
        initFilterList()
        vm.doCommunityListInitData(regionId, navId, sortString, isHot, isFollow)
        Logger.e("onLazyInitView refresh regionId = $regionId sortString = $sortString isFollow = $isFollow")
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        Logger.e("onSupportVisible refresh regionId = $regionId")
        // Sends the tab statistics event with gioMap each time the fragment becomes visible to the
        // user.
        StatisticsUtils.onEvent(mContext, "APP_SQ_TAB_YMLL", null, gioMap)
    }

    private var gioMap = HashMap<String, String>()
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // Reads gioMap from the same argument key that onLazyInitView uses.
        gioMap = arguments!!.getSerializable("arg_param_item_id2") as HashMap<String, String>
    }

    private var layoutManager: LinearLayoutManager? = null
    private var recommendLayoutManager: LinearLayoutManager? = null
    override fun onInitView(savedInstanceState: Bundle?) {

        // Arguments are parsed here as well, because initGameDetailAdapter below needs navId and
        // topBg before the lazy init runs.
        regionId = arguments?.getString("arg_param_item_id") ?: ""
        val navBean = arguments?.getParcelable<NavigationCommunityEntity.TabsBean>("arg_param_item") as NavigationCommunityEntity.TabsBean
        navId = navBean.link?.params?.nav_id ?: "-1"
        isHot = navBean.link?.params?.code.equals("hot")
        topBg = arguments?.getString("arg_param_item_url")
                ?: ""
        // Both the empty-layout and error-layout retries repeat the full initial load with the
        // current sort and follow flag.
        mStatusManager = StatusLayoutManager.Builder(srl)
                .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                    override fun onEmptyChildClick(view: View?) {
                        vm.doCommunityListInitData(regionId, navId, sortString, isHot, isFollow)
                    }

                    override fun onErrorChildClick(view: View?) {
                        vm.doCommunityListInitData(regionId, navId, sortString, isHot, isFollow)
                    }

                    override fun onCustomerChildClick(view: View?) {

                    }
                }).build()
        // Lets load-more fire even when the first page is too short to fill the screen.
        srl.setEnableLoadMoreWhenContentNotFull(true)
        srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Only the sort and follow flag are passed here; regionId, navId and isHot reach
                // the VM only through doCommunityListInitData.
                vm.doCommunityListRefresh(sortString, isFollow)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Sends the cursor taken from the last item shown; if no page with items has
                // arrived, it is still "".
                vm.doCommunityListLoadMore(timestamp)
            }
        })
        initGameDetailAdapter()
        rv_community.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Posts a ShowGoTopIconEvent on every scroll step; adapter position 0 is the header,
            // so positions count it.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (isFollow) {
                    RxBus.getDefault().post(ShowGoTopIconEvent(
                            if (layoutManager!!.findLastVisibleItemPosition() <= 5 && recyclerView.computeVerticalScrollOffset() / 250.dp2px <= 0) {
                                false
                            } else {
                                true
                            }
                    )
                    )

                } else {
                    RxBus.getDefault().post(ShowGoTopIconEvent(
                            if (layoutManager!!.findLastVisibleItemPosition() <= 5) {
                                false
                            } else {
                                true
                            }
                    )
                    )
                }
            }
        })
    }

    private var userReadBox: Box<UserReadBean>? = null
    // The header is always inflated and attached, but the top list, topic tags, filter button and
    // recommendation footer are wired up only when navId is "-1". The ObjectBox box of
    // UserReadBean is handed to both list adapters.
    private fun initGameDetailAdapter() {
        userReadBox = BaseApplication.boxStore.boxFor(UserReadBean::class.java)
        layoutManager = LinearLayoutManager(context)
        rv_community.layoutManager = layoutManager
        communityGameDetailListAdapter = CommunityGameDetailListAdapter(userReadBox!!, vm, topBg)
        communityGameDetailListAdapter!!.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                when (view.id) {
                    R.id.community_item_more, R.id.community_item_video_more -> {
                        // The safe cast gives null user and post ids when the row is not a
                        // CommunityListItemBean, and doMore passes those nulls to the VM
                        // unchanged.
                        with(adapter.data[position] as? CommunityListItemBean) {
                            doMore(position, this?.user?.id, this?.id)
                        }
                    }
                }
            }
        })
        rv_community.adapter = communityGameDetailListAdapter
        // Inflated without a parent; setHeaderView and setFooterView then attach these views to
        // the adapter.
        headerView = LayoutInflater.from(context).inflate(R.layout.layout_header_follows, null)
        footerView = LayoutInflater.from(context).inflate(R.layout.layout__footer_recommend_follows, null)
        communityGameDetailListAdapter!!.setHeaderView(headerView!!)
        if (navId == "-1") {
            headerView!!.rv_top.layoutManager = LinearLayoutManager(mActivity)
            mTopAdapter = CommunityGameDetailTopListAdapter(regionId)
            headerView!!.rv_top.adapter = mTopAdapter

            //标签
            val layoutManager = FlexboxLayoutManager(context)
            //设置主轴排列方式
            layoutManager.flexDirection = FlexDirection.ROW
            //设置主轴排列方式
            layoutManager.justifyContent = JustifyContent.FLEX_START
            //设置是否换行
            layoutManager.flexWrap = FlexWrap.NOWRAP

            // Draws a 5.2dp gap between adjacent tags.
            headerView!!.rv_tab.addItemDecoration(VerticalDividerItemDecoration.Builder(activity)
                    .size(5.2.dp2px)
                    .colorResId(R.color.color_f2f2f2).build())
            headerView!!.rv_tab.layoutManager = layoutManager
            mTopicAdapter = CommunityTopicTagAdapter()

            headerView!!.rv_tab.adapter = mTopicAdapter
            // Opens the topic detail screen for the tapped tag and logs the click. regionTitle
            // comes from the topData observer and is still "" if that data has not arrived.
            mTopicAdapter!!.setOnItemClickListener { _, _, position ->
                val bean = mTopicAdapter!!.data[position]
                CommunityGameTopicDetailActivity.startActivity(mActivity!!, bean.id, regionId, bean.name,
                        topBg)
                val map = HashMap<String, String>()
                map["Game_type"] = regionTitle
                map["Click_Source"] = "热门话题推荐"
                map["Topic"] = bean.name
                StatisticsUtils.onEvent(mContext, "APP_SQ_HTBQ_YMLL", null, map)
            }
            headerView!!.top_layout.setVisibleOrGone(true)

            // throttleFirst drops any repeat click within one second, so a double tap cannot open
            // the popup twice.
            headerView!!.list_tag_choose_btn_layout.clicks()
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe {
                        showFiltertagPopupWindow(headerView!!.list_tag_choose_btn_layout)
                    }
            // Also resets mPopupWindow to null, so the first filter click builds a new popup over
            // the freshly rebuilt entries.
            initFilterList()
            communityGameDetailRecFollowListAdapter = CommunityRecordFollowListAdapter(userReadBox!!, vm, topBg)
            // Child clicks in the recommended rows go to GameDetailItemChildClickListener, which
            // is given this fragment.
            communityGameDetailRecFollowListAdapter!!.setOnItemChildClickListener(GameDetailItemChildClickListener(this))
            recommendLayoutManager = LinearLayoutManager(context)
            footerView!!.rv_community_record.layoutManager = recommendLayoutManager
            footerView!!.rv_community_record.adapter = communityGameDetailRecFollowListAdapter
            // The footer stays attached from here on; showFooterView only hides or shows its title
            // and list.
            communityGameDetailListAdapter!!.setFooterView(footerView!!)
        }
    }

    // Rebuilds the three entries with the first one selected, resets sortString and isFollow to
    // match, and drops the cached popup. The entry order defines the indices used in
    // onItemSelected.
    private fun initFilterList() {
        filterList.clear()
        var bean = CommunityFilterBean()
        bean.type = "RECENT_REPLY"
        bean.value = "最后回复"
        bean.is_select = true
        filterList.add(bean)
        bean = CommunityFilterBean()
        bean.type = "RECENT_PUBLISH"
        bean.value = "最新发布"
        bean.is_select = false
        filterList.add(bean)
        bean = CommunityFilterBean()
        bean.type = "follow"
        bean.value = "我的关注"
        bean.is_select = false
        filterList.add(bean)
        sortString = "RECENT_REPLY"
        isFollow = false
        mPopupWindow = null
    }

    // Creates the popup on first use and reuses it after that. The arrow shows the hide icon while
    // the popup is open and goes back to the show icon on selection or dismiss.
    private fun showFiltertagPopupWindow(v: View?) {
        if (mPopupWindow == null) {
            mPopupWindow = CommunityTagFilterPopupWindow(activity!!, filterList,
                    object : CommunityTagFilterPopupWindow.OnSelectChangedListener {
                        override fun onItemSelected(index: Int) {
                            val bean = filterList[index] as CommunityFilterBean
                            // The "follow" entry sets isFollow and is also sent as the sort key.
                            // For example, index 2 gives sortString "follow" and isFollow true,
                            // while index 1 gives "RECENT_PUBLISH" and false.
                            isFollow = bean.type == "follow"
                            sortString = bean.type
                            // Tells the adapter the new sort before the refresh that will refill
                            // it.
                            communityGameDetailListAdapter!!.setSortStr(sortString)
                            headerView!!.list_tag_choose_btn.text = bean.value
                            headerView!!.list_tag_choose_arrow.setImageResource(R.mipmap.community_show_icon)
                            vm.doCommunityListRefresh(sortString, isFollow)
                            Logger.e("onLazyInitView refresh regionId = $regionId sortString = $sortString isFollow = $isFollow")
                            mPopupWindow!!.dismiss()
                        }

                    })
            mPopupWindow!!.showPopupWindow(v)
            // Registered once, on the first popup, which is reused until initFilterList clears it.
            mPopupWindow!!.setOnDismissListener {
                headerView!!.list_tag_choose_arrow.setImageResource(R.mipmap.community_show_icon)
            }
        } else {
            mPopupWindow!!.showPopupWindow(v)
        }
        // Runs after either branch, so the arrow flips on every opening.
        headerView!!.list_tag_choose_arrow.setImageResource(R.mipmap.community_hide_icon)
    }


    override fun onInitData() {
        Logger.e("onFragmentFirstVisible refresh regionId = $regionId")
        // Keeps the loading layout up until the first status arrives from any observer that
        // switches layouts.
        mStatusManager.showLoadingLayout()
        vm.communityList.observe(this, Observer {
            when (it) {
                is LoadSuccessStatus -> {
                    mStatusManager.showSuccessLayout()
                    headerView!!.llEmpty.setVisibleOrGone(false)
                    // On a null or empty page the cursor keeps its previous value.
                    if (it?.data != null && it?.data!!.isNotEmpty()) {
                        timestamp = if (sortString != "RECENT_REPLY") {
                            it?.data?.get(it?.data!!.size - 1)?.publish_timestamp ?: ""
                        } else {
                            it?.data?.get(it?.data!!.size - 1)?.recent_reply_timestamp ?: ""
                        }
                    }
                    communityGameDetailListAdapter!!.setNewData(it.data)
                    // Clears any earlier no-more-data state so load-more works again.
                    srl.setNoMoreData(false)

                }
                is LoadEmptyStatus -> {
                    mStatusManager.showEmptyLayout()
                }
                is LoadFailStatus -> {
                    mStatusManager.showErrorLayout()
                }
                is LoadEndStatus -> {
                    mStatusManager.showSuccessLayout()
                    headerView!!.llEmpty.setVisibleOrGone(false)
                    communityGameDetailListAdapter!!.setNewData(it.data)
                    srl.finishRefresh().setNoMoreData(true)
                }
                is RefreshSuccessStatus -> {
                    mStatusManager.showSuccessLayout()
                    headerView!!.llEmpty.setVisibleOrGone(false)
                    if (it?.data != null && it?.data!!.isNotEmpty()) {
                        timestamp = if (sortString != "RECENT_REPLY") {
                            it?.data?.get(it?.data!!.size - 1)?.publish_timestamp ?: ""
                        } else {
                            it?.data?.get(it?.data!!.size - 1)?.recent_reply_timestamp ?: ""
                        }
                    }
                    communityGameDetailListAdapter!!.setNewData(it.data)
                    srl.finishRefresh().setNoMoreData(false)
                    showFooterView(false)
                }
                is RefreshEndStatus -> {
                    mStatusManager.showSuccessLayout()
                    headerView!!.llEmpty.setVisibleOrGone(false)
                    communityGameDetailListAdapter!!.setNewData(it.data)
                    srl.finishRefresh().setNoMoreData(true)
                    showFooterView(false)
                }
                is RefreshFailStatus -> {
                    // A failed refresh keeps the current rows on screen and closes load-more.
                    mStatusManager.showSuccessLayout()
                    srl.finishRefresh().setNoMoreData(true)
                }
                is RefreshEmptyStatus -> {
                    mStatusManager.showEmptyLayout()
                    srl.finishRefresh().setNoMoreData(true)
                }
                is LoadMoreSuccessStatus -> {
                    // data!! throws if a load-more success arrives without data; the new rows are
                    // appended and the cursor moves to the last of them.
                    communityGameDetailListAdapter!!.addData(it.data!!.toMutableList())
                    srl.finishLoadMore(true)
                    if (it?.data != null && it?.data!!.isNotEmpty()) {
                        timestamp = if (sortString != "RECENT_REPLY") {
                            it?.data?.get(it?.data!!.size - 1)?.publish_timestamp ?: ""
                        } else {
                            it?.data?.get(it?.data!!.size - 1)?.recent_reply_timestamp ?: ""
                        }
                    }
                }
                is LoadMoreEndStatus -> {
                    // Appends the final page and closes load-more; the cursor is not updated.
                    communityGameDetailListAdapter!!.addData(it.data!!.toMutableList())
                    srl.finishLoadMoreWithNoMoreData()
                }
                is LoadMoreFailStatus -> {
                    // A failed page ends the load-more as failed, so the footer can request it
                    // again.
                    srl.finishLoadMore(false)
                }
            }
        })
        // Statuses of the follow feed are handled by DataStatusObserver, which is given this
        // fragment.
        vm.communityFollowList.observe(this, DataStatusObserver(this))
        vm.doShieldResult.observe(this, DataCaseObserver)
        // The result pair is (position, isRecommened) as passed from doMore: true removes the row
        // from the footer adapter, false from the main list.
        vm.doShieldPosts.observe(this, Observer {
            when (it) {
                is SuccessCase<Pair<Int, Boolean>> -> {
                    showSuccessToast("操作成功")
                    it.data?.let { data ->
                        if (data.second) {
                            communityGameDetailRecFollowListAdapter!!.remove(data.first)
                        } else {
                            communityGameDetailListAdapter!!.remove(data.first)
                        }

                    }
                }
                is FailCase<Pair<Int, Boolean>> -> showErrorToast("操作失败")
            }
        })
        // A follow success patches the follow state in the recommended rows through
        // refreshFollows; an error code shows the server message if there is one.
        vm.doFollowResult.observe(this, Observer {
            when (it) {
                is SuccessCase<DoFollowBean> -> {
                    it.data?.let { data ->
                        showCenterToast("关注成功")
                        refreshFollows(data)
                    }
                }
                is ErrorCodeCase<DoFollowBean> -> {
                    it.msg?.let { it1 -> showErrorToast(it1) }
                }
            }
        })
        // Same handling as a follow, with an unfollow toast.
        vm.doUnFollowResult.observe(this, Observer {
            when (it) {
                is SuccessCase<DoFollowBean> -> {
                    it.data?.let { data ->
                        showCenterToast("取关成功")
                        refreshFollows(data)
                    }
                }
                is ErrorCodeCase<DoFollowBean> -> {
                    it.msg?.let { it1 -> showErrorToast(it1) }
                }
            }
        })
        // Every recommended-follow result closes refresh and marks no more data, so the main list
        // cannot page further while this footer is in use. Success statuses show the footer with
        // the new rows, and failures hide it.
        vm.communityRecFollowList.observe(this, Observer {
            when (it) {
                is LoadSuccessStatus -> {
                    mStatusManager.showSuccessLayout()
                    showFooterView(true)
                    communityGameDetailRecFollowListAdapter!!.setNewData(it.data)
                    srl.setNoMoreData(true).finishRefresh()
                    srl.finishLoadMoreWithNoMoreData()
                }
                is LoadFailStatus -> {
                    mStatusManager.showSuccessLayout()
                    showFooterView(false)
                    srl.setNoMoreData(true).finishRefresh()
                    srl.finishLoadMoreWithNoMoreData()
                }
                is RefreshSuccessStatus -> {
                    showFooterView(true)
                    communityGameDetailRecFollowListAdapter!!.setNewData(it.data)
                    srl.setNoMoreData(true).finishRefresh()
                    srl.finishLoadMoreWithNoMoreData()
                }
                is RefreshFailStatus -> {
                    showFooterView(false)
                    srl.setNoMoreData(true).finishRefresh()
                    srl.finishLoadMoreWithNoMoreData()
                }
                is LoadMoreSuccessStatus -> {
                    showFooterView(true)
                    communityGameDetailRecFollowListAdapter!!.setNewData(it.data)
                    srl.finishLoadMoreWithNoMoreData()
                }
                is LoadMoreFailStatus -> {
                    showFooterView(false)
                    srl.finishLoadMoreWithNoMoreData()
                }
            }
        })
        // Skipped once the fragment is detached. The top-post list is shown only when the server
        // returns at least one item.
        vm.topData.observe(this, Observer {
            if (mActivity != null) {
                when (it) {
                    is LoadSuccessStatus -> {
                        regionTitle = it.data?.name ?: ""
                        if (it.data?.top?.isNullOrEmpty() == false) {
                            // Marks every row but the last for a divider line. For example, three
                            // items become true, true, false.
                            for (index in it.data!!.top.indices) {
                                it.data!!.top[index].line = index != it.data!!.top.size - 1
                            }
                            mTopAdapter?.setNewData(it.data?.top)
                            headerView!!.rv_top.setVisibleOrGone(true)
                        } else {
                            headerView!!.rv_top.setVisibleOrGone(false)
                        }
                    }
                    is LoadFailStatus -> {
                        headerView!!.rv_top.setVisibleOrGone(false)
                    }
                }
            }
        })
        // Skipped once detached; a success with null data throws at data!!.
        vm.topicData.observe(this, Observer {
            if (mActivity != null) {
                when (it) {
                    is LoadSuccessStatus -> {
                        headerView!!.rv_tab.setVisibleOrGone(true)
                        var lista = it.data!!
                        // Lists of two or fewer tags are kept whole. With three or more, only two
                        // are kept when both of the first two names are at least 6 characters and
                        // one is longer than 6; otherwise three are kept. For example, lengths 7
                        // and 6 keep two, while 5 and 8 keep three.
                        if (lista.size > 2) {
                            lista = if ((lista[0].name.length > 6 && lista[1].name.length >= 6)
                                    || (lista[0].name.length >= 6 && lista[1].name.length > 6)) {
                                lista.subList(0, 2)
                            } else {
                                lista.subList(0, 3)
                            }
                        }
                        mTopicAdapter?.setNewData(lista)
                    }
                    is LoadFailStatus -> {
                        headerView!!.rv_tab.setVisibleOrGone(false)
                    }
                }
            }
        })
    }


    // Hides or shows the footer's title and list; the footer view itself stays attached.
    fun showFooterView(isShow: Boolean) {
        footerView!!.llTitle.setVisibleOrGone(isShow)
        footerView!!.rv_community_record.setVisibleOrGone(isShow)
    }

    // Sets the new follow state on the entry at position and subPosition, then copies it to the
    // same user in rows of the other container type. Container 1 rows match on the user id inside
    // info, while container 3 rows match on info.id itself.
    private fun refreshFollows(follow: DoFollowBean) {
        var data = communityGameDetailRecFollowListAdapter!!.getItem(follow.position)
        if (data?.detail != null && data.detail!![follow.subPosition] != null && data.detail!![follow.subPosition]!!.info != null) {
            data.detail!![follow.subPosition]!!.info!!.follow_state = follow.follow_state
        }
        when (data?.container) {
            1 -> {
                for (i in communityGameDetailRecFollowListAdapter!!.data.indices) {
                    val d = communityGameDetailRecFollowListAdapter!!.data[i]
                    if (d.container == 3) {
                        for (j in d.detail.indices) {
                            // Stops at the first match inside each container-3 row but keeps
                            // checking the remaining rows.
                            if (data?.detail?.get(follow.subPosition)?.info?.user?.id == d.detail[j].info!!.id) {
                                d.detail[j].info!!.follow_state = follow.follow_state
                                break
                            }
                        }
                    }
                }
            }
            3 -> {
                for (i in communityGameDetailRecFollowListAdapter!!.data.indices) {
                    val d = communityGameDetailRecFollowListAdapter!!.data[i]
                    if (d.container == 1) {
                        if (data?.detail?.get(follow.subPosition)?.info?.id == d.detail[0].info!!.user!!.id) {
                            d.detail[0].info!!.follow_state = follow.follow_state
                            // This break leaves the outer loop, so only the first matching
                            // container-1 row is updated.
                            break
                        }
                    }
                }
            }
        }
        // A full rebind, since rows other than the tapped one may have changed.
        communityGameDetailRecFollowListAdapter!!.notifyDataSetChanged()
    }

    // Renders a follow-feed page. Unlike the main list handlers, the cursor here always uses
    // publish_timestamp, whatever the sort. The empty hint and the recommendation footer are
    // hidden.
    fun showData(data: CommunityFollowListEntity?) {
        mStatusManager.showSuccessLayout()
        communityGameDetailListAdapter!!.setNewData(data?.list)
        headerView!!.llEmpty.setVisibleOrGone(false)
        if (data != null && data.list != null && data.list!!.isNotEmpty()) {
            timestamp = data.list!![data.list!!.size - 1].publish_timestamp ?: ""
        }
        showFooterView(false)

    }


    // Keeps the content layout and shows the follow-empty hint inside the header instead. Status
    // "1" means no one is followed and "2" means followed users have no posts; any other status
    // leaves the previous text. The list is then cleared.
    fun showEmptyData(data: CommunityFollowListEntity?) {
        mStatusManager.showSuccessLayout()
        headerView!!.llEmpty.setVisibleOrGone(true)
        when (data?.status) {
            "1" -> headerView!!.tv_status_empty_content.text = "你暂时没有关注任何人"
            "2" -> headerView!!.tv_status_empty_content.text = "你关注的用户暂时没有发布内容"
        }
        communityGameDetailListAdapter!!.setNewData(null)
    }

    // Login, list-refresh, follow-state and community-refresh events all scroll to the top and
    // refresh with the current sort and follow flag; up-state events patch one row in place.
    override fun registerEvent() {

        addRxBusEvent(LoginEvent::class.java, Consumer<LoginEvent> {
            scrollToTop()
            vm.doCommunityListRefresh(sortString, isFollow)
        })
        addRxBusEvent(RefreshCommunityList::class.java, Consumer<RefreshCommunityList> {
            scrollToTop()
            vm.doCommunityListRefresh(sortString, isFollow)
        })
        addRxBusEvent(RefreshFollowState::class.java, Consumer<RefreshFollowState> {
            scrollToTop()
            vm.doCommunityListRefresh(sortString, isFollow)
        })
        addRxBusEvent(RefreshUpState::class.java, Consumer<RefreshUpState> {
            // Changes the like count locally. For example, up "10" with isUp true becomes "11"
            // with ud_status 1, while isUp false gives "9" and 0. parseInt throws on a non-numeric
            // count.
            val up = if (it.isUp == true) 1 else 0
            val postId = it.postId
            // Keeps the last matching index. With no match it stays 0, and adapter position 1 is
            // redrawn.
            var position = 0
            for (index in communityGameDetailListAdapter!!.data.indices) {
                val bean = communityGameDetailListAdapter!!.data[index] as CommunityListItemBean
                if (bean.id == postId) {
                    bean.ud_status = up
                    bean.up = if (it.isUp) (Integer.parseInt(bean.up) + 1).toString() else (Integer.parseInt(bean.up) - 1).toString()
                    position = index
                }
            }
            // the header occupies adapter position 0
            communityGameDetailListAdapter!!.notifyItemChanged(position + 1)
        })
        addRxBusEvent(CommunityListRefreshEvent::class.java,
                Consumer<CommunityListRefreshEvent> {
                    scrollToTop()
                    vm.doCommunityListRefresh(sortString, isFollow)
                })
    }

    fun setEnableRefresh(isEnableRefresh: Boolean, isEnableLoadmore: Boolean) {
        // Ignored once detached, so srl is not touched without a view.
        if (mActivity != null) {
            srl.setEnableRefresh(isEnableRefresh)
            srl.setEnableLoadMore(isEnableLoadmore)
        }
    }


    override fun getContentResource(): Int = R.layout.fragment_community_list

    companion object {
        /**
         * Stores the keys that onLazyInitView, onInitView and onFragmentFirstVisible read back.
         * gioMap goes in under "arg_param_item_id2" and must be non-null.
         */
        fun newInstance(regionId: String?, navBean: NavigationCommunityEntity.TabsBean?
                        , topBg: String?, gioMap: HashMap<String, String>): CommunityGameFollowListFragment {
            val fragment = CommunityGameFollowListFragment()
            val args = Bundle()
            args.putString("arg_param_item_id", regionId)
            args.putParcelable("arg_param_item", navBean)
            args.putString("arg_param_item_url", topBg)
            args.putSerializable("arg_param_item_id2", gioMap)
            fragment.arguments = args
            return fragment
        }
    }


    fun scrollToTop() {
        if (mActivity != null) {
            // Closes any open refresh header or load footer first, then jumps to the top and
            // smooth-scrolls to settle the position.
            srl.closeHeaderOrFooter()
            rv_community.scrollToPosition(0)
            rv_community.smoothScrollToPosition(0)
        }
    }

    private fun doMore(position: Int, userId: String?, postId: String?) {
        // Main-list rows always pass false, so a shielded post is removed from the main adapter.
        doMore(position, userId, postId, false)
    }

    // Opens an action sheet with a shield-post item and a shield-user item. Each one sends the VM
    // request only when logged in and opens login otherwise. isRecommened travels with
    // doShieldPosts and comes back in the result pair to pick the adapter.
    fun doMore(position: Int, userId: String?, postId: String?, isRecommened: Boolean) {
        ActionSheetDialog(mActivity)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(
                        resources.getString(R.string.perofile_lose_in),
                        ActionSheetDialog.OnSheetItemClickListener { which ->
                            if (isLogin()) {
                                vm.doShieldPosts(position, postId, isRecommened)
                            } else {
                                login(mActivity!!, null)
                            }
                        })
                .addSheetItem(
                        resources.getString(R.string.perofile_shield),
                        ActionSheetDialog.OnSheetItemClickListener { which ->
                            if (isLogin()) {
                                vm.doShieldUser(userId)
                            } else {
                                login(mActivity!!, null)
                            }
                        })
                .show()
    }

    fun showDoUnFollowDialog(position: Int, userId: String?) {
        // The main button sends doUnFollow for this position and user id; cancelling goes to
        // DoUnFollowCancelListener. The dialog is kept in vDialog.
        vDialog = VDialog.Builder(context)
                .subTitle("确定要取消关注该用户吗？")
                .widthPadding(46.dp2px)
                .mainButton("确定")
                .onMainButtonClick(object :
                        VDialog.OnMainButtonListener {
                    override fun onMainButtonClicked() {
                        vm.doUnFollow(position, 0, userId)
                    }
                })
                .cancelButton("取消")
                .onCancelClick(DoUnFollowCancelListener)
                .build()
        vDialog?.show()
    }


}
