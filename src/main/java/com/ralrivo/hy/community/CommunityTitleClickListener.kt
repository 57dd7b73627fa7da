/*
 * Handles clicks on CommunityNavAdapter titles. It reports the click to VdsAgent, then finds
 * vpCommunityList in the fragment's view and switches it to the stored index. The `!!` throws if
 * the fragment has no view.
 */
package com.ralrivo.hy.community

import android.view.View

import androidx.viewpager.widget.ViewPager

import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralrivo.hy.R

class CommunityTitleClickListener(private val adapter: CommunityNavAdapter, private val index: Int):View.OnClickListener {
    @Instrumented
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        val vpList = adapter.fragment.view!!.findViewById<ViewPager>(R.id.vpCommunityList)
        vpList.currentItem = index
    }
}
