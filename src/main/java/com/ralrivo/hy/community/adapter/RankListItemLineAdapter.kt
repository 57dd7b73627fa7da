/*
 * Binds one leaderboard user per row of a RecyclerView-style adapter into the same item_rank
 * layout that RankListAdapter fills by hand. Each row shows the avatar, a rank label chosen from
 * the adapter position, and the nickname. The user id and the rl_user view go to
 * SocialUtils.gotoHomepage.
 */
package com.ralrivo.hy.community.adapter

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.CommunityRankListEntity
import com.ralrivo.hy.common.SocialUtils
import com.ralrivo.hy.framwork.base.adapter.BaseAdapter
import com.ralrivo.hy.framwork.wrapper.GlideApp

/**
 * 排行榜单行用户适配器
 */
class RankListItemLineAdapter :
    BaseAdapter<CommunityRankListEntity.ListBean.RankUserListBean, BaseViewHolder>(R.layout.item_rank) {
    @SuppressLint("CheckResult")
    override fun convert(helper: BaseViewHolder, item: CommunityRankListEntity.ListBean.RankUserListBean) {
        val itemLayout = helper.getView<RelativeLayout>(R.id.itemLayout)
        val  rank = helper.getView<RelativeLayout>(R.id.rl_user)
        // Rows grow to share free space only when laid out by a FlexboxLayoutManager. Under any
        // other layout manager the params are left untouched.
        if (itemLayout.layoutParams is FlexboxLayoutManager.LayoutParams) {
            (itemLayout.layoutParams as FlexboxLayoutManager.LayoutParams).flexGrow = 1.0f
        }
        GlideApp.with(mContext).load(item.avatar)
                .dontAnimate()
                .placeholder(R.mipmap.common_default_avatar)
                .into(helper.getView<ImageView>(R.id.user_avatar))
        // The label is taken from adapterPosition rather than from the item: 0 gives "1st" in the
        // dark colour, and 1 and 2 give "2nd" and "3rd" in grey. Only these three positions set a
        // label.
        when (helper.adapterPosition) {
            0 -> helper.setTextColor(R.id.tvRankStr, ContextCompat.getColor(mContext, R.color.color_1e1e1e)).setText(R.id.tvRankStr, "1st")
            1 -> helper.setTextColor(R.id.tvRankStr, ContextCompat.getColor(mContext, R.color.color_828282)).setText(R.id.tvRankStr, "2nd")
            2 -> helper.setTextColor(R.id.tvRankStr, ContextCompat.getColor(mContext, R.color.color_828282)).setText(R.id.tvRankStr, "3rd")
        }
          // The nickname is set as it stands, with none of the "待定" fallback that RankListAdapter
          // applies.
          helper.setText(R.id.user_name, item.nickname)
        SocialUtils.gotoHomepage(mContext, item.user_id, rank)
    }

}
