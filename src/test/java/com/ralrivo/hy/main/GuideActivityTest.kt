/*
 * Drives GuideActivity's ViewPager directly and reads the enabled state of its four dots, where
 * only the current page's dot is enabled. Setting currentItem and then idling the main looper
 * delivers the page change. Moving to index 4, one past the last page, finishes the activity.
 * Clicking the fourth page's view finishes it too.
 */
package com.ralrivo.hy.main

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.ralrivo.hy.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The guide: four pages with a dot each, closed by swiping past the last or tapping the fourth. */
@RunWith(RobolectricTestRunner::class)
class GuideActivityTest {
    /**
     * The dots are read in page order, so index i of the list is page i.
     */
    private fun dots(activity: GuideActivity) =
            listOf(R.id.dot1, R.id.dot2, R.id.dot3, R.id.dot4).map { activity.findViewById<View>(it).isEnabled }

    @Test
    fun theDotFollowsThePageAndSwipingPastTheLastPageClosesTheGuide() {
        val activity = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.viewpager)
        // The first page is selected on start.
        assertEquals(listOf(true, false, false, false), dots(activity))
        pager.currentItem = 2
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(false, false, true, false), dots(activity))
        assertFalse(activity.isFinishing)
        // Index 4 is one past the last of the four pages, and reaching it finishes the guide.
        pager.currentItem = 4
        ShadowLooper.idleMainLooper()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun tappingTheFourthPageClosesTheGuide() {
        val activity = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.viewpager)
        // After moving to the fourth page, the view clicked is the first pager child with a click
        // listener, and first fails if none has one.
        pager.currentItem = 3
        ShadowLooper.idleMainLooper()
        (0 until pager.childCount).map { pager.getChildAt(it) }.first { it.hasOnClickListeners() }.performClick()
        assertTrue(activity.isFinishing)
    }
}
