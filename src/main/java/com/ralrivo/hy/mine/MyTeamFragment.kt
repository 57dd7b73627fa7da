/*
 * Shows the signed-in user's teams for one game as group chat rows, and shows an inline
 * create-team form when there are none. onInitView reads the game id and wires the list, the
 * status layout, pull-to-refresh and the form. Each time the fragment becomes visible it asks the
 * view model to load teams. Every successful team list loads IM conversations, and bindData merges
 * them with the teams. The form keeps the chosen logo in the shared `item`, and a create result
 * arrives on vm.mCase. mAdapter and mStatusManager are lateinit and are set in onInitView, so the
 * observers and callbacks rely on it having run first.
 */
package com.ralrivo.hy.mine

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.afterTextChangeEvents
import com.tencent.imsdk.TIMConversationType
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationGroupListAdapter
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationGroupProvider
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo
import com.ralrivo.hy.R
import com.ralrivo.hy.base.db.model.UserInfoBean
import com.ralrivo.hy.base.enums.GameInfo
import com.ralrivo.hy.base.model.MultipleItem
import com.ralrivo.hy.base.model.TeamBean
import com.ralrivo.hy.base.model.TeamDeleteEvent
import com.ralrivo.hy.base.model.TeamGameSelectEvent
import com.ralrivo.hy.base.utils.PhotoUtils
import com.ralrivo.hy.chat.ChatActivity
import com.ralrivo.hy.component.statuslayout.OnStatusChildClickListener
import com.ralrivo.hy.component.statuslayout.StatusLayoutManager
import com.ralrivo.hy.framwork.base.binding.setVisibleOrGone
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import com.ralrivo.hy.framwork.base.ui.BaseFragment
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.http.RefreshFailStatus
import com.ralrivo.hy.framwork.http.RefreshSuccessStatus
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.Utils
import com.ralrivo.hy.framwork.utils.extend.StringUtils
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.framwork.utils.showSuccessToast
import com.ralrivo.hy.framwork.wrapper.ImageLoad
import com.ralrivo.hy.match.vm.MatchTeamManageVM
import com.ypx.imagepicker.bean.ImageItem
import com.ypx.imagepicker.data.OnImagePickCompleteListener

import io.objectbox.Box

import kotlinx.android.synthetic.main.layout_team_create.*
import kotlinx.android.synthetic.main.layout_team_create.view.*
import kotlinx.android.synthetic.main.sample_layout_nopadding_list.*

import java.util.ArrayList
import java.util.concurrent.TimeUnit

class MyTeamFragment : BaseFragment() {

    private var tabsBox: Box<UserInfoBean>? = null
    private var userInfoBean: UserInfoBean? = null
    /**
     * Game id taken from the arguments; it picks the empty layout and scopes every view model
     * call.
     */
    private var game_id: String = ""
    /**
     * Last team list delivered by vm.list; bindData iterates it, and it stays empty until the
     * first success.
     */
    private var teamList: List<TeamBean> = arrayListOf()
    lateinit var mAdapter: ConversationGroupListAdapter
    lateinit var mStatusManager: StatusLayoutManager
    lateinit var emptyLayout: View
    /**
     * Created lazily on first use and scoped to this fragment.
     */
    val vm: MatchTeamManageVM by lazy {
        ViewModelProviders.of(this).get(MatchTeamManageVM::class.java)
    }
    private var name: String = ""
    private var userId: String = ""
    companion object {
        /**
         * Stores the game id under the same key that onInitView reads back.
         */
        fun newInstance(game_id: String): MyTeamFragment =
            MyTeamFragment().apply {
                arguments = Bundle().apply {
                    putString("arg_param_item_id2", game_id)
                }
            }
    }

    @SuppressLint("CheckResult")
    override fun onInitView(savedInstanceState: Bundle?) {
        // The `!!` throws if the fragment was created without an arguments bundle, so instances
        // should come from newInstance.
        game_id = arguments!!.getString("arg_param_item_id2") ?: ""
        tabsBox = BaseApplication.boxStore.boxFor(UserInfoBean::class.java)
        // findFirst returns the first stored user or null, in which case userId falls back to an
        // empty string.
        userInfoBean = tabsBox!!.query().build().findFirst()
        userId = userInfoBean?.user_id ?: ""

        rv.layoutManager = LinearLayoutManager(activity)
        mAdapter = ConversationGroupListAdapter()
        rv.adapter = mAdapter

        // When the adapter reports no data, the empty layout is shown, and that layout is the
        // create-team form.
        mAdapter.setDataSourceListener(object : ConversationGroupProvider.DataSourceListener {
            override fun onEmpty() {
                mStatusManager.showEmptyLayout()
            }
        })
        // Both layouts are read below through the layout_team_create synthetic ids, so either
        // layout needs views with those ids.
        emptyLayout = if (game_id == GameInfo.CR.id) {
            LayoutInflater.from(activity).inflate(R.layout.layout_team_create_tribe, null)
        } else {
            LayoutInflater.from(activity).inflate(R.layout.layout_team_create, null)
        }
        // Wraps the refresh layout; tapping in the empty or error state reruns the initial load.
        mStatusManager = StatusLayoutManager.Builder(srl)
            .setEmptyLayout(emptyLayout)
            .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                override fun onEmptyChildClick(view: View?) {
                    vm.doInitLoad(game_id)
                }

                override fun onErrorChildClick(view: View?) {
                    vm.doInitLoad(game_id)
                }

                override fun onCustomerChildClick(view: View?) {}
            }).build()

        // The list is refresh-only, with no paging.
        srl.setEnableLoadMore(false)
        srl.setOnRefreshListener { vm.doRefresh(game_id) }

        // After each edit the text is trimmed, and a name whose StringUtils.charNum exceeds 15 is
        // cut to 15 and written back. Writing it back fires this handler again, but the text is
        // then within the limit, so the loop stops. Both buttons are enabled only when the name is
        // not blank and a logo path has been chosen.
        emptyLayout.edtTeamName.afterTextChangeEvents().subscribe {
            var trimmed = it.editable.toString().trim()
            // Team names are limited to 15 characters
            if (StringUtils.charNum(trimmed) > 15) {
                trimmed = StringUtils.subByCharNum(trimmed, 15)
                edtTeamName.setText(trimmed)
                emptyLayout.edtTeamName.setSelection(trimmed.length)
            }
            emptyLayout.tvAdd.isEnabled = !trimmed.isBlank() && !item.path.isNullOrEmpty()
            emptyLayout.tvCreate.isEnabled = !trimmed.isBlank() && !item.path.isNullOrEmpty()
        }

        // throttleFirst drops repeat taps within one second; the clear icon hides the note block.
        emptyLayout.iv_clear.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            emptyLayout.ll_note.setVisibleOrGone(false)
        }

        // Opens the photo or camera picker and stores the first picked image's path in `item`.
        // Because a path now exists, the buttons are re-enabled on the name alone.
        emptyLayout.ivTeamLogo.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            PhotoUtils.doSelectPhotoOrCamera(activity!!, true, 2, 1,
                object : OnImagePickCompleteListener {
                    override fun onImagePickComplete(items: ArrayList<ImageItem>) {
                        item.path = items[0].path
                        ImageLoad.displayImage(
                            activity!!,
                            item.path,
                            emptyLayout.ivTeamLogo
                        )
                        emptyLayout.tvAdd.isEnabled =
                            !emptyLayout.edtTeamName.text.toString().isBlank()
                        emptyLayout.tvCreate.isEnabled =
                            !emptyLayout.edtTeamName.text.toString().isBlank()
                    }
                })
        }
        // Checks the name first and then the logo path, showing the matching error toast. If
        // `item` already has a url, the url overload is used; otherwise the whole item with its
        // local path goes to the view model. The loading dialog is shown only when a request is
        // sent, and it is dismissed by FailCase or once conversations load.
        emptyLayout.rlCreate.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            name = emptyLayout.edtTeamName.text.toString().trim()
            if (name.isEmpty()) {
                showErrorToast(getString(R.string.tournament_team_manage_name_requiment))
            } else if (item.path.isNullOrEmpty()) {
                showErrorToast(getString(R.string.tournament_team_manage_image))
            } else {
                if (!item.url.isNullOrEmpty()) {
                    vm.createTeamInfo(game_id, name, item.url!!)
                } else {
                    vm.createTeamInfo(game_id, name, item)
                }
                showLoading()
            }
        }

        // Tapping a row opens the chat for that conversation.
        mAdapter.setOnItemClickListener(object : ConversationListLayout.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int, conversationInfo: ConversationInfo) {
                startChatActivity(conversationInfo)
            }
        })

        // Registers on the ConversationManagerKit singleton so later conversation updates rebind
        // the list; onDestroyView clears it so the singleton stops calling into this fragment
        // after its views are gone.
        ConversationManagerKit.getInstance().setCallBack(object : IUIKitCallBack {
            override fun onSuccess(data: Any?) {
                if (data is ConversationGroupProvider) {
                    bindData(data as ConversationGroupProvider)
                }
            }

            override fun onError(module: String?, errCode: Int, errMsg: String?) {}
        })
    }

    /**
     * Reloads the teams every time the fragment becomes visible, not only on first creation.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        vm.doInitLoad(game_id)
    }

    override fun onDestroyView() {
        ConversationManagerKit.getInstance().setCallBack(null)
        super.onDestroyView()
    }

    /**
     * A successful load or refresh both replace teamList and reload conversations. A failed
     * initial load falls back to the empty form, and a failed refresh only stops the spinner.
     */
    override fun onInitData() {
        mStatusManager.showLoadingLayout()
        vm.list.observe(this, Observer {
            when (it) {
                is LoadSuccessStatus -> {
                    teamList = it.data!!
                    initConversation()
                }
                is LoadFailStatus -> {
                    mStatusManager.showEmptyLayout()
                }
                is RefreshSuccessStatus -> {
                    teamList = it.data!!
                    initConversation()
                }
                is RefreshFailStatus -> {
                    dismissLoading()
                    srl.finishRefresh()
                }
            }
        })
        // After a successful create, the form views are reset and the list is shown. autoRefresh
        // then fires the refresh listener, which calls vm.doRefresh.
        vm.mCase.observe(this, Observer {
            when (it) {
                is SuccessCase -> {
                    showSuccessToast(getString(R.string.tournament_team_manage_success))
                    emptyLayout.edtTeamName.setText("")
                    emptyLayout.ivTeamLogo.setImageResource(R.color.transparent)
                    mStatusManager.showSuccessLayout()
                    srl.autoRefresh()
                }
                is FailCase -> {
                    dismissLoading()
                    showErrorToast(it.msg!!)
                }
            }
        })
    }

    override fun getContentResource(): Int {
        return R.layout.sample_layout_nopadding_list
    }

    /**
     * Fetches the IM conversations. On error an empty provider is bound, so every team still
     * appears as a placeholder row built from teamList alone.
     */
    private fun initConversation() {
        ConversationManagerKit.getInstance().loadConversation(object : IUIKitCallBack {
            override fun onSuccess(data: Any?) {
                dismissLoading()
                if (data is ConversationGroupProvider) {
                    bindData((data as ConversationGroupProvider?)!!)
                }
            }

            override fun onError(module: String?, errCode: Int, erarMsg: String?) {
                dismissLoading()
                bindData(ConversationGroupProvider())
            }
        })
    }

    /**
     * For each team, looks for the conversation whose id is "WARBAND-" plus the team id; for
     * example, team 42 matches "WARBAND-42". A match is reused with the team fields copied onto
     * it; otherwise a placeholder group row is built from the team. Conversations that match no
     * team are dropped, and rows follow teamList order. A null team game_id becomes "99".
     */
    private fun bindData(data: ConversationGroupProvider) {
        val dataSource: MutableList<ConversationInfo> = ArrayList()
        teamList.forEach { t ->
            var hasManage: Boolean = false
            // Team group conversations use the "WARBAND-" id prefix
            for (item in data.dataSource) {
                if (item.id == "WARBAND-${t.id}") {
                    item.gameId = t.game_id ?: "99"
                    item.memberType = t.member_type
                    item.member_number = t.member_number
                    item.limit_member = t.limit_member
                    hasManage = true
                    dataSource.add(item)
                    break
                }
            }
            if (!hasManage) {
                val conv = ConversationInfo()
                conv.isGroup = true
                conv.id = "WARBAND-${t.id}"
                conv.gameId = t.game_id ?: "99"
                conv.title = t.name
                conv.iconUrl = t.logo
                conv.memberType = t.member_type
                conv.member_number = t.member_number
                conv.limit_member = t.limit_member
                dataSource.add(conv)
            }
        }
        // Replaces the provider's conversations with the merged team rows before it is handed to
        // the adapter.
        data.dataSource = dataSource
        mStatusManager.showSuccessLayout()
        mAdapter.setDataProvider(data)
        // The safe call lets this run after the view is gone without throwing.
        srl?.finishRefresh()
    }

    /**
     * Holds the chosen logo's local path and url; the text watcher, the picker and the create
     * handler all read or write it.
     */
    private var item: MultipleItem = MultipleItem(2)

    /**
     * Group rows open a group chat and other rows a C2C chat, passing the game id and member type
     * as extras. Because the activity is started from the application context,
     * FLAG_ACTIVITY_NEW_TASK is required.
     */
    private fun startChatActivity(conversationInfo: ConversationInfo) {
        val mChatInfo = ChatInfo()
        if (conversationInfo.isGroup) {
            mChatInfo.type = TIMConversationType.Group
        } else {
            mChatInfo.type = TIMConversationType.C2C
        }
        mChatInfo.id = conversationInfo.id
        mChatInfo.chatName = conversationInfo.title
        val intent = Intent(Utils.getApp(), ChatActivity::class.java)
        intent.putExtra("chatInfo", mChatInfo)
        intent.putExtra("arg_param_item_id", conversationInfo.gameId)
        intent.putExtra("arg_param_item_id2", conversationInfo.memberType)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        Utils.getApp().startActivity(intent)
    }

    /**
     * A team deletion or a game selection event triggers a pull-to-refresh, which reloads the team
     * list.
     */
    override fun registerEvent() {
        addRxBusEvent(TeamDeleteEvent::class.java, { e ->
            srl.autoRefresh()
        })
        addRxBusEvent(TeamGameSelectEvent::class.java, { e ->
            srl.autoRefresh()
        })
    }
}
