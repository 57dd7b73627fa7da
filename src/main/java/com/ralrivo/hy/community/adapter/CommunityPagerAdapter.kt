/*
 * Backs a fragment pager whose page count and titles come from the tab list, while pages come from
 * the fragment list at the same index. The fragment list must therefore hold at least as many
 * entries as the tab list.
 */
package com.ralrivo.hy.community.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.ralrivo.hy.base.model.NavigationCommunityEntity

class CommunityPagerAdapter(fm: FragmentManager, var fragments : List<Fragment>,var navigationList: List<NavigationCommunityEntity.TabsBean>) : FragmentStatePagerAdapter(fm){

    override fun getCount(): Int {
        return navigationList.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return navigationList[position].title
    }


}
