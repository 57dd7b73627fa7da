/*
 * Lists player details as plain text pairs, one PlayerInfoBean per row showing its name and value,
 * with no images, clicks or stored state.
 */
package com.ralrivo.hy.match.team

import com.chad.library.adapter.base.BaseViewHolder
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.PlayerInfoBean
import com.ralrivo.hy.framwork.base.adapter.BaseAdapter

class TeamPlayerInfoAdapter : BaseAdapter<PlayerInfoBean, BaseViewHolder>(R.layout.match_recycle_item_team_player_info) {
    override fun convert(helper: BaseViewHolder, item: PlayerInfoBean) {
        helper.setText(R.id.tvName, item.name)
                .setText(R.id.tvValue, item.value)
    }
}
