/*
 * Pages follow titleList one for one: each entry gives a page title and the isFollow flag for a
 * new FollowAndFansListFragment. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on
 * screen is resumed.
 */
package com.ralrivo.hy.mine.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.ralrivo.hy.base.model.MineTitleBean
import com.ralrivo.hy.mine.FollowAndFansListFragment

/**
 * 关注 / 粉丝两页，每页一个 FollowAndFansListFragment
 */
class MyFollowAndFansAdapter(fm: FragmentManager, private val titleList: MutableList<MineTitleBean>) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * FragmentPagerAdapter calls this only when no fragment already exists for the position.
     */
    override fun getItem(position: Int): Fragment = FollowAndFansListFragment.newInstance(titleList[position].isFollow)

    override fun getCount(): Int = titleList.size

    override fun getPageTitle(position: Int): CharSequence? = titleList[position].titleName
}
