/*
 * Binds each podium slot from its list position, not from the award's data. The position picks the
 * icon and decides whether the icon gets the larger size. Title and content are set in every case,
 * and the visibility of clLayout follows whether a title is present.
 */
package com.ralrivo.hy.match.adapter

import android.widget.ImageView
import androidx.databinding.ObservableList
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.MatchDetailInfoBean.LeagueInfoBean.RewardListBean
import com.ralrivo.hy.framwork.base.adapter.BindingViewHolder
import com.ralrivo.hy.framwork.base.adapter.SimpleBindAdapter
import com.ralrivo.hy.framwork.utils.getDp2px

/**
 * A league's top three awards on a podium: positions 0, 1 and 2 are runner-up, champion and third
 * place. A blank award (no title) keeps its slot empty.
 */
class MatchDetailAwardAdapter(list: ObservableList<RewardListBean>) :
    SimpleBindAdapter<RewardListBean>(R.layout.tournament_recycle_item_detail_award, list) {

    override fun convert(helper: BindingViewHolder, item: RewardListBean) {
        val imgAward = helper.getView<ImageView>(R.id.iv_award)
        // Position 1 gets 52.2dp and every other position 40.6dp, converted to pixels. The size is
        // set on each bind because holders are reused.
        val size = getDp2px(if (helper.adapterPosition == 1) 52.2f else 40.6f)
        imgAward.layoutParams.width = size
        imgAward.layoutParams.height = size
        // Positions past 2 set no background and keep whatever the reused view last had.
        when (helper.adapterPosition) {
            0 -> imgAward.setBackgroundResource(R.mipmap.tournament_icon_runner_up)
            1 -> imgAward.setBackgroundResource(R.mipmap.tournament_icon_champion)
            2 -> imgAward.setBackgroundResource(R.mipmap.tournament_icon_third_place)
        }
        // The texts are set even for a blank title, so a reused holder never shows the previous
        // award's text.
        helper.setText(R.id.tvRank, item.title)
            .setText(R.id.tvAward, item.content)
            .setVisible(R.id.clLayout, !item.title.isNullOrEmpty())
    }
}
