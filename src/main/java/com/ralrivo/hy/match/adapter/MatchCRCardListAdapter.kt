/*
 * Shows an opponent's recent decks, one row per deck, with the deck's average cost in tv_mana and
 * its cards in a nested eight-column grid. Each bind gives the nested RecyclerView its own
 * MatchCRCardItemAdapter filled with a trimmed copy of the deck's cards.
 */
package com.ralrivo.hy.match.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.MatchCROpponentInfoBean
import com.ralrivo.hy.framwork.base.adapter.BaseAdapter

class MatchCRCardListAdapter : BaseAdapter<MatchCROpponentInfoBean.RecentDeckListBean, BaseViewHolder>(R.layout.match_recycle_item_cr_card_list) {

    override fun convert(helper: BaseViewHolder, item: MatchCROpponentInfoBean.RecentDeckListBean) {
        helper.setText(R.id.tv_mana, item.avg_cost)
        val recyclerView: RecyclerView = helper.getView(R.id.rv_card)
        // Eight columns and at most eight cards, so a full deck fills exactly one grid row.
        recyclerView.layoutManager = GridLayoutManager(mContext, 8)
        // A new inner adapter on every bind, so a recycled row never keeps the previous deck's
        // cards.
        val itemAdapter = MatchCRCardItemAdapter()
        recyclerView.adapter = itemAdapter
        val list: MutableList<MatchCROpponentInfoBean.RecentDeckListBean.CardListBean> = ArrayList()
        // Show at most 8 cards
        if (item.card_list.size > 8) {
            // For example, a card_list of 10 keeps indexes 0 to 7 and drops the last two.
            for (i in 0 until 8) {
                list.add(item.card_list[i])
            }
        } else {
            list.addAll(item.card_list)
        }

        // Hands over the copied list, so the bean's own card_list is not trimmed.
        itemAdapter.setNewData(list)
    }
}
