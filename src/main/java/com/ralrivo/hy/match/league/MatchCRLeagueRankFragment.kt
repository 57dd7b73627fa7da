/*
 * Binds the CR detail rank adapter to the shared rank list. Rows come from the view model's crRank
 * and are loaded through doLoadCRRank, with a type 2 RanksBean as the header row.
 */
package com.ralrivo.hy.match.league

import android.os.Bundle
import com.ralrivo.hy.base.model.MatchCRRankEntity
import com.ralrivo.hy.match.adapter.MatchCRDetailRankItemAdapter

/** The ranking tab of a CR league of single players. */
class MatchCRLeagueRankFragment : MatchLeagueRankListFragment<MatchCRRankEntity.RanksBean>() {
    /**
     * The false flag is the only difference from the warband rank tab, which passes true to the
     * same adapter.
     */
    override val adapter by lazy {
        MatchCRDetailRankItemAdapter(object : MatchCRDetailRankItemAdapter.OnScrollListener {
            override fun scrollTo(pos: Int) = this@MatchCRLeagueRankFragment.scrollTo(pos)
        }, false)
    }

    override fun header() = MatchCRRankEntity.RanksBean().apply { type = 2 }

    override fun ranks() = vm.crRank

    override fun load(more: Boolean) = vm.doLoadCRRank(competitionId, more)

    companion object {
        fun newInstance(competitionId: String?) = MatchCRLeagueRankFragment().apply {
            arguments = Bundle().apply { putString("arg_param_item_id", competitionId) }
        }
    }
}
