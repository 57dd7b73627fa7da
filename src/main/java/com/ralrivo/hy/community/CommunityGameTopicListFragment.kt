/*
 * Shows a pull-to-refresh, paged list of community posts for one region and nav, driven by the
 * status LiveData of CommunityGameTopicListVM. onInitView reads the arguments and wires up the
 * status layout, the refresh and load-more listener, and the RecyclerView adapter. onInitData then
 * shows the loading layout, asks for the first page and observes the list, shield-user and
 * shield-post results. Each page that succeeds stores a timestamp taken from its last item, and
 * the next load-more sends it as its cursor. The sort string is shared by the adapter and every
 * refresh call, and RxBus events either reload the list or patch one post's up count in place.
 */
package com.ralrivo.hy.community

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.ralrivo.hy.R
import com.ralrivo.hy.base.db.model.UserReadBean
import com.ralrivo.hy.base.model.CommunityListItemBean
import com.ralrivo.hy.base.model.RefreshCommunityTagList
import com.ralrivo.hy.base.model.RefreshUpState
import com.ralrivo.hy.base.model.ShowGoTopIconEvent2
import com.ralrivo.hy.base.utils.LoginSuccessListener
import com.ralrivo.hy.base.utils.isLogin
import com.ralrivo.hy.base.utils.login
import com.ralrivo.hy.community.adapter.CommunityGameDetailListAdapter
import com.ralrivo.hy.community.vm.CommunityGameTopicListVM
import com.ralrivo.hy.community.vm.CommunityListVM
import com.ralrivo.hy.component.dialog.ActionSheetDialog
import com.ralrivo.hy.component.statuslayout.OnStatusChildClickListener
import com.ralrivo.hy.component.statuslayout.StatusLayoutManager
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
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.rxbus.RxBus
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.framwork.utils.showSuccessToast
import io.objectbox.Box
import io.reactivex.functions.Consumer

/**
 * onInitData uses mStatusManager and the adapter, and only onInitView sets them, so onInitView
 * must run first.
 */
class CommunityGameTopicListFragment : BaseFragment() {
    lateinit var mStatusManager: StatusLayoutManager
    private var layoutManager: LinearLayoutManager? = null
    private lateinit var communityGameDetailListAdapter: CommunityGameDetailListAdapter
    /**
     * The sort key picks the load-more cursor: "RECENT_REPLY" uses recent_reply_timestamp, and any
     * other value uses publish_timestamp.
     */
    private var sortString: String = "RECENT_REPLY"
    private var nav_id: String = ""
    private var region_id: String = ""
    /**
     * Load-more cursor, taken from the last item of the newest successful page; it stays empty
     * until a non-empty page arrives.
     */
    private var timestamp = ""
    private lateinit var userReadBox: Box<UserReadBean>
    /**
     * onInitView overwrites this from the arguments, and an absent argument becomes an empty
     * string rather than "hot".
     */
    private var type: String = "hot"

    companion object {
        /**
         * onInitView reads these Bundle keys back, so the two places must use the same key
         * strings.
         */
        fun newInstance(regionId: String?, navId: String?, type: String): CommunityGameTopicListFragment {
            val fragment = CommunityGameTopicListFragment()
            val args = Bundle()
            args.putString("arg_param_item_id", regionId)
            args.putString("arg_param_item_id", regionId)
            args.putString("arg_param_item_id2", navId)
            args.putString("arg_param_type", type)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onInitView(savedInstanceState: Bundle?) {
        region_id = arguments?.getString("arg_param_item_id") ?: ""
        nav_id = arguments?.getString("arg_param_item_id2") ?: ""
        type = arguments?.getString("arg_param_type") ?: ""
        // The status layout wraps the refresh layout, and both the empty view and the error view
        // retry with the full initial request rather than a refresh.
        mStatusManager = StatusLayoutManager.Builder(view!!.findViewById<SmartRefreshLayout>(R.id.srl))
            .setEmptyLayout(R.layout.layout_community_game_detail_list_empty)
            .setErrorLayout(R.layout.layout_community_game_detail_list_error)
            .setLoadingLayout(R.layout.layout_community_game_detail_list_loading)
            .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                override fun onCustomerChildClick(view: View?) {
                }

                override fun onEmptyChildClick(view: View?) {
                    vm.doCommunityTopicListInitData(region_id, nav_id, sortString, type)
                }

                override fun onErrorChildClick(view: View?) {
                    vm.doCommunityTopicListInitData(region_id, nav_id, sortString, type)
                }
            })
            .build()
        // A pull-down refresh sends only the sort, and load-more sends only the cursor; region,
        // nav and type go out only in the initial request.
        view!!.findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                vm.doCommunityTopicListLoadMore(this@CommunityGameTopicListFragment.timestamp)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                vm.doCommunityTopicListRefresh(sortString)
            }
        })
        initGameDetailAdapter()
        // On every scroll this posts the last visible position as ShowGoTopIconEvent2;
        // initGameDetailAdapter has already set layoutManager by then, so the !! holds.
        view!!.findViewById<RecyclerView>(R.id.rv_community).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                RxBus.getDefault().post(ShowGoTopIconEvent2(layoutManager!!.findLastVisibleItemPosition()))
            }
        })
    }

    override fun registerEvent() {
        // A tag-list refresh event reloads with the current sort and scrolls back to the top.
        addRxBusEvent(RefreshCommunityTagList::class.java, Consumer<RefreshCommunityTagList> {
            vm.doCommunityTopicListRefresh(sortString)
            scrollToTop()
        })

        addRxBusEvent(RefreshUpState::class.java, Consumer<RefreshUpState> {
            // ud_status becomes 1 for an up vote and 0 otherwise, and the matching post's up
            // string moves by one. For example, "5" becomes "6" when isUp is true and "4" when it
            // is false. up must hold an integer string, or Integer.parseInt throws.
            val ud_status = if (it.isUp) 1 else 0
            val post_id = it.postId
            var index = 0
            for (i in 0 until communityGameDetailListAdapter.data.size) {
                // Every adapter item is cast to CommunityListItemBean, and the cast throws for any
                // other item type.
                val data = communityGameDetailListAdapter.data[i] as CommunityListItemBean
                if (data.id == post_id) {
                    index = i
                    (communityGameDetailListAdapter.data[i] as CommunityListItemBean).ud_status = ud_status
                    if (it.isUp) {
                        (communityGameDetailListAdapter.data[i] as CommunityListItemBean).up = "" + (Integer.parseInt((communityGameDetailListAdapter.data[i] as CommunityListItemBean).up) + 1)
                    } else {
                        (communityGameDetailListAdapter.data[i] as CommunityListItemBean).up = "" + (Integer.parseInt((communityGameDetailListAdapter.data[i] as CommunityListItemBean).up) - 1)
                    }
                }
            }
            // Redraws the row stored in index, which is the last position whose id matched
            // post_id.
            communityGameDetailListAdapter.notifyItemChanged(index)
        })
    }

    private fun initGameDetailAdapter() {
        // The read-state box comes from the shared ObjectBox store and is handed to the adapter
        // along with this fragment's view model.
        userReadBox = BaseApplication.boxStore.boxFor(UserReadBean::class.java)
        layoutManager = LinearLayoutManager(context)
        view!!.findViewById<RecyclerView>(R.id.rv_community).layoutManager = layoutManager
        communityGameDetailListAdapter = CommunityGameDetailListAdapter(userReadBox, vm as CommunityListVM, "")
        communityGameDetailListAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                // Both more buttons open the same action sheet; an item that is not a
                // CommunityListItemBean gives null user and post ids.
                R.id.community_item_more, R.id.community_item_video_more -> {
                    val data = adapter.data[position] as? CommunityListItemBean
                    doMore(position, data?.user?.id, data?.id)
                }
            }
        }
        // Keeps the adapter on the same sort as the fragment, and setSortStr later updates both
        // together.
        communityGameDetailListAdapter.setSortStr(sortString)
        view!!.findViewById<RecyclerView>(R.id.rv_community).adapter = communityGameDetailListAdapter
    }

    override fun onInitData() {
        // The loading layout stays up until the first status arrives through the observer below.
        mStatusManager.showLoadingLayout()
        vm.doCommunityTopicListInitData(region_id, nav_id, sortString, type)

        // One observer handles every status: Load* answers the initial request, Refresh* answers a
        // pull-down refresh, and LoadMore* answers paging.
        vm.communityTopicList.observe(this, androidx.lifecycle.Observer { status ->
            if (status is LoadSuccessStatus) {
                mStatusManager.showSuccessLayout()
                // Turns load-more back on in case an earlier end status switched it off.
                view!!.findViewById<SmartRefreshLayout>(R.id.srl).setNoMoreData(false)
                communityGameDetailListAdapter.setNewData(status.data)
                if (status.data!!.size > 0) {
                    // The cursor is the last item's recent_reply_timestamp when the sort is
                    // RECENT_REPLY, and its publish_timestamp otherwise, with null becoming "".
                    // For example, with sort RECENT_REPLY and a last item whose
                    // recent_reply_timestamp is "123", timestamp becomes "123" and the next
                    // onLoadMore sends "123".
                    timestamp = if (sortString != "RECENT_REPLY") status.data!![status.data!!.size - 1]?.publish_timestamp
                            ?: "" else status.data!![status.data!!.size - 1]?.recent_reply_timestamp
                            ?: ""
                }
            } else if (status is LoadEmptyStatus) {
                mStatusManager.showEmptyLayout()
            } else if (status is LoadEndStatus) {
                mStatusManager.showSuccessLayout()
                communityGameDetailListAdapter.setNewData(status.data)
                // This page is the last one, so the rows are shown and no more data is marked.
                view!!.findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh().setNoMoreData(true)
            } else if (status is LoadFailStatus) {
                mStatusManager.showErrorLayout()
            } else if (status is RefreshSuccessStatus) {
                mStatusManager.showSuccessLayout()
                view!!.findViewById<SmartRefreshLayout>(R.id.srl).setNoMoreData(false).finishRefresh()
                communityGameDetailListAdapter.setNewData(status.data)
                if (status.data!!.size > 0) {
                    timestamp = if (sortString != "RECENT_REPLY") status.data!![status.data!!.size - 1]?.publish_timestamp
                            ?: "" else status.data!![status.data!!.size - 1]?.recent_reply_timestamp
                            ?: ""
                }
            } else if (status is RefreshEndStatus) {
                mStatusManager.showSuccessLayout()
                communityGameDetailListAdapter.setNewData(status.data)
                view!!.findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh().setNoMoreData(true)
            } else if (status is RefreshFailStatus) {
                // A failed refresh keeps the current rows and the success layout, stops the header
                // and marks no more data.
                mStatusManager.showSuccessLayout()
                view!!.findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh().setNoMoreData(true)
            } else if (status is RefreshEmptyStatus) {
                mStatusManager.showEmptyLayout()
                view!!.findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh().setNoMoreData(true)
            } else if (status is LoadMoreSuccessStatus) {
                // Load-more appends the page instead of replacing the list, then moves the cursor
                // to the new last item.
                communityGameDetailListAdapter.addData(status.data!!.toMutableList())
                mStatusManager.showSuccessLayout()
                view!!.findViewById<SmartRefreshLayout>(R.id.srl).finishLoadMore(true)
                if (status.data!!.size > 0) {
                    timestamp = if (sortString != "RECENT_REPLY") status.data!![status.data!!.size - 1]?.publish_timestamp
                            ?: "" else status.data!![status.data!!.size - 1]?.recent_reply_timestamp
                            ?: ""
                }
            } else if (status is LoadMoreEndStatus) {
                communityGameDetailListAdapter.addData(status.data!!.toMutableList())
                mStatusManager.showSuccessLayout()
                // The final page is appended and the footer switches to its no-more-data state.
                view!!.findViewById<SmartRefreshLayout>(R.id.srl).finishLoadMoreWithNoMoreData()
            } else if (status is LoadMoreFailStatus) {
                mStatusManager.showSuccessLayout()
                // A failed page ends the load-more as failed, so the footer can request it again.
                view!!.findViewById<SmartRefreshLayout>(R.id.srl).finishLoadMore(false)
            }
        })

        // After a user is shielded, the whole list reloads with the current sort instead of
        // removing rows locally.
        vm.doShieldResult.observe(this, androidx.lifecycle.Observer { dc ->
            when (dc) {
                is SuccessCase -> {
                    showSuccessToast("操作成功")
                    vm.doCommunityTopicListRefresh(sortString)
                }
                is FailCase -> {
                    showErrorToast("操作失败")
                }
            }
        })

        vm.doShieldPosts.observe(this, androidx.lifecycle.Observer { dc ->
            when (dc) {
                is SuccessCase -> {
                    showSuccessToast("操作成功")
                    // After a post is shielded, only one row is removed, at the position carried
                    // in data.first.
                    dc.data?.let { communityGameDetailListAdapter.remove(it.first) }
                }
                is FailCase -> {
                    showErrorToast("操作失败")
                }
            }
        })
    }

    /**
     * Changing the sort updates the adapter, then refreshes. The adapter is lateinit, so this must
     * come after onInitView. The old cursor stays until a successful page replaces it.
     */
    fun setSortStr(str: String) {
        sortString = str
        communityGameDetailListAdapter.setSortStr(sortString)
        vm.doCommunityTopicListRefresh(sortString)
    }

    /**
     * Repeats the full initial request with the current region, nav, sort and type.
     */
    fun initData() {
        vm.doCommunityTopicListInitData(region_id, nav_id, sortString, type)
    }

    /**
     * Lets a caller turn pull-down refresh on or off; it needs the fragment's view to exist.
     */
    fun setEnableRefresh(b: Boolean) {
        view!!.findViewById<SmartRefreshLayout>(R.id.srl).setEnableRefresh(b)
    }

    /**
     * Closes any open header or footer, then smooth-scrolls the list to position 0.
     */
    fun scrollToTop() {
        view!!.findViewById<SmartRefreshLayout>(R.id.srl).closeHeaderOrFooter()
        view!!.findViewById<RecyclerView>(R.id.rv_community).smoothScrollToPosition(0)
    }

    /**
     * The first sheet item shields the post at position, and the second shields its author.
     * Without a login, the user is sent to log in, and on success the list refreshes instead of
     * carrying out the shield.
     */
    private fun doMore(position: Int, user_id: String?, post_id: String?) {
        ActionSheetDialog(activity).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                .addSheetItem(resources.getString(R.string.perofile_lose_in), object : ActionSheetDialog.OnSheetItemClickListener {
                    override fun onClick(which: Int) {
                        if (isLogin()) {
                            vm.doShieldPosts(position, post_id)
                        } else {
                            activity!!.login(object : LoginSuccessListener {
                                override fun onLoginSuccess() {
                                    vm.doCommunityTopicListRefresh(sortString)
                                }
                            })
                        }
                    }
                })
                .addSheetItem(resources.getString(R.string.perofile_shield), object : ActionSheetDialog.OnSheetItemClickListener {
                    override fun onClick(which: Int) {
                        if (isLogin()) {
                            vm.doShieldUser(user_id)
                        } else {
                            activity!!.login(object : LoginSuccessListener {
                                override fun onLoginSuccess() {
                                    vm.doCommunityTopicListRefresh(sortString)
                                }
                            })
                        }
                    }
                })
                .show()
    }

    override fun getContentResource(): Int {
        return R.layout.fragment_community_topic_list
    }

    /**
     * Created on first access and scoped to this fragment; the listener callbacks above read it
     * only when they fire.
     */
    val vm: CommunityGameTopicListVM by lazy {
        ViewModelProviders.of(this).get(CommunityGameTopicListVM::class.java)
    }
}
