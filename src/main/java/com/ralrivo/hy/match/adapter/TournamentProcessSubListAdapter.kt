/*
 * Binds each tournament process entry to one row showing schedule name, group and match type,
 * group type with round number, and time. An ended entry (isIs_end) uses grey text and grey dot
 * and connector drawables instead of the active ones.
 */
package com.ralrivo.hy.match.adapter

import androidx.databinding.ObservableList
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.TournamentProcessListBean
import com.ralrivo.hy.base.utils.StatusUtils
import com.ralrivo.hy.framwork.base.adapter.BindingViewHolder
import com.ralrivo.hy.framwork.base.adapter.SimpleBindAdapter

class TournamentProcessSubListAdapter(data: ObservableList<TournamentProcessListBean>) :
    SimpleBindAdapter<TournamentProcessListBean>(R.layout.tournament_recycle_item_detail_process_list, data) {

    override fun convert(helper: BindingViewHolder, item: TournamentProcessListBean) {
        // One isIs_end check drives colour, dot and connector, so all three always match for a
        // row.
        var color = if (item.isIs_end) mContext.resources.getColor(R.color.color_888888)
        else mContext.resources.getColor(R.color.color_222222)

        var dot = if (item.isIs_end) R.drawable.shape_oval_cdcdcd else R.drawable.shape_oval_ffa60b

        var bottom = if (item.isIs_end) R.drawable.rotate_cdcdcd else R.drawable.rotate_ffa60b

        // lineBottom gets true for every row except the last; with 4 entries, row 3 equals
        // data.size - 1 and gets false. group_type indexes tournament_group_type directly, so it
        // must be within the array's bounds.
        helper.setText(R.id.scheduleName, item.schedule_name)
            .setText(R.id.roundInfo, StatusUtils.getGroupName(mContext, item.group_name) +
                StatusUtils.getMatchType(mContext, item.match_type))
            .setText(R.id.groupType, mContext.resources.getStringArray(R.array.tournament_group_type)[item.group_type] +
                String.format(mContext.resources.getString(R.string.tournament_process_round_name), item.round))
            .setGone(R.id.lineBottom, helper.adapterPosition != data.size - 1)
            .setText(R.id.time, item.time)
            .setTextColor(R.id.scheduleName, color)
            .setTextColor(R.id.roundInfo, color)
            .setTextColor(R.id.groupType, color)
            .setTextColor(R.id.time, color)
            .setBackgroundRes(R.id.lineBottom, bottom)
            .setBackgroundRes(R.id.viewDot, dot)
    }

}
