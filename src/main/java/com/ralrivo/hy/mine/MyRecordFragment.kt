/*
 * Shows a paged list of match records for one game id, fetched through MatchRecordVM and drawn by
 * MatchRecordAdapter inside a refresh layout (srl) that a StatusLayoutManager wraps. onInitView
 * reads the id, builds the list and status manager, and observes vm.list, whose status objects
 * decide which page state is shown and how the refresh header or load-more footer is closed.
 * onInitData must run after onInitView, because it uses mStatusManager and mAdapter and starts the
 * first load. Tapping a row opens a league or tournament detail screen; child buttons open a team
 * change screen or a dialog explaining a refused or removed entry.
 */
package com.ralrivo.hy.mine

import android.app.Activity
import android.annotation.SuppressLint
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.ralrivo.hy.R
import com.ralrivo.hy.base.db.model.UserInfoBean
import com.ralrivo.hy.base.model.CheckCurrentTab
import com.ralrivo.hy.base.model.CheckMatchCurrentTab
import com.ralrivo.hy.base.model.MatchRecordBean
import com.ralrivo.hy.component.dialog.VDialog
import com.ralrivo.hy.component.fragmentdialog.FProgressDialog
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
import com.ralrivo.hy.framwork.http.RefreshEndStatus
import com.ralrivo.hy.framwork.http.RefreshFailStatus
import com.ralrivo.hy.framwork.http.RefreshSuccessStatus
import com.ralrivo.hy.framwork.rxbus.RxBus
import com.ralrivo.hy.framwork.utils.getDp2px
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.framwork.utils.showSuccessToast
import com.ralrivo.hy.main.MainActivity
import com.ralrivo.hy.match.record.MatchRecordAdapter
import com.ralrivo.hy.match.league.MatchLeagueDetailActivity
import com.ralrivo.hy.match.team.TeamApplyChangeActivity
import com.ralrivo.hy.match.tournment.TournamentDetailActivity
import com.ralrivo.hy.match.vm.MatchRecordVM

import io.objectbox.Box
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.match_fragment_record.*

class MyRecordFragment : BaseFragment() {

    companion object {
        private const val ARG_PARAM_ITEM_ID = "arg_param_item_id"

        /**
         * Puts the game id into the arguments Bundle so it survives fragment recreation;
         * onInitView reads it back with !!, so a fragment built without this method throws there.
         */
        fun newInstance(game_id: String): MyRecordFragment {
            val fragment = MyRecordFragment()
            val args = Bundle()
            args.putString(ARG_PARAM_ITEM_ID, game_id)
            fragment.arguments = args
            return fragment
        }
    }

    // Resolved lazily on first use and scoped to this fragment, so the same MatchRecordVM and its
    // list are kept across configuration changes.
    val vm: MatchRecordVM by lazy { ViewModelProviders.of(this).get(MatchRecordVM::class.java) }
    private var gameId = ""

    lateinit var mAdapter: MatchRecordAdapter
    lateinit var mStatusManager: StatusLayoutManager

    private lateinit var tabsBox: Box<UserInfoBean>

    override fun registerEvent() {
    }

    override fun getContentResource(): Int {
        return R.layout.match_fragment_record
    }


    override fun onInitView(savedInstanceState: Bundle?) {
        gameId = arguments!!.getString(ARG_PARAM_ITEM_ID)!!

        tabsBox = BaseApplication.boxStore.boxFor<UserInfoBean>(UserInfoBean::class.java)
        rv.layoutManager = LinearLayoutManager(activity!!)
        mAdapter = MatchRecordAdapter()
        rv.adapter = mAdapter

        // The status layout wraps srl, so loading, empty, error and custom screens replace the
        // whole list; the empty and error retries restart from the first page via doInitLoad.
        mStatusManager = StatusLayoutManager.Builder(srl)
                .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                    override fun onEmptyChildClick(view: View?) {
                        vm.doInitLoad(gameId!!)
                    }

                    @SuppressLint("CheckResult")
                    override fun onCustomerChildClick(view: View?) {
                        // Runs from the custom empty screen's button: it finishes the host, starts
                        // MainActivity when the host is some other activity, and after a 100 ms
                        // delay on the main thread posts RxBus events that select main tab 0 and
                        // the match tab for this game.
                        activity!!.finish()
                        if (mContext !is MainActivity) {
                            (mContext as Activity).startActivity(Intent(mContext, MainActivity::class.java))
                        }
                        Observable.just("")
                                .delay(100, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe { event: String? ->
                                    RxBus.getDefault().post(CheckCurrentTab(0))
                                    // An empty game id (all games) selects no tab.
                                    RxBus.getDefault().post(CheckMatchCurrentTab(gameId.toIntOrNull() ?: 0))
                                }
                    }

                    override fun onErrorChildClick(view: View?) {
                        vm.doInitLoad(gameId!!)
                    }
                })
                .build()

        // When the last page has loaded, the footer stays under the final row instead of snapping
        // back.
        srl.setEnableFooterFollowWhenLoadFinished(true)
        srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                vm.doRefresh(gameId!!)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                vm.doLoadMore(gameId!!)
            }
        })
        // Load statuses switch the whole page, Refresh statuses only touch the header, and
        // LoadMore statuses append rows and close the footer. LoadEmptyStatus shows the custom
        // layout whose btn_publish_posts button triggers onCustomerChildClick above.
        vm.list.observe(this, Observer {
            when (it) {
                is LoadSuccessStatus -> {
                    mStatusManager.showSuccessLayout()
                    mAdapter.setNewData(it.data)
                }
                is LoadEmptyStatus -> {
                    mStatusManager.showCustomLayout(R.layout.layout_my_match_empty, R.id.btn_publish_posts)

                }

                is LoadEndStatus -> {
                    mStatusManager.showSuccessLayout()
                    mAdapter.setNewData(it.data)
                    // The first page was also the last, so the footer is switched to no-more-data
                    // right away.
                    srl.finishRefresh().setNoMoreData(true)
                }

                is LoadFailStatus -> {
                    mStatusManager.showErrorLayout()
                }

                is RefreshSuccessStatus -> {
                    mAdapter.setNewData(it.data)
                    // Clears any earlier no-more-data state so that after a successful refresh
                    // load more works again.
                    srl.setNoMoreData(false).finishRefresh()
                }

                is RefreshEndStatus -> {
                    mAdapter.setNewData(it.data)
                    srl.finishRefresh().setNoMoreData(true)
                }

                is RefreshFailStatus -> {
                    srl.finishRefresh()
                }

                is LoadMoreSuccessStatus -> {
                    // addData appends the page after the rows already shown; finishLoadMore(true)
                    // leaves the footer able to load the next page.
                    mAdapter.addData(it.data!!.toMutableList())
                    srl.finishLoadMore(true)
                }

                is LoadMoreEndStatus -> {
                    mAdapter.addData(it.data!!.toMutableList())
                    // Appends the final page and locks the footer, so no further onLoadMore calls
                    // come until a refresh resets it.
                    srl.finishLoadMoreWithNoMoreData()
                }

                is LoadMoreFailStatus -> {
                    // A failed page ends the load as failed, so load more can be tried again.
                    srl.finishLoadMore(false)
                }
            }
        })


    }

    override fun onInitData() {
        mStatusManager.showLoadingLayout()
        vm.doInitLoad(gameId!!)

        // competition_type 1 opens the league detail and 3 opens the tournament detail, which also
        // gets competition_status; any other type ignores the tap.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position] as MatchRecordBean
            when (item.competition_type) {
                1 -> {
                    MatchLeagueDetailActivity.startActivity(activity!!, item.game_id, item.competition_id)
                }
                3 -> {
                    TournamentDetailActivity.startActivity(activity!!, item.game_id, item.competition_id, item.competition_status)
                }
            }
        }

        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.data[position] as MatchRecordBean
            // Child clicks are dispatched by view id; only tv_exchange and tv_reason are handled.
            when (view.id) {
                R.id.tv_exchange -> {
                    TeamApplyChangeActivity.startActivity(activity!!, item.competition_id)
                }
                R.id.tv_reason -> {

                    val dialogView = LayoutInflater.from(activity!!).inflate(R.layout.layout_dialog_team_apply_refused_reason, null)
                    // Status 13 picks the wording for a rejected entry; every other status picks
                    // the wording for a removed one.
                    val statusText = if (item.competition_status == 13) {
                        "被拒绝"
                    } else {
                        "被删除"
                    }
                    // A non-empty Android key labels the main button as a one-tap group join; an
                    // empty key falls back to copying the group number, the same test
                    // onMainButtonClicked repeats below.
                    val msgText = if (item.competition_contact_qq_android_key.isNotEmpty()) {
                        "一键加群"
                    } else {
                        "复制QQ群"
                    }
                    dialogView.findViewById<TextView>(R.id.tvTitle).text = "参赛${statusText}的原因是因为\n${item.apply_fail_reason}"
                    dialogView.findViewById<TextView>(R.id.tvQQ).text = "如有疑问，加QQ群${item.competition_contact_qq}联系赛事管理员"
                    // 40.9 dp is converted to pixels by getDp2px and used as the dialog's
                    // horizontal padding.
                    VDialog.Builder(activity!!)
                            .customView(dialogView)
                            .widthPadding(getDp2px(40.9))
                            .mainButton(msgText)
                            .onMainButtonClick(object : VDialog.OnMainButtonListener {
                                override fun onMainButtonClicked() {
                                    if (item.competition_contact_qq_android_key.isNotEmpty()) {
                                        joinQQGroup(item.competition_contact_qq_android_key)
                                    } else {
                                        onClickCopy(item.competition_contact_qq)
                                    }
                                }
                            })
                            .cancelButton("关闭")
                            .build().show()
                }
            }
        }

    }


    val dialog by lazy { FProgressDialog() }


    // Replaces the clipboard text with msg, here the contact group number, then shows a success
    // toast.
    fun onClickCopy(msg: String) {
        val clipboard = activity!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.text = msg
        showSuccessToast(resources.getString(R.string.tournament_info_copy_qq_success))
    }

    // Returns true once the system accepts the intent. If no installed app handles this URI
    // scheme, startActivity throws, which is caught here to show the install-QQ toast and return
    // false.
    fun joinQQGroup(key: String): Boolean {
        val intent = Intent()
        // The key is appended raw after the already percent-encoded k= parameter inside the
        // embedded url value.
        intent.data = Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D$key")
        return try {
            startActivity(intent)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            showErrorToast(resources.getString(R.string.tournament_info_install_qq))
            false
        }

    }


}
