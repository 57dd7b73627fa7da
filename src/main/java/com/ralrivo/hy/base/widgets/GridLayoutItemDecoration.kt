package com.ralrivo.hy.base.widgets

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Gaps between the cells of a grid only (none at its outer edges): horizontal between columns, vertical between rows. */
class GridLayoutItemDecoration : RecyclerView.ItemDecoration() {
    var horizontalMiddleDecoration = 0
    var verticalMiddleDecoration = 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val position = parent.getChildAdapterPosition(view)
        if (position < 0) return
        val column = position % spanCount
        outRect.left = column * horizontalMiddleDecoration / spanCount
        outRect.right = horizontalMiddleDecoration - (column + 1) * horizontalMiddleDecoration / spanCount
        if (position >= spanCount) outRect.top = verticalMiddleDecoration
    }
}
