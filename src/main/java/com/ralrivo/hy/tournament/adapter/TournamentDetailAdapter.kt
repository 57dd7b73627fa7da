/*
 * Supplies the pages and tab titles of a fragment pager for a tournament detail screen. The title
 * array sets the page count. Pages either come from a fragment list built by the caller or are
 * created per position from the tournament id.
 */
package com.ralrivo.hy.tournament.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.ralrivo.hy.tournament.TournamentCRWebViewFragment
import com.ralrivo.hy.match.tournment.TournamentInfoFragment
import com.ralrivo.hy.match.tournment.TournamentMyScheduleFragment

/**
 * @class:  TournamentDetailAdapter
 * @package com.ralrivo.hy.tournament.adapter
 */
class TournamentDetailAdapter(fm: FragmentManager , var array: Array<out String>, var id: String): FragmentStatePagerAdapter(fm){
    /**
     * Set only by the secondary constructor. When non-null it overrides the position switch in
     * getItem, so it must hold at least as many fragments as there are titles.
     */
    private var fragments: List<Fragment>? = null

    /** Pages built by the caller, one per title. */
    constructor(fm: FragmentManager, array: Array<out String>, fragments: List<Fragment>) : this(fm, array, "") { this.fragments = fragments }

    override fun getCount(): Int = array.size

    override fun getItem(position: Int): Fragment {
        fragments?.let { return it[position] }
        // With no list, positions 0, 1 and 2 each build a new fragment from id, and any higher
        // position falls back to the info fragment.
        return when (position) {
            0 -> {
                TournamentInfoFragment.newInstance(id)
            }
            1 -> {
                TournamentCRWebViewFragment.newInstance(id)
            }
            2 -> {
                TournamentMyScheduleFragment.newInstance(id)
            }
            else -> {
                TournamentInfoFragment.newInstance(id)
            }
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        return array[position]
    }
}
