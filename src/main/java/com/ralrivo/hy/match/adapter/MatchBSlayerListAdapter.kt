/*
 * Shows one team's players as a list: each row gets the player's nickname and a round avatar, plus
 * a score badge when a match result is set. The two public fields are shared by every row and are
 * read during binding, so the caller sets them before handing the adapter its data. An empty
 * matchResult means no result yet: the row shows the player's own avatar and hides the badge.
 * Otherwise it shows brawler_img and picks the badge background from the result.
 */
package com.ralrivo.hy.match.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.MatchBSSelfBean
import com.ralrivo.hy.framwork.base.adapter.BaseAdapter
import com.ralrivo.hy.framwork.wrapper.GlideApp

class MatchBSlayerListAdapter : BaseAdapter<MatchBSSelfBean.TeamsBean.PlayersBean, BaseViewHolder>(R.layout.match_recycle_item_bs_player) {

    //分数
    var score: String = ""

    //赛果
    var matchResult: String = ""

    override fun convert(helper: BaseViewHolder, item: MatchBSSelfBean.TeamsBean.PlayersBean) {
        helper.setText(R.id.tvName, item.nickname)
        val roundedImageView: RoundedImageView = helper.getView(R.id.ivAvatar)
        // A non-empty result switches the image source from player_avatar to brawler_img.
        if (!TextUtils.isEmpty(matchResult)) {
            GlideApp.with(mContext)
                    .load(item.brawler_img)
                    .placeholder(R.mipmap.common_default_avatar)
                    .into(roundedImageView)
            when (matchResult) {
                "draw" -> {
                    helper.setBackgroundRes(R.id.tvScore, R.drawable.shape_radius_normal_007aff)
                    helper.setGone(R.id.tvScore, true)
                    helper.setText(R.id.tvScore, "+${score}分")
                }
                "win" -> {
                    helper.setBackgroundRes(R.id.tvScore, R.drawable.shape_radius_normal_60b21d)
                    helper.setGone(R.id.tvScore, true)
                    helper.setText(R.id.tvScore, "+${score}分")
                }
                else -> {
                    // Only a positive score shows the badge for other results, so score "3" shows
                    // "+3分" and score "0" or "" hides it; draw and win show the badge whatever the
                    // score.
                    if (TextUtils.isEmpty(score) || score.toInt() <= 0) {
                        helper.setGone(R.id.tvScore, false)
                    } else {
                        helper.setBackgroundRes(R.id.tvScore, R.drawable.shape_radius_normal_ff513a)
                        helper.setGone(R.id.tvScore, true)
                        helper.setText(R.id.tvScore, "+${score}分")
                    }
                }
            }
        } else {
            GlideApp.with(mContext)
                    .load(item.player_avatar)
                    .placeholder(R.mipmap.common_default_avatar)
                    .into(roundedImageView)
            helper.setGone(R.id.tvScore, false)
        }
    }

}
