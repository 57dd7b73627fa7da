/*
 * Shows one category of messages as a list the user can pull down to refresh and pull up to load
 * more. onInitView copies the category id from the intent into MessageListVM, binds the adapter
 * from createAdapter() and connects the refresh layout's gestures to vm.doRefresh and
 * vm.doLoadMore. onInitData registers the observer on vm.list and then starts vm.doInitData. Each
 * DataStatus that arrives decides two things: whether the adapter's rows are replaced or appended,
 * and how the refresh layout's refresh, load-more and no-more-data states are closed. Subclasses
 * override createAdapter and title to reuse the whole screen.
 */
package com.ralrivo.hy.message

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.MessageBean
import com.ralrivo.hy.framwork.base.adapter.BaseAdapter
import com.ralrivo.hy.framwork.base.ui.BaseActivity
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
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.message.adapter.MessageSystemAdapter
import com.ralrivo.hy.message.vm.MessageListVM
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * 系统通知（MessageReplyMeActivity、MessageZanMeActivity 以同一页面列出回复我的、赞我的）
 */
open class MessageSystemActivity : BaseActivity() {
    companion object {
        /**
         * "arg_param_item_id" holds the category id, which is copied into vm.categoryId.
         * "arg_param_item_id2" holds an optional name that title() shows in place of the default
         * string.
         */
        fun startActivity(context: Context, userCategoryId: String?, name: String?) {
            context.startActivity(Intent(context, MessageSystemActivity::class.java)
                .putExtra("arg_param_item_id", userCategoryId).putExtra("arg_param_item_id2", name))
        }
    }

    /**
     * Scoped to this activity by ViewModelProviders, so it outlives a configuration change. It is
     * created on first use in onInitView.
     */
    val vm: MessageListVM by lazy { ViewModelProviders.of(this).get(MessageListVM::class.java) }
    /**
     * Assigned in onInitView from createAdapter(). The observer set up in onInitData expects it to
     * be assigned already.
     */
    private lateinit var mAdapter: BaseAdapter<MessageBean, BaseViewHolder>

    open fun createAdapter(): BaseAdapter<MessageBean, BaseViewHolder> = MessageSystemAdapter()

    /**
     * Only a missing (null) extra falls back to the system-notice string. An empty name is shown
     * as it is.
     */
    open fun title(): String = intent.getStringExtra("arg_param_item_id2") ?: getString(R.string.user_message_system)

    override fun getContentResource(): Int = R.layout.message_activity_list

    override fun onInitView(savedInstanceState: Bundle?) {
        // A null or empty id makes MessageModel.getMessages request the "system" category.
        vm.categoryId = intent.getStringExtra("arg_param_item_id")
        findViewById<TextView>(R.id.tv_title).text = title()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        mAdapter = createAdapter()
        findViewById<RecyclerView>(R.id.rv).run {
            layoutManager = LinearLayoutManager(this@MessageSystemActivity)
            adapter = mAdapter
        }
        findViewById<SmartRefreshLayout>(R.id.srl).run {
            // Refresh sets the VM's offset back to 0. Load more carries on from the number of rows
            // already received.
            setOnRefreshListener { vm.doRefresh() }
            setOnLoadMoreListener { vm.doLoadMore() }
        }
    }

    override fun onInitData() {
        val srl = findViewById<SmartRefreshLayout>(R.id.srl)
        vm.list.observe(this, Observer {
            // The empty view is shown only for LoadEmptyStatus. Any later status hides it again,
            // for example a refresh that returns rows.
            findViewById<View>(R.id.tvEmpty).visibility = if (it is LoadEmptyStatus) View.VISIBLE else View.GONE
            // Load* statuses answer the first load, Refresh* statuses answer pull-down and
            // LoadMore* statuses answer pull-up. An *End status turns on no-more-data, and
            // RefreshSuccessStatus turns it off again. Example: with a total of 25, a page that
            // brings the received count to 20 gives a Success status; the next page of 5 gives an
            // End status. LoadEmptyStatus leaves the adapter as it was.
            when (it) {
                is LoadSuccessStatus -> mAdapter.setNewData(it.data)
                is LoadEndStatus -> { mAdapter.setNewData(it.data); srl.setNoMoreData(true) }
                is LoadFailStatus -> showErrorToast(it.msg)
                is RefreshSuccessStatus -> { mAdapter.setNewData(it.data); srl.setNoMoreData(false).finishRefresh() }
                is RefreshEndStatus -> { mAdapter.setNewData(it.data); srl.finishRefresh().setNoMoreData(true) }
                is RefreshFailStatus -> srl.finishRefresh()
                is LoadMoreSuccessStatus -> { mAdapter.addData(it.data!!); srl.finishLoadMore() }
                is LoadMoreEndStatus -> { mAdapter.addData(it.data!!); srl.finishLoadMoreWithNoMoreData() }
                is LoadMoreFailStatus -> srl.finishLoadMore(false)
            }
        })
        // Started only after the observer above is in place.
        vm.doInitData()
    }
}
