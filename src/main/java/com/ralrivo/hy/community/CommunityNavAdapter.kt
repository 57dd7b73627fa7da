/*
 * Supplies a CommonNavigator with one title per entry of the fragment's communityNaveList. Each
 * title is wrapped in a badge view, and clicking it moves the fragment's vpCommunityList pager to
 * that index. The indicator is given zero height.
 */
package com.ralrivo.hy.community

import android.content.Context
import android.util.TypedValue
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.ralrivo.hy.R
import com.ralrivo.hy.base.utils.ColorUtils
import com.ralrivo.hy.base.widgets.CustomPagerTitleView
import com.ralrivo.hy.framwork.utils.getDp2px

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView

/**
 * Keeps the fragment, not a copy of its list, so the count and titles come from the current
 * communityNaveList each time the navigator asks.
 */
class CommunityNavAdapter(val fragment: CommunityMainFragment) : CommonNavigatorAdapter() {

    override fun getCount() = fragment.communityNaveList.size

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val badgePagerTitleView = BadgePagerTitleView(context)
        // The badge wrapper is 75 via getDp2px, 5 more than the 70 inner title, and both fill the
        // parent's height.
        badgePagerTitleView.layoutParams = ViewGroup.LayoutParams(75.getDp2px(), ViewGroup.LayoutParams.MATCH_PARENT)
        val simplePagerTitleView = CustomPagerTitleView(context).apply {
            layoutParams = ViewGroup.LayoutParams(70.getDp2px(), ViewGroup.LayoutParams.MATCH_PARENT)
            text = fragment.communityNaveList[index].title
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            normalColor = ContextCompat.getColor(context, R.color.white)
            selectedColor = ContextCompat.getColor(context, R.color.color_1e1e1e)
            // The unselected background comes from ColorUtils.getAppColor using the fragment's
            // chooseNavId as it is when this view is built. Unselected text is white; selected
            // text is dark on an f2f2f2 background.
            normalBackground = ColorUtils.getAppColor("community", fragment.chooseNavId, "Color2")
            setSelectedBackground(ContextCompat.getColor(context, R.color.color_f2f2f2))
            setOnClickListener(CommunityTitleClickListener(this@CommunityNavAdapter, index))
        }
        // The navigator receives the badge wrapper, which holds the styled title as its inner
        // view.
        badgePagerTitleView.innerPagerTitleView = simplePagerTitleView
        return badgePagerTitleView
    }

    override fun getIndicator(context: Context): IPagerIndicator {
        val indicator = LinePagerIndicator(context)
        indicator.mode = LinePagerIndicator.MODE_EXACTLY
        // A line height of 0 leaves the indicator with nothing visible, so selection shows only
        // through the title colours and backgrounds.
        indicator.lineHeight = 0f
        return indicator
    }
}
