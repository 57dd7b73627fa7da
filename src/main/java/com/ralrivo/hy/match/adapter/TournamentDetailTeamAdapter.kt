/*
 * Binds each team row by loading the item's logo into the avatar view, with the common default
 * logo drawable passed to ImageLoad; no other field of the item is bound in this method.
 */
package com.ralrivo.hy.match.adapter

import androidx.databinding.ObservableList

import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.TournamentTeamListBean
import com.ralrivo.hy.framwork.base.adapter.BindingViewHolder
import com.ralrivo.hy.framwork.base.adapter.SimpleBindAdapter
import com.ralrivo.hy.framwork.wrapper.ImageLoad

class TournamentDetailTeamAdapter(data: ObservableList<TournamentTeamListBean>) : SimpleBindAdapter<TournamentTeamListBean>(R.layout.tournament_recycle_item_detail_team_player, data) {

    override fun convert(helper: BindingViewHolder, item: TournamentTeamListBean) {

        ImageLoad.displayImage(mContext, item.logo, mContext.resources.getDrawable(R.mipmap.common_default_logo), helper.getView(R.id.iv_avatar))
    }

}
