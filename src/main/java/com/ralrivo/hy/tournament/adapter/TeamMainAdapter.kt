/*
 * Pages through a fixed list of games with one TeamListFragment per game, built from the game's
 * id, and uses the game's name as the tab title. The page count is the list size.
 */
package com.ralrivo.hy.tournament.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.ralrivo.hy.base.model.TeamGameBean
import com.ralrivo.hy.tournament.myteam.TeamListFragment

/**
 * 描述：我的队伍
 */

class TeamMainAdapter(fm: FragmentManager,private val gameList:List<TeamGameBean>) : FragmentStatePagerAdapter(fm){
    override fun getCount(): Int = gameList.size

    override fun getItem(position: Int): Fragment = TeamListFragment.newInstance(gameList[position].id)

    override fun getPageTitle(position: Int): CharSequence? {
        return gameList[position].name
    }


}
