/*
 * Opens ShowImageActivity the way a screen does, through its startActivity, and builds the
 * activity from the recorded intent. It then checks which page the pager shows and what the
 * counter texts read.
 */
package com.ralrivo.hy.common.ui

import android.app.Activity
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.ralrivo.hy.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The image browser opens on the tapped picture of a post's list, counting from 1. */
@RunWith(RobolectricTestRunner::class)
class ShowImageActivityTest {
    /** A list's picture tapped on a screen (a post, a comment) opens the browser. */
    private fun open(images: ArrayList<String>, tapped: String): ShowImageActivity {
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        ShowImageActivity.startActivity(screen, images, tapped)
        // Under Robolectric the start is only recorded, so the browser is built from that intent
        // and sees the list and the tapped image as they were sent.
        val intent = shadowOf(screen).nextStartedActivity
        return Robolectric.buildActivity(ShowImageActivity::class.java, intent).setup().get()
    }

    @Test
    fun opensOnTheTappedImage() {
        val screen = open(arrayListOf("file:///a.png", "file:///b.png", "file:///c.png"), "file:///b.png")
        val pager = screen.findViewById<ViewPager>(R.id.vp_image_browser)
        assertEquals(3, pager.adapter!!.count)
        // b.png sits at index 1, so the counter reads 2 and the total reads /3.
        assertEquals(1, pager.currentItem)
        assertEquals("2", screen.findViewById<TextView>(R.id.curr_index).text.toString())
        assertEquals("/3", screen.findViewById<TextView>(R.id.all_num).text.toString())
    }

    @Test
    fun anImageNotInTheListOpensTheFirst() {
        val screen = open(arrayListOf("file:///a.png", "file:///b.png"), "file:///z.png")
        // z.png is not in the list, so the pager falls back to index 0 and the counter to 1.
        assertEquals(0, screen.findViewById<ViewPager>(R.id.vp_image_browser).currentItem)
        assertEquals("1", screen.findViewById<TextView>(R.id.curr_index).text.toString())
    }
}
