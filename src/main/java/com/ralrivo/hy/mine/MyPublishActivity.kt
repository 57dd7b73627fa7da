/*
 * Lists either the user's own posts or their collected posts, with pull-down refresh and pull-up
 * load more. isCollection, overridden by MyCollectionActivity, is copied into MyPostsVM, chooses
 * the title and is passed to MyPostsListAdapter together with the VM. vm.load(false) serves both
 * the first load and refresh, and vm.load(true) fetches the next page. Refresh results come back
 * as Load* statuses, so every Load* branch also closes the refresh.
 */
package com.ralrivo.hy.mine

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
import com.ralrivo.hy.R
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.http.LoadEmptyStatus
import com.ralrivo.hy.framwork.http.LoadEndStatus
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadMoreEndStatus
import com.ralrivo.hy.framwork.http.LoadMoreFailStatus
import com.ralrivo.hy.framwork.http.LoadMoreSuccessStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.mine.adapter.MyPostsListAdapter
import com.ralrivo.hy.mine.vm.MyPostsVM
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * 我的发布（MyCollectionActivity 以同一页面列出收藏的帖子）
 */
open class MyPublishActivity : BaseActivity() {
    companion object {
        fun startActivity(context: Context) = context.startActivity(Intent(context, MyPublishActivity::class.java))
    }

    /**
     * Read only in onInitView, after the object is built, so a subclass override already holds its
     * value.
     */
    open val isCollection = false
    /**
     * Scoped to this activity and created on first use in onInitView.
     */
    val vm: MyPostsVM by lazy { ViewModelProviders.of(this).get(MyPostsVM::class.java) }
    /**
     * Assigned in onInitView because it needs isCollection and vm.
     */
    private lateinit var mAdapter: MyPostsListAdapter

    override fun getContentResource(): Int = R.layout.activity_my_posts

    override fun onInitView(savedInstanceState: Bundle?) {
        // Set before any load is started.
        vm.isCollection = isCollection
        findViewById<TextView>(R.id.tv_title).setText(if (isCollection) R.string.user_mine_collection else R.string.user_mine_publish)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        mAdapter = MyPostsListAdapter(isCollection, vm)
        findViewById<RecyclerView>(R.id.rv).run {
            layoutManager = LinearLayoutManager(this@MyPublishActivity)
            adapter = mAdapter
        }
        findViewById<SmartRefreshLayout>(R.id.srl).run {
            // false starts again from the top; true continues with the next page.
            setOnRefreshListener { vm.load(false) }
            setOnLoadMoreListener { vm.load(true) }
        }
    }

    override fun onInitData() {
        val srl = findViewById<SmartRefreshLayout>(R.id.srl)
        val empty = findViewById<View>(R.id.tvEmpty)
        vm.list.observe(this, Observer {
            // The empty view is shown only for LoadEmptyStatus.
            empty.visibility = if (it is LoadEmptyStatus) View.VISIBLE else View.GONE
            // LoadSuccessStatus turns load more back on after an earlier end. LoadEmptyStatus
            // clears the rows and turns load more off. LoadFailStatus keeps the old rows and only
            // closes the refresh.
            when (it) {
                is LoadSuccessStatus -> { mAdapter.setNewData(it.data); srl.setNoMoreData(false).finishRefresh() }
                is LoadEndStatus -> { mAdapter.setNewData(it.data); srl.finishRefresh().setNoMoreData(true) }
                is LoadEmptyStatus -> { mAdapter.setNewData(null); srl.finishRefresh().setNoMoreData(true) }
                is LoadFailStatus -> { srl.finishRefresh(); showErrorToast(it.msg) }
                is LoadMoreSuccessStatus -> { mAdapter.addData(it.data!!); srl.finishLoadMore() }
                is LoadMoreEndStatus -> { mAdapter.addData(it.data!!); srl.finishLoadMoreWithNoMoreData() }
                is LoadMoreFailStatus -> srl.finishLoadMore(false)
            }
        })
        // The same call that pull-down uses.
        vm.load(false)
    }
}
