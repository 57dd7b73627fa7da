/*
 * Keeps the other games in a mutable list that its NavigatorGameAdapter grid reads directly. It
 * has no edit button of its own: startEditMode and finishEditMode are called from outside. While
 * edit mode is on, a tap takes the game out of dataList and passes it to onItemAdded. Games
 * removed from the user's section come back through addDataItem, at the front.
 */
package com.ralrivo.hy.main.navigator.manager

import android.widget.TextView
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.freelib.multiitem.adapter.holder.BaseViewHolder
import com.freelib.multiitem.adapter.type.ViewHolderManager
import com.freelib.multiitem.helper.ItemDragHelper
import com.freelib.multiitem.helper.ViewScaleHelper
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.NavigationBean

/**
 * The section of the other games on the partition page. A tap opens a game; while the user's
 * games are being edited, a tap adds it to them.
 */
class NavigatorOthersManager(private val dragHelper: ItemDragHelper, private val scaleHelper: ViewScaleHelper,
                             private val dataList: MutableList<NavigationBean>) : ViewHolderManager<NavigatorOthersManager>() {
    private var listener: OnItemAddedClickListener? = null
    private var isEditMode = false
    /**
     * The holder is not needed; the game is located by value in dataList.
     */
    private val adapter: NavigatorGameAdapter = NavigatorGameAdapter(dataList) { _, item ->
        if (!isEditMode) {
            listener?.onItemClick(item)
        } else {
            val index = dataList.indexOf(item)
            // A game no longer in the list (-1) is ignored, so a second tap on it removes nothing.
            if (index < 0) return@NavigatorGameAdapter
            dataList.removeAt(index)
            notifyRemoved(index)
            listener?.onItemAdded(item)
        }
    }

    interface OnItemAddedClickListener {
        fun onItemClick(itemData: NavigationBean)
        fun onItemAdded(itemData: NavigationBean)
    }

    fun setOnItemAddedClickListener(listener: OnItemAddedClickListener) {
        this.listener = listener
    }

    /** Adds a game (removed from the user's) at the start. */
    fun addDataItem(recyclerView: RecyclerView, item: NavigationBean) {
        // Inserting at 0 shifts every other game by one. notifyItemInserted(0) lets the grid move
        // the existing items instead of rebinding them all.
        dataList.add(0, item)
        adapter.notifyItemInserted(0)
    }

    fun startEditMode(recyclerView: RecyclerView) {
        isEditMode = true
        // The adapter's setter rebinds all items to show their edit marks.
        adapter.editMode = true
    }

    fun finishEditMode(recyclerView: RecyclerView) {
        isEditMode = false
        adapter.editMode = false
    }

    private fun notifyRemoved(index: Int) {
        adapter.notifyItemRemoved(index)
    }

    override fun getItemLayoutId() = R.layout.main_navigator_section

    override fun onBindViewHolder(holder: BaseViewHolder, data: NavigatorOthersManager) {
        holder.getView<TextView>(R.id.tv_section_title).setText(R.string.navigator_other_games)
        // The edit button is hidden because this section's mode is set only from outside.
        holder.getView<View>(R.id.tv_section_edit).visibility = View.GONE
        val rv = holder.getView<RecyclerView>(R.id.rv_section)
        rv.layoutManager = GridLayoutManager(rv.context, 4)
        rv.adapter = adapter
    }
}
