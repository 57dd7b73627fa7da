/*
 * Shows one page of either followed users or fans. The page type comes from the fragment arguments
 * and is handed to FollowAndFansVM. A click on a row button calls vm.follow with the position, the
 * item and whether btn_follow_no was the view tapped. followCase then reports the position to
 * redraw, or a message to show. The list is loaded in onInitData and loaded again each time a
 * RefreshFollowAndFansList event arrives on the RxBus.
 */
package com.ralrivo.hy.mine

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.FollowListBean
import com.ralrivo.hy.base.model.RefreshFollowAndFansList
import com.ralrivo.hy.framwork.base.ui.BaseFragment
import com.ralrivo.hy.framwork.http.LoadEmptyStatus
import com.ralrivo.hy.framwork.http.LoadFailStatus
import com.ralrivo.hy.framwork.http.LoadSuccessStatus
import com.ralrivo.hy.framwork.http.v2.FailCase
import com.ralrivo.hy.framwork.http.v2.SuccessCase
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.ralrivo.hy.mine.adapter.FollowAndFansListAdapter
import com.ralrivo.hy.mine.vm.FollowAndFansVM
import io.reactivex.functions.Consumer

/**
 * 关注列表或粉丝列表（FollowAndFansListAdapter），行内按钮关注 / 取消关注
 */
class FollowAndFansListFragment : BaseFragment() {
    companion object {
        /**
         * The flag set here is read back in onInitView: true means the follow list, false means
         * fans.
         */
        fun newInstance(isFollow: Boolean): FollowAndFansListFragment = FollowAndFansListFragment().apply {
            arguments = Bundle().apply { putBoolean("bundle_key_boolean", isFollow) }
        }
    }

    /**
     * Scoped to this fragment, so each page in the pager has its own VM and its own isFollow.
     */
    val vm: FollowAndFansVM by lazy { ViewModelProviders.of(this).get(FollowAndFansVM::class.java) }
    private val mAdapter = FollowAndFansListAdapter()

    override fun getContentResource(): Int = R.layout.fragment_follow_and_fans_list

    override fun onInitView(savedInstanceState: Bundle?) {
        // Only missing arguments fall back to true. If the arguments exist but the key is absent,
        // getBoolean gives false.
        vm.isFollow = arguments?.getBoolean("bundle_key_boolean") ?: true
        requireView().findViewById<RecyclerView>(R.id.rv).run {
            layoutManager = LinearLayoutManager(activity)
            adapter = mAdapter
        }
        mAdapter.setOnItemChildClickListener { a, view, position ->
            val item = a.getItem(position) as FollowListBean
            // The third argument is true only for btn_follow_no. Every other child view that is
            // clicked passes false.
            vm.follow(position, item, view.id == R.id.btn_follow_no)
        }
    }

    override fun onInitData() {
        vm.list.observe(this, Observer {
            // The empty view stays visible for every status except success, including failure.
            requireView().findViewById<View>(R.id.tvEmpty).visibility = if (it is LoadSuccessStatus) View.GONE else View.VISIBLE
            when (it) {
                is LoadSuccessStatus -> mAdapter.setNewData(it.data)
                is LoadEmptyStatus -> mAdapter.setNewData(null)
                is LoadFailStatus -> showErrorToast(it.msg)
            }
        })
        // SuccessCase carries a row position and FailCase carries an optional message.
        vm.followCase.observe(this, Observer {
            when (it) {
                is SuccessCase -> mAdapter.notifyItemChanged(it.data!!)
                is FailCase -> showErrorToast(it.msg ?: "")
            }
        })
        // Also called from registerEvent on each refresh event, which reloads the whole list.
        vm.load()
    }

    override fun registerEvent() {
        addRxBusEvent(RefreshFollowAndFansList::class.java, Consumer { vm.load() })
    }
}
