package com.ralrivo.hy.base.widgets

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/** A linear layout manager whose scrolling can be switched off (a list nested in a list row). */
class CustomLinearLayoutManager : LinearLayoutManager {
    private var isScrollEnabled = true

    constructor(context: Context?) : super(context)
    constructor(context: Context?, orientation: Int, reverseLayout: Boolean) : super(context, orientation, reverseLayout)

    fun setScrollEnabled(flag: Boolean) {
        isScrollEnabled = flag
    }

    override fun canScrollVertically() = isScrollEnabled && super.canScrollVertically()

    override fun canScrollHorizontally() = isScrollEnabled && super.canScrollHorizontally()
}
