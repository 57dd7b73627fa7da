/*
 * Shows a prize list where each row has a rank title and award text. The first three rows by
 * position get a medal background, blank white number text and a bold title; later rows show their
 * 1-based number in grey with no background.
 */
package com.ralrivo.hy.tournament.adapter

import android.widget.TextView

import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.TournamentAwardListBean
import com.ralrivo.hy.framwork.base.adapter.BaseBindingAdapter
import com.ralrivo.hy.framwork.base.adapter.BindingViewHolder

/**
 * 描述：奖金列表
 */

class TournamentAwardListAdapter : BaseBindingAdapter<TournamentAwardListBean>(R.layout.tournament_recycle_item_detail_awards_list){

    override fun bind(helper: BindingViewHolder, item: TournamentAwardListBean) {
        helper.setText(R.id.tvRank,item.title).setText(R.id.tvAward,item.content)

        val textView =helper.getView<TextView>(R.id.tvRank)
        // Every branch sets text, colour, background and boldness, because a reused view would
        // otherwise keep the previous row's styling. For example, position 3 shows the number 4.
        when(helper.adapterPosition){
            0->{
                helper.setText(R.id.tvSerialNum,"").setTextColor(R.id.tvSerialNum,mContext!!.resources.getColor(R.color.white))
                        .setBackgroundRes(R.id.tvSerialNum,R.mipmap.tournament_icon_champion_small)
                val paint = textView.paint
                // Fake bold thickens the paint's strokes instead of switching to a bold typeface.
                paint.setFakeBoldText(true)
            }
            1->{
                helper.setText(R.id.tvSerialNum,"").setTextColor(R.id.tvSerialNum,mContext!!.resources.getColor(R.color.white))
                        .setBackgroundRes(R.id.tvSerialNum,R.mipmap.tournament_icon_runner_up_small)
                val paint = textView.paint
                paint.setFakeBoldText(true)
            }
            2->{
                helper.setText(R.id.tvSerialNum,"").setTextColor(R.id.tvSerialNum,mContext!!.resources.getColor(R.color.white))
                        .setBackgroundRes(R.id.tvSerialNum,R.mipmap.tournament_icon_third_place_small)
                val paint = textView.paint
                paint.setFakeBoldText(true)
            }
            else->{
                helper.setText(R.id.tvSerialNum,(helper.adapterPosition+1).toString()).setTextColor(R.id.tvSerialNum,mContext!!.resources.getColor(R.color.color_b8b8b8))
                        .setBackgroundRes(R.id.tvSerialNum,0)
                val paint = textView.paint
                paint.setFakeBoldText(false)
            }
        }
    }
}
