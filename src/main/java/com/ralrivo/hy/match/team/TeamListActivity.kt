/*
 * Lists the user's teams for one game as instant-messaging group conversations, and offers a form
 * to create a team when there are none. The view model's list result fills teamList, then
 * initConversation loads the conversations and bindData keeps only those whose id matches a team.
 * An empty result shows emptyLayout, which holds the create form. The form tracks the chosen logo
 * in item and the trimmed name in name, then calls createTeamInfo. Success resets the form and
 * pulls a refresh, which runs the list flow again.
 */
package com.ralrivo.hy.match.team

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.gyf.immersionbar.ImmersionBar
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
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.base.ui.BaseApplication
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.http.RefreshFailStatus
import com.ralrivo.hy.framwork.http.RefreshSuccessStatus
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.framwork.utils.showSuccessToast
import com.ralrivo.hy.framwork.utils.Utils
import com.ralrivo.hy.framwork.utils.extend.charNum
import com.ralrivo.hy.framwork.utils.extend.subByCharNum
import com.ralrivo.hy.framwork.wrapper.ImageLoad
import com.ralrivo.hy.match.vm.MatchTeamManageVM

import com.ypx.imagepicker.bean.ImageItem
import com.ypx.imagepicker.data.OnImagePickCompleteListener

import io.objectbox.Box
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.layout_team_create.*
import kotlinx.android.synthetic.main.layout_team_create.view.*
import kotlinx.android.synthetic.main.match_activity_team_list.*

class TeamListActivity : BaseActivity() {

    // Status bar and navigation bar styling for this screen, applied through ImmersionBar.
    override fun setStatusBar() {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarDarkFont(true, 0.2f)
            .navigationBarDarkIcon(false, 0.2f)
            .init()
    }

    companion object {

        /**
         * The game id travels under "arg_param_item_id2", and onInitView reads it back with !!, so
         * starting this screen without that extra crashes.
         */
        fun startActivity(context: Activity, game_id: String) {
            val intent = Intent(context, TeamListActivity::class.java)
            val bundle = Bundle()
            bundle.putString("arg_param_item_id2", game_id)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    // Set in onInitView to one of two inflated create-form layouts, chosen by game. The status
    // manager shows it as the empty state.
    lateinit var emptyLayout: View

    lateinit var mAdapter: ConversationGroupListAdapter

    lateinit var mStatusManager: StatusLayoutManager

    private var tabsBox: Box<UserInfoBean>? = null
    private var userInfoBean: UserInfoBean? = null

    private var game_id = ""


    // Replaced on each load or refresh success and read by bindData to filter conversations. Until
    // the first success it is empty, so any bindData call before then keeps no conversation.
    private var teamList: List<TeamBean> = mutableListOf()
    val vm: MatchTeamManageVM by lazy {
        ViewModelProviders.of(this).get(MatchTeamManageVM::class.java)
    }

    override fun onInitView(bundle: Bundle?) {

        // Both !! throw if the extras or the game id are missing.
        game_id = intent.extras!!.getString("arg_param_item_id2")!!
        tabsBox = BaseApplication.boxStore.boxFor(UserInfoBean::class.java)
        // Takes the first stored UserInfoBean, and userId falls back to "" when none is stored.
        userInfoBean = tabsBox!!.query().build().findFirst()
        userId = userInfoBean?.user_id ?: ""

        group_list.layoutManager = LinearLayoutManager(this)
        mAdapter = ConversationGroupListAdapter()
        group_list.adapter = mAdapter
        // When the adapter reports no data, the create form appears in place of the list.
        mAdapter.setDataSourceListener(object : ConversationGroupProvider.DataSourceListener {
            override fun onEmpty() {
                mStatusManager.showEmptyLayout()
            }
        })
        // The CR game gets its own title and the tribe variant of the form. Every other game uses
        // the default form.
        if (game_id == GameInfo.CR.id) {

            tvTitle.text = "我的部落"
            emptyLayout = LayoutInflater.from(this).inflate(R.layout.layout_team_create_tribe, null)
        } else {
            emptyLayout = LayoutInflater.from(this).inflate(R.layout.layout_team_create, null)
        }
        mStatusManager = StatusLayoutManager.Builder(srl)
            .setEmptyLayout(emptyLayout)
            .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                override fun onEmptyChildClick(view: View?) {
                }

                // The error view's retry repeats the initial load, whose result arrives through
                // the vm.list observer.
                override fun onErrorChildClick(view: View?) {
                    vm.doInitLoad(game_id)
                }

                override fun onCustomerChildClick(view: View?) {
                }
            })
            .build()

        // Only pull-to-refresh is used. Each pull asks the view model to refresh this game's
        // teams.
        srl.setEnableLoadMore(false)
        srl.setOnRefreshListener {
            vm.doRefresh(game_id)
        }

        iv_back.clicks()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                finish()
            }

        // Keeps the name within 15 units as counted by charNum. For example, text that counts 17
        // is cut with subByCharNum(15), written back, and the cursor moves to its end. Writing it
        // back fires this listener again, and that pass goes through because the text now fits.
        // Both create buttons are enabled only when the name is not blank and a logo path has been
        // picked.
        emptyLayout.edtTeamName.edtTeamName.afterTextChangeEvents()
            .subscribe {
                var text = it.editable.toString().trim()
                if (text.charNum() > 15) {
                    text = text.subByCharNum(15)
                    edtTeamName.setText(text)
                    emptyLayout.edtTeamName.setSelection(text.length)
                }
                val isBlank = text.isBlank()
                emptyLayout.tvAdd.isEnabled = !isBlank && !item.path.isNullOrEmpty()
                emptyLayout.tvCreate.isEnabled = !isBlank && !item.path.isNullOrEmpty()
            }


        emptyLayout.iv_clear.clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe { emptyLayout.ll_note.setVisibleOrGone(false) }

        emptyLayout.ivTeamLogo.clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                // Opens the photo or camera picker and keeps only the first returned image's path
                // in item. It then re-checks the name, so the buttons enable only once both name
                // and logo are present.
                PhotoUtils.doSelectPhotoOrCamera(
                    this@TeamListActivity, true, 2, 1, object : OnImagePickCompleteListener {
                        override fun onImagePickComplete(items: ArrayList<ImageItem>) {
                            item.path = items[0].path
                            ImageLoad.displayImage(this@TeamListActivity, item.path, emptyLayout.ivTeamLogo)
                            emptyLayout.tvAdd.isEnabled = !emptyLayout.edtTeamName.text.toString().isBlank()
                            emptyLayout.tvCreate.isEnabled = !emptyLayout.edtTeamName.text.toString().isBlank()
                        }
                    })
            }
        //创建部落
        emptyLayout.rlCreate.clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                // The name is trimmed before checking, so a name of only spaces fails with the
                // name-requirement toast. No request is sent in that case.
                name = emptyLayout.edtTeamName.text.toString()

                name = name.trim()

                if (name.isEmpty()) {
                    getString(R.string.tournament_team_manage_name_requiment).showErrorToast()
                    return@subscribe
                }

                //检查图片是否为空
                if (item.path.isNullOrEmpty()) {
                    getString(R.string.tournament_team_manage_image).showErrorToast()
                    return@subscribe
                }

                // An already uploaded image url is preferred over the local image
                item.url?.takeIf { it.isNotEmpty() }?.run {
                    vm.createTeamInfo(game_id, name, this)
                } ?: vm.createTeamInfo(game_id, name, item)
                // The loading dialog stays up until a creation failure, or until the refresh after
                // success reaches initConversation.
                showLoading()
        }

        mAdapter.setOnItemClickListener(object : ConversationListLayout.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int, conversationInfo: ConversationInfo) {
                startChatActivity(conversationInfo)
            }

        })
    }

    override fun onInitData() {

        // The loading layout shows until the first list result arrives.
        mStatusManager.showLoadingLayout()

        vm.doInitLoad(game_id)

        // Load and refresh successes both replace teamList and reload conversations. A load
        // failure shows the error layout with its retry. A refresh failure only stops the spinner
        // and keeps the current list on screen.
        vm.list.observe(this, Observer { value ->
            when (value) {
                is LoadSuccessStatus -> {
                    teamList = value.data!!
                    initConversation()
                }
                is LoadFailStatus -> {
                    mStatusManager.showErrorLayout()
                }
                is RefreshSuccessStatus -> {
                    teamList = value.data!!
                    initConversation()
                }
                is RefreshFailStatus -> {
                    dismissLoading()
                    srl.finishRefresh()
                }
            }
        })

        // After a successful creation the form resets: a new MultipleItem(2), an empty name and a
        // transparent logo. autoRefresh then fires the refresh listener, so the new team appears
        // through the normal refresh path.
        vm.mCase.observe(this, Observer {
            when (it) {
                is SuccessCase -> {
                    getString(R.string.tournament_team_manage_success).showSuccessToast()
                    item = MultipleItem(2)
                    emptyLayout.edtTeamName.setText("")
                    emptyLayout.ivTeamLogo.setImageResource(R.color.transparent)
                    mStatusManager.showSuccessLayout()
                    srl.autoRefresh()
                }
                is FailCase -> {
                    dismissLoading()
                    it.msg!!.showErrorToast()
                }
            }
        })
        // Registers a callback on the shared ConversationManagerKit instance, so later
        // conversation updates also pass through bindData. onDestroy clears it, so the singleton
        // does not keep calling into a finished activity.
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

    // Both outcomes dismiss the loading dialog. Success binds the filtered conversations and shows
    // the empty form if none matched a team. Failure shows the error layout.
    private fun initConversation() {
        ConversationManagerKit.getInstance().loadConversation(object : IUIKitCallBack {
            override fun onSuccess(data: Any?) {
                dismissLoading()
                if (data is ConversationGroupProvider) {
                    bindData(data)
                    if (mAdapter.itemCount == 0) {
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

    /**
     * 绑定数据
     */
    private fun bindData(dataProvider: ConversationGroupProvider) {
        // Keeps a conversation only when its id equals "WARBAND-" plus a team id. For example,
        // team 42 matches conversation "WARBAND-42". Matched conversations take the team's game id
        // ("99" when null), member type and member counts. The break adds each conversation at
        // most once, in the provider's order, even if team ids repeat.
        val dataSource = dataProvider.dataSource
        var list = mutableListOf<ConversationInfo>()
        val iterator = dataSource.iterator()

        while (iterator.hasNext()) {
            val it = iterator.next()
            val groupId = it.id
            for (team in teamList) {
                if (groupId == "WARBAND-${team.id}") {
                    it.gameId = team.game_id ?: "99"
                    it.memberType = team.member_type
                    it.member_number = team.member_number
                    it.limit_member = team.limit_member
                    list.add(it)
                    break
                }
            }
        }
        // The provider's data source is replaced by the filtered list before the adapter receives
        // the provider, so non-team conversations never reach the list.
        dataProvider.dataSource = list
        mStatusManager.showSuccessLayout()
        mAdapter.setDataProvider(dataProvider)
        srl.finishRefresh()
    }

    // Group conversations open as group chats and all others as one-to-one chats. The game id and
    // member type are passed under the same extra keys this screen uses.
    private fun startChatActivity(conversationInfo: ConversationInfo) {
        val chatInfo = ChatInfo()
        if (conversationInfo.isGroup) {
            chatInfo.type = TIMConversationType.Group
        } else {
            chatInfo.type = TIMConversationType.C2C
        }
        chatInfo.id = conversationInfo.id
        chatInfo.chatName = conversationInfo.title
        val intent = Intent(Utils.getApp(), ChatActivity::class.java)
        intent.putExtra("chatInfo", chatInfo)
        intent.putExtra("arg_param_item_id", conversationInfo.gameId)
        intent.putExtra("arg_param_item_id2", conversationInfo.memberType)
        // The chat screen is started from the application context rather than this activity, and
        // Android requires FLAG_ACTIVITY_NEW_TASK for that.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        Utils.getApp().startActivity(intent)
    }

    private var name = ""
    private var userId = ""

    // A deleted team or a changed game selection triggers the same pull-to-refresh as a manual
    // pull.
    override fun registerEvent() {
        addRxBusEvent(TeamDeleteEvent::class.java) {
            srl.autoRefresh()
        }
        addRxBusEvent(TeamGameSelectEvent::class.java) {
            srl.autoRefresh()
        }
    }

    // Holds the picked logo path and an optional uploaded url for the create form. It is recreated
    // after each successful creation.
    private var item = MultipleItem(2)

    override fun getContentResource(): Int {
        return R.layout.match_activity_team_list
    }

    // The shared callback is cleared before the activity is torn down, so no further bindData call
    // reaches destroyed views.
    override fun onDestroy() {
        ConversationManagerKit.getInstance().setCallBack(null)
        super.onDestroy()
    }
}
