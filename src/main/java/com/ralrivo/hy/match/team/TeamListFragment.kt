/*
 * Shows the user's team group chats for one game, or a team-creation form when there are none. The
 * view model first loads the team list for the game id. On success, the IM conversation manager
 * loads conversations, and bindData keeps only those whose id is "WARBAND-" plus a team id,
 * copying team fields onto each one. Pull-to-refresh, team-delete and game-select events reload
 * the list, and a successful team creation clears the form and triggers a refresh. The
 * conversation callback registered in onInitData is cleared again in onDestroyView.
 */
package com.ralrivo.hy.match.team

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.TextViewAfterTextChangeEvent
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
import com.ralrivo.hy.framwork.utils.extend.charNum
import com.ralrivo.hy.framwork.utils.extend.subByCharNum
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.framwork.utils.showSuccessToast
import com.ralrivo.hy.framwork.wrapper.ImageLoad
import com.ralrivo.hy.match.vm.MatchTeamManageVM
import com.ypx.imagepicker.bean.ImageItem
import com.ypx.imagepicker.data.OnImagePickCompleteListener
import io.objectbox.Box
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.layout_team_create.*
import kotlinx.android.synthetic.main.layout_team_create.view.*
import kotlinx.android.synthetic.main.sample_layout_nopadding_list.*
import java.util.concurrent.TimeUnit

class TeamListFragment : BaseFragment() {
    /**
     * Read from the "arg_param_item_id2" argument and passed to every view-model call, so all
     * loads and team creation use the same game.
     */
    private var game_id: String = ""
    private var userInfoBean: UserInfoBean? = null
    private lateinit var tabsBox: Box<UserInfoBean>
    /**
     * Replaced on each successful load or refresh; bindData matches conversations against it, so
     * it must be set before initConversation runs.
     */
    private var teamList: List<TeamBean> = mutableListOf()

    val vm: MatchTeamManageVM by lazy {
        ViewModelProviders.of(this).get(MatchTeamManageVM::class.java)
    }

    @SuppressLint("CheckResult")
    override fun onInitView(savedInstanceState: Bundle?) {
        // arguments!! throws unless the fragment was given arguments, as newInstance does; a
        // missing key leaves the id as "".
        game_id = arguments!!.getString("arg_param_item_id2") ?: ""

        tabsBox = BaseApplication.boxStore.boxFor(UserInfoBean::class.java)
        // The first stored UserInfoBean is taken as the current user; with an empty box, userId
        // stays "".
        userInfoBean = tabsBox.query().build().findFirst()
        userId = userInfoBean?.user_id ?: ""
        rv.layoutManager = LinearLayoutManager(activity)
        mAdapter = ConversationGroupListAdapter()
        rv.adapter = mAdapter
        // An empty provider switches to the empty layout, which here is the team-creation form.
        mAdapter.setDataSourceListener(object : ConversationGroupProvider.DataSourceListener {
            override fun onEmpty() {
                mStatusManager.showEmptyLayout()
            }
        })
        // The CR game gets a different form layout, but the code below reads the same view ids
        // from whichever layout is inflated.
        emptyLayout = if (game_id == GameInfo.CR.id) {
            LayoutInflater.from(activity).inflate(R.layout.layout_team_create_tribe, null)
        } else {
            LayoutInflater.from(activity).inflate(R.layout.layout_team_create, null)
        }

        // Wraps the refresh layout and switches it between the loading, empty, error and success
        // states used throughout this class.
        mStatusManager = StatusLayoutManager.Builder(srl)
            .setEmptyLayout(emptyLayout)
            .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                override fun onCustomerChildClick(view: View?) {
                }

                override fun onEmptyChildClick(view: View?) {

                }

                // Tapping the error layout repeats the initial load.
                override fun onErrorChildClick(view: View?) {
                    vm.doInitLoad(game_id)
                }
            }).build()
        srl.setEnableLoadMore(false)
        srl.setOnRefreshListener {
            vm.doRefresh(game_id)
        }
        emptyLayout.edtTeamName.afterTextChangeEvents()
            .subscribe(object : Consumer<TextViewAfterTextChangeEvent> {
                override fun accept(editTextChangeEvent: TextViewAfterTextChangeEvent) {
                    // When charNum reports more than 15, the text is cut with subByCharNum(15) and
                    // written back, with the cursor moved to the end; that rewrite fires this
                    // listener again with the shortened text.
                    var ss = editTextChangeEvent.editable.toString().trim()
                    if (ss.charNum() > 15) {
                        ss = ss.subByCharNum(15)
                        edtTeamName.setText(ss)
                        emptyLayout.edtTeamName.setSelection(ss.length)
                    }
                    // Both buttons are enabled only when the name is not blank and a logo path has
                    // been picked.
                    emptyLayout.tvAdd.isEnabled =
                        !editTextChangeEvent.editable.toString().isBlank() && item.path != null && item.path!!.isNotEmpty()
                    emptyLayout.tvCreate.isEnabled =
                        !editTextChangeEvent.editable.toString().isBlank() && item.path != null && item.path!!.isNotEmpty()
                }
            })
        // throttleFirst passes the first tap and drops any further taps within one second; the
        // other buttons use the same guard.
        emptyLayout.iv_clear.clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe(object : Consumer<Unit> {
                override fun accept(t: Unit?) {
                    emptyLayout.ll_note.setVisibleOrGone(false)
                }
            })
        emptyLayout.ivTeamLogo.clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe(object : Consumer<Unit> {
                override fun accept(t: Unit?) {
                    // The first picked image's path becomes the logo, so the callback expects at
                    // least one item.
                    PhotoUtils.doSelectPhotoOrCamera(activity!!, true, 2, 1, object : OnImagePickCompleteListener {
                        override fun onImagePickComplete(items: ArrayList<ImageItem>) {
                            item.path = items[0].path
                            ImageLoad.displayImage(activity!!, item.path, emptyLayout.ivTeamLogo)
                            // A path has just been set, so only the name decides whether the
                            // buttons are enabled.
                            emptyLayout.tvAdd.isEnabled = !emptyLayout.edtTeamName.text.toString().isBlank()
                            emptyLayout.tvCreate.isEnabled = !emptyLayout.edtTeamName.text.toString().isBlank()
                        }
                    })

                }
            })
        emptyLayout.rlCreate.clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe(object : Consumer<Unit> {
                override fun accept(t: Unit?) {
                    // The name is checked again here because the buttons' enabled state is not
                    // what guards creation.
                    name = emptyLayout.edtTeamName.text.toString().trim()
                    if (name.isEmpty()) {
                        showErrorToast(getString(R.string.tournament_team_manage_name_requiment))
                        return
                    }
                    if (item.path.isNullOrEmpty()) {
                        showErrorToast(getString(R.string.tournament_team_manage_image))
                        return
                    }
                    // An empty url counts as missing; then the picked image item is sent instead
                    item.url?.let {
                        if (it.isEmpty()) null else it
                    }?.let {
                        vm.createTeamInfo(game_id, name, it)
                    } ?: vm.createTeamInfo(game_id, name, item)
                    // This loading indicator is dismissed on FailCase, or after the conversations
                    // load once the refresh completes.
                    showLoading()
                }
            })

        mAdapter.setOnItemClickListener(object : ConversationListLayout.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int, conversationInfo: ConversationInfo) {
                startChatActivity(conversationInfo)
            }
        })
    }

    /**
     * Inflated in onInitView; touching it earlier throws because it is lateinit.
     */
    lateinit var emptyLayout: View

    /**
     * Reloads every time the fragment becomes visible, not only on first creation.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        vm.doInitLoad(game_id)
    }

    override fun onInitData() {
        mStatusManager.showLoadingLayout()
        vm.list.observe(this, Observer {

            when (it) {
                is LoadSuccessStatus -> {
                    // Load and refresh successes take the same path: store the teams, then load
                    // conversations to filter against them.
                    teamList = it.data!!
                    initConversation()
                }
                is LoadFailStatus -> {
                    mStatusManager.showErrorLayout()
                }
                is RefreshSuccessStatus -> {
                    teamList = it.data!!
                    initConversation()
                }
                is RefreshFailStatus -> {
                    // A refresh failure keeps the current contents and only stops the spinner.
                    dismissLoading()
                    srl.finishRefresh()
                }
            }

        })
        vm.mCase.observe(this, Observer {
            when (it) {
                is SuccessCase -> {
                    showSuccessToast(getString(R.string.tournament_team_manage_success))
                    // This resets the form for the next time the empty layout is shown, including
                    // the picked logo in `item`.
                    item = MultipleItem(2)
                    emptyLayout.edtTeamName.setText("")
                    emptyLayout.ivTeamLogo.setImageResource(R.color.transparent)
                    mStatusManager.showSuccessLayout()
                    // autoRefresh fires the refresh listener, which calls vm.doRefresh so the new
                    // team appears.
                    srl.autoRefresh()
                }
                is FailCase -> {
                    dismissLoading()
                    // msg!! expects every failure to carry a message.
                    showErrorToast(it.msg!!)
                }
            }
        })
        // Provider results delivered through this callback are filtered by bindData, like those
        // from initConversation.
        ConversationManagerKit.getInstance().setCallBack(object : IUIKitCallBack {

            override fun onSuccess(data: Any?) {
                if (data is ConversationGroupProvider) {
                    bindData(data)

                }
            }

            override fun onError(module: String?, errCode: Int, errMsg: String?) {

            }
        })
    }

    override fun onDestroyView() {
        // Cleared before the view goes away so the shared kit no longer calls into this fragment.
        ConversationManagerKit.getInstance().setCallBack(null)
        super.onDestroyView()
    }

    private var name: String = ""
    private var userId: String = ""
    /**
     * Holds the picked logo path and an optional url for createTeamInfo; it is replaced with a
     * fresh instance after a successful creation.
     */
    var item: MultipleItem = MultipleItem(2)


    /**
     * The empty check runs after filtering, so conversations with no matching team still lead to
     * the creation form.
     */
    private fun initConversation() {
        ConversationManagerKit.getInstance().loadConversation(object : IUIKitCallBack {
            override fun onSuccess(data: Any?) {
                dismissLoading()
                if (data is ConversationGroupProvider) {
                    bindData(data)
                    if (mAdapter!!.itemCount == 0) {
                        mStatusManager.showEmptyLayout()
                    }
                }
            }

            override fun onError(module: String?, errCode: Int, erarMsg: String?) {
                dismissLoading()
                mStatusManager.showErrorLayout()
            }
        })
    }


    lateinit var mStatusManager: StatusLayoutManager
    lateinit var mAdapter: ConversationGroupListAdapter

    // Keeps only the team group conversations that belong to the loaded team list
    private fun bindData(data: ConversationGroupProvider) {
        // For example, a team with id 42 keeps the conversation "WARBAND-42", and a null team
        // game_id becomes "99". Conversations with no matching team are dropped, and the break
        // adds each one at most once.
        var list: MutableList<ConversationInfo> = mutableListOf()
        data.dataSource.forEach {
            it.id.let { c2cId ->
                for (teamBean in teamList) {
                    if (c2cId == "WARBAND-" + teamBean.id) {
                        it.gameId = teamBean.game_id ?: "99"
                        it.memberType = teamBean.member_type
                        it.member_number = teamBean.member_number
                        it.limit_member = teamBean.limit_member
                        list.add(it)
                        break
                    }
                }
            }
        }
        // Overwrites the provider's own data source with the filtered list before handing the
        // provider to the adapter.
        data.dataSource = list
        mStatusManager.showSuccessLayout()
        mAdapter!!.setDataProvider(data)

        // The refresh spinner is stopped whether this ran from a load or a refresh.
        srl?.finishRefresh()
    }


    private fun startChatActivity(cinfo: ConversationInfo) {
        val info = ChatInfo()
        // Group conversations open as group chats and all others as one-to-one chats.
        info.type = if (cinfo.isGroup) TIMConversationType.Group else TIMConversationType.C2C
        info.id = cinfo.id
        info.chatName = cinfo.title
        // Started from the application context rather than an activity, which is why
        // FLAG_ACTIVITY_NEW_TASK is added below.
        val intent = Intent(Utils.app, ChatActivity::class.java)
        intent.putExtra("chatInfo", info)
        // gameId and memberType were copied onto the conversation by bindData; a conversation that
        // bindData never touched carries whatever values it already had.
        intent.putExtra("arg_param_item_id", cinfo.gameId)
        intent.putExtra("arg_param_item_id2", cinfo.memberType)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        Utils.app.startActivity(intent)
    }

    override fun registerEvent() {
        // Deleting a team or changing the game selection elsewhere reloads this list through the
        // refresh listener.
        addRxBusEvent(TeamDeleteEvent::class.java, Consumer {
            srl.autoRefresh()
        })
        addRxBusEvent(TeamGameSelectEvent::class.java, Consumer {
            srl.autoRefresh()
        })
    }

    override fun getContentResource(): Int {
        return R.layout.sample_layout_nopadding_list
    }

    companion object {
        /**
         * Stores the game id under the same key that onInitView reads.
         */
        fun newInstance(game_id: String): TeamListFragment {
            val fragment = TeamListFragment()
            val bundle = Bundle()
            bundle.putString("arg_param_item_id2", game_id)
            fragment.arguments = bundle
            return fragment
        }
    }
}
