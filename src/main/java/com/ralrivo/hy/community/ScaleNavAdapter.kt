/*
 * An alternative navigator adapter over the same communityNaveList. It uses scaling titles in grey
 * and dark colours and a short rounded dark underline as the indicator. Clicks go through
 * ScaleTitleClickListener to the fragment's pager.
 */
package com.ralrivo.hy.community

import android.content.Context
import android.util.TypedValue

import androidx.core.content.ContextCompat

import com.ralrivo.hy.R

import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView

class ScaleNavAdapter(val fragment: CommunityMainFragment) : CommonNavigatorAdapter() {

    override fun getCount() = fragment.communityNaveList.size

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val simplePagerTitleView = ScaleTransitionPagerTitleView(context)
        simplePagerTitleView.text = fragment.communityNaveList[index].title
        // maxScale 1.3 lets the selected title grow to 130% of its 12dp text size, about 15.6dp.
        simplePagerTitleView.maxScale = 1.3f
        simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        simplePagerTitleView.normalColor = ContextCompat.getColor(context, R.color.color_a0a0a0)
        simplePagerTitleView.selectedColor = ContextCompat.getColor(context, R.color.color_1e1e1e)
        simplePagerTitleView.setOnClickListener(ScaleTitleClickListener(this@ScaleNavAdapter, index))
        return simplePagerTitleView
    }

    override fun getIndicator(context: Context): IPagerIndicator {
        val indicator = LinePagerIndicator(context)
        indicator.mode = LinePagerIndicator.MODE_EXACTLY
        // Exact mode fixes the line at lineWidth, 10dp, rather than the title's width. It is 2.3dp
        // high with 1.2dp corners. UIUtil.dip2px returns an int, which is converted to float here.
        indicator.lineWidth = UIUtil.dip2px(context, 10.0).toFloat()
        indicator.lineHeight = UIUtil.dip2px(context, 2.3).toFloat()
        indicator.roundRadius = UIUtil.dip2px(context, 1.2).toFloat()
        // With only one colour, the indicator keeps the same dark colour as the selected text on
        // every page.
        indicator.setColors(ContextCompat.getColor(context, R.color.color_1e1e1e))
        return indicator
    }
}
