/*
 * Binds a team row in a tournament detail list by loading the team logo into the avatar view.
 */
package com.ralrivo.hy.tournament.adapter

import android.widget.ImageView

import androidx.databinding.ObservableList

import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.TournamentTeamListBean
import com.ralrivo.hy.framwork.base.adapter.BindingViewHolder
import com.ralrivo.hy.framwork.base.adapter.SimpleBindAdapter
import com.ralrivo.hy.framwork.wrapper.ImageLoad

/**
 * @class:  TournamentDetailPlayerAdapter
 * @package com.ralrivo.hy.tournament.adapter
 */
class TournamentDetailPlayerAdapter(list: ObservableList<TournamentTeamListBean>) :
    SimpleBindAdapter<TournamentTeamListBean>(R.layout.tournament_recycle_item_detail_player, list) {

    override fun convert(helper: BindingViewHolder, item: TournamentTeamListBean) {
        // The common default avatar drawable goes to ImageLoad together with item.logo and the
        // target view. The row binds nothing else from the item.
        ImageLoad.displayImage(mContext, item.logo, mContext.resources.getDrawable(R.mipmap.common_default_avatar), helper.getView<ImageView>(R.id.iv_avatar))
    }
}
