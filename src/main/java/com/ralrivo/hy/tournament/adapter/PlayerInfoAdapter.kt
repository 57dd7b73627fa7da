/*
 * Fills each team-player info row with a name and value pair taken straight from PlayerInfoBean;
 * no clicks are registered.
 */
package com.ralrivo.hy.tournament.adapter

import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.PlayerInfoBean
import com.ralrivo.hy.framwork.base.adapter.BaseBindingAdapter
import com.ralrivo.hy.framwork.base.adapter.BindingViewHolder

/**
 * 描述：队员信息
 */

class PlayerInfoAdapter : BaseBindingAdapter<PlayerInfoBean>(R.layout.tournament_recycle_item_team_player_info){
    override fun bind(helper: BindingViewHolder, item: PlayerInfoBean) {
        helper.setText(R.id.tvName,item.name).setText(R.id.tvValue,item.value)
    }
}
