package com.ralrivo.hy.match.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.MatchCRRewardBean
import com.ralrivo.hy.framwork.base.adapter.BaseMultiItemAdapter

/**
 * The rewards of a league still running: each row shows its title and reward; the remark rows
 * (types 0 and 6) show only their text and hide when it is empty.
 */
class MatchCRLeagueAwardsAdapter : BaseMultiItemAdapter<MatchCRRewardBean.RewardAndResultBean>() {

    init {
        addItemType(0, R.layout.match_recycle_item_cr_league_awards_remark)
        addItemType(1, R.layout.match_recycle_item_cr_league_awards)
        addItemType(2, R.layout.match_recycle_item_cr_league_awards)
        addItemType(3, R.layout.match_recycle_item_cr_league_awards)
        addItemType(4, R.layout.match_recycle_item_cr_league_awards)
        addItemType(5, R.layout.match_recycle_item_cr_league_awards_join)
        addItemType(6, R.layout.match_recycle_item_cr_league_awards_remark)
    }

    override fun convert(helper: BaseViewHolder, item: MatchCRRewardBean.RewardAndResultBean) {
        when (helper.itemViewType) {
            0, 6 -> helper.setText(R.id.tvDesc, item.reward_content ?: "").setGone(R.id.tvDesc, !item.reward_content.isNullOrEmpty())
            else -> helper.setText(R.id.tvTitle, item.reward_title).setText(R.id.tvDesc, item.reward_content)
        }
    }
}
