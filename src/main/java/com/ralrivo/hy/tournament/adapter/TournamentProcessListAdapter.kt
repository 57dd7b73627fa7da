/*
 * Lists tournament process entries grouped by date, and each date row holds its own nested
 * RecyclerView of rounds. For type 0 items the date is formatted and a fresh copy of round_list
 * feeds a new TournamentProcessSubListAdapter. The date text turns dark once any round that day is
 * unfinished, matching the sub-adapter's colouring of each round.
 */
package com.ralrivo.hy.tournament.adapter

import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseViewHolder
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.TournamentProcessEntity
import com.ralrivo.hy.base.model.TournamentProcessListBean
import com.ralrivo.hy.base.utils.DateFormatUtils
import com.ralrivo.hy.framwork.base.adapter.BaseMultiItemAdapter

class TournamentProcessListAdapter : BaseMultiItemAdapter<TournamentProcessEntity.ListBean>() {
    /**
     * Layouts are registered for item types 0 and 1, but convert binds only type 0, so type 1 rows
     * show their layout with no data set.
     */
    init {
        addItemType(0, R.layout.tournament_recycle_item_detail_process_date)
        addItemType(1, R.layout.tournament_recycle_item_detail_process_has_other)
    }

    override fun convert(helper: BaseViewHolder, item: TournamentProcessEntity.ListBean) {
        when(helper.itemViewType) {
            0 -> {
                helper.setText(R.id.tvDate, DateFormatUtils.getFormatDate(item.date,
                    "yyyy-MM-dd"))
                // A new layout manager and sub-adapter are created on every bind, so a recycled
                // date row never shows the previous day's rounds. round_list must be non-null,
                // because a null list throws at the !! before the adapter is set.
                val rvSubProcess = helper.getView<RecyclerView>(R.id.rvSubProcess)
                rvSubProcess.layoutManager = LinearLayoutManager(mContext)
                val subList = ObservableArrayList<TournamentProcessListBean>()
                subList.addAll(item.round_list!!)
                rvSubProcess.adapter = TournamentProcessSubListAdapter(subList)
                // The date starts grey, and the loop stops at the first unfinished round; an empty
                // list keeps it grey.
                var color: Int = mContext.resources.getColor(R.color.color_888888)
                for (i in 0 until subList.size) {
                    if (!subList[i].is_end) { //只要有一位没有完成 则文字部分为黑色
                        color = mContext.resources.getColor(R.color.color_222222)
                        break
                    }
                }
                helper.setTextColor(R.id.tvDate, color)
            }
        }
    }
}
