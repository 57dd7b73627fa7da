/*
 * Extends SimplePagerTitleView so that selecting a tab also paints its background with
 * selectedBackground, and deselecting restores normalBackground. The text colours stay with the
 * superclass.
 */
package com.ralrivo.hy.base.widgets

import android.content.Context
import android.view.Gravity
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/** A pager title that changes its background as well as its text colour when selected. */
class CustomPagerTitleView(context: Context) : SimplePagerTitleView(context) {
    var normalBackground: Int = 0
    /**
     * Both colours start at 0, which as a colour int is fully transparent, until they are set.
     */
    private var selectedBackground: Int = 0

    init {
        gravity = Gravity.CENTER
    }

    fun setSelectedBackground(color: Int) {
        selectedBackground = color
    }

    override fun onSelected(index: Int, totalCount: Int) {
        super.onSelected(index, totalCount)
        setBackgroundColor(selectedBackground)
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        super.onDeselected(index, totalCount)
        setBackgroundColor(normalBackground)
    }
}
