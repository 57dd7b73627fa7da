package com.ralrivo.hy.match.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.ralrivo.hy.base.model.ScheduleRecordTitleBean
import com.ralrivo.hy.match.MyScheduleFragment
import com.ralrivo.hy.mine.MyRecordFragment

/**
 * The two tabs of the schedule and record screen: the first is the game's schedule, the second its records.
 */
class ScheduleRecordAdapter(fm: FragmentManager, var titleList: MutableList<ScheduleRecordTitleBean>) : FragmentPagerAdapter(fm) {
    override fun getCount() = titleList.size
    override fun getPageTitle(position: Int): CharSequence? = titleList[position].titleName
    override fun getItem(position: Int): Fragment = if (position == 0) {
        MyScheduleFragment.newInstance(titleList[position].gameId)
    } else {
        MyRecordFragment.newInstance(titleList[position].gameId)
    }
}
