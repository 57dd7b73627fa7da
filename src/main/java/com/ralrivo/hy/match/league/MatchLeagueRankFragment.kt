/*
 * Ranks a league of the other games with MatchDetailRankItemAdapter. Rows come from the view
 * model's rank and load through doLoadRank instead of the CR rank source.
 */
package com.ralrivo.hy.match.league

import android.os.Bundle
import com.ralrivo.hy.base.model.MatchRankEntity
import com.ralrivo.hy.match.adapter.MatchDetailRankItemAdapter

/** The ranking tab of a league of the other games, by points. */
class MatchLeagueRankFragment : MatchLeagueRankListFragment<MatchRankEntity.RanksBean>() {
    /**
     * The adapter gets the game id from arg_param_item_id2, or an empty string if it is absent. It
     * is lazy because newInstance sets the arguments only after construction.
     */
    override val adapter by lazy {
        MatchDetailRankItemAdapter(object : MatchDetailRankItemAdapter.OnScrollListener {
            override fun scrollTo(pos: Int) = this@MatchLeagueRankFragment.scrollTo(pos)
        }, arguments?.getString("arg_param_item_id2") ?: "")
    }

    override fun header() = MatchRankEntity.RanksBean().apply { type = 2 }

    override fun ranks() = vm.rank

    override fun load(more: Boolean) = vm.doLoadRank(competitionId, more)

    companion object {
        fun newInstance(competitionId: String?, gameId: String) = MatchLeagueRankFragment().apply {
            arguments = Bundle().apply {
                putString("arg_param_item_id", competitionId)
                putString("arg_param_item_id2", gameId)
            }
        }
    }
}
