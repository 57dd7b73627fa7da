/*
 * Keeps the user's games in a mutable list that a nested NavigatorGameAdapter grid reads directly,
 * inside one section row. The section's edit button flips edit mode, starts or stops the scale
 * helper, shows the edit marks and reports the mode and list to the listener. In edit mode a tap
 * takes the game out of dataList and hands it to onItemRemoved, where the listener can pass it to
 * the other section; addDataItem appends games coming the other way. Every change to dataList is
 * followed by the matching notify call, because the adapter holds the same list.
 */
package com.ralrivo.hy.main.navigator.manager

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.freelib.multiitem.adapter.holder.BaseViewHolder
import com.freelib.multiitem.adapter.type.ViewHolderManager
import com.freelib.multiitem.helper.ItemDragHelper
import com.freelib.multiitem.helper.ViewScaleHelper
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.NavigationBean
import com.ralrivo.hy.framwork.wrapper.ImageLoad

/**
 * The section of the user's games on the partition page: a grid of them under a title with an
 * edit button. A tap opens a game; while editing, a tap removes it (it goes to the others) and a
 * long press lifts it to be dragged.
 */
class NavigatorFavoriteManager(private val activity: Activity, private val dragHelper: ItemDragHelper,
                               private val scaleHelper: ViewScaleHelper, private val dataList: MutableList<NavigationBean>) :
        ViewHolderManager<NavigatorFavoriteManager>() {
    /**
     * While null, taps in normal mode do nothing, and edit-mode removals still change the list but
     * tell no one.
     */
    private var listener: OnEditorClickListener? = null
    private var isEditMode = false
    /**
     * Built over dataList itself, so removing from dataList and then notifying the removed index
     * keeps the grid in step.
     */
    private val adapter: NavigatorGameAdapter = NavigatorGameAdapter(dataList) { holder, item ->
        if (!isEditMode) {
            listener?.onItemClick(item)
        } else {
            // The game is found with indexOf, which uses equals, so with duplicates the first
            // equal one goes. A game already removed gives -1 and is ignored.
            val index = dataList.indexOf(item)
            if (index < 0) return@NavigatorGameAdapter
            dataList.removeAt(index)
            notifyRemoved(index)
            listener?.onItemRemoved(item)
        }
    }.apply {
        // startDrag's result tells the view whether the long press was consumed. Outside edit
        // mode, false lets the press pass on.
        onLongClick = { holder -> if (isEditMode) dragHelper.startDrag(holder) else false }
    }
    private var grid: NavigatorGameAdapter? = null

    interface OnEditorClickListener {
        fun onItemClick(itemData: NavigationBean)
        fun onItemRemoved(itemData: NavigationBean)
        fun onEditClick(isEditMode: Boolean, dataList: MutableList<NavigationBean>)
    }

    fun setOnEditorClickListener(listener: OnEditorClickListener) {
        this.listener = listener
    }

    /** Adds a game (taken from the others) at the end. */
    fun addDataItem(recyclerView: RecyclerView, item: NavigationBean) {
        // Appends, then notifies that single slot. For example, a list of 5 becomes 6 and position
        // 5 is announced as inserted.
        dataList.add(item)
        adapter.notifyItemInserted(dataList.size - 1)
    }

    private fun notifyRemoved(index: Int) {
        adapter.notifyItemRemoved(index)
    }

    override fun getItemLayoutId() = R.layout.main_navigator_section

    /**
     * Runs on every rebind of the section row, so the texts, click listener, layout manager and
     * adapter are set again each time. The edit label is taken from isEditMode held here, not from
     * the view.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, data: NavigatorFavoriteManager) {
        holder.getView<TextView>(R.id.tv_section_title).setText(R.string.navigator_my_games)
        val edit = holder.getView<TextView>(R.id.tv_section_edit)
        edit.visibility = View.VISIBLE
        edit.setText(if (isEditMode) R.string.navigator_edit_done else R.string.navigator_edit)
        edit.setOnClickListener {
            isEditMode = !isEditMode
            if (isEditMode) scaleHelper.startScaleModel() else scaleHelper.stopScaleModel()
            edit.setText(if (isEditMode) R.string.navigator_edit_done else R.string.navigator_edit)
            // The setter rebinds every item, so all edit marks show or hide together.
            adapter.editMode = isEditMode
            listener?.onEditClick(isEditMode, dataList)
        }
        val rv = holder.getView<RecyclerView>(R.id.rv_section)
        rv.layoutManager = GridLayoutManager(activity, 4)
        rv.adapter = adapter
    }
}

/** The grid of one section: a game's icon and name each, with the edit mark while editing. */
internal class NavigatorGameAdapter(private val items: List<NavigationBean>,
                                    private val onClick: (RecyclerView.ViewHolder, NavigationBean) -> Unit) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * When null, or when it returns false, a long press is not consumed.
     */
    var onLongClick: ((RecyclerView.ViewHolder) -> Boolean)? = null
    var editMode = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(android.view.LayoutInflater.from(parent.context).inflate(R.layout.main_navigator_game, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // items is the owning manager's list, read live, so any change to it must be notified
        // before the next bind.
        val item = items[position]
        ImageLoad.displayImage(holder.itemView.context, item.icon, holder.itemView.findViewById<ImageView>(R.id.riv_logo))
        holder.itemView.findViewById<TextView>(R.id.tv_name).text = item.name
        holder.itemView.findViewById<View>(R.id.img_edit).visibility = if (editMode) View.VISIBLE else View.GONE
        // The listener is set again on each bind and captures the item bound at that time.
        holder.itemView.setOnClickListener { onClick(holder, item) }
        holder.itemView.setOnLongClickListener { onLongClick?.invoke(holder) ?: false }
    }

    override fun getItemCount() = items.size
}
