/*
 * Binds one row per tournament process step and styles it as completed, current or pending. The
 * style comes from comparing the row's adapter position with applyStatus divided by ten. The
 * chained calls first set the status text, the time and connector visibility, which apply to every
 * row. The when block then only restyles the index badge, the two connector lines and the status
 * text colour.
 */
package com.ralrivo.hy.match.adapter

import androidx.databinding.ObservableList

import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.TournamentProcessBean
import com.ralrivo.hy.base.utils.DateFormatUtils
import com.ralrivo.hy.framwork.base.adapter.BindingViewHolder
import com.ralrivo.hy.framwork.base.adapter.SimpleBindAdapter

class TournamentDetailProcessAdapter(data: ObservableList<TournamentProcessBean>, private var applyStatus:Int) : SimpleBindAdapter<TournamentProcessBean>(R.layout.tournament_recycle_item_process, data) {

    override fun convert(helper: BindingViewHolder, item: TournamentProcessBean) {
        // When formatMonthDay yields an empty string for the time, the row shows the
        // tournament_info_determined resource string. Otherwise it shows the formatMessageTime
        // result. The visibility of line_left depends on whether the row is position 0, and that
        // of line_right on whether it is position 3.
        helper.setText(R.id.tvStatus, item.status)
                .setText(R.id.tvTime,if(DateFormatUtils.formatMonthDay(item.time)=="")  mContext.resources.getString(R.string.tournament_info_determined) else DateFormatUtils.formatMessageTime(item.time) )
                .setGone(R.id.line_left, helper.adapterPosition != 0)
                .setGone(R.id.line_right, helper.adapterPosition != 3)
        // Integer division drops the last digit: with applyStatus 25 the current step is index 2,
        // positions 0 and 1 count as completed and 3 onward as pending.
        when {
            // Completed steps swap the number for the selected icon and clear the badge text, and
            // both connectors are drawn in the highlight colour.
            helper.adapterPosition < applyStatus/10 -> {

                helper.setBackgroundRes(R.id.tvIndex, R.mipmap.tournament_icon_process_selected)
                        .setBackgroundColor(R.id.line_left, mContext.resources.getColor(R.color.color_ffa60b))
                        .setBackgroundColor(R.id.line_right, mContext.resources.getColor(R.color.color_ffa60b))
                        .setText(R.id.tvIndex, "")
                        .setTextColor(R.id.tvStatus, mContext.resources.getColor(R.color.color_222222))
            }
            // The current step keeps its one-based number on an orange oval. Its left connector is
            // highlighted and its right one grey, so the line stops at this step.
            helper.adapterPosition == applyStatus/10 -> {
                helper.run {

                    setBackgroundRes(R.id.tvIndex, R.drawable.shape_oval_ffa60b)
                    setBackgroundColor(R.id.line_left, mContext.resources.getColor(R.color.color_ffa60b))
                    setBackgroundColor(R.id.line_right, mContext.resources.getColor(R.color.color_f2f2f2))
                    setText(R.id.tvIndex, (adapterPosition + 1).toString())
                    setTextColor(R.id.tvStatus, mContext.resources.getColor(R.color.color_222222))
                }
            }
            else -> {
                // Pending steps get a grey oval, grey connectors on both sides and the lighter
                // status text colour.
                helper.run {

                    setBackgroundRes(R.id.tvIndex, R.drawable.shape_oval_cdcdcd)
                    setBackgroundColor(R.id.line_left, mContext.resources.getColor(R.color.color_f2f2f2))
                    setBackgroundColor(R.id.line_right, mContext.resources.getColor(R.color.color_f2f2f2))
                    setText(R.id.tvIndex, (adapterPosition + 1).toString())
                    setTextColor(R.id.tvStatus, mContext.resources.getColor(R.color.color_888888))
                }
            }
        }
    }

    init {
        this.applyStatus = applyStatus
    }

}
