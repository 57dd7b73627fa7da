/*
 * Pages a fixed list of fragments and takes each tab title from the NavigationBean at the same
 * index.
 */
package com.ralrivo.hy.match.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.ralrivo.hy.base.model.NavigationBean

/**
 * One page per fragment, titled by the NavigationBean at the same index.
 */
class MatchPagerAdapter(fm: FragmentManager, var fragments: MutableList<Fragment>, var navigationList: MutableList<NavigationBean>) : FragmentStatePagerAdapter(fm) {
    /**
     * The count comes from fragments alone, so navigationList must be at least as long or
     * getPageTitle throws IndexOutOfBoundsException.
     */
    override fun getCount() = fragments.size
    override fun getPageTitle(position: Int): CharSequence? = navigationList[position].name
    override fun getItem(position: Int): Fragment = fragments[position]
}
