package com.ralrivo.hy.match.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.ralrivo.hy.R
import com.ralrivo.hy.framwork.base.adapter.BaseAdapter

/** The reward points of a CR league, one per win; the tiers already won ([succeed_count]) are lit. */
class MatchSucceedCountAdapter(var succeed_count: Int) : BaseAdapter<String, BaseViewHolder>(R.layout.match_recycle_item_succeed_count) {

    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.tv_point, item)
        helper.setBackgroundRes(R.id.iv_point, if (helper.adapterPosition < succeed_count) R.drawable.shape_oval_ffa60b else R.drawable.shape_oval_cdcdcd)
        helper.addOnClickListener(R.id.iv_point)
    }
}
