/*
 * Receives a list of tabs as a parcelable extra, shows it in a RecyclerView and lets an
 * ItemTouchHelper drag rows vertically. Each drag step swaps entries in tabs, the same list the
 * Done button hands back. Position 0 is pinned: the adapter hides its drag handle, and onMove
 * refuses any move that starts or lands there.
 */
package com.ralrivo.hy.community

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseViewHolder
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.NavigationCommunityEntity
import com.ralrivo.hy.framwork.base.adapter.BaseAdapter
import com.ralrivo.hy.framwork.base.ui.BaseActivity

import java.util.Collections

import kotlinx.android.synthetic.main.activity_community_sort.*

/**
 * Reorders a game's community tabs by dragging. The first tab (the game's feed) stays first. "Done"
 * hands the new order back under "arg_param_item" with RESULT_OK; back cancels.
 */
class CommunitySortActivity : BaseActivity() {
    // Replaced in onInitView by the intent's list, or by an empty list when the extra is missing.
    private var tabs = arrayListOf<NavigationCommunityEntity.TabsBean>()
    private val adapter = object : BaseAdapter<NavigationCommunityEntity.TabsBean, BaseViewHolder>(R.layout.community_sort_item) {
        override fun convert(helper: BaseViewHolder, item: NavigationCommunityEntity.TabsBean) {
            // setGone shows the drag handle on every row except the one at position 0.
            helper.setText(R.id.tv_sort_title, item.title)
                .setGone(R.id.iv_sort_drag, helper.adapterPosition != 0)
        }
    }

    /** Drags a tab up or down the list; the fixed first tab neither moves nor is passed. */
    val sortCallback = object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            val from = viewHolder.adapterPosition
            val to = target.adapterPosition
            // Refuses moves from or to position 0, and also NO_POSITION (-1) for a holder not yet
            // laid out; returning false leaves the list unchanged. Moves arrive one step at a
            // time, so swapping adjacent entries (for example 3 with 2, then 2 with 1) yields the
            // dragged order.
            if (from <= 0 || to <= 0) return false
            Collections.swap(tabs, from, to)
            adapter.notifyItemMoved(from, to)
            return true
        }

        // Swipe directions are 0 in the constructor, so the helper starts no swipe and this is
        // never reached.
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
    }

    override fun onInitView(savedInstanceState: Bundle?) {
        tabs = intent.getParcelableArrayListExtra<NavigationCommunityEntity.TabsBean>("arg_param_item") ?: arrayListOf()
        rv_sort.layoutManager = LinearLayoutManager(this)
        adapter.setNewData(tabs)
        rv_sort.adapter = adapter
        ItemTouchHelper(sortCallback).attachToRecyclerView(rv_sort)
        iv_back.setOnClickListener { finish() }
        tv_sort_done.setOnClickListener {
            setResult(Activity.RESULT_OK, Intent().putParcelableArrayListExtra("arg_param_item", tabs))
            finish()
        }
    }

    override fun onInitData() {}

    override fun getContentResource(): Int = R.layout.activity_community_sort
}
