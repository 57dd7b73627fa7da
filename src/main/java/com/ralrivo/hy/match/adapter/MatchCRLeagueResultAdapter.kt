/*
 * Binds the rows of a league result and reward list, where each row's item type picks one of seven
 * layouts. For each row, convert first picks reward_warband or reward_member by playModel, then
 * binds by view type. Type 1 shows the first entry with a place medal. Types 2 and 3 hand the
 * whole list to a nested MatchCRLeagueResultSectionItemAdapter grid or
 * MatchCRLeagueResultFloorItemAdapter list, and types 4 to 6 set only text. playModel is passed on
 * to the nested adapters so they size and shape avatars the same way.
 */
package com.ralrivo.hy.match.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.MatchCRRewardBean
import com.ralrivo.hy.common.SocialUtils
import com.ralrivo.hy.framwork.base.adapter.BaseMultiItemAdapter
import com.ralrivo.hy.framwork.utils.getDp2px
import com.ralrivo.hy.framwork.wrapper.ImageLoad

class MatchCRLeagueResultAdapter(var playModel: Int) : BaseMultiItemAdapter<MatchCRRewardBean.RewardAndResultBean>() {

    /**
     * Types 0 and 6 share one remark layout and 2 and 3 share the floor layout; convert has no
     * branch for type 0, so that row shows only what its layout holds.
     */
    init {
        addItemType(0, R.layout.match_recycle_item_cr_league_awards_remark)
        addItemType(1, R.layout.match_recycle_item_cr_league_result)
        addItemType(2, R.layout.match_recycle_item_cr_league_result_floor)
        addItemType(3, R.layout.match_recycle_item_cr_league_result_floor)
        addItemType(4, R.layout.match_recycle_item_cr_league_result_lucky)
        addItemType(5, R.layout.match_recycle_item_cr_league_awards_join)
        addItemType(6, R.layout.match_recycle_item_cr_league_awards_remark)
    }

    override fun convert(helper: BaseViewHolder, item: MatchCRRewardBean.RewardAndResultBean) {

        // play model 10 lists warbands (teams) instead of single members
        val list = if (playModel == 10) {
            item.reward_warband
        } else {
            item.reward_member
        }

        when (helper.itemViewType) {
            1 -> {
                var iv_avatar = helper.getView<RoundedImageView>(R.id.ivAvatar)
                if (playModel == 10) {
                    // Sizes are written into the recycled view's layout params, so each branch
                    // sets both width and height; otherwise a reused holder could keep the other
                    // mode's size. Mode 10 gets a 58 by 35 dp rectangle with the logo placeholder.
                    iv_avatar.layoutParams.width = getDp2px(58f)
                    iv_avatar.layoutParams.height = getDp2px(35f)
                    iv_avatar.setOval(false)
                    if (list.isNotEmpty()) {
                        ImageLoad.displayImage(
                            mContext,
                            list[0]?.logo,
                            mContext.resources.getDrawable(R.mipmap.common_default_logo),
                            helper.getView<View>(R.id.ivAvatar) as ImageView
                        )
                    }
                } else {
                    iv_avatar.layoutParams.width = getDp2px(35f)
                    iv_avatar.layoutParams.height = getDp2px(35f)
                    iv_avatar.setOval(true)
                    if (list.isNotEmpty()) {
                        ImageLoad.displayImage(
                            mContext,
                            list[0]?.logo,
                            mContext.resources.getDrawable(R.mipmap.common_default_avatar),
                            helper.getView<View>(R.id.ivAvatar) as ImageView
                        )
                        // With no id the click listener is cleared, so a recycled avatar does not
                        // open the homepage of the member it showed before.
                        if (!TextUtils.isEmpty(list[0]?.id)) {
                            SocialUtils.gotoHomepage(mContext, list[0].id, helper.getView<View>(R.id.ivAvatar))
                        } else {
                            helper.getView<View>(R.id.ivAvatar).setOnClickListener(null)
                        }
                    }
                }
                if (!list.isNullOrEmpty()) {
                    helper.setText(R.id.tvName, list[0].name)
                }

                helper.setText(R.id.tvDesc, "奖励：" + item.reward_content)
                // The medal follows the row's adapter position, not any field of the item:
                // position 0 gets the champion icon and position 4 the fifth-place icon, e.g. the
                // third row (position 2) shows third place. Any later position sets resource 0,
                // which removes a medal left over from recycling.
                when (helper.adapterPosition) {
                    0 -> {
                        helper.setBackgroundRes(R.id.iv_award, R.mipmap.tournament_icon_champion_small)
                    }
                    1 -> {
                        helper.setBackgroundRes(R.id.iv_award, R.mipmap.tournament_icon_runner_up_small)
                    }
                    2 -> {
                        helper.setBackgroundRes(R.id.iv_award, R.mipmap.tournament_icon_third_place_small)
                    }
                    3 -> {
                        helper.setBackgroundRes(R.id.iv_award, R.mipmap.tournament_icon_four_place_small)
                    }
                    4 -> {
                        helper.setBackgroundRes(R.id.iv_award, R.mipmap.tournament_icon_five_place_small)
                    }
                    else -> {
                        helper.setBackgroundRes(R.id.iv_award, 0)
                    }
                }
            }
            2 -> {
                helper.setText(R.id.tvTitle, item.reward_title)
                    .setText(R.id.tvDesc, "（奖励：" + item.reward_content + "）")
                // A fresh nested adapter and a four-column grid are built on every bind, so
                // entries fill rows of four, e.g. seven entries give two rows.
                val adapter = MatchCRLeagueResultSectionItemAdapter(playModel)
                val rvAwards = helper.getView<RecyclerView>(R.id.rvAward)
                val layoutManager = GridLayoutManager(mContext, 4)

                rvAwards.layoutManager = layoutManager
                rvAwards.adapter = adapter
                adapter.setNewData(list)
            }
            3 -> {
                helper.setText(R.id.tvTitle, item.reward_title)
                    .setText(R.id.tvDesc, "")
                // Same as type 2 but as one vertical column of floor items, with the description
                // blanked.
                val adapter = MatchCRLeagueResultFloorItemAdapter(playModel)
                val rvAwards = helper.getView<RecyclerView>(R.id.rvAward)
                val layoutManager = LinearLayoutManager(mContext)

                rvAwards.layoutManager = layoutManager
                rvAwards.adapter = adapter

                adapter.setNewData(list)
            }
            4 -> {
                helper.setText(R.id.tvTitle, item.reward_title)
                    .setText(R.id.tvDesc, item.reward_content)
                // In this adapter library setGone with true makes the view visible and false
                // removes it, so the notice shows, in full-width brackets, only when
                // result_message has text.
                if (!item.result_message.isNullOrEmpty()) {
                    helper.setText(R.id.tvNotice, "（${item.result_message}）").setGone(R.id.tvNotice, true)
                } else {
                    helper.setGone(R.id.tvNotice, false)
                }

            }
            5 -> {
                helper.setText(R.id.tvTitle, item.reward_title)
                    .setText(R.id.tvDesc, item.reward_content)
            }
            6 -> {
                // Same show-or-hide rule as the notice above: the description appears only when
                // reward_content has text.
                if (!item.reward_content.isNullOrEmpty()) {
                    helper.setText(R.id.tvDesc, item.reward_content ?: "").setGone(R.id.tvDesc, true)
                }else{
                    helper.setGone(R.id.tvDesc, false)
                }
            }
            else -> {
            }
        }
    }
}
