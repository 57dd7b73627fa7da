/*
 * Lists the friends the user invited. The list can be refreshed by pulling down but has no paging.
 * A StatusLayoutManager wraps the refresh layout and shows loading, empty, error or the list
 * itself. Row buttons either open a dialog to edit the remark or send a reminder; both go through
 * FriendsManagerVM, which answers on remarkCase and remindCase. vm.load is the only way to reload:
 * it serves the first open, pull-down, and taps on the empty or error layout, and every result
 * replaces the whole list.
 */
package com.ralrivo.hy.mine

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.MyFriendsListBean
import com.ralrivo.hy.component.dialog.VDialog
import com.ralrivo.hy.component.statuslayout.OnStatusChildClickListener
import com.ralrivo.hy.component.statuslayout.StatusLayoutManager
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.http.LoadEmptyStatus
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.framwork.utils.showSuccessToast
import com.ralrivo.hy.mine.adapter.FriendsAdapter
import com.ralrivo.hy.mine.vm.FriendsManagerVM

/**
 * 好友管理：我邀请的好友（FriendsAdapter），可改备注、提醒好友
 */
class FriendsManagerActivity : BaseActivity() {
    companion object {
        fun startActivity(context: Context) = context.startActivity(Intent(context, FriendsManagerActivity::class.java))
    }

    /**
     * Scoped to this activity and created on first use in onInitView.
     */
    val vm: FriendsManagerVM by lazy { ViewModelProviders.of(this).get(FriendsManagerVM::class.java) }
    private val mAdapter = FriendsAdapter()
    /**
     * Built in onInitView. onInitData calls showLoadingLayout on it, so onInitView must run first.
     */
    lateinit var mStatusManager: StatusLayoutManager

    override fun getContentResource(): Int = R.layout.mine_activity_friends_manager

    override fun onInitView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.rv).apply { layoutManager = LinearLayoutManager(this@FriendsManagerActivity); adapter = mAdapter }
        val srl = findViewById<SmartRefreshLayout>(R.id.srl)
        // The friend list comes in one piece, so pulling up is turned off.
        srl.setEnableLoadMore(false)
        srl.setOnRefreshListener { vm.load() }
        // The status layouts are laid over the refresh layout. Taps on the empty or error view
        // retry the load, and custom taps do nothing.
        mStatusManager = StatusLayoutManager.Builder(srl)
            .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                override fun onEmptyChildClick(view: View?) = vm.load()
                override fun onErrorChildClick(view: View?) = vm.load()
                override fun onCustomerChildClick(view: View?) {}
            })
            .build()
        mAdapter.setOnItemChildClickListener { _, view, position ->
            val item = mAdapter.data[position]
            when (view.id) {
                // Opens the dialog with the row's current remark.
                R.id.editNameBtn -> showRemarkDialog(position, item)
                // Sends a reminder for this friend; the result arrives on remindCase.
                R.id.tixingBtn -> vm.remind(item)
            }
        }
    }

    /**
     * Builds a dialog around an inflated EditText. Confirm passes the trimmed text to
     * vm.editRemark, and cancel just closes the dialog.
     */
    private fun showRemarkDialog(position: Int, item: MyFriendsListBean) {
        val cv = LayoutInflater.from(this).inflate(R.layout.mine_dialog_friend_remark, null)
        val edt = cv.findViewById<EditText>(R.id.edt_remark)
        // A null remark shows an empty field.
        edt.setText(item.user_remark ?: "")
        VDialog.Builder(this)
            .customView(cv)
            .mainButton(R.string.minelinks_confirm)
            .onMainButtonClick(object : VDialog.OnMainButtonListener {
                // The trimmed text may be empty; it is passed on as it is.
                override fun onMainButtonClicked() = vm.editRemark(position, item, edt.text.toString().trim())
            })
            .cancelButton(R.string.minelinks_cancel)
            .build().show()
    }

    /**
     * The observers are registered before the loading layout is shown and the first load starts.
     */
    override fun onInitData() {
        val srl = findViewById<SmartRefreshLayout>(R.id.srl)
        vm.list.observe(this, Observer {
            // Runs for every status, including the first load when no pull-down is in progress.
            srl.finishRefresh()
            // Only success replaces the rows. Empty and failure switch the layout and leave the
            // adapter data unchanged.
            when (it) {
                is LoadSuccessStatus -> { mStatusManager.showSuccessLayout(); mAdapter.setNewData(it.data) }
                is LoadEmptyStatus -> mStatusManager.showEmptyLayout()
                is LoadFailStatus -> mStatusManager.showErrorLayout()
            }
        })
        // SuccessCase carries the data index given to editRemark. The header count is added to get
        // the adapter position. For example, with one header, data row 2 redraws adapter row 3.
        vm.remarkCase.observe(this, Observer {
            when (it) {
                is SuccessCase -> mAdapter.notifyItemChanged(it.data!! + mAdapter.headerLayoutCount)
                is FailCase -> showErrorToast(it.msg)
            }
        })
        // Only toasts the result. The list is not changed.
        vm.remindCase.observe(this, Observer {
            when (it) {
                is SuccessCase -> showSuccessToast(getString(R.string.minelinks_remind_sent))
                is FailCase -> showErrorToast(it.msg)
            }
        })
        // Stays visible until the first list status switches the layout.
        mStatusManager.showLoadingLayout()
        vm.load()
    }
}
