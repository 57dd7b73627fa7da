/*
 * Shows a clan war ranking whose rows can expand: a parent row shows rank, avatar, name, badge,
 * first label and score, and a tap inserts a child row with win, loss, trophy and damage or
 * win-rate figures directly below it. Expanded state lives on the bean itself (isExpand and
 * children), so rebinding a recycled parent restores its divider and arrow. Insertion and removal
 * go through addData and remove on the adapter's data, and the host gets OnScrollListener.scrollTo
 * calls so the changed rows stay visible. isWarBand only changes what the child row's last figure
 * shows.
 */
package com.ralrivo.hy.match.adapter

import android.graphics.Color
import android.text.TextUtils
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.MatchCRRankEntity
import com.ralrivo.hy.base.model.PlayersBean
import com.ralrivo.hy.base.utils.getUserInfo
import com.ralrivo.hy.common.SocialUtils
import com.ralrivo.hy.framwork.base.adapter.BaseMultiItemAdapter
import com.ralrivo.hy.framwork.utils.extend.NumberUtils
import com.ralrivo.hy.framwork.wrapper.GlideApp
import com.ralrivo.hy.framwork.wrapper.ImageLoad

/**
 * mOnScrollListener is called after expand and collapse; isWarBand selects win rate instead of
 * tower damage in child rows.
 */
class MatchCRDetailRankItemAdapter(var mOnScrollListener: OnScrollListener, var isWarBand: Boolean) : BaseMultiItemAdapter<MatchCRRankEntity.RanksBean>() {

    init {
        // Three layouts are registered, but convert only binds rows whose view type equals
        // PlayersBean.PARENT_ITEM or CHILD_ITEM; any other type gets no binding here.
        addItemType(0, R.layout.match_recycle_item_cr_rank)
        addItemType(1, R.layout.match_recycle_item_cr_rank_child)
        addItemType(2, R.layout.match_recycle_item_cr_rank_header)
    }

    override fun convert(helper: BaseViewHolder, item: MatchCRRankEntity.RanksBean) {
        if (PlayersBean.PARENT_ITEM == helper.itemViewType) {
            ImageLoad.displayImage(mContext, item.avatar, mContext.resources.getDrawable(R.mipmap.common_default_avatar), helper.getView<ImageView>(R.id.ivAvatar))
            SocialUtils.gotoHomepage(mContext, item.user_id, helper.getView(R.id.ivAvatar))
            // Badge type 10 shows the VIP tag, 11 the common tag and 0 hides the badge; other
            // non-zero values leave it visible without setting an image.
            if (item.user_badge_type != 0) {
                helper.setGone(R.id.badgeTag, true)
                if (item.user_badge_type == 10) {
                    helper.setImageResource(R.id.badgeTag, R.mipmap.list_vip_tag)
                } else if (item.user_badge_type == 11) {
                    helper.setImageResource(R.id.badgeTag, R.mipmap.list_common_tag)
                }
            } else {
                helper.setGone(R.id.badgeTag, false)
            }
            // Only the first label is shown, and only when it has both an image and a name.
            if (item.user_labels != null && item.user_labels!!.size > 0) {
                if (!TextUtils.isEmpty(item.user_labels!![0]?.image) && !TextUtils.isEmpty(item.user_labels!![0]?.name)) {
                    helper.setGone(R.id.tagLayout, true)
                    GlideApp.with(mContext)
                            .load(item.user_labels!![0].image)
                            .into(helper.getView<ImageView>(R.id.imageTag))
                    helper.setText(R.id.tagStr, item.user_labels!![0].name)
                } else {
                    helper.setGone(R.id.tagLayout, false)
                }

                // Color.parseColor throws IllegalArgumentException for strings it cannot read,
                // such as a color without a leading "#".
                if (!TextUtils.isEmpty(item.user_labels!![0].font_color)) {
                    helper.setTextColor(R.id.tagStr, Color.parseColor(item.user_labels!![0].font_color))
                } else {
                    helper.setTextColor(R.id.tagStr, Color.WHITE)
                }
            } else {
                helper.setGone(R.id.tagLayout, false)
            }

            val userInfo = getUserInfo()
            // Highlight the current user's own name
            if (userInfo?.user_id.equals(item.user_id)) {
                helper.setTextColor(R.id.tvName, ContextCompat.getColor(mContext, R.color.color_ffb017))
            } else {
                helper.setTextColor(R.id.tvName, ContextCompat.getColor(mContext, R.color.color_1e1e1e))
            }
            helper.setText(R.id.tvRank, "${item.rank}")
                    .setText(R.id.tvName, item.nickname)
                    .setText(R.id.tvScore, "${item.score}")
                    .setGone(R.id.vdivider, helper.adapterPosition == 0)
            // The divider shows only while collapsed, since an open child row sits directly below
            // the parent.
            helper.setGone(R.id.divider, !item.isExpand)
            helper.setImageResource(R.id.ivExpand, if (item.isExpand) R.mipmap.community_hide_icon else R.mipmap.community_show_icon)
            helper.itemView.setOnClickListener {
                // Collapsing removes position pos + 1, which assumes the child is still right
                // below its parent, as the expand branch put it there.
                if (item.isExpand) {
                    val pos = helper.adapterPosition
                    // A parent marked expanded without a children link stays as it is, and no row
                    // is removed.
                    if (item.children == null) return@setOnClickListener
                    remove(pos + 1)
                    mOnScrollListener.scrollTo(pos)
                    helper.setGone(R.id.divider, true)
                    item.isExpand = false
                    helper.setImageResource(R.id.ivExpand, R.mipmap.community_show_icon)
                } else {
                    val pos = helper.adapterPosition
                    val childData: MatchCRRankEntity.RanksBean = getChildDataBean(item)
                    // Expanding builds a fresh child and inserts it right after the parent.
                    addData(pos + 1, childData)
                    // After the insert, pos == size - 2 means the parent was the last row. For
                    // example, 5 rows with the parent at 4 become 6 rows, 4 == 4, and the list
                    // scrolls to the new child at 5.
                    if (pos == data.size - 2) {
                        mOnScrollListener.scrollTo(pos + 1)
                    }
                    helper.setGone(R.id.divider, false)
                    item.isExpand = true
                    helper.setImageResource(R.id.ivExpand, R.mipmap.community_hide_icon)
                }
            }
        } else if (PlayersBean.CHILD_ITEM == helper.itemViewType) {
            // A missing cr_data shows 0 trophies.
            helper.setText(R.id.tv_win_match, "${item.win}")
                    .setText(R.id.tv_lose_match, "${item.lose}")
                    .setText(R.id.tv_trophy_count, "${item.cr_data?.crows_total ?: 0}")
            if (isWarBand) {
                helper.setText(R.id.tv_total_damage_name, "胜率")
                // win_rate is treated as a fraction: 0.625 becomes 62.5, is formatted by
                // formatDouble2Decimal and gets "%" appended; a null win_rate shows plain "0".
                helper.setText(R.id.tv_total_damage, if (item.win_rate != null) "${NumberUtils.formatDouble2Decimal(item.win_rate.toDouble() * 100)}%" else "0")
            } else {
                helper.setText(R.id.tv_total_damage_name, "塔伤害数")
                helper.setText(R.id.tv_total_damage, "${if (item.cr_data == null) 0 else item.cr_data?.tower_hit_points_total}")
            }
            // Taps on rv_card are reported through the adapter's child-click listener instead of
            // being handled here.
            helper.addOnClickListener(R.id.rv_card)
        }
    }


    /**
     * Copies only the fields the child row displays, sets its type to CHILD_ITEM so convert takes
     * the child branch, and stores it in parentItem.children so the collapse check passes; each
     * expand replaces any earlier child.
     */
    private fun getChildDataBean(parentItem: MatchCRRankEntity.RanksBean): MatchCRRankEntity.RanksBean {
        val childData = MatchCRRankEntity.RanksBean()
        childData.type = PlayersBean.CHILD_ITEM
        childData.user_id = parentItem.user_id
        childData.win = parentItem.win
        childData.lose = parentItem.lose
        childData.cr_data = parentItem.cr_data
        childData.win_rate = parentItem.win_rate
        parentItem.children = childData
        return childData
    }

    /**
     * Implemented by the host to scroll its list to an adapter position after rows are inserted or
     * removed.
     */
    interface OnScrollListener {
        fun scrollTo(pos: Int)
    }
}
