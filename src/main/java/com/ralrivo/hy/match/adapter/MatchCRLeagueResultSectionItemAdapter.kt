/*
 * Binds one cell of the four-column grid nested in the league result rows, showing an avatar or
 * team logo and a name. It uses the same sizes as the single-winner row of
 * MatchCRLeagueResultAdapter: a 58 by 35 dp rectangle with the logo placeholder in mode 10,
 * otherwise a 35 dp circle that opens the member's homepage.
 */
package com.ralrivo.hy.match.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.MatchCRRewardBean
import com.ralrivo.hy.common.SocialUtils
import com.ralrivo.hy.framwork.base.adapter.BaseAdapter
import com.ralrivo.hy.framwork.utils.getDp2px
import com.ralrivo.hy.framwork.wrapper.ImageLoad

class MatchCRLeagueResultSectionItemAdapter(var playModel: Int) : BaseAdapter<MatchCRRewardBean.RewardAndResultBean.RewardMemberBean, BaseViewHolder>(R.layout.match_recycle_item_cr_league_result_section) {

    override fun convert(helper: BaseViewHolder, item: MatchCRRewardBean.RewardAndResultBean.RewardMemberBean) {
        var iv_avatar = helper.getView<RoundedImageView>(R.id.iv_avatar)
        if (playModel == 10) {
            // Width and height are both rewritten on every bind because cells are recycled and
            // their layout params are changed in place.
            iv_avatar.layoutParams.width = getDp2px(58f)
            iv_avatar.layoutParams.height = getDp2px(35f)
            iv_avatar.setOval(false)
            ImageLoad.displayImage(
                mContext,
                item.logo,
                mContext.resources.getDrawable(R.mipmap.common_default_logo),
                helper.getView<View>(R.id.iv_avatar) as ImageView
            )
        } else {
            iv_avatar.layoutParams.width = getDp2px(35f)
            iv_avatar.layoutParams.height = getDp2px(35f)
            iv_avatar.setOval(true)
            ImageLoad.displayImage(
                mContext,
                item.logo,
                mContext.resources.getDrawable(R.mipmap.common_default_avatar),
                helper.getView<View>(R.id.iv_avatar) as ImageView
            )
            // Without an id the listener is removed, so a recycled cell does not keep a previous
            // member's homepage link.
            if (!TextUtils.isEmpty(item.id)) {
                SocialUtils.gotoHomepage(mContext, item.id, helper.getView<View>(R.id.iv_avatar))
            } else {
                iv_avatar.setOnClickListener(null)
            }
        }
        // Only the name is set here; the reward for these entries is shown once in the parent
        // row's description.
        helper.setText(R.id.tv_name, item.name)

    }
}
