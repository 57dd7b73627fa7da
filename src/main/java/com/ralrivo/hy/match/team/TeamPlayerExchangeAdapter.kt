/*
 * Shows each player in the exchange list as an avatar, falling back to a default image, plus the
 * player's name; the rows have no click handling and the adapter keeps no state.
 */
package com.ralrivo.hy.match.team

import com.chad.library.adapter.base.BaseViewHolder
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.TeamPlayerBean
import com.ralrivo.hy.framwork.base.adapter.BaseAdapter
import com.ralrivo.hy.framwork.wrapper.ImageLoad

class TeamPlayerExchangeAdapter : BaseAdapter<TeamPlayerBean, BaseViewHolder>(R.layout.match_recycle_item_team_apply_player_exchange) {
    override fun convert(helper: BaseViewHolder, item: TeamPlayerBean) {
        ImageLoad.displayImage(mContext, item.avatar, R.mipmap.common_default_avatar, helper.getView(R.id.ivAvatar))
        helper.setText(R.id.tvName, item.name)
    }
}
