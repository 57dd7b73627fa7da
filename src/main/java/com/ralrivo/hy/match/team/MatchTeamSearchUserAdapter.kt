/*
 * Binds one search result row. When isCrUser is true it shows cr_name with a fixed icon in a
 * square frame; otherwise it shows name with an avatar loaded into an oval frame. A tap passes the
 * item to the shared select callback.
 */
package com.ralrivo.hy.match.team

import com.chad.library.adapter.base.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.UserSearchInfoEntity
import com.ralrivo.hy.framwork.base.adapter.BaseAdapter
import com.ralrivo.hy.framwork.wrapper.ImageLoad

class MatchTeamSearchUserAdapter(var isCrUser: Boolean, var mSelectCallback: MatchTeamSearchAdapter.OnSelectListener)
    : BaseAdapter<UserSearchInfoEntity.UserInfoBean, BaseViewHolder>(R.layout.match_recycle_item_team_search_user) {
    override fun convert(helper: BaseViewHolder, item: UserSearchInfoEntity.UserInfoBean) {
        val iv = helper.getView<RoundedImageView>(R.id.match_recycle_item_team_search_user_riv)
        // isOval is set in both branches because recycled views keep the shape from their last
        // bind.
        if (isCrUser) {
            iv.isOval = false
            helper.setText(R.id.match_recycle_item_team_search_user_tv,item.cr_name)
                    .setImageResource(R.id.match_recycle_item_team_search_user_riv, R.mipmap.icon_cr_tribe)
        } else {
            iv.isOval = true
            // common_default_avatar is passed to ImageLoad.displayImage along with the avatar.
            ImageLoad.displayImage(mContext, item.avatar, R.mipmap.common_default_avatar, iv)
            helper.setText(R.id.match_recycle_item_team_search_user_tv, item.name)
        }

        helper.setOnClickListener(R.id.cl_item) {
            mSelectCallback.onItemSelected(item)
        }
    }
}
