/*
 * Plugs the BS rank adapter into the shared league rank list. It reads rows from the view model's
 * crRank and loads them with doLoadCRRank, the same source the CR rank tabs use.
 */
package com.ralrivo.hy.match.league

import android.os.Bundle
import com.ralrivo.hy.base.model.MatchCRRankEntity
import com.ralrivo.hy.match.adapter.MatchBSRankItemAdapter

/** The ranking tab of a BS league. */
class MatchBSLeagueRankFragment : MatchLeagueRankListFragment<MatchCRRankEntity.RanksBean>() {
    /**
     * The adapter is lazy, so it is built on first use. Its scroll callback forwards to the base
     * fragment's scrollTo.
     */
    override val adapter by lazy {
        MatchBSRankItemAdapter(object : MatchBSRankItemAdapter.OnScrollListener {
            override fun scrollTo(pos: Int) = this@MatchBSLeagueRankFragment.scrollTo(pos)
        })
    }

    override fun header() = MatchCRRankEntity.RanksBean().apply { type = 2 }

    override fun ranks() = vm.crRank

    override fun load(more: Boolean) = vm.doLoadCRRank(competitionId, more)

    companion object {
        // Of the five arguments, only the competition id is read in this class; the type,
        // introduction, name and logo are only stored in the bundle.
        fun newInstance(competitionId: String, competitionType: String, introduction: String?, name: String?, logo: String?) = MatchBSLeagueRankFragment().apply {
            arguments = Bundle().apply {
                putString("arg_param_item_id", competitionId)
                putString("arg_param_type", competitionType)
                putString("arg_param_introduction", introduction)
                putString("arg_param_name", name)
                putString("arg_param_logo", logo)
            }
        }
    }
}
