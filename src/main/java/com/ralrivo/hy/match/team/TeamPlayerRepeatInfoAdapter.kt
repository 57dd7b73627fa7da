/*
 * Binds each repeated-apply user entry to a row of the lack-info layout, loading the avatar into
 * ivAvatar with the common default avatar resource passed as the placeholder and writing the
 * user's name into tvName.
 */
package com.ralrivo.hy.match.team

import com.chad.library.adapter.base.BaseViewHolder
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.MatchApplyInfoBean
import com.ralrivo.hy.framwork.base.adapter.BaseAdapter
import com.ralrivo.hy.framwork.wrapper.ImageLoad

class TeamPlayerRepeatInfoAdapter :
    BaseAdapter<MatchApplyInfoBean.RepeatApplyUserInfoBean, BaseViewHolder>(
        R.layout
            .match_recycle_item_team_player_lack_info
    ) {
    override fun convert(helper: BaseViewHolder, item: MatchApplyInfoBean.RepeatApplyUserInfoBean) {
        ImageLoad.displayImage(
            mContext, item.avatar, R.mipmap.common_default_avatar, helper.getView(R
                .id.ivAvatar))
        helper.setText(R.id.tvName, item.name)

    }

}
