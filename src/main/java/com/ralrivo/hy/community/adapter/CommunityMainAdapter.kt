/*
 * Feeds a view pager with one page per entry in navigationList, which supplies both the page count
 * and each tab title, while the fragment is chosen by position alone: position 0 gets a
 * CommunitySubFragment and every later position gets a CommunityPartitionFragment.
 */
package com.ralrivo.hy.community.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.ralrivo.hy.base.model.NavigationBean
import com.ralrivo.hy.community.CommunityPartitionFragment
import com.ralrivo.hy.community.CommunitySubFragment

class CommunityMainAdapter(fm: FragmentManager,var navigationList:List<NavigationBean>) : FragmentStatePagerAdapter(fm) {

    override fun getCount(): Int {
        return navigationList.size
    }

    override fun getItem(position: Int): Fragment {
        return if (position == 0) {
            CommunitySubFragment.newInstance()
        } else {
            CommunityPartitionFragment.newInstance()
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return navigationList[position].name
    }
}
