// Stand-in for SmartRefreshLayout 1.x: hosts its content, pull down to refresh, pull up or scroll to the end to load more.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.ScrollingView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private RefreshHeader header;
    private final TextView footer;
    private int headerHeight = DensityUtil.dp2px(60);
    private final int footerHeight = DensityUtil.dp2px(50);
    private int headerInset;
    private final int touchSlop;

    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private boolean loadMoreSetManually;
    private boolean enableLoadMoreWhenContentNotFull = true;
    private boolean enableFooterFollowWhenLoadFinished;
    private boolean enableHeaderTranslationContent = true;
    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private OnMultiPurposeListener multiPurposeListener;

    private int spinner;
    private ValueAnimator animator;
    private float downY;
    private boolean dragging;

    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher = this::loadMoreIfAtEnd;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setTextColor(Color.GRAY);
        footer.setText("上拉加载更多");
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight, Gravity.BOTTOM));
        footer.setTranslationY(footerHeight);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only a RefreshHeader child is picked up, and the footer is always the built-in text
        // view, whereas SmartRefreshLayout also takes a RefreshFooter child as its footer.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RefreshHeader) header = (RefreshHeader) getChildAt(i);
        }
        if (header != null) {
            ViewGroup.LayoutParams lp = header.getView().getLayoutParams();
            if (lp.height > 0) headerHeight = lp.height;
            if (lp instanceof LayoutParams) ((LayoutParams) lp).gravity = Gravity.TOP;
        }
        header().getView().bringToFront();
        moveSpinner(0, false);
    }

    /** The header the layout holds, or a default one made on first need. */
    private RefreshHeader header() {
        if (header == null) {
            // This header only shows text, whereas the library's built-in default header is an
            // animated drawing.
            header = new DefaultHeader(getContext());
            addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight, Gravity.TOP));
        }
        return header;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != footer && (header == null || child != header.getView())) return child;
        }
        return null;
    }

    /** The view that scrolls inside the content (the content itself when none is found). */
    private View scrollTarget() {
        View content = content();
        View found = content == null ? null : findScrolling(content);
        return found != null ? found : content;
    }

    private static View findScrolling(View view) {
        if (view.getVisibility() != VISIBLE) return null;
        if (view instanceof ScrollingView || view instanceof AbsListView || view instanceof ScrollView || view instanceof WebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrolling(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private boolean canScroll(int direction) {
        View target = scrollTarget();
        return target != null && target.canScrollVertically(direction);
    }

    // ---- settings ----

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        loadMoreSetManually = true;
        enableLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        enableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    /** Once there is no more data, the footer saying so can still be pulled into view under the content. */
    public SmartRefreshLayout setEnableFooterFollowWhenLoadFinished(boolean enabled) {
        enableFooterFollowWhenLoadFinished = enabled;
        return this;
    }

    /** Whether the content moves down with the header (true) or the header slides over it (false). */
    public SmartRefreshLayout setEnableHeaderTranslationContent(boolean enabled) {
        enableHeaderTranslationContent = enabled;
        return this;
    }

    /** Shifts the header down by insetDp (negative: up) from the layout's top. */
    public SmartRefreshLayout setHeaderInsetStart(float insetDp) {
        headerInset = DensityUtil.dp2px(insetDp);
        moveSpinner(spinner, false);
        return this;
    }

    public RefreshHeader getRefreshHeader() {
        return header();
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        if (!loadMoreSetManually) enableLoadMore = listener != null;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    public SmartRefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        multiPurposeListener = listener;
        return this;
    }

    // ---- states ----

    @Override
    public boolean autoRefresh() {
        if (!enableRefresh || refreshing || loading) return false;
        startRefresh();
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (!enableLoadMore || refreshing || loading || noMoreData) return false;
        startLoadMore();
        return true;
    }

    private void startRefresh() {
        refreshing = true;
        header().onStartAnimator(this, headerHeight, maxDrag());
        animateSpinner(headerHeight);
        if (refreshListener != null) refreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        loading = true;
        footer.setText("正在加载…");
        animateSpinner(-footerHeight);
        if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        if (!refreshing) {
            if (spinner > 0 && !dragging) animateSpinner(0);
            return this;
        }
        refreshing = false;
        int delay = header().onFinish(this, true);
        postDelayed(() -> {
            if (!refreshing && !dragging) animateSpinner(0);
        }, delay);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(boolean success) {
        loading = false;
        footer.setText(noMoreData ? "没有更多数据了" : success ? "上拉加载更多" : "加载失败");
        if (spinner < 0 && !dragging) animateSpinner(0);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        noMoreData = true;
        return finishLoadMore(true);
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (!loading) footer.setText(noMoreData ? "没有更多数据了" : "上拉加载更多");
        return this;
    }

    @Override
    public SmartRefreshLayout closeHeaderOrFooter() {
        refreshing = false;
        loading = false;
        animateSpinner(0);
        return this;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoading() {
        return loading;
    }

    // ---- moving ----

    private int maxDrag() {
        return headerHeight * 5 / 2;
    }

    private void moveSpinner(int offset, boolean isDragging) {
        spinner = offset;
        View content = content();
        if (header != null) {
            header.getView().setTranslationY(Math.max(offset, 0) - headerHeight + headerInset);
            if (offset >= 0) {
                float percent = offset / (float) headerHeight;
                // The header only ever gets onMoving, onStartAnimator and onFinish here, whereas
                // SmartRefreshLayout also calls its onInitialized, onReleased and onStateChanged.
                header.onMoving(isDragging, percent, offset, headerHeight, maxDrag());
                // Only onHeaderMoving reaches this listener here, whereas the library also reports
                // footer moves, releases, starts, finishes and state changes to it.
                if (multiPurposeListener != null) {
                    multiPurposeListener.onHeaderMoving(header, isDragging, percent, offset, headerHeight, maxDrag());
                }
            }
        }
        footer.setTranslationY(footerHeight + Math.min(offset, 0));
        if (content != null) content.setTranslationY(offset > 0 && !enableHeaderTranslationContent ? 0 : offset);
    }

    private void animateSpinner(int target) {
        if (animator != null) animator.cancel();
        if (spinner == target) return;
        animator = ValueAnimator.ofInt(spinner, target);
        animator.setDuration(250);
        animator.addUpdateListener(a -> moveSpinner((Integer) a.getAnimatedValue(), false));
        animator.start();
    }

    private void loadMoreIfAtEnd() {
        // Loading on reaching the end can only be stopped here by turning load-more off as a
        // whole, whereas the library has setEnableAutoLoadMore for this.
        if (!enableLoadMore || loading || refreshing || noMoreData || loadMoreListener == null) return;
        if (canScroll(1)) return;
        if (!enableLoadMoreWhenContentNotFull && !canScroll(-1)) return;
        startLoadMore();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        if (animator != null) animator.cancel();
        super.onDetachedFromWindow();
    }

    private boolean canPullUp() {
        return enableLoadMore && (!noMoreData || enableFooterFollowWhenLoadFinished) && !canScroll(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (refreshing || loading) break;
                float dy = ev.getY() - downY;
                if (dy > touchSlop && enableRefresh && !canScroll(-1)) {
                    dragging = true;
                    downY += touchSlop;
                } else if (dy < -touchSlop && canPullUp()) {
                    dragging = true;
                    downY -= touchSlop;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) return onInterceptTouchEvent(ev) || true;
                float dy = (ev.getY() - downY) / 2;
                int offset = dy > 0 ? (int) Math.min(dy, maxDrag()) : (int) Math.max(dy, -footerHeight * 2);
                if (offset > 0 && !enableRefresh) offset = 0;
                moveSpinner(offset, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) return false;
                dragging = false;
                if (spinner >= headerHeight) {
                    startRefresh();
                } else if (spinner <= -footerHeight && !noMoreData) {
                    startLoadMore();
                } else {
                    animateSpinner(0);
                }
                return true;
            default:
                return dragging;
        }
    }

    /** The header shown when the layout holds none of its own: a line of text following the pull. */
    private static class DefaultHeader extends TextView implements RefreshHeader {
        DefaultHeader(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setTextColor(Color.GRAY);
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
            if (isDragging) setText(percent >= 1 ? "释放立即刷新" : "下拉可以刷新");
        }

        @Override
        public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
            setText("正在刷新…");
        }

        @Override
        public int onFinish(RefreshLayout layout, boolean success) {
            setText(success ? "刷新完成" : "刷新失败");
            return 300;
        }
    }
}
