package com.ralrivo.hy.framwork.base.adapter

import android.view.View
import androidx.databinding.ObservableList
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity

/** A list adapter of one row layout. */
abstract class BaseAdapter<T, K : BaseViewHolder>(layoutResId: Int) : BaseQuickAdapter<T, K>(layoutResId)

/** A list adapter of one row layout per item type (added with addItemType). */
abstract class BaseMultiItemAdapter<T : MultiItemEntity> : BaseMultiItemQuickAdapter<T, BaseViewHolder>(null)

/** The row holder of the binding adapters. */
class BindingViewHolder(view: View) : BaseViewHolder(view)

/** A list adapter of one row layout whose rows are filled by [bind]. */
abstract class BaseBindingAdapter<T>(layoutResId: Int) : BaseQuickAdapter<T, BindingViewHolder>(layoutResId) {

    abstract fun bind(helper: BindingViewHolder, item: T)

    override fun convert(helper: BindingViewHolder, item: T) = bind(helper, item)

    override fun createBaseViewHolder(view: View) = BindingViewHolder(view)
}

/** A list adapter over an ObservableList: the rows follow the list's changes. */
abstract class SimpleBindAdapter<T>(layoutResId: Int, data: ObservableList<T>) :
    BaseQuickAdapter<T, BindingViewHolder>(layoutResId, data) {

    private val observedList = data

    private val listCallback = object : ObservableList.OnListChangedCallback<ObservableList<T>>() {
            override fun onChanged(sender: ObservableList<T>) = notifyDataSetChanged()
            override fun onItemRangeChanged(sender: ObservableList<T>, start: Int, count: Int) = notifyDataSetChanged()
            override fun onItemRangeInserted(sender: ObservableList<T>, start: Int, count: Int) = notifyDataSetChanged()
            override fun onItemRangeMoved(sender: ObservableList<T>, from: Int, to: Int, count: Int) = notifyDataSetChanged()
            override fun onItemRangeRemoved(sender: ObservableList<T>, start: Int, count: Int) = notifyDataSetChanged()
        }

    init {
        data.addOnListChangedCallback(listCallback)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        observedList.addOnListChangedCallback(listCallback)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        observedList.removeOnListChangedCallback(listCallback)
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun createBaseViewHolder(view: View) = BindingViewHolder(view)
}
