/*
 * Binds each team member row: avatar with a default placeholder, name, and a role label that
 * StatusUtils.getTeamPlayerType derives from member_type and the game id. The label depends on
 * gameId, which starts empty, so setGameId has to run before rows are bound.
 */
package com.ralrivo.hy.match.team

import com.chad.library.adapter.base.BaseViewHolder
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.TeamPlayerBean
import com.ralrivo.hy.base.utils.StatusUtils
import com.ralrivo.hy.framwork.base.adapter.BaseAdapter
import com.ralrivo.hy.framwork.wrapper.ImageLoad

class TeamManageAdapter : BaseAdapter<TeamPlayerBean, BaseViewHolder>(R.layout.match_recycle_item_team_player) {

    private var gameId = ""

    override fun convert(helper: BaseViewHolder, item: TeamPlayerBean) {
        ImageLoad.displayImage(mContext,item.avatar, R.mipmap.common_default_avatar, helper.getView(R.id.ivAvatar))
        helper.setText(R.id.tvName, item.name)
                .setText(R.id.tvType, StatusUtils.getTeamPlayerType(item.member_type,gameId))
        // Both the whole row and the avatar are registered as child clicks, so the adapter's
        // child-click listener receives taps on either and tells them apart by view id.
        helper.addOnClickListener(R.id.cl_item)
        helper.addOnClickListener(R.id.ivAvatar)
    }

    fun setGameId(game_id: String) {
        this.gameId = game_id
    }
}
