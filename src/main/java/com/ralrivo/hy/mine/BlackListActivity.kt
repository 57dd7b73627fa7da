/*
 * Lists the blocked users from ShieldListVM in a single load, with no paging or refresh, and lets
 * each row be removed. The remove button sends the row position and user_id to vm.doRemoveShield.
 * The VM answers on removeShield, and its SuccessCase carries the index that is removed from the
 * adapter. list and removeShield are observed separately, so a removal never reloads the list.
 */
package com.ralrivo.hy.mine

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.BlockUserBean
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.http.LoadEmptyStatus
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.http.v2.ErrorCodeCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.mine.adapter.BlockUserAdapter
import com.ralrivo.hy.mine.vm.ShieldListVM

/**
 * 黑名单：屏蔽的用户（ShieldListVM），可移除
 */
class BlackListActivity : BaseActivity() {
    companion object {
        fun startActivity(context: Context) = context.startActivity(Intent(context, BlackListActivity::class.java))
    }

    /**
     * Scoped to this activity and created on first use.
     */
    val vm: ShieldListVM by lazy { ViewModelProviders.of(this).get(ShieldListVM::class.java) }
    /**
     * Created with the activity, so onInitView and the observers all work on the same instance.
     */
    private val adapter = BlockUserAdapter()

    override fun getContentResource(): Int = R.layout.activity_black_list

    override fun onInitView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.rv).run {
            layoutManager = LinearLayoutManager(this@BlackListActivity)
            adapter = this@BlackListActivity.adapter
        }
        // The position passed here comes back later in removeShield's SuccessCase as the index to
        // remove.
        adapter.setOnItemChildClickListener { a, view, position ->
            if (view.id == R.id.btn_remove) vm.doRemoveShield(position, (a.getItem(position) as BlockUserBean).user_id)
        }
    }

    override fun onInitData() {
        vm.list.observe(this, Observer {
            // Unlike the message screens, the empty view is shown for every status other than
            // success, failures included.
            findViewById<View>(R.id.tvEmpty).visibility = if (it is LoadSuccessStatus) View.GONE else View.VISIBLE
            // A success status must carry data. The data is copied into a mutable list so the
            // adapter can remove rows from it.
            when (it) {
                is LoadSuccessStatus -> adapter.setNewData(it.data!!.toMutableList())
                is LoadEmptyStatus -> adapter.setNewData(null)
                is LoadFailStatus -> showErrorToast(it.msg)
            }
        })
        vm.removeShield.observe(this, Observer {
            when (it) {
                is SuccessCase -> {
                    // Removes by the index sent to doRemoveShield. No list status follows a
                    // removal.
                    adapter.remove(it.data!!)
                    // A removal posts no list status, so the empty view is shown here once the
                    // last row is gone.
                    if (adapter.data.isEmpty()) findViewById<View>(R.id.tvEmpty).visibility = View.VISIBLE
                }
                is ErrorCodeCase -> showErrorToast(it.msg)
            }
        })
        // Single load after both observers are registered.
        vm.doInitData()
    }
}
