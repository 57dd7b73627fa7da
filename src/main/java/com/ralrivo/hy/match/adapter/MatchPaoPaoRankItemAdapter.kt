/*
 * Binds a ranking list in which each player row can expand to show a stats row, with championships
 * and total matches, inserted directly below it. convert branches on the row's view type. Player
 * rows load the avatar, badge and first user label, highlight the signed-in user's name, and
 * install a click handler that toggles expansion. Stats rows show the two counts and expose a
 * check-match button. Expansion state lives on each player bean's isExpand flag and children
 * reference, so those fields and the adapter's data list must change together. The caller's
 * OnScrollListener is asked to scroll after rows are inserted or removed.
 */
package com.ralrivo.hy.match.adapter

import android.graphics.Color
import android.text.TextUtils
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseViewHolder
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.MatchRankEntity
import com.ralrivo.hy.base.model.PlayersBean
import com.ralrivo.hy.base.utils.getUserInfo
import com.ralrivo.hy.common.SocialUtils
import com.ralrivo.hy.framwork.base.adapter.BaseMultiItemAdapter
import com.ralrivo.hy.framwork.wrapper.GlideApp
import com.ralrivo.hy.framwork.wrapper.ImageLoad

class MatchPaoPaoRankItemAdapter(var mOnScrollListener: OnScrollListener) :
        BaseMultiItemAdapter<MatchRankEntity.RanksBean>() {

    /**
     * Maps view type values to layouts; getChildDataBean gives inserted rows the type
     * PlayersBean.CHILD_ITEM, which convert checks to pick its branch.
     */
    init {
        addItemType(0, R.layout.match_recycle_item_paopao_rank)
        addItemType(1, R.layout.match_recycle_item_paopao_rank_child)
        addItemType(2, R.layout.match_recycle_item_paopao_rank_header)
    }

    override fun convert(helper: BaseViewHolder, item: MatchRankEntity.RanksBean) {
        if (helper.itemViewType == PlayersBean.PARENT_ITEM) {
            ImageLoad.displayImage(mContext, item.avatar, mContext.resources.getDrawable(R.mipmap.common_default_logo), helper.getView(R.id.ivAvatar))

            SocialUtils.gotoHomepage(mContext, item.user_id, helper.getView(R.id.ivAvatar))

            // A non-zero badge type shows the tag view; only the values 10 and 11 set its image.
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

            // Only the first label is used, and its tag is shown only when both its image and its
            // name are non-empty; the text colour is still set either way, falling back to white.
            if (item.user_labels != null && item.user_labels!!.size > 0) {
                if (!TextUtils.isEmpty(item.user_labels!![0]?.image)) {

                    if (!TextUtils.isEmpty(item.user_labels!![0]?.name)) {
                        helper.setGone(R.id.tagLayout, true)
                        GlideApp.with(mContext).load(item.user_labels!![0].image).into(helper.getView<ImageView>(R.id.imageTag))
                        helper.setText(R.id.tagStr, item.user_labels!![0].name)
                    } else {
                        helper.setGone(R.id.tagLayout, false)
                    }
                } else {
                    helper.setGone(R.id.tagLayout, false)
                }

                if (!TextUtils.isEmpty(item.user_labels!![0].font_color)) {
                    helper.setTextColor(R.id.tagStr, Color.parseColor(item.user_labels!![0].font_color))
                } else {
                    helper.setTextColor(R.id.tagStr, Color.WHITE)
                }
            } else {
                helper.setGone(R.id.tagLayout, false)
            }

            val userInfoBean = getUserInfo()

            // Kotlin's nullable equals returns true when both ids are null, so a missing login and
            // a missing user_id also get the highlight colour.
            if (userInfoBean?.user_id.equals(item.user_id)) {
                helper.setTextColor(R.id.tv_player_name, ContextCompat.getColor(mContext, R.color.color_ffb017))
            } else {
                helper.setTextColor(R.id.tv_player_name, ContextCompat.getColor(mContext, R.color.color_1e1e1e))
            }

            // A null score shows as "0"; the vertical divider shows only on the row at adapter
            // position 0, and the bottom divider is hidden while the row is expanded.
            helper.setText(R.id.tv_player_rank, item.rank.toString())
                    .setText(R.id.tv_player_name, item.nickname)
                    .setText(R.id.tvScore, (item.score ?: "0").toString())
                    .setGone(R.id.vdivider, if (helper.adapterPosition == 0) true else false)
                    .setGone(R.id.divider, !item.isExpand)
                    .setImageResource(R.id.ivExpand, if (item.isExpand) R.mipmap.community_hide_icon else R.mipmap.community_show_icon)

            helper.itemView.setOnClickListener {
                if (item.isExpand) {
                    // The position is read at click time rather than captured at bind time,
                    // because earlier insertions and removals shift rows.
                    val pos = helper.adapterPosition
                    // Collapsing a row that never built a child bean does nothing.
                    if (item.children == null) return@setOnClickListener

                    // Removes the row directly below, which the expand branch filled with this
                    // player's stats row.
                    remove(pos + 1)

                    if (mOnScrollListener != null) {
                        mOnScrollListener.scrollTo(pos)
                    }

                    helper.setGone(R.id.divider, true)
                    item.isExpand = false
                    helper.setImageResource(R.id.ivExpand, R.mipmap.community_show_icon)

                } else {
                    val pos = helper.adapterPosition
                    val children = getChildDataBean(item)
                    // The stats row goes right after its parent; for example, a parent at position
                    // 3 gets its child at 4.
                    addData(pos + 1, children)

                    // After the insert the list has grown by one, so this holds only when the
                    // parent was the last row. With 5 rows and the parent at 4, the size becomes
                    // 6, 4 equals 6 minus 2, and the list scrolls to 5 to reveal the new row.
                    if (pos == data.size - 2) {
                        mOnScrollListener.scrollTo(pos + 1)
                    }

                    helper.setGone(R.id.divider, false)
                    item.isExpand = true
                    helper.setImageResource(R.id.ivExpand, R.mipmap.community_hide_icon)
                }
            }

        } else if (helper.itemViewType == PlayersBean.CHILD_ITEM) {
            // These counts were copied from the parent when the row was expanded.
            helper.setText(R.id.tv_win_match, item.champion_time.toString())
                    .setText(R.id.tv_total_count, item.total_match.toString())

            // Taps on this button reach the adapter's child click listener rather than a handler
            // here.
            helper.addOnClickListener(R.id.tvCheckMatch)
        }
    }


    /**
     * Builds the stats row from the parent's counts and user_id, and stores it as the parent's
     * children so the collapse branch finds it non-null.
     */
    private fun getChildDataBean(rankBean: MatchRankEntity.RanksBean): MatchRankEntity.RanksBean {
        val childBean = MatchRankEntity.RanksBean()
        childBean.type = PlayersBean.CHILD_ITEM
        childBean.champion_time = rankBean.champion_time
        childBean.total_match = rankBean.total_match
        childBean.user_id = rankBean.user_id
        rankBean.children = childBean
        return childBean
    }


    /**
     * Implemented by the host so the adapter can ask it to scroll the list to an adapter position.
     */
    interface OnScrollListener {
        fun scrollTo(pos: Int)
    }
}
