/*
 * Shows two stacked lists on one screen: a category list fed by MessageCategoryVM's paged `list`
 * LiveData, and an instant-messaging conversation list loaded through ConversationManagerKit. Each
 * emission of `list` calls vm.getTimList(), and each emission of `timlist` updates teamList and
 * then reloads conversations, so conversations are filtered against the latest team data. In
 * bindData, group conversations survive only when their id matches "WARBAND-" plus a team id,
 * while one-to-one conversations always pass. The empty layout appears only when both adapters are
 * empty, and login, team-creation and unread events from the Rx bus reload or reveal the content.
 */
package com.ralrivo.hy.message

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMManager
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListAdapter
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationProvider
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.LoginEvent
import com.ralrivo.hy.base.model.TeamBean
import com.ralrivo.hy.base.model.TeamCreateEvent
import com.ralrivo.hy.base.model.UnreadEvent
import com.ralrivo.hy.base.statistics.StatisticsUtils
import com.ralrivo.hy.base.utils.isLogin
import com.ralrivo.hy.chat.ChatActivity
import com.ralrivo.hy.component.dialog.VDialog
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
import com.ralrivo.hy.framwork.utils.getDp2px
import com.ralrivo.hy.message.adapter.MessageCategoryAdapter
import com.ralrivo.hy.message.vm.MessageCategoryVM
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.message_activity_category.*
import java.util.ArrayList

class MessageCategoryFragment : BaseFragment() {
    /**
     * Team records from the latest successful timlist emission; bindData reads them to decide
     * which group conversations stay, so until the first emission every group conversation is
     * dropped.
     */
    private var teamList: List<TeamBean> = ArrayList()
    /**
     * Scoped to this fragment through ViewModelProviders.of(this), and created on first access,
     * whether from onInitView, onLazyInitView or an event callback.
     */
    val vm: MessageCategoryVM by lazy {
        ViewModelProviders.of(this)[MessageCategoryVM::class.java]
    }

    companion object {
        fun newInstance(): MessageCategoryFragment {
            return MessageCategoryFragment().apply {
                // An empty arguments bundle; nothing in this class reads from it.
                arguments = Bundle()
            }
        }
    }

    override fun getContentResource(): Int {
        return R.layout.message_activity_category
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Reapplied on every visibility change, together with a conversation reload, so the bar
        // style and the conversation list are refreshed whenever this fragment becomes visible
        // again.
        ImmersionBar.with(activity!!).fitsSystemWindows(false).statusBarDarkFont(true, 0.2f)
            .navigationBarDarkIcon(false, 0.2f).init()
        initConversation()
        StatisticsUtils.onEvent(activity!!, "App_VAXXZX_YMLL")
    }

    override fun registerEvent() {
        addRxBusEvent(LoginEvent::class.java, Consumer{
            // Only a login reloads; an event with isLogin false leaves the current lists in place.
            if (it.isLogin) {
                vm.doInitData()
            }
        })
        addRxBusEvent(UnreadEvent::class.java, Consumer {
            // The isInitialized check covers events arriving before onInitView builds
            // mStatusManager, where reading the lateinit property would throw
            // UninitializedPropertyAccessException.
            if (it.total > 0 && ::mStatusManager.isInitialized) {
                mStatusManager.showSuccessLayout()
            }
        })

        // A new team changes which group conversations pass the filter, so the full chain reruns:
        // doInitData, then the list observer, getTimList, and finally initConversation.
        addRxBusEvent(TeamCreateEvent::class.java, Consumer {
            vm.doInitData()
        })
    }

    @SuppressLint("CheckResult")
    override fun onInitData() {
        // The loading layout stays up until a list status or a conversation callback switches it
        // to success or empty.
        mStatusManager.showLoadingLayout()
    }


    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        // The first real load happens here rather than in onInitData.
        vm.doInitData()
    }

    lateinit var mAdapter: MessageCategoryAdapter
    lateinit var conversationAdapter: ConversationListAdapter
    override fun onInitView(savedInstanceState: Bundle?) {
        rv.layoutManager = LinearLayoutManager(activity!!)
        rv.setHasFixedSize(true)
        mAdapter = MessageCategoryAdapter(vm)
        rv.adapter = mAdapter

        group_list.layoutManager = LinearLayoutManager(activity!!)
        conversationAdapter = ConversationListAdapter()
        group_list.adapter = conversationAdapter

        // The status layout wraps srl; tapping retry on either the empty or the error view
        // restarts the initial load, while custom-view clicks do nothing.
        mStatusManager = StatusLayoutManager
            .Builder(srl)
            .setDefaultEmptyText(R.string.status_layout_manager_empty)
            .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                override fun onEmptyChildClick(view: View?) {
                    vm.doInitData()
                }

                override fun onErrorChildClick(view: View?) {
                    vm.doInitData()
                }

                override fun onCustomerChildClick(view: View?) {

                }

            })
            .build()
        srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                vm.doLoadMore()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                vm.doRefresh()
            }

        })
        // Load statuses come from the initial load, Refresh statuses from pull-to-refresh and
        // LoadMore statuses from paging. LoadEmptyStatus clears the adapter without showing the
        // empty layout; that choice is left to initConversation, because conversations may still
        // fill the screen. LoadFailStatus changes nothing here.
        vm.list.observe(this, Observer {
            when (it) {
                is LoadSuccessStatus -> {
                    mStatusManager.showSuccessLayout()
                    mAdapter.setNewData(it.data!!)
                }
                is LoadEmptyStatus -> {
                    mAdapter.setNewData(null)
                    srl.finishRefresh().setNoMoreData(true)
                }
                is LoadEndStatus -> {
                    mStatusManager.showSuccessLayout()
                    mAdapter.setNewData(it.data!!)
                    srl.finishRefresh().setNoMoreData(true)
                }
                is LoadFailStatus -> {
                }
                is RefreshSuccessStatus -> {
                    mStatusManager.showSuccessLayout()
                    mAdapter.setNewData(it.data!!)
                    // setNoMoreData(false) turns paging back on after a refresh that returned a
                    // full page, because an earlier End status may have switched it off.
                    srl.setNoMoreData(false).finishRefresh()
                }
                is RefreshEndStatus -> {
                    mStatusManager.showSuccessLayout()
                    mAdapter.setNewData(it.data!!)
                    srl.finishRefresh().setNoMoreData(true)
                }
                is RefreshFailStatus -> {
                    srl.finishRefresh()
                }
                is LoadMoreSuccessStatus -> { mAdapter.addData(it.data!!); srl.finishLoadMore() }
                is LoadMoreEndStatus -> { mAdapter.addData(it.data!!); srl.finishLoadMoreWithNoMoreData() }
                is LoadMoreFailStatus -> srl.finishLoadMore(false)
            }
            // Runs after every status, failures included, so each list emission triggers a team
            // fetch, and that fetch in turn reloads conversations.
            vm.getTimList()
        })
        // Load and refresh successes replace teamList. RefreshFailStatus keeps the old teams and
        // only stops the spinner. Any other status falls through. initConversation then runs in
        // every case.
        vm.timlist.observe(this, Observer {
            when (it) {
                is LoadSuccessStatus -> {
                    teamList = it.data!!
                }
                is RefreshSuccessStatus -> {
                    teamList = it.data!!
                }
                is RefreshFailStatus -> {
                    dismissLoading()
                    srl.finishRefresh()
                }
            }
            initConversation()
        })

        conversationAdapter.setOnItemClickListener(object :
            ConversationListAdapter.onSwipeListener {
            override fun onTop(pos: Int) {

            }

            // After confirmation, the conversation is deleted through TIMManager with its type
            // taken from isGroup, row pos is removed from the adapter, and the empty layout is
            // shown if neither list has items left.
            override fun onDel(pos: Int, conversationInfo: ConversationInfo) {
                VDialog.Builder(this@MessageCategoryFragment.activity)
                    .subTitle("确认删除该条消息？")
                    .widthPadding(40.9.getDp2px())
                    .mainButton("确定")
                    .onMainButtonClick(object : VDialog.OnMainButtonListener {
                        override fun onMainButtonClicked() {
                            val type = if (conversationInfo.isGroup) {
                                TIMConversationType.Group
                            } else {
                                TIMConversationType.C2C
                            }
                            TIMManager.getInstance().deleteConversation(type, conversationInfo.id)
                            conversationAdapter.removeItem(pos)

                            if (mAdapter.itemCount == 0 && conversationAdapter.itemCount == 0) {
                                mStatusManager.showEmptyLayout()
                            }
                        }
                    })
                    .cancelButton("取消")                          //取消按钮
                    .build()
                    .show()
            }

            override fun onItemClick(pos: Int, conversationInfo: ConversationInfo) {
                startChatActivity(conversationInfo)
            }

        })
    }

    /**
     * Builds the ChatInfo from the conversation's group flag, id and title, and passes it to
     * ChatActivity under the "chatInfo" extra.
     */
    private fun startChatActivity(conversationInfo: ConversationInfo) {
        val chatInfo = ChatInfo()
        chatInfo.type = if (conversationInfo.isGroup) {
            TIMConversationType.Group
        } else {
            TIMConversationType.C2C
        }
        chatInfo.id = conversationInfo.id
        chatInfo.chatName = conversationInfo.title

        val intent = Intent(activity, ChatActivity::class.java)
        if (conversationInfo.isGroup) {
            // Group chats also carry gameId and memberType, which bindData copied from the
            // matching TeamBean.
            intent.putExtra("arg_param_item_id", conversationInfo.gameId)
            intent.putExtra("arg_param_item_id2", conversationInfo.memberType)
        }
        intent.putExtra("chatInfo", chatInfo)
        activity?.startActivity(intent)
    }


    /**
     * 初始化
     * 会话界面
     */
    private fun initConversation() {
        //回话数据源适配器绑定到listview
        ConversationManagerKit.getInstance().loadConversation(object : IUIKitCallBack {
            // Only a ConversationProvider result is bound. bindData always shows the success
            // layout, so the check after it switches back to empty when both lists came out empty.
            override fun onSuccess(data: Any?) {
                if (data != null && data is ConversationProvider) {
                    bindData(data)
                    if (mAdapter.itemCount == 0 && conversationAdapter.itemCount == 0) {
                        mStatusManager.showEmptyLayout()
                    }
                }
            }

            // On error, the rows already shown are kept, and the empty layout appears only if
            // there is nothing to show; the refresh spinner is not finished on this path.
            override fun onError(module: String?, errCode: Int, errMsg: String?) {
                if (mAdapter.itemCount == 0 && conversationAdapter.itemCount == 0) {
                    mStatusManager.showEmptyLayout()
                }
            }
        })
    }


    /**
     * Filters the provider's dataSource in place and hands the provider to the adapter. For
     * example, with teams of id 12 and 30, group "WARBAND-12" is kept with its team fields copied,
     * while group "WARBAND-7" is dropped; a null game_id becomes "99".
     */
    private fun bindData(data: ConversationProvider) {
        val list = ArrayList<ConversationInfo>();
        for (info in data.dataSource) {
            if (info.isGroup) {
                val id1 = info.id
                // group conversations are kept only when they belong to a known team
                for (bean in teamList) {
                    if (id1 == ("WARBAND-" + bean.id)) {
                        info.gameId = bean.game_id ?: "99"
                        info.memberType = bean.member_type
                        info.member_number = bean.member_number
                        info.limit_member = bean.limit_member
                        list.add(info)
                        // The first matching team wins, so duplicate team ids still add the
                        // conversation only once.
                        break
                    }
                }
            } else {
                list.add(info)
            }
        }
        data.dataSource = list
        mStatusManager.showSuccessLayout()
        conversationAdapter.dataProvider = data
        srl.finishRefresh()
    }

    /**
     * Assigned in onInitView; the event, observer and IM callbacks all read it afterwards.
     */
    lateinit var mStatusManager: StatusLayoutManager
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any activity result, whatever its request or result code, triggers a refresh as long as
        // the user is logged in.
        if (isLogin()) {
            vm.doRefresh()
        }
    }
}
