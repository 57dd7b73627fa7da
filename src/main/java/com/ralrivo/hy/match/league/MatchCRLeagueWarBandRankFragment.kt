/*
 * Uses the same wiring as the single-player CR rank tab: crRank rows loaded through doLoadCRRank
 * under a type 2 header. The only difference is the adapter flag.
 */
package com.ralrivo.hy.match.league

import android.os.Bundle
import com.ralrivo.hy.base.model.MatchCRRankEntity
import com.ralrivo.hy.match.adapter.MatchCRDetailRankItemAdapter

/** The ranking tab of a CR warband league: its rows are warbands. */
class MatchCRLeagueWarBandRankFragment : MatchLeagueRankListFragment<MatchCRRankEntity.RanksBean>() {
    /**
     * This tab passes true as the shared adapter's flag, where the single-player tab passes false.
     */
    override val adapter by lazy {
        MatchCRDetailRankItemAdapter(object : MatchCRDetailRankItemAdapter.OnScrollListener {
            override fun scrollTo(pos: Int) = this@MatchCRLeagueWarBandRankFragment.scrollTo(pos)
        }, true)
    }

    override fun header() = MatchCRRankEntity.RanksBean().apply { type = 2 }

    override fun ranks() = vm.crRank

    override fun load(more: Boolean) = vm.doLoadCRRank(competitionId, more)

    companion object {
        fun newInstance(competitionId: String?) = MatchCRLeagueWarBandRankFragment().apply {
            arguments = Bundle().apply { putString("arg_param_item_id", competitionId) }
        }
    }
}
