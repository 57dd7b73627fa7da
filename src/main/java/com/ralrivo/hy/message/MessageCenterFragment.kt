/*
 * Shows a message list with a header item, paging the list through MessageCenterVM with
 * pull-to-refresh and load-more. onInitView builds the list, status layout and refresh callbacks,
 * then observes three view-model streams: list states that fill the adapter, header data that
 * fills the header row, and mData results that show a dialog and refresh. onInitData uses
 * mStatusManager, which onInitView assigns, so it needs onInitView to have run first. For a
 * logged-out user it only shows the empty layout; otherwise it starts the first load. A LoginEvent
 * later refreshes the list once the user is logged in.
 */
package com.ralrivo.hy.message

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.jakewharton.rxbinding3.view.clicks
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.LoginEvent
import com.ralrivo.hy.base.model.MessageRemindBean
import com.ralrivo.hy.common.isLogin
import com.ralrivo.hy.component.dialog.VDialog
import com.ralrivo.hy.component.fragmentdialog.FProgressDialog
import com.ralrivo.hy.component.statuslayout.OnStatusChildClickListener
import com.ralrivo.hy.component.statuslayout.StatusLayoutManager
import com.ralrivo.hy.framwork.base.binding.setVisibleOrGone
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
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.getDp2px
import com.ralrivo.hy.message.adapter.MessageCenterAdapter
import com.ralrivo.hy.message.vm.MessageCenterVM
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.home_fragment_message.*

import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

class MessageCenterFragment : BaseFragment() {
    override fun getContentResource() = R.layout.home_fragment_message

    /**
     * Obtained through ViewModelProviders.of(this), so the view model is scoped to this fragment
     * and outlives configuration changes.
     */
    val vm by lazy { ViewModelProviders.of(this).get(MessageCenterVM::class.java) }
    lateinit var mAdapter: MessageCenterAdapter
    lateinit var mStatusManager: StatusLayoutManager
    var map: MutableMap<String, Any> = LinkedHashMap()
    val dialog by lazy { FProgressDialog() }

    companion object {
        /**
         * Creates the fragment with an empty arguments bundle.
         */
        fun newInstance(): MessageCenterFragment {
            val args = Bundle()
            val fragment = MessageCenterFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var header: View

    /**
     * When logged out this returns early and loads nothing. Otherwise the loading layout stays up
     * until the first list state arrives.
     */
    override fun onInitData() {
        if (!isLogin()) {
            mStatusManager.showEmptyLayout()
            return
        }
        mStatusManager.showLoadingLayout()
        vm.doInitData()
        initListener()
    }

    override fun onInitView(savedInstanceState: Bundle?) {
        rv.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(context)
                .size(getDp2px(0.5)).colorResId(R.color.color_eeefef)
                .margin(getDp2px(14.5), 0).build()
        )
        mAdapter = MessageCenterAdapter()
        // Inflated with no parent and kept in a field, so bindHeader and initListener can find its
        // views later.
        header = layoutInflater.inflate(R.layout.message_layout_header, null)
        mAdapter.setHeaderView(header)
        // Keeps the header shown even when the adapter falls back to its empty view.
        mAdapter.setHeaderAndEmpty(true)
        rv.adapter = mAdapter
        // The status layouts wrap the refresh layout; tapping the empty or error layout retries
        // the first load.
        mStatusManager = StatusLayoutManager
            .Builder(srl)
            .setDefaultEmptyText(R.string.status_layout_manager_empty)
            .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                override fun onCustomerChildClick(view: View?) {
                }

                override fun onEmptyChildClick(view: View?) {
                    vm.doInitData()
                }

                override fun onErrorChildClick(view: View?) {
                    vm.doInitData()
                }
            }).build()
        srl.setEnableFooterFollowWhenLoadFinished(true)
        srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                vm.doLoadMore()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                vm.doRefresh()
            }
        })
        // Load states replace the adapter data, Refresh states replace it and finish the pull, and
        // LoadMore states append a page. Every branch ends on the success layout, so a failed
        // request still hides the loading layout.
        vm.list.observe(this, Observer {
            when (it) {
                is LoadSuccessStatus -> {
                    mStatusManager.showSuccessLayout()
                    mAdapter.setNewData(it.data)
                }
                is LoadEmptyStatus -> {
                    // An empty result keeps whatever the adapter already holds.
                    mStatusManager.showSuccessLayout()
                }
                is LoadEndStatus -> {
                    mStatusManager.showSuccessLayout()
                    mAdapter.setNewData(it.data)
                    // An End state means the last page has arrived, so setNoMoreData(true) stops
                    // further load-more requests.
                    srl.setNoMoreData(true).finishRefresh()
                }
                is LoadFailStatus -> {
                    mStatusManager.showSuccessLayout()
                }
                is RefreshSuccessStatus -> {
                    mStatusManager.showSuccessLayout()
                    mAdapter.setNewData(it.data)
                    // Clears the no-more-data flag, so paging works again after a refresh that
                    // follows an earlier last page.
                    srl.setNoMoreData(false).finishRefresh()
                }
                is RefreshEndStatus -> {
                    mAdapter.setNewData(it.data)
                    srl.setNoMoreData(true).finishRefresh()
                    mStatusManager.showSuccessLayout()
                }
                is RefreshFailStatus -> {
                    srl.finishRefresh()
                    mStatusManager.showSuccessLayout()
                }
                is LoadMoreSuccessStatus -> {
                    // A load-more state must carry a non-null list here, because the data is
                    // unwrapped with !!.
                    mAdapter.addData(it.data!!.toMutableList())
                    srl.finishLoadMore(true)
                    mStatusManager.showSuccessLayout()
                }
                is LoadMoreEndStatus -> {
                    mAdapter.addData(it.data!!.toMutableList())
                    srl.finishLoadMoreWithNoMoreData()
                    mStatusManager.showSuccessLayout()
                }
                is LoadMoreFailStatus -> {
                    // A failed page ends the load-more as failed, so the footer can request it
                    // again.
                    srl.finishLoadMore(false)
                    mStatusManager.showSuccessLayout()
                }
            }
        })
        // Only a SuccessCase updates the header; any other case leaves it as it was.
        vm.header.observe(this, Observer {
            when (it) {
                is SuccessCase -> {
                    bindHeader(it.data)
                }
                else -> {
                }
            }

        })
        // On success the list is refreshed and, if text came back, a dialog shows it. On failure
        // the message dialog and the refresh both happen only when the failure carries a message.
        vm.mData.observe(this, Observer {
            when (it) {
                is SuccessCase -> {
                    vm.doRefresh()
                    it.data?.let {
                        VDialog.Builder(activity)
                            .widthPadding(getDp2px(46))
                            .title(getString(R.string.user_message_team))
                            .subTitle(it)
                            .mainButton(getString(R.string.confirm))
                            .build().show()
                    }
                }
                is FailCase -> {
                    it.msg?.let {
                        VDialog.Builder(activity)
                            .widthPadding(getDp2px(46))
                            .title(getString(R.string.user_message_team))
                            .subTitle(it)
                            .mainButton(getString(R.string.confirm))
                            .build().show()
                        vm.doRefresh()
                    }
                }
            }
        })
        initListener()
    }

    /**
     * throttleFirst passes only the first click in each one-second window. For example, taps at 0
     * ms and 400 ms open MessageSystemActivity once, and a tap at 1200 ms opens it again.
     */
    private fun initListener() {
        header.findViewById<ConstraintLayout>(R.id.clItem).clicks().throttleFirst(1, TimeUnit.SECONDS)
            .subscribe(object : Consumer<Unit> {
                override fun accept(t: Unit?) {
                    // Requires the fragment to be attached, because activity is unwrapped with !!.
                    val activity = activity!!
                    activity.startActivity(Intent(activity, MessageSystemActivity::class.java))
                }
            })
    }

    /**
     * The item row is made visible only when a recent message exists; without one its visibility
     * is left unchanged. The new-message marker shows only when isRemind is true, so a null bean
     * hides it.
     */
    private fun bindHeader(bean: MessageRemindBean?) {
        bean?.let { dataBean ->
            dataBean.recently_message?.let { message ->
                header.findViewById<ConstraintLayout>(R.id.clItem).setVisibleOrGone(true)
                header.findViewById<TextView>(R.id.tvHeaderContent).text = message.content
            }

        }
        header.findViewById<TextView>(R.id.ivNew).setVisibleOrGone(bean?.isRemind == true)

    }

    /**
     * Listens for LoginEvent and, once the user is logged in, refreshes the list and subscribes to
     * header clicks again.
     */
    override fun registerEvent() {
        addRxBusEvent(LoginEvent::class.java, object : Consumer<LoginEvent> {
            override fun accept(t: LoginEvent?) {
                if (isLogin()) {
                    vm.doRefresh()
                    initListener()
                }
            }
        })
    }
}
