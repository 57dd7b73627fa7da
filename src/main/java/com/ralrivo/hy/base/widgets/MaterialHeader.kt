/*
 * Serves the refresh layout's header callbacks with a single indeterminate ProgressBar. onMoving
 * shows it and scales it with the pull, onStartAnimator shows it at full size for the refresh, and
 * onFinish hides it. The spinner is 40dp, centred horizontally at the top, and setOffset moves it
 * down by translation without changing the header's layout.
 */
package com.ralrivo.hy.base.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout

/**
 * A pull-to-refresh header in the material style: a round spinner that grows with the pull and
 * turns while refreshing, placed [setOffset] px below the top (under a transparent title bar).
 */
class MaterialHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), RefreshHeader {
    private val spinner = ProgressBar(context).apply { isIndeterminate = true; visibility = View.INVISIBLE }
    private var offset = 0

    init {
        // 40dp in pixels: 120 at a density of 3.
        val size = (40 * resources.displayMetrics.density).toInt()
        addView(spinner, LayoutParams(size, size, Gravity.CENTER_HORIZONTAL or Gravity.TOP))
    }

    fun setOffset(offset: Int) {
        this.offset = offset
        spinner.translationY = offset.toFloat()
    }

    override fun getView(): View = this

    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {
        // Hidden at zero offset, so nothing shows while the header is fully retracted.
        spinner.visibility = if (offset > 0) View.VISIBLE else View.INVISIBLE
        // A percent above 1 means the header was pulled past its height; the scale then stays at
        // 1.
        val scale = percent.coerceIn(0f, 1f)
        spinner.scaleX = scale
        spinner.scaleY = scale
    }

    override fun onStartAnimator(layout: RefreshLayout, height: Int, maxDragHeight: Int) {
        spinner.visibility = View.VISIBLE
        spinner.scaleX = 1f
        spinner.scaleY = 1f
    }

    override fun onFinish(layout: RefreshLayout, success: Boolean): Int {
        spinner.visibility = View.INVISIBLE
        // SmartRefreshLayout takes the returned value as the delay in milliseconds before it
        // retracts the header.
        return 300
    }
}
