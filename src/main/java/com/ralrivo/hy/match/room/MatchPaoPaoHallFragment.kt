/*
 * Shows the player's win count and rank from each status update; it loads nothing by itself.
 */
package com.ralrivo.hy.match.room

import android.os.Bundle
import android.widget.TextView
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.MatchCRStatusBean
import com.ralrivo.hy.framwork.base.ui.BaseFragment

/** The league's waiting hall: the player's wins and rank, refreshed on each status update. */
class MatchPaoPaoHallFragment : BaseFragment() {

    companion object {
        fun newInstance(league_id: String) = MatchPaoPaoHallFragment().apply {
            arguments = Bundle().also { it.putString("arg_param_item_id", league_id) }
        }
    }

    override fun getContentResource() = R.layout.match_fragment_paopao_hall

    override fun onInitView(savedInstanceState: Bundle?) {}

    override fun onInitData() {}

    /**
     * Needs the fragment's view; requireView throws before it is created or after it is destroyed.
     */
    fun bindStatusInfo(bean: MatchCRStatusBean) {
        requireView().findViewById<TextView>(R.id.tv_succeed_count).text = getString(R.string.arealeague_paopao_wins, bean.succeed_count)
        requireView().findViewById<TextView>(R.id.tv_paiming).text = getString(R.string.arealeague_paopao_rank, bean.current_rank)
    }
}
