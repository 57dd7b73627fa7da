// Stand-in for yqritc recyclerview-flexibledivider's FlexibleDividerDecoration: a coloured divider of a given size after each row but the last.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {
    protected final Paint paint = new Paint();
    protected final int size;
    protected final int marginStart;
    protected final int marginEnd;

    protected FlexibleDividerDecoration(Builder<?> builder) {
        paint.setColor(builder.color);
        size = builder.size;
        marginStart = builder.marginStart;
        marginEnd = builder.marginEnd;
    }

    /** Whether a divider follows the child at this adapter position (every row but the last). */
    protected boolean hasDivider(RecyclerView parent, View child) {
        int position = parent.getChildAdapterPosition(child);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        return position != RecyclerView.NO_POSITION && adapter != null && position < adapter.getItemCount() - 1;
    }

    protected abstract void setOffset(Rect outRect, int size);

    protected abstract Rect dividerBounds(RecyclerView parent, View child);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (hasDivider(parent, view)) setOffset(outRect, size); else outRect.setEmpty();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasDivider(parent, child)) c.drawRect(dividerBounds(parent, child), paint);
        }
    }

    @SuppressWarnings("unchecked")
    public abstract static class Builder<T extends Builder<T>> {
        private final Context context;
        private int color;
        private int size = 2;
        private int marginStart;
        private int marginEnd;

        public Builder(Context context) {
            this.context = context;
        }

        public T colorResId(int colorId) {
            color = ContextCompat.getColor(context, colorId);
            return (T) this;
        }

        /** Thickness of the divider in px. */
        public T size(int size) {
            this.size = size;
            return (T) this;
        }

        /** Insets (px) of the divider from the start and end edges (left/right, or top/bottom for vertical dividers). */
        public T margin(int start, int end) {
            marginStart = start;
            marginEnd = end;
            return (T) this;
        }
    }
}
