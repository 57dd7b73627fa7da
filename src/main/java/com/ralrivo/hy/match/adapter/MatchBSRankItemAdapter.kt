/*
 * Shows a ranking list in which tapping a player's row opens a detail row beneath it with wins and
 * total, and tapping again closes it. Parent rows and their detail rows sit in the same data list
 * and are told apart by view type. Opening inserts a child built from the parent's fields right
 * after the parent, and closing removes the row after it. After these changes, the caller-supplied
 * scroll listener is asked to move the list.
 */
package com.ralrivo.hy.match.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.MatchCRRankEntity
import com.ralrivo.hy.base.model.PlayersBean
import com.ralrivo.hy.base.utils.getUserInfo
import com.ralrivo.hy.common.SocialUtils
import com.ralrivo.hy.framwork.base.adapter.BaseMultiItemAdapter
import com.ralrivo.hy.framwork.wrapper.GlideApp
import com.ralrivo.hy.framwork.wrapper.ImageLoad

class MatchBSRankItemAdapter(var mOnScrollListener: MatchBSRankItemAdapter.OnScrollListener) : BaseMultiItemAdapter<MatchCRRankEntity.RanksBean>() {
    /**
     * Registers three layouts by view type. convert binds only the types equal to
     * PlayersBean.PARENT_ITEM and CHILD_ITEM, so a row of any other type keeps its inflated layout
     * unbound.
     */
    init {
        addItemType(0, R.layout.match_recycle_item_bs_rank)
        addItemType(1, R.layout.match_recycle_item_bs_rank_child)
        addItemType(2, R.layout.match_recycle_item_bs_rank_header)
    }

    override fun convert(helper: BaseViewHolder, item: MatchCRRankEntity.RanksBean) {
        when (helper.itemViewType) {
            PlayersBean.PARENT_ITEM -> {
                ImageLoad.displayImage(mContext, item.avatar, mContext.resources.getDrawable(R.mipmap.common_default_logo), helper.getView<ImageView>(R.id.ivAvatar))
                SocialUtils.gotoHomepage(mContext, item.user_id, helper.getView<View>(R.id.ivAvatar))
                // Badge type 0 hides the badge, and 10 and 11 pick its image. Any other nonzero
                // type shows the view with whatever image it already held.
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
                // Only the first label is used, and it shows only when both its image and its name
                // are non-empty.
                if (item.user_labels != null) {
                    if (item.user_labels!!.size > 0) {
                        if (!TextUtils.isEmpty(item.user_labels!![0]?.image) && !TextUtils.isEmpty(item.user_labels!![0]?.name)) {
                            helper.setGone(R.id.tagLayout, true)
                            GlideApp.with(mContext)
                                    .load(item.user_labels!![0].image)
                                    .into(helper.getView<ImageView>(R.id.imageTag))
                            helper.setText(R.id.tagStr, item.user_labels!![0].name)
                        } else {
                            helper.setGone(R.id.tagLayout, false)
                        }
                        // The font color is applied even when the label is hidden.
                        // Color.parseColor throws IllegalArgumentException for a string it cannot
                        // parse.
                        if (!TextUtils.isEmpty(item.user_labels!![0].font_color)) {
                            helper.setTextColor(R.id.tagStr, Color.parseColor(item.user_labels!![0].font_color))
                        } else {
                            helper.setTextColor(R.id.tagStr, Color.WHITE)
                        }
                    } else {
                        helper.setGone(R.id.tagLayout, false)
                    }
                } else {
                    helper.setGone(R.id.tagLayout, false)
                }
                // The signed-in user's own row gets a highlighted name color, and every other row
                // gets the default dark color.
                if (getUserInfo()?.user_id == item.user_id) {
                    helper.setTextColor(R.id.tvName, ContextCompat.getColor(mContext, R.color.color_ffb017))
                } else {
                    helper.setTextColor(R.id.tvName, ContextCompat.getColor(mContext, R.color.color_1e1e1e))
                }

                helper.setText(R.id.tvSerialNum, item.rank.toString())
                        .setText(R.id.tvName, item.nickname)
                        .setText(R.id.tvScore, item.score.toString())
                        .setGone(R.id.vdivider, helper.adapterPosition == 0 )
                        .setGone(R.id.divider, !item.isExpand)
                        .setImageResource(R.id.ivExpand, if (item.isExpand) R.mipmap.community_hide_icon else R.mipmap.community_show_icon)
                // A new listener capturing this item is set on each bind. The position is read at
                // tap time, so it stays right after earlier inserts or removals.
                helper.itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (item.isExpand) {
                            val pos = helper.adapterPosition
                            // Closing assumes the child sits at pos + 1. If children was never
                            // set, the tap returns early and the row stays expanded.
                            item.children ?: return
                            remove(pos + 1)
                            mOnScrollListener.scrollTo(pos)
                            helper.setGone(R.id.divider, true)

                            item.isExpand = false
                            helper.setImageResource(R.id.ivExpand, R.mipmap.community_show_icon)
                        } else {
                            val pos = helper.adapterPosition
                            // A fresh child is built on each opening and is also stored on the
                            // parent's children field, which the closing branch checks.
                            val childrenBean = getChildDataBean(item)
                            addData(pos + 1, childrenBean)
                            // After the insert, pos equal to data.size - 2 means the new child is
                            // the last row. For example, with 5 rows the parent at 3 puts its
                            // child at 4, and the list scrolls there.
                            if (pos == data.size - 2) { // scroll to bottom
                                mOnScrollListener.scrollTo(pos + 1)
                            }
                            helper.setGone(R.id.divider, false)
                            item.isExpand = true
                            helper.setImageResource(R.id.ivExpand, R.mipmap.community_hide_icon)
                        }
                    }
                })
            }
            PlayersBean.CHILD_ITEM -> {
                helper.setText(R.id.tv_win_match, item.win.toString())
                        .setText(R.id.tv_total_count, item.total.toString())
                // Taps on the info view are reported through the adapter's child-click callback.
                helper.addOnClickListener(R.id.tv_cr_info)
            }
        }
    }

    /**
     * Copies user_id, win, lose, total, cr_data and win_rate into a bean typed as a child. Every
     * other field keeps the bean's default value.
     */
    private fun getChildDataBean(mDateBean: MatchCRRankEntity.RanksBean): MatchCRRankEntity.RanksBean {
        val childrenBean = MatchCRRankEntity.RanksBean()
        childrenBean.type = PlayersBean.CHILD_ITEM
        childrenBean.user_id = mDateBean.user_id
        childrenBean.win = mDateBean.win
        childrenBean.lose = mDateBean.lose
        childrenBean.total = mDateBean.total
        childrenBean.cr_data = mDateBean.cr_data
        childrenBean.win_rate = mDateBean.win_rate
        mDateBean.children = childrenBean
        return childrenBean
    }



    /**
     * Implemented by the holder of the list. pos is an adapter position to bring into view.
     */
    interface OnScrollListener {
        fun scrollTo(pos: Int)
    }

}
