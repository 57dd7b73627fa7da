/*
 * Pager adapter that creates one CommunityGameTopicListFragment per navigation entry, with
 * regionId and navId shared by all pages. Tab titles come from navigationList, but the third
 * fragment argument is chosen by position alone.
 */
package com.ralrivo.hy.community.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.ralrivo.hy.base.model.NavigationBean
import com.ralrivo.hy.community.CommunityGameTopicListFragment

class CommunityTopicSubAdapter(fm: FragmentManager,
                               var regionId: String?,
                               var navId: String?,
                               var navigationList: List<NavigationBean>) : FragmentStatePagerAdapter(fm) {

    override fun getCount(): Int = navigationList.size

    override fun getItem(position: Int): Fragment {

        // Positions 0 and 1 get "hot" and "new". Every later position, such as 2 or 5, gets
        // "handpick", whichever NavigationBean sits there.
        return when (position) {
            0 -> CommunityGameTopicListFragment.newInstance(regionId, navId,"hot")
            1 -> CommunityGameTopicListFragment.newInstance(regionId, navId, "new")
            else ->
                CommunityGameTopicListFragment.newInstance(regionId, navId, "handpick")

        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return navigationList[position].name
    }

}
