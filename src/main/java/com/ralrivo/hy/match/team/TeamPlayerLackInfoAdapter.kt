/*
 * Shows each registrant who lacks required information, with their avatar, name and a line that
 * names every missing item.
 */
package com.ralrivo.hy.match.team

import com.chad.library.adapter.base.BaseViewHolder
import com.ralrivo.hy.R
import com.ralrivo.hy.base.enums.LackInfo
import com.ralrivo.hy.base.model.MatchApplyInfoBean
import com.ralrivo.hy.framwork.base.adapter.BaseAdapter
import com.ralrivo.hy.framwork.wrapper.ImageLoad

class TeamPlayerLackInfoAdapter : BaseAdapter<MatchApplyInfoBean.UserLackInfoBean, BaseViewHolder>(R.layout.match_recycle_item_team_player_lack_info) {
    override fun convert(helper: BaseViewHolder, item: MatchApplyInfoBean.UserLackInfoBean) {
        ImageLoad.displayImage(mContext, item.avatar, R.mipmap.common_default_avatar, helper.getView(R.id.ivAvatar))

        // lack_info holds comma-separated codes, and each is turned into a bracketed name by
        // LackInfo.getName; "a,b" gives the fixed prefix, then the name for "a", then the name for
        // "b". Spaces are not trimmed, so in "a, b" the second code is " b".
        val lackArray = item.lack_info.split(",")
        val sb = StringBuilder()
        sb.append("缺少")
        for (s in lackArray.indices) {
            sb.append("【" + LackInfo.getName(lackArray[s]) + "】")
        }
        helper.setText(R.id.tvName, item.name)
                .setText(R.id.tvInfo, sb.toString())
    }
}
