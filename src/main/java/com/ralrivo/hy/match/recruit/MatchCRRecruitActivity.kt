/*
 * Lists clan recruit posts in pages, with pull to refresh and load more driven by
 * MatchCRRecruitVM. Each status on vm.list either switches the status layout, replaces the list or
 * appends a page, and ends the matching pull. Tapping a row opens the clan's web page; the share
 * icon opens the recruit share dialog for that row.
 */
package com.ralrivo.hy.match.recruit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.ralrivo.hy.R
import com.ralrivo.hy.common.H5URLUtils
import com.ralrivo.hy.common.ShareUtils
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
import com.ralrivo.hy.match.webview.DynamicHeaderWebViewActivity
import java.util.HashMap

/**
 * 约球广场（皇室战争部落招募）：分页列表，点部落打开部落页，分享按钮生成招募海报（ShareUtils.showShareCrRecruitDialog）
 */
class MatchCRRecruitActivity : BaseActivity() {
    companion object {
        /**
         * Needs no extras; the list is not filtered.
         */
        fun startActivity(context: Context) = context.startActivity(Intent(context, MatchCRRecruitActivity::class.java))
    }

    /**
     * Activity-scoped, so the loaded pages survive a configuration change.
     */
    val vm: MatchCRRecruitVM by lazy { ViewModelProviders.of(this).get(MatchCRRecruitVM::class.java) }
    /**
     * Created with the activity; the RecyclerView takes it in onInitView.
     */
    private val mAdapter = MatchCRRecruitAdapter()
    /**
     * Set in onInitView and first used in onInitData.
     */
    lateinit var mStatusManager: StatusLayoutManager

    override fun getContentResource(): Int = R.layout.match_activity_cr_recruit

    override fun onInitView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.rv).apply { layoutManager = LinearLayoutManager(this@MatchCRRecruitActivity); adapter = mAdapter }
        // A local view; onInitData looks it up again by id.
        val srl = findViewById<SmartRefreshLayout>(R.id.srl)
        // Tapping the empty or error view runs the first load again.
        mStatusManager = StatusLayoutManager.Builder(srl)
            .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                override fun onEmptyChildClick(view: View?) = vm.doInitData()
                override fun onErrorChildClick(view: View?) = vm.doInitData()
                override fun onCustomerChildClick(view: View?) {}
            })
            .build()
        srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) = vm.doRefresh()
            override fun onLoadMore(refreshLayout: RefreshLayout) = vm.doLoadMore()
        })
        // Rows whose clan or tag is null do nothing.
        mAdapter.setOnItemClickListener { _, _, position ->
            val tag = mAdapter.data[position].clan?.tag ?: return@setOnItemClickListener
            // The tag loses every "#": "#ABC" opens the tournament web base plus
            // "data/cr/clan/ABC".
            DynamicHeaderWebViewActivity.startActivity(this, H5URLUtils.getH5TournamentWebUrl() + "data/cr/clan/" + tag.replace("#", ""), 1)
        }
        // Only the share icon reacts; the listener ignores completion, error and cancel.
        mAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.iv_share) ShareUtils.showShareCrRecruitDialog(this, mAdapter.data[position], object : PlatformActionListener {
                override fun onComplete(p0: Platform?, p1: Int, p2: HashMap<String, Any>?) {}
                override fun onError(p0: Platform?, p1: Int, p2: Throwable?) {}
                override fun onCancel(p0: Platform?, p1: Int) {}
            })
        }
    }

    override fun onInitData() {
        val srl = findViewById<SmartRefreshLayout>(R.id.srl)
        // Load statuses drive the status layout; Refresh statuses swap the data and end the pull;
        // LoadMore statuses append and end the footer.
        vm.list.observe(this, Observer {
            when (it) {
                is LoadSuccessStatus -> { mStatusManager.showSuccessLayout(); mAdapter.setNewData(it.data) }
                is LoadEmptyStatus -> mStatusManager.showEmptyLayout()
                is LoadEndStatus -> { mStatusManager.showSuccessLayout(); mAdapter.setNewData(it.data); srl.setNoMoreData(true) }
                is LoadFailStatus -> mStatusManager.showErrorLayout()
                is RefreshSuccessStatus -> { mAdapter.setNewData(it.data); srl.setNoMoreData(false).finishRefresh() }
                is RefreshEndStatus -> { mAdapter.setNewData(it.data); srl.finishRefresh().setNoMoreData(true) }
                is RefreshFailStatus -> srl.finishRefresh()
                is LoadMoreSuccessStatus -> { mAdapter.addData(it.data!!.toMutableList()); srl.finishLoadMore(true) }
                is LoadMoreEndStatus -> { mAdapter.addData(it.data!!.toMutableList()); srl.finishLoadMoreWithNoMoreData() }
                is LoadMoreFailStatus -> srl.finishLoadMore(false)
            }
        })
        // The observer is in place before the first load starts.
        mStatusManager.showLoadingLayout()
        vm.doInitData()
    }
}
