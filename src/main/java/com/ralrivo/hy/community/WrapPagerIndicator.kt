/*
 * Implements the navigator's indicator interface by painting one pill-shaped rectangle.
 * onPageScrolled reads the left and right edges of the current and next title views from titles
 * and blends them by the scroll offset, then invalidates the view. onDraw paints the rectangle
 * with a corner radius of half its height. Its position comes only from the title views, not from
 * the data passed to onPositionDataProvide.
 */
package com.ralrivo.hy.community

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData

/**
 * A rounded background in the given colour behind the selected title of another navigator
 * (titles), horizontalPadding wider than the title on each side; it slides between titles as the
 * pager scrolls.
 */
class WrapPagerIndicator(
    context: Context,
    private val titles: CommonNavigator,
    helper: FragmentContainerHelper,
    color: Int
) : View(context), IPagerIndicator {
    var horizontalPadding = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
    private val rect = RectF()

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        val current = titles.getPagerTitleView(position) as? View ?: return
        val next = titles.getPagerTitleView(position + 1) as? View ?: current
        // Example: current spans 100 to 180, next spans 200 to 300, offset 0.5, giving left 150
        // and right 240; with horizontalPadding 10 the rect spans 140 to 250. On the last page
        // next falls back to current, so the rect stays on it.
        val left = current.left + (next.left - current.left) * positionOffset
        val right = current.right + (next.right - current.right) * positionOffset
        rect.set(left - horizontalPadding, current.top.toFloat(), right + horizontalPadding, current.bottom.toFloat())
        invalidate()
    }

    override fun onPageSelected(position: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPositionDataProvide(dataList: List<PositionData>) {}

    override fun onDraw(canvas: Canvas) {
        canvas.drawRoundRect(rect, rect.height() / 2, rect.height() / 2, paint)
    }
}
