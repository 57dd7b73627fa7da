package com.ralrivo.hy.match.team

import androidx.appcompat.widget.AppCompatCheckBox

import com.chad.library.adapter.base.BaseViewHolder
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.MatchCRWarbandEntity
import com.ralrivo.hy.framwork.base.adapter.BaseAdapter
import com.ralrivo.hy.framwork.wrapper.ImageLoad

/**
 * A single-choice list of warbands, each row showing its logo, name and a checkbox mirroring the
 * bean's isSelected. Tapping an unselected row selects it and clears the row stored in
 * mPreSelectedPosition. It then stores the new position and notifies OnItemSelectListener.
 */
class TeamPickWarbandAdapter : BaseAdapter<MatchCRWarbandEntity.WarbandsBean, BaseViewHolder>(R.layout.match_recycle_item_team_pick) {

    /**
     * Starts at 0, so row 0 is treated as the first selection.
     */
    private var mPreSelectedPosition = 0

    private var mOnItemSelectListener: OnItemSelectListener? = null

    override fun convert(helper: BaseViewHolder, item: MatchCRWarbandEntity.WarbandsBean) {
        val cb = helper.getView<AppCompatCheckBox>(R.id.check_box)
        cb.isChecked = item.isSelected
        ImageLoad.displayImage(mContext, item.logo, R.mipmap.common_default_logo, helper.getView(R.id.ivAvatar))
        helper.setText(R.id.tvName, item.name)

        helper.itemView.setOnClickListener {
            // Tapping the row that is already selected does nothing, so a choice can only be
            // changed, never cleared.
            if (!item.isSelected) {
                cb.isChecked = true
                item.isSelected = true

                // Example: with row 0 selected, tapping row 2 clears row 0 and redraws it, then
                // stores 2 for the next tap.
                data[mPreSelectedPosition].isSelected = false
                notifyItemChanged(mPreSelectedPosition)
                mPreSelectedPosition = helper.adapterPosition

                mOnItemSelectListener?.onItemSelect(item)
            }
        }
    }

    fun setOnItemSelectListener(listener: OnItemSelectListener) {
        this.mOnItemSelectListener = listener
    }

    interface OnItemSelectListener {
        fun onItemSelect(item: MatchCRWarbandEntity.WarbandsBean)
    }
}
