// Stand-in for freelib MultiItem's OnItemDragListener: told when an ItemDragHelper drag starts and where the item was dropped.
package com.freelib.multiitem.listener;

import androidx.recyclerview.widget.RecyclerView;

public abstract class OnItemDragListener {
    public void onDragStart() {
    }

    /**
     * The dragged item was let go over row itemRecyclerPos of recyclerView (the outer list) and, inside
     * that row's own list, over item itemPos (RecyclerView.NO_POSITION where there is none).
     */
    public void onDragFinish(RecyclerView recyclerView, int itemRecyclerPos, int itemPos) {
    }
}
