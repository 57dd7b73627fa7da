/*
 * Plugs the PaoPao rank adapter, header row and view model rank stream into the shared rank list
 * fragment.
 */
package com.ralrivo.hy.match.league

import android.os.Bundle
import com.ralrivo.hy.base.model.MatchRankEntity
import com.ralrivo.hy.match.adapter.MatchPaoPaoRankItemAdapter

/** The ranking tab of a PaoPao league. */
class MatchPaoPaoLeagueRankFragment : MatchLeagueRankListFragment<MatchRankEntity.RanksBean>() {
    /**
     * Lazy, so the adapter is built on first use; its scroll callback forwards to the base's
     * smooth scroll.
     */
    override val adapter by lazy {
        MatchPaoPaoRankItemAdapter(object : MatchPaoPaoRankItemAdapter.OnScrollListener {
            override fun scrollTo(pos: Int) = this@MatchPaoPaoLeagueRankFragment.scrollTo(pos)
        })
    }

    /**
     * A blank entry whose type is 2, which marks it as the header row.
     */
    override fun header() = MatchRankEntity.RanksBean().apply { type = 2 }

    override fun ranks() = vm.rank

    /**
     * Pages by the competition id the base read from the arguments.
     */
    override fun load(more: Boolean) = vm.doLoadRank(competitionId, more)

    companion object {
        // The base reads only "arg_param_item_id" as the competition id.
        fun newInstance(competitionId: String, competitionType: String, introduction: String?, name: String?, logo: String?) = MatchPaoPaoLeagueRankFragment().apply {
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
