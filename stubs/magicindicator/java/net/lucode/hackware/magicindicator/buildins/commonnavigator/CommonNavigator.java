// Stand-in for MagicIndicator's CommonNavigator: a scrolling row of the adapter's titles with its indicator over them.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private CommonNavigatorAdapter adapter;
    private HorizontalScrollView scrollView;
    private LinearLayout titleContainer;
    private IPagerIndicator indicator;
    private final List<PositionData> positions = new ArrayList<>();
    private boolean enablePivotScroll = true;
    private int tabWidth;
    private int tabPadding;
    private int selectedIndex;
    private boolean attached;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (attached) init();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (this.adapter == adapter) return;
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        if (attached) init();
    }

    /** true: the selected title is scrolled to the middle; false: only scrolled into view. */
    public boolean isEnablePivotScroll() {
        return enablePivotScroll;
    }

    public void setEnablePivotScroll(boolean enablePivotScroll) {
        this.enablePivotScroll = enablePivotScroll;
    }

    /** Width (px) given to every title; 0 lets each title take its own width. */
    public int getTabWidth() {
        return tabWidth;
    }

    public void setTabWidth(int tabWidth) {
        this.tabWidth = tabWidth;
    }

    /** Gap (px) between neighbouring titles. */
    public int getTabPadding() {
        return tabPadding;
    }

    public void setTabPadding(int tabPadding) {
        this.tabPadding = tabPadding;
    }

    public IPagerTitleView getPagerTitleView(int index) {
        return titleContainer == null || index >= titleContainer.getChildCount() ? null : (IPagerTitleView) titleContainer.getChildAt(index);
    }

    public List<PositionData> getPositionDataList() {
        return positions;
    }

    @Override
    public void onAttachToMagicIndicator() {
        attached = true;
        init();
    }

    private void init() {
        removeAllViews();
        positions.clear();
        scrollView = new HorizontalScrollView(getContext());
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setFillViewport(true);
        FrameLayout inner = new FrameLayout(getContext());
        titleContainer = new LinearLayout(getContext());
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        inner.addView(titleContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scrollView.addView(inner, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = null;
        if (adapter == null) return;
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(getContext(), i);
            if (!(title instanceof View)) continue;
            View view = (View) title;
            ViewGroup.LayoutParams own = view.getLayoutParams();
            int width = tabWidth > 0 ? tabWidth : own != null ? own.width : ViewGroup.LayoutParams.WRAP_CONTENT;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            if (i > 0) lp.leftMargin = tabPadding;
            titleContainer.addView(view, lp);
        }
        indicator = adapter.getIndicator(getContext());
        // The indicator is added after the titles, so it is drawn over them; by default the
        // library draws its indicator beneath the titles.
        if (indicator instanceof View) {
            inner.addView((View) indicator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (selectedIndex >= count) selectedIndex = Math.max(0, count - 1);
        dispatchSelected(selectedIndex);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (titleContainer == null) return;
        positions.clear();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View v = titleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.mLeft = v.getLeft();
            data.mTop = v.getTop();
            data.mRight = v.getRight();
            data.mBottom = v.getBottom();
            positions.add(data);
        }
        if (indicator != null) {
            indicator.onPositionDataProvide(positions);
            indicator.onPageScrolled(selectedIndex, 0f, 0);
        }
        scrollTo(selectedIndex, 0f, false);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (titleContainer == null) return;
        int count = titleContainer.getChildCount();
        if (indicator != null) indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        if (positionOffset > 0f && position + 1 < count) {
            // This stub always passes true for leftToRight, whereas the library passes the actual
            // direction of the swipe to onLeave and onEnter.
            getPagerTitleView(position).onLeave(position, count, positionOffset, true);
            getPagerTitleView(position + 1).onEnter(position + 1, count, positionOffset, true);
        }
        if (enablePivotScroll) scrollTo(position, positionOffset, false);
    }

    @Override
    public void onPageSelected(int position) {
        selectedIndex = position;
        if (titleContainer == null) return;
        dispatchSelected(position);
        if (indicator != null) indicator.onPageSelected(position);
        scrollTo(position, 0f, true);
    }

    private void dispatchSelected(int position) {
        int count = titleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = getPagerTitleView(i);
            if (i == position) {
                title.onEnter(i, count, 1f, true);
                title.onSelected(i, count);
            } else {
                title.onLeave(i, count, 1f, true);
                title.onDeselected(i, count);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (indicator != null) indicator.onPageScrollStateChanged(state);
    }

    private void scrollTo(int position, float offset, boolean smooth) {
        if (scrollView == null || position < 0 || position >= positions.size()) return;
        PositionData current = positions.get(position);
        PositionData next = position + 1 < positions.size() ? positions.get(position + 1) : current;
        int target;
        if (enablePivotScroll) {
            float center = current.horizontalCenter() + (next.horizontalCenter() - current.horizontalCenter()) * offset;
            target = (int) (center - getWidth() / 2f);
        } else if (current.mLeft < scrollView.getScrollX()) {
            target = current.mLeft;
        } else if (current.mRight > scrollView.getScrollX() + getWidth()) {
            target = current.mRight - getWidth();
        } else {
            return;
        }
        if (smooth) scrollView.smoothScrollTo(target, 0); else scrollView.scrollTo(target, 0);
    }
}
