/*
 * Binds one entry of the vertical floor list nested in the league result rows, showing a small
 * avatar or team logo, the rank, the name and the reward. playModel, passed in by
 * MatchCRLeagueResultAdapter, picks a rectangular logo for mode 10 and a round, clickable member
 * avatar otherwise.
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

class MatchCRLeagueResultFloorItemAdapter(var playModel: Int) : BaseAdapter<MatchCRRewardBean.RewardAndResultBean.RewardMemberBean, BaseViewHolder>(R.layout.match_recycle_item_cr_league_result_floor_item) {

    override fun convert(helper: BaseViewHolder, item: MatchCRRewardBean.RewardAndResultBean.RewardMemberBean) {
        var iv_avatar = helper.getView<RoundedImageView>(R.id.ivAvatar)
        if (playModel == 10) {
            // Both sizes are reset on every bind because the view is recycled; mode 10 uses a 29
            // by 17 dp rectangle, other modes a 17 dp circle.
            iv_avatar.layoutParams.width = getDp2px(29f)
            iv_avatar.layoutParams.height = getDp2px(17f)
            iv_avatar.setOval(false)
            ImageLoad.displayImage(
                mContext,
                item.logo,
                mContext.resources.getDrawable(R.mipmap.common_default_logo),
                helper.getView<View>(R.id.ivAvatar) as ImageView
            )
        } else {
            iv_avatar.layoutParams.width = getDp2px(17f)
            iv_avatar.layoutParams.height = getDp2px(17f)
            iv_avatar.setOval(true)
            ImageLoad.displayImage(
                mContext,
                item.logo,
                mContext.resources.getDrawable(R.mipmap.common_default_avatar),
                helper.getView<View>(R.id.ivAvatar) as ImageView
            )
            // Clearing the listener keeps a reused avatar from opening the previous member's
            // homepage.
            if (!TextUtils.isEmpty(item.id)) {
                SocialUtils.gotoHomepage(mContext, item.id, helper.getView<View>(R.id.ivAvatar))
            } else {
                iv_avatar.setOnClickListener(null)
            }
        }
        // rank is turned into text with a suffix after the number; the clLayout click is
        // registered as a child click, so it reaches the adapter's item child click listener
        // rather than its item click listener.
        helper.setText(R.id.tv_rank, item.rank.toString() + "名")
            .setText(R.id.tvName, item.name)
            .setText(R.id.tvDesc, "奖励：" + item.reward_content).addOnClickListener(R.id.clLayout)
    }
}
