package com.ralrivo.hy.framwork.base.binding

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Binding adapters of the layouts: a list's adapter and a view shown or gone. */
fun setAdapter(recyclerView: RecyclerView, adapter: RecyclerView.Adapter<*>?) {
    recyclerView.adapter = adapter
}

fun setVisibleOrGone(view: View, visible: Boolean) {
    view.visibility = if (visible) View.VISIBLE else View.GONE
}

@JvmName("viewSetVisibleOrGone")
fun View.setVisibleOrGone(visible: Boolean) = setVisibleOrGone(this, visible)

/** True when the view is shown. */
fun View.getVisibleOrGone(): Boolean = visibility == View.VISIBLE
