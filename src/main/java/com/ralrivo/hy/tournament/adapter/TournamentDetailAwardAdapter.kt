/*
 * Binds award rows for a tournament detail list and styles each of the first three rows by its
 * adapter position, not by data in the item. Each styled row shows the item's title and content
 * and picks a medal icon, an icon size and an award text colour. A row's container is hidden when
 * its title is missing.
 */
package com.ralrivo.hy.tournament.adapter

import android.widget.ImageView

import androidx.databinding.ObservableList

import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.TournamentAwardListBean
import com.ralrivo.hy.framwork.base.adapter.BindingViewHolder
import com.ralrivo.hy.framwork.base.adapter.SimpleBindAdapter
import com.ralrivo.hy.framwork.utils.getDp2px

/**
 * @class:  TournamentDetailAwardAdapter
 * @package com.ralrivo.hy.tournament.adapter
 */
class TournamentDetailAwardAdapter(list: ObservableList<TournamentAwardListBean>) :
    SimpleBindAdapter<TournamentAwardListBean>(R.layout.tournament_recycle_item_detail_award, list) {

    override fun convert(helper: BindingViewHolder, item: TournamentAwardListBean) {
        val imgAward = helper.getView<ImageView>(R.id.iv_award)
        // Position 1 gets the champion icon at 52.2dp, while positions 0 and 2 get the runner-up
        // and third-place icons at 40.6dp. List order, not item data, therefore decides the medal.
        // Rows at position 3 or later are not touched by this method.
        when (helper.adapterPosition) {
            0 -> {
                imgAward.layoutParams.width = getDp2px(40.6f)
                imgAward.layoutParams.height = getDp2px(40.6f)
                imgAward.setBackgroundResource(R.mipmap.tournament_icon_runner_up)
                // clLayout is shown only when title is non-null and non-empty. A row with a title
                // but empty content still shows.
                helper.setText(R.id.tvRank, item.title)
                    .setText(R.id.tvAward, item.content)
                    .setTextColor(R.id.tvAward, mContext.resources.getColor(R.color.color_888888))
                    .setVisible(R.id.clLayout, !(item.title == null || item.title?.length == 0))
            }
            1 -> {
                imgAward.layoutParams.width = getDp2px(52.2f)
                imgAward.layoutParams.height = getDp2px(52.2f)
                imgAward.setBackgroundResource(R.mipmap.tournament_icon_champion)
                helper.setText(R.id.tvRank, item.title)
                    .setText(R.id.tvAward, item.content)
                    .setTextColor(R.id.tvAward, mContext.resources.getColor(R.color.color_f1c20b))
                    .setVisible(R.id.clLayout, !(item.title == null || item.title?.length == 0))
            }
            2 -> {
                imgAward.layoutParams.width = getDp2px(40.6f)
                imgAward.layoutParams.height = getDp2px(40.6f)
                imgAward.setBackgroundResource(R.mipmap.tournament_icon_third_place)
                helper.setText(R.id.tvRank, item.title)
                    .setText(R.id.tvAward, item.content)
                    .setTextColor(R.id.tvAward, mContext.resources.getColor(R.color.color_aa7e5f))
                    .setVisible(R.id.clLayout, !(item.title == null || item.title?.length == 0))
            }
        }
    }
}
