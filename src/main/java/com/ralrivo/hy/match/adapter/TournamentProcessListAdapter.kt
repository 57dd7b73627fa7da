/*
 * Shows tournament process entries grouped by date, and each date row holds its own vertical list
 * of rounds. Two view types are registered, but convert binds only type 0, so type 1 rows get no
 * data here. A date's text is dark while any of its rounds is unfinished and grey once all of them
 * have ended.
 */
package com.ralrivo.hy.match.adapter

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
    init {
        addItemType(0, R.layout.tournament_recycle_item_detail_process_date)
        addItemType(1, R.layout.tournament_recycle_item_detail_process_has_other)
    }

    override fun convert(helper: BaseViewHolder, item: TournamentProcessEntity.ListBean) {
        when (helper.itemViewType) {
            0 -> {
                helper.setText(R.id.tvDate, DateFormatUtils.getFormatDate(item.date, "yyyy-MM-dd"))

                // Each bind creates a new layout manager and a new TournamentProcessSubListAdapter
                // over a fresh ObservableArrayList filled from round_list. This way a reused row
                // never shows the rounds of another date.
                var rvProcess = helper.getView<RecyclerView>(R.id.rvSubProcess)
                rvProcess.layoutManager = LinearLayoutManager(mContext)
                val list = ObservableArrayList<TournamentProcessListBean>()
                list.addAll(item.round_list)
                rvProcess.adapter = TournamentProcessSubListAdapter(list)

                // Starts grey and switches to dark at the first round whose isIs_end is false. For
                // example, rounds [ended, open, ended] stop the loop at the second one. An empty
                // round_list leaves the date grey.
                var textColor = mContext.resources.getColor(R.color.color_888888)
                for (obj in list) {
                    if (!obj.isIs_end) {
                        textColor = mContext.resources.getColor(R.color.color_222222)
                        break
                    }
                }
                helper.setTextColor(R.id.tvDate, textColor)
            }
        }


    }


}
