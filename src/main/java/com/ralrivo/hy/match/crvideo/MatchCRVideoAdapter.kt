/*
 * Binds one replay row with a red and a blue side: player images, a colored result label, score,
 * date, play count and both card grids. Click listeners on the save, open-app, share and content
 * views let the host's child-click callback tell them apart by view id. Each bind builds a new
 * four-column MatchCRCardAdapter for each side.
 */
package com.ralrivo.hy.match.crvideo

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseViewHolder
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.MatchVideoItemBean
import com.ralrivo.hy.base.utils.DateFormatUtils
import com.ralrivo.hy.framwork.base.adapter.BaseAdapter
import com.ralrivo.hy.framwork.wrapper.ImageLoad

class MatchCRVideoAdapter :
    BaseAdapter<MatchVideoItemBean, BaseViewHolder>(R.layout.match_recycle_cr_video) {
    override fun convert(helper: BaseViewHolder, item: MatchVideoItemBean) {
        ImageLoad.displayImage(
            mContext,
            item.red_pic,
            R.mipmap.common_default_logo,
            helper.getView(R.id.iv_player_red)
        )
        ImageLoad.displayImage(
            mContext,
            item.blue_pic,
            R.mipmap.common_default_logo,
            helper.getView(R.id.iv_player_blue)
        )
        // A result of 2 shows 胜利 in blue and 1 shows 平局. Any other value, including 0, shows 失败 in
        // grey.
        when (item.result) {
            2 -> {
                helper.setText(R.id.tv_result, "胜利")
                    .setTextColor(R.id.tv_result, mContext.resources.getColor(R.color.color_2a97f3))
            }

            1 -> {
                helper.setText(R.id.tv_result, "平局")
                    .setTextColor(R.id.tv_result, mContext.resources.getColor(R.color.color_1e1e1e))
            }

            else -> {
                helper.setText(R.id.tv_result, "失败")
                    .setTextColor(R.id.tv_result, mContext.resources.getColor(R.color.color_a0a0a0))
            }
        }
        helper.setText(R.id.tv_score, item.score)
            .setText(R.id.tv_date, DateFormatUtils.formatDashedDate(item.date))
            .setText(R.id.tv_score, item.score)
            .setText(R.id.tv_cr_mana_blue, item.blue_hw)
            .setText(R.id.tv_cr_mana_red, item.red_hw)
            .setText(R.id.tv_cr_play_times, "${item.play_times}次播放")
            .addOnClickListener(R.id.iv_cr_save_red)
            .addOnClickListener(R.id.iv_cr_save_blue)
            .addOnClickListener(R.id.iv_cr_to_app_red)
            .addOnClickListener(R.id.iv_cr_to_app_blue)
            .addOnClickListener(R.id.iv_cr_video_share)
            .addOnClickListener(R.id.viewContent)

        val blueRecyclerViewCard = helper.getView<RecyclerView>(R.id.rv_card_blue)
        // Four cards per row. A recycled row gets a new layout manager and adapter on every bind
        // rather than reusing the old ones.
        blueRecyclerViewCard.layoutManager = GridLayoutManager(mContext, 4)
        val blueAdapter = MatchCRCardAdapter()
        blueRecyclerViewCard.adapter = blueAdapter
        // setNewData replaces the grid's contents with this item's blue cards.
        blueAdapter.setNewData(item.blue_cards)

        val redRecyclerViewCard = helper.getView<RecyclerView>(R.id.rv_card_red)
        redRecyclerViewCard.layoutManager = GridLayoutManager(mContext, 4)
        val redAdapter = MatchCRCardAdapter()
        redRecyclerViewCard.adapter = redAdapter
        redAdapter.setNewData(item.red_cards)

    }

}
