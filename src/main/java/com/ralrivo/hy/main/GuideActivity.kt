/*
 * Shows a swipeable guide of five inflated pages in a ViewPager, with four dots marking the
 * current page. onInitView builds the page list, gives it to an inner PagerAdapter that adds and
 * removes those same View instances, and registers the activity as page listener so each selection
 * goes through setCurrentDot. Reaching the fifth, transparent page or tapping the fourth page
 * calls go(), which finishes the activity with a slide animation.
 */
package com.ralrivo.hy.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.ralrivo.hy.R
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.main.vm.SplashVM
import kotlinx.android.synthetic.main.activity_guide.*

class GuideActivity : BaseActivity(), ViewPager.OnPageChangeListener {
    // Scoped to this activity and created on first access, which is the attach call in onInitView.
    val vm: SplashVM by lazy {
        ViewModelProviders.of(this).get(SplashVM::class.java)
    }

    override fun onInitData() {

    }

    override fun onInitView(savedInstanceState: Bundle?) {
        vm.attach(this)
        // Each page is inflated once, and its index in views is the page position used by both the
        // adapter and setCurrentDot.
        val view1 = LayoutInflater.from(this).inflate(R.layout.guide_item_one, null)
        views.add(view1)
        val view2 = LayoutInflater.from(this).inflate(R.layout.guide_item_two, null)
        views.add(view2)
        val view3 = LayoutInflater.from(this).inflate(R.layout.guide_item_three, null)
        views.add(view3)
        val view4 = LayoutInflater.from(this).inflate(R.layout.guide_item_four, null)
        views.add(view4)
        val view5 = LayoutInflater.from(this).inflate(R.layout.guide_item_transparent, null)
        views.add(view5)

        // views is filled before the adapter is set, so getCount already returns 5 when the pager
        // first asks.
        mPagerAdapter = ViewPagerAdapter()
        viewpager.adapter = mPagerAdapter
        viewpager.setOnPageChangeListener(this)
        initDots()

        // Only the fourth page closes the guide on tap.
        view4.setOnClickListener {
            go()
        }
    }

    private fun go() {
        finish()
        overridePendingTransition(R.anim.actionsheet_dialog_in, R.anim.actionsheet_dialog_out)
    }

    private var mPagerAdapter: ViewPagerAdapter? = null
    private val views = mutableListOf<View>()

    private inner class ViewPagerAdapter : PagerAdapter() {
        // Identity works because instantiateItem returns the page View itself as the key.
        override fun isViewFromObject(view: View, any: Any): Boolean {
            return view === any
        }

        override fun getCount(): Int {
            return views.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            container.addView(views.get(position))
            return views.get(position)
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // Removes the same cached instance, so the page can be added again later without
            // re-inflating.
            container.removeView(views.get(position));
        }
    }

    private fun initDots() {
        setCurrentDot(0)
    }

    // Clears all four dots, then enables one; for example, position 2 enables dot3. Any position
    // outside 0 to 4 leaves every dot disabled.
    private fun setCurrentDot(position: Int) {
        this.dot1.isEnabled = false
        this.dot2.isEnabled = false
        this.dot3.isEnabled = false
        this.dot4.isEnabled = false
        when (position) {
            0 -> this.dot1.isEnabled = true
            1 -> this.dot2.isEnabled = true
            2 -> this.dot3.isEnabled = true
            3 -> this.dot4.isEnabled = true
            // swiping onto the transparent last page closes the guide
            4 -> {
                this.dot4.isEnabled = true
                go()
            }
            else -> {
            }
        }
    }


    override fun onPageScrollStateChanged(arg0: Int) {

    }

    override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {

    }

    override fun onPageSelected(arg0: Int) {
        setCurrentDot(arg0)
    }

    override fun getContentResource(): Int {
        return R.layout.activity_guide
    }

}
