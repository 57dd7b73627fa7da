/*
 * Draws a step indicator for a tournament's progress, with one row per process stage. Each row
 * shows the stage's status text and time. Its index badge, connector lines and text colour are
 * chosen by comparing the row position with the stage derived from applyStatus, which is fixed
 * when the adapter is built.
 */
package com.ralrivo.hy.tournament.adapter

import androidx.databinding.ObservableList

import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.TournamentProcessBean
import com.ralrivo.hy.base.utils.DateFormatUtils
import com.ralrivo.hy.framwork.base.adapter.BindingViewHolder
import com.ralrivo.hy.framwork.base.adapter.SimpleBindAdapter

/**
 * @class:  TournamentDetailProcessAdapter
 * @package com.ralrivo.hy.tournament.adapter
 */
class TournamentDetailProcessAdapter(data: ObservableList<TournamentProcessBean>, applyStatus: Int) :
    SimpleBindAdapter<TournamentProcessBean>(R.layout.tournament_recycle_item_process, data) {

    /**
     * Holds the apply status passed to the constructor. applyStatus / 10, truncated by integer
     * division, is the current stage index used in convert.
     */
    private var applyStatus: Int = applyStatus

    init {
        this.applyStatus = applyStatus
    }

    override fun convert(helper: BindingViewHolder, item: TournamentProcessBean) {
        // When formatMonthDay returns an empty string, the time shows the "determined" text
        // instead of a formatted time.
        helper.setText(R.id.tvContent, item.status)
            .setText(R.id.tvTime, if (DateFormatUtils.formatMonthDay(item.time) == "")
                mContext.resources.getString(R.string.tournament_info_determined)
            else
                DateFormatUtils.formatMessageTime(item.time))
            .setGone(R.id.line_left, helper.adapterPosition != 0)
            .setGone(R.id.line_right, helper.adapterPosition != 3)


        // Rows before the current stage count as done. For example, applyStatus 25 gives stage 2.
        // Rows 0 and 1 get the selected icon with no number. Row 2 shows "3" with an orange left
        // line and a grey right line. Row 3 stays grey and shows "4".
        if (helper.adapterPosition < applyStatus / 10) {
            helper.setBackgroundRes(R.id.tvIndex, R.mipmap.tournament_icon_process_selected)
                .setBackgroundColor(R.id.line_left, mContext.resources.getColor(R.color.color_ffa60b))
                .setBackgroundColor(R.id.line_right, mContext.resources.getColor(R.color.color_ffa60b))
                .setText(R.id.tvIndex, "")
                .setTextColor(R.id.tvContent, mContext.resources.getColor(R.color.color_222222))
        } else if (helper.adapterPosition == applyStatus / 10) {
            // The current row gets an orange oval except at position 0. So an applyStatus below 10
            // leaves the first badge grey, even though its left line is orange.
            helper.setBackgroundRes(R.id.tvIndex, if (helper.adapterPosition != 0) R.drawable.common_shape_oval_ffa60b else R.drawable.common_shape_oval_cdcdcd)
                .setBackgroundColor(R.id.line_left, mContext.resources.getColor(R.color.color_ffa60b))
                .setBackgroundColor(R.id.line_right, mContext.resources.getColor(R.color.color_f2f2f2))
                .setText(R.id.tvIndex, (helper.adapterPosition + 1).toString())
                .setTextColor(R.id.tvContent, mContext.resources.getColor(R.color.color_222222))
        } else {
            helper.setBackgroundRes(R.id.tvIndex, R.drawable.common_shape_oval_cdcdcd)
                .setBackgroundColor(R.id.line_left, mContext.resources.getColor(R.color.color_f2f2f2))
                .setBackgroundColor(R.id.line_right, mContext.resources.getColor(R.color.color_f2f2f2))
                .setText(R.id.tvIndex, (helper.adapterPosition + 1).toString())
                .setTextColor(R.id.tvContent, mContext.resources.getColor(R.color.color_888888))
        }
    }
}
