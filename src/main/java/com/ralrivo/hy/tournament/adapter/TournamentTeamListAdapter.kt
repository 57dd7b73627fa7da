/*
 * Shows a ranked list of tournament teams. Each row binds one TournamentTeamListBean: its rank,
 * its name, and its logo with a default avatar drawable as fallback.
 */
package com.ralrivo.hy.tournament.adapter

import android.widget.ImageView
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.TournamentTeamListBean
import com.ralrivo.hy.framwork.base.adapter.BaseBindingAdapter
import com.ralrivo.hy.framwork.base.adapter.BindingViewHolder
import com.ralrivo.hy.framwork.wrapper.ImageLoad

class TournamentTeamListAdapter : BaseBindingAdapter<TournamentTeamListBean> {

    constructor() : super(R.layout.tournament_recycle_item_detail_team)


    override fun bind(helper: BindingViewHolder, item: TournamentTeamListBean) {
        // The rank is the row's adapter position plus one, so the first row shows 1; it comes from
        // list order, not from any item field.
        helper.setText(R.id.tvRank, (helper.adapterPosition + 1).toString())
                .setText(R.id.tvPlayer, item.name)
        ImageLoad.displayImage(mContext, item.logo, mContext.resources.getDrawable(R.mipmap.common_default_avatar), helper.getView<ImageView>(R.id.iv_avatar))

    }

}
