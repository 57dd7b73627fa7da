/*
 * Runs a self-re-posting timer that lives only while the pager is attached: attaching posts the
 * first tick, each tick may advance one page and then posts the next, and detaching removes the
 * pending tick. setVpHeight forces an exact height in pixels, while 0 or less keeps the parent's
 * spec.
 */
package com.ralrivo.hy.base.widgets.autoviewpager

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * A banner pager that turns to the next page every few seconds while shown, when its
 * BaseViewPagerAdapter has more than one page and scrolls automatically.
 */
class AutoScrollViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    private var vpHeight = 0
    private val next = Runnable { turn() }

    fun setVpHeight(height: Int) {
        vpHeight = height
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec,
                if (vpHeight > 0) MeasureSpec.makeMeasureSpec(vpHeight, MeasureSpec.EXACTLY) else heightMeasureSpec)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        schedule()
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(next)
        super.onDetachedFromWindow()
    }

    private fun schedule() {
        // Removing first keeps at most one tick pending, so re-attaching or re-scheduling never
        // stacks timers.
        removeCallbacks(next)
        postDelayed(next, INTERVAL)
    }

    private fun turn() {
        val adapter = adapter as? BaseViewPagerAdapter
        if (adapter != null && adapter.autoScroll && adapter.count > 1) {
            // The index wraps to the first page: with 3 pages, page 2 becomes (2 + 1) % 3 = 0.
            currentItem = (currentItem + 1) % adapter.count
        }
        if (isAttachedToWindow) schedule()
    }

    companion object {
        private const val INTERVAL = 4000L
    }
}
