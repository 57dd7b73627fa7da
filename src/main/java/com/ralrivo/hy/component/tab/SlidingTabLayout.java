/*
 * Keeps currentTab in step with the pager in both directions: a page change updates it through the
 * listener added in setViewPager, and setCurrentTab moves the pager. setOnPageChangeListener,
 * showMsg and hideMsg do nothing until setViewPager has been called. Titles are plain TextViews
 * built from the adapter's page titles, and a badge is written into the title text itself.
 */
package com.ralrivo.hy.component.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralrivo.hy.R;
import com.ralrivo.hy.component.tab.listener.OnTabSelectListener;

/**
 * A row of titles over a ViewPager, one per page, the current one highlighted. A tap on another
 * title goes to the listener, which switches by setting the current tab; without a listener the
 * tap switches at once. Swiping the pager moves the highlight.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    /**
     * The scroll view's one child, holding one title per page, so a child's index equals its page
     * index.
     */
    private final LinearLayout tabsContainer;
    private ViewPager viewPager;
    private OnTabSelectListener listener;
    /**
     * Kept so that a later call can remove it; the internal page listener added in setViewPager is
     * separate from this one.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    private int currentTab;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the container to the scroll view's width, so the weighted titles
        // share that width.
        setFillViewport(true);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager vp) {
        viewPager = vp;
        // A page change from a swipe or from setCurrentTab updates the highlight here without
        // telling the tab listener.
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                updateTabSelection(position);
            }
        });
        tabsContainer.removeAllViews();
        PagerAdapter adapter = vp.getAdapter();
        // A pager without an adapter gets no titles.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView title = new TextView(getContext());
            title.setText(adapter.getPageTitle(i));
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // Each handler captures its own position; a tap on the current title reaches only a
            // listener and otherwise does nothing.
            title.setOnClickListener(v -> {
                if (position == currentTab) {
                    if (listener != null) listener.onTabReselect(position);
                } else if (listener != null) {
                    listener.onTabSelect(position, currentTab);
                } else {
                    setCurrentTab(position);
                }
            });
            tabsContainer.addView(title, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Starts from the pager's current page rather than from position 0.
        currentTab = vp.getCurrentItem();
        updateTabSelection(currentTab);
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int position) {
        currentTab = position;
        // When the page changes, setCurrentItem also fires onPageSelected, which repeats the
        // update below.
        if (viewPager != null) viewPager.setCurrentItem(position);
        updateTabSelection(position);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** Also told of the pager's page changes. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (viewPager == null) return;
        // Replaces the previous outside listener instead of adding a second one.
        if (pageChangeListener != null) viewPager.removeOnPageChangeListener(pageChangeListener);
        pageChangeListener = listener;
        viewPager.addOnPageChangeListener(listener);
    }

    public void updateTabSelection(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            // The cast holds because setViewPager adds only TextViews to the container.
            TextView title = (TextView) tabsContainer.getChildAt(i);
            title.setTextColor(ContextCompat.getColor(getContext(),
                    i == position ? R.color.component_tab_selected : R.color.component_tab_unselected));
        }
    }

    /** Marks the tab's title with [num], or only a dot when [tip] is set. */
    public void showMsg(int position, int num, boolean tip) {
        // A position past the last title, or a missing pager or adapter, leaves the title as it
        // is.
        if (position >= tabsContainer.getChildCount() || viewPager == null || viewPager.getAdapter() == null) return;
        // The text is rebuilt from the page title, so a new mark replaces an earlier one, e.g.
        // title Chat with num 5 gives "Chat 5" and with 150 gives "Chat 99+".
        CharSequence name = viewPager.getAdapter().getPageTitle(position);
        ((TextView) tabsContainer.getChildAt(position)).setText(name + (tip ? " \u25CF" : " " + (num > 99 ? "99+" : num)));
    }

    public void hideMsg(int position) {
        // Restores the bare page title, which removes either kind of mark.
        if (position >= tabsContainer.getChildCount() || viewPager == null || viewPager.getAdapter() == null) return;
        ((TextView) tabsContainer.getChildAt(position)).setText(viewPager.getAdapter().getPageTitle(position));
    }
}
