/*
 * Pager adapter that pairs a prebuilt fragment list with navigation entries, taking page count and
 * tab titles from the navigation list.
 */
package com.ralrivo.hy.community.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.ralrivo.hy.base.model.NavigationBean

class CommunityListPagerAdapter(
    fm: FragmentManager,
    private var fragments: List<Fragment>,
    var navigationList: MutableList<NavigationBean>
) : FragmentStatePagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    /**
     * The count comes from navigationList, so fragments needs at least as many entries; getItem
     * past its end throws.
     */
    override fun getCount(): Int {
        return navigationList.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return navigationList[position].name
    }
}
