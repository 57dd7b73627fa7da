/*
 * Shows a pageable list of message categories with pull-to-refresh and load-more, driven by a
 * MessageCategoryVM. onInitView wires the list, the status layout and the refresh callbacks, and
 * observes vm.list. onInitData then shows the loading layout, asks the view model for the first
 * page, and marks the category passed in the launch intent as read. Each status object emitted by
 * vm.list decides which layout is visible, whether the adapter's data is replaced or appended, and
 * how the SmartRefreshLayout finishes its refresh or load-more.
 */
package com.ralrivo.hy.message

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding3.view.clicks
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.ralrivo.hy.R
import com.ralrivo.hy.component.statuslayout.OnStatusChildClickListener
import com.ralrivo.hy.component.statuslayout.StatusLayoutManager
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
import com.ralrivo.hy.message.adapter.MessageCategoryAdapter
import com.ralrivo.hy.message.vm.MessageCategoryVM
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * MessageCategoryActivity
 * Description：消息列表
 */
class MessageCategoryActivity : BaseActivity() {

    /**
     * Resolved lazily on first access, so it is scoped to this activity; the same instance is
     * handed to the adapter.
     */
    val vm by lazy { ViewModelProviders.of(this).get(MessageCategoryVM::class.java) }

    lateinit var mStatusManager: StatusLayoutManager
    lateinit var mAdapter: MessageCategoryAdapter
    /**
     * Zero means no category to mark as read.
     */
    private var remind_id: Long = 0

    companion object {
        // 跳转到该页面
        fun startActivity(context: Context, remind_id: Long) {
            // The context is cast to Activity to start it for a result, so callers must pass an
            // Activity or the cast throws; request code 10 is not checked in onActivityResult.
            var intent = Intent(context, MessageCategoryActivity::class.java)
            intent.putExtra("arg_param_item_id", remind_id)
            (context as Activity).startActivityForResult(intent, 10)
        }
    }

    override fun getContentResource(): Int {
        return R.layout.message_activity_category
    }

    @SuppressLint("CheckResult")
    /**
     *  初始化数据
     */
    override fun onInitData() {
        // Falls back to 0 both when there are no extras and when the key is absent.
        remind_id = intent?.extras?.getLong("arg_param_item_id") ?: 0

        // mStatusManager is lateinit and set in onInitView, so that must run before this line or
        // the access throws.
        mStatusManager.showLoadingLayout()
        // 执行初始化操作
        vm.doInitData()
        // Only a nonzero id is sent, converted to its decimal string, e.g. 42L becomes "42".
        if (remind_id != 0L) {
            vm.putUserCategoriesRead(remind_id.toString())
        }

        // 返回
        findViewById<ImageView>(R.id.iv_back).clicks()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe{
                //关闭页面
                finish()
            }
    }

    override fun onInitView(savedInstanceState: Bundle?) {

        findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(this)
        // 实例化适配器
        mAdapter = MessageCategoryAdapter(vm)
        findViewById<RecyclerView>(R.id.rv).adapter = mAdapter


        // 初始化底层状态管理器
        mStatusManager = StatusLayoutManager.Builder(findViewById<SmartRefreshLayout>(R.id.srl))
            .setDefaultEmptyText(R.string.status_layout_manager_empty)
            .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                // Both retry paths restart from the first load, which emits Load* statuses again.
                override fun onEmptyChildClick(emptyView: View?) {
                    vm.doInitData()
                }
                override fun onErrorChildClick(errorView: View?) {
                    vm.doInitData()
                }
                override fun onCustomerChildClick(layout: View?) {}
            })
            .build()

        // 刷新、加载更多回调
        findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                vm.doLoadMore()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                vm.doRefresh()
            }

        })
        // 设置数据监听
        vm.list.observe(this, Observer {
            // Load* statuses follow doInitData, Refresh* follow doRefresh and LoadMore* follow
            // doLoadMore; "End" variants mean the returned page was the last one.
            when(it){
                is LoadSuccessStatus -> {
                    mStatusManager.showSuccessLayout()
                    // The !! throws if a success status carries null data.
                    mAdapter.setNewData(it.data!!)
                }
                is LoadEmptyStatus -> {
                    mStatusManager.showEmptyLayout()
                }
                is LoadEndStatus -> {
                    mStatusManager.showSuccessLayout()
                    mAdapter.setNewData(it.data!!)
                    // The first page was also the last, so load-more is disabled right away.
                    findViewById<SmartRefreshLayout>(R.id.srl).setNoMoreData(true).finishRefresh()
                }
                is LoadFailStatus -> {
                    mStatusManager.showErrorLayout()
                }
                is RefreshSuccessStatus -> {
                    mStatusManager.showSuccessLayout()
                    mAdapter.setNewData(it.data!!)
                    // Re-enables load-more, since a fresh first page may have further pages.
                    findViewById<SmartRefreshLayout>(R.id.srl).setNoMoreData(false).finishRefresh()
                }
                is RefreshEndStatus -> {
                    mStatusManager.showSuccessLayout()
                    mAdapter.setNewData(it.data!!)
                    findViewById<SmartRefreshLayout>(R.id.srl).setNoMoreData(true).finishRefresh()
                }
                is RefreshFailStatus -> {
                    // Keeps the current list and layout on a failed refresh; only the refresh
                    // indicator stops.
                    findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
                }
                is LoadMoreSuccessStatus -> { mAdapter.addData(it.data!!); findViewById<SmartRefreshLayout>(R.id.srl).finishLoadMore() }
                is LoadMoreEndStatus -> { mAdapter.addData(it.data!!); findViewById<SmartRefreshLayout>(R.id.srl).finishLoadMoreWithNoMoreData() }
                is LoadMoreFailStatus -> findViewById<SmartRefreshLayout>(R.id.srl).finishLoadMore(false)
            }
        })




    }

    /**
     * Refreshes on any returned result, whatever the request or result code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        vm.doRefresh()
    }
}
