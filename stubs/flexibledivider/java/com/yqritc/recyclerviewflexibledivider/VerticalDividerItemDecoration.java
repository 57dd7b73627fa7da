// Stand-in for yqritc recyclerview-flexibledivider's VerticalDividerItemDecoration: a line after each item of a horizontal list.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class VerticalDividerItemDecoration extends FlexibleDividerDecoration {
    protected VerticalDividerItemDecoration(Builder builder) {
        super(builder);
    }

    @Override
    protected void setOffset(Rect outRect, int size) {
        // The space always goes after the item, even in a reverse layout, where the library puts
        // it before the item instead.
        outRect.set(0, 0, size, 0);
    }

    @Override
    protected Rect dividerBounds(RecyclerView parent, View child) {
        int left = child.getRight() + ((RecyclerView.LayoutParams) child.getLayoutParams()).rightMargin + (int) child.getTranslationX();
        return new Rect(left, parent.getPaddingTop() + marginStart, left + size, parent.getHeight() - parent.getPaddingBottom() - marginEnd);
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {
        public Builder(Context context) {
            super(context);
        }

        public VerticalDividerItemDecoration build() {
            return new VerticalDividerItemDecoration(this);
        }
    }
}
