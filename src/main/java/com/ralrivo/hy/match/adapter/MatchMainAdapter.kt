/*
 * Supplies one page per NavigationBean, titled by its name; every position, 0 included, gets a
 * fresh NewsChoiceFragment, and FragmentStatePagerAdapter saves and drops pages that leave the
 * window.
 */
package com.ralrivo.hy.match.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.ralrivo.hy.base.model.NavigationBean
import com.ralrivo.hy.news.NewsChoiceFragment

class MatchMainAdapter(fm: FragmentManager, var navigationList: MutableList<NavigationBean>) : FragmentStatePagerAdapter(fm){
    override fun getCount()= navigationList.size
    override fun getPageTitle(position: Int): CharSequence? = navigationList[position].name

    override fun getItem(position: Int): Fragment = if(position==0) {
        NewsChoiceFragment.newInstance()
    }else{
        NewsChoiceFragment.newInstance()
    }
}
