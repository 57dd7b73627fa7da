/*
 * Renders each MatchRecommendBean as a section with its competition level label, a two-column grid
 * of its competition_list through a nested MatchItemAdapter, and a more link. The game_id given at
 * construction is passed to every nested adapter and to each MatchHallActivity launch.
 */
package com.ralrivo.hy.match.adapter

import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding3.view.clicks
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.MatchRecommendBean
import com.ralrivo.hy.framwork.base.adapter.BaseAdapter
import com.ralrivo.hy.match.MatchHallActivity

import java.util.concurrent.TimeUnit

class MatchRecommenedAdapter(game_id: String) : BaseAdapter<MatchRecommendBean, BaseViewHolder>(R.layout.match_recycle_item_recommened) {
    var game_id: String

    init {
        this.game_id = game_id
    }

    override fun convert(helper: BaseViewHolder, item: MatchRecommendBean) {
        helper.setText(R.id.tv_type, item.competition_level)

        // A new nested adapter and GridLayoutManager are set on every bind, replacing whatever the
        // recycled row held.
        var rv_list: RecyclerView = helper.getView(R.id.rv_list)
        var adapter: MatchItemAdapter = MatchItemAdapter(game_id)
        rv_list.layoutManager = GridLayoutManager(mContext, 2)
        rv_list.adapter = adapter
        adapter.setNewData(item.competition_list)

        var tv_more: View = helper.getView(R.id.tv_more)
        // throttleFirst lets the first tap through and drops further taps for one second,
        // preventing duplicate launches.
        tv_more.clicks().throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    MatchHallActivity.startActivity(mContext, game_id, item.competition_level_id)
                }

    }


}
