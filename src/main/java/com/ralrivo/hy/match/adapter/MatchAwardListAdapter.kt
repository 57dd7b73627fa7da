/*
 * Lists tournament awards, one row per award showing its title and content. The first three rows
 * get champion, runner-up and third-place images instead of a number, and their titles are bold.
 * Rows from the fourth on show their 1-based rank as gray text with a normal-weight title. The
 * choice depends on the row's adapter position, not on any field of the award, so the order of the
 * list decides the ranking.
 */
package com.ralrivo.hy.match.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.MatchAwardsEntity
import com.ralrivo.hy.framwork.base.adapter.BaseAdapter

class MatchAwardListAdapter : BaseAdapter<MatchAwardsEntity.AwardListBean, BaseViewHolder>(R.layout.tournament_recycle_item_detail_awards_list) {
    override fun convert(helper: BaseViewHolder, item: MatchAwardsEntity.AwardListBean) {
        helper.setText(R.id.tvRank,item.title)
                .setText(R.id.tvAward,item.content)
        val txt = helper.getView<TextView>(R.id.tvRank)
        val position = helper.adapterPosition
        // Every branch sets the text, color, background and bold state, because a recycled holder
        // keeps whatever an earlier row left there.
        when (position) {
            0 -> {
                // The number is cleared so that only the medal image, set as background, shows.
                helper.setText(R.id.tvSerialNum, "").setTextColor(R.id.tvSerialNum, mContext.resources.getColor(R.color.white))
                        .setBackgroundRes(R.id.tvSerialNum, R.mipmap.tournament_icon_champion_small)

                val tp = txt!!.paint
                tp.isFakeBoldText = true
            }
            1 -> {
                helper.setText(R.id.tvSerialNum, "").setTextColor(R.id.tvSerialNum, mContext.resources.getColor(R.color.white))
                        .setBackgroundRes(R.id.tvSerialNum, R.mipmap.tournament_icon_runner_up_small)
                val tp = txt!!.paint
                tp.isFakeBoldText = true
            }
            2 -> {
                helper.setText(R.id.tvSerialNum, "").setTextColor(R.id.tvSerialNum, mContext.resources.getColor(R.color.white))
                        .setBackgroundRes(R.id.tvSerialNum, R.mipmap.tournament_icon_third_place_small)
                val tp = txt!!.paint
                tp.isFakeBoldText = true
            }
            else -> {
                // For example, position 3 shows "4" with its background removed.
                helper.setText(R.id.tvSerialNum, (helper.adapterPosition + 1).toString() + "").setTextColor(R.id.tvSerialNum, mContext.resources.getColor(R.color.color_b8b8b8))
                        .setBackgroundRes(R.id.tvSerialNum, 0)
                val tp = txt!!.paint
                tp.isFakeBoldText = false
            }
        }
    }
}
