/*
 * Binds one round of a day's process timeline and styles it from is_end. A finished round gets
 * grey text, a grey dot and a solid line, and a pending round gets dark text, an orange dot and a
 * dashed line. The adapter receives the list built by TournamentProcessListAdapter and uses that
 * list's size to hide the connecting line under the last row.
 */
package com.ralrivo.hy.tournament.adapter

import androidx.databinding.ObservableList

import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.TournamentProcessListBean
import com.ralrivo.hy.base.utils.StatusUtils
import com.ralrivo.hy.framwork.base.adapter.BindingViewHolder
import com.ralrivo.hy.framwork.base.adapter.SimpleBindAdapter

class TournamentProcessSubListAdapter(data: ObservableList<TournamentProcessListBean>) :
    SimpleBindAdapter<TournamentProcessListBean>(R.layout.tournament_recycle_item_detail_process_list, data) {
    /**
     * The subtitle joins the group name and the match type text from StatusUtils with no
     * separator.
     */
    override fun convert(helper: BindingViewHolder, item: TournamentProcessListBean) {
        val color =
            mContext.resources.getColor(if (item.is_end) R.color.color_888888 else R.color.color_222222)
        val bgDot =
            if (item.is_end) R.drawable.common_shape_oval_cdcdcd else R.drawable.common_shape_oval_ffa60b
        val bgLine =
            if (item.is_end) R.drawable.common_shape_line_cdcdcd else R.drawable.common_shape_dash_ffa60b
        // group_type indexes tournament_group_type directly, so it must lie within that array or
        // the lookup throws, and the round number is then formatted into the round-name string and
        // appended. The bottom line compares adapterPosition with data.size - 1: with three
        // rounds, rows 0 and 1 pass true and row 2 passes false.
        helper.setText(R.id.tvTitle, item.schedule_name)
            .setText(R.id.tvSubTitle, StatusUtils.getGroupName(mContext,item.group_name)+ StatusUtils.getMatchType(mContext,item.match_type))
            .setText(R.id.tvMore, mContext.resources.getStringArray(
                R.array.tournament_group_type)[item.group_type]+
                    String.format(
                        mContext.resources.getString(R.string.tournament_process_round_name),
                        item.round
                    ))
            .setGone(R.id.lineBottom, helper.adapterPosition != data.size - 1) //最后一位不显示
            .setText(R.id.tvTime, item.time)
            .setTextColor(R.id.tvTitle, color)
            .setTextColor(R.id.tvSubTitle, color)
            .setTextColor(R.id.tvMore, color)
            .setTextColor(R.id.tvTime, color)
            .setBackgroundRes(R.id.lineBottom, bgLine)
            .setBackgroundRes(R.id.viewDot, bgDot)
    }
}
