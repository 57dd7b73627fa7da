// Stand-in for SmartRefreshLayout 1.x RefreshHeader: the view above the content that follows the pull and shows refreshing.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();

    /** The header is pulled (isDragging) or animating to offset px; percent = offset / height. */
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    /** The refresh has started. */
    void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight);

    /** The refresh ended; returns how long (ms) the header stays before closing. */
    int onFinish(RefreshLayout layout, boolean success);
}
