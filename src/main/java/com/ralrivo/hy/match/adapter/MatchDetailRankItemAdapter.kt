/*
 * Binds a match ranking list in which each player row can be tapped to insert or remove one stats
 * row directly beneath it. Player rows show the avatar, badge, first label, rank, name and score,
 * and the signed-in user's name gets its own color. Stats rows show match figures copied from the
 * player bean. When a row is expanded, getChildDataBean builds that stats bean and also stores it
 * on the parent's children. Each parent bean's isExpand flag decides which way a tap goes, and the
 * host's OnScrollListener moves the list after each toggle.
 */
package com.ralrivo.hy.match.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.MatchRankEntity.RanksBean
import com.ralrivo.hy.base.model.PlayersBean
import com.ralrivo.hy.base.utils.getUserInfo
import com.ralrivo.hy.common.SocialUtils
import com.ralrivo.hy.framwork.base.adapter.BaseMultiItemAdapter
import com.ralrivo.hy.framwork.wrapper.GlideApp
import com.ralrivo.hy.framwork.wrapper.ImageLoad

/**
 * 赛事排行榜
 */
class MatchDetailRankItemAdapter(
    var mOnScrollListener: OnScrollListener,
    var gameId: String
) :
    BaseMultiItemAdapter<RanksBean>() {


    /**
     * convert switches on PlayersBean.PARENT_ITEM and CHILD_ITEM, so those constants must equal
     * the type numbers registered here for the right layout to be filled; any other type is left
     * as inflated.
     */
    init {
        addItemType(0, R.layout.match_recycle_item_rank)
        addItemType(1, R.layout.match_recycle_item_rank_child)
        addItemType(2, R.layout.match_recycle_item_rank_header)
    }

    override fun convert(helper: BaseViewHolder, item: RanksBean) {
        when (helper.itemViewType) {
            PlayersBean.PARENT_ITEM -> {

                ImageLoad.displayImage(
                    mContext,
                    item.avatar,
                    mContext.resources.getDrawable(R.mipmap.common_default_avatar),
                    helper.getView(R.id.ivAvatar)
                )

                // Any value other than "12" falls to the else branch, where the empty listener
                // replaces one a recycled view holder may still carry from an earlier row.
                if (!TextUtils.isEmpty(item.user_id) && gameId == "12") {
                    SocialUtils.gotoHomepage(mContext, item.user_id, helper.getView(R.id.ivAvatar))
                } else {
                    helper.getView<RoundedImageView>(R.id.ivAvatar).setOnClickListener {}
                }


                //用户标签
                if(item.user_badge_type!=0){
                    // Any nonzero badge type makes the badge visible, but only types 10 and 11
                    // choose a drawable here.
                    helper.setGone(R.id.badgeTag,true)

                    if (item.user_badge_type == 10)
                        helper.setImageResource(R.id.badgeTag, R.mipmap.list_vip_tag)
                    else if (item.user_badge_type == 11)
                        helper.setImageResource(R.id.badgeTag, R.mipmap.list_common_tag)

                }else{

                    helper.setGone(R.id.badgeTag,false)
                }


                //图片标签

                if(item.user_labels!==null){

                    // Only the first label is used, and it is shown only when both its image and
                    // name are non-empty; its text color is set whether or not the label is
                    // visible.
                    if(item.user_labels!!.size > 0){
                        if(!TextUtils.isEmpty(item.user_labels!!.get(0)?.image) && !TextUtils.isEmpty(item.user_labels!!.get(0)?.name)){
                            helper.setGone(R.id.tagLayout,true)
                            //用户有标签显示标签
                            GlideApp.with(mContext).load(item.user_labels!!.get(0).image).into(helper.getView<ImageView>(R.id.imageTag));
                            helper.setText(R.id.tagStr,item.user_labels!!.get(0).name)

                        }else{
                            helper.setGone(R.id.tagLayout,false)

                        }

                        //如果标签的字体颜色有
                        if(!TextUtils.isEmpty(item.user_labels!!.get(0).font_color)){
                            // Color.parseColor throws IllegalArgumentException for a string it
                            // cannot parse, so font_color must be a valid color string such as
                            // "#FFFFFF".
                            helper.setTextColor(R.id.tagStr,Color.parseColor(item.user_labels!!.get(0).font_color))
                        }else{
                            helper.setTextColor(R.id.tagStr,Color.WHITE)

                        }
                    }else{
                        helper.setGone(R.id.tagLayout,false)

                    }


                }else{
                    helper.setGone(R.id.tagLayout,false)

                }

                //如果是当前用户排名
                if (getUserInfo()?.user_id == item.user_id) {
                    // The color is set on both branches so a recycled row does not keep the
                    // highlight from another user.
                    helper.setTextColor(
                        R.id.tv_name,
                        ContextCompat.getColor(mContext, R.color.color_ffb017)
                    )
                } else {
                    helper.setTextColor(
                        R.id.tv_name,
                        ContextCompat.getColor(mContext, R.color.color_1e1e1e)
                    )
                }
                helper.setText(R.id.tv_rank, item.getRank().toString() + "")
                    .setText(R.id.tv_name, item.nickname)
                    .setText(R.id.tv_score, item.mmr_name)
                    .setText(R.id.tvScore, item.getScore())
                    .setGone(R.id.vdivider, helper.adapterPosition == 0)// 仅第一个item显示该分割线
                // The divider is visible only while collapsed, so an expanded player row and its
                // stats row read as one block.
                helper.setGone(R.id.divider, !item.isExpand)
                helper.setImageResource(R.id.ivExpand, if (item.isExpand) R.mipmap.community_hide_icon else R.mipmap.community_show_icon)
                helper.itemView.setOnClickListener { view: View? ->
                    if (item.isExpand) {
                        // Collapsing assumes the stats row sits at pos + 1; for example, with the
                        // parent at 3, the row at 4 is removed and the list scrolls to 3.
                        val pos = helper.adapterPosition
                        // A null children means this adapter never built a stats row for the item,
                        // so nothing is removed and the flag stays set.
                        if (item.children == null) {
                            return@setOnClickListener
                        }
                        remove(pos + 1)
                        mOnScrollListener.scrollTo(pos)
                        helper.setGone(R.id.divider, true) // 收起的时候显示分割线
                        item.isExpand = false
                        helper.setImageResource(R.id.ivExpand, R.mipmap.community_show_icon)
                    } else {
                        val pos = helper.adapterPosition
                        val childDataBean = getChildDataBean(item)
                        // Worked example: with 10 rows, tapping the last parent at 9 inserts at
                        // 10, so data.size becomes 11 and pos == size - 2 holds, and the list
                        // scrolls to reveal the new row.
                        addData(pos + 1, childDataBean)
                        if (pos == data.size - 2) {
                            //如果是排名最后
                            mOnScrollListener.scrollTo(pos + 1)
                        }
                        helper.setGone(R.id.divider, false) //展开的时候隐藏分割线
                        item.isExpand = true
                        helper.setImageResource(R.id.ivExpand, R.mipmap.community_hide_icon)
                    }
                }
            }
            PlayersBean.CHILD_ITEM -> {

                // These values are copies made when the row was expanded, so later changes to the
                // parent bean show only after it is collapsed and expanded again.
                helper.setText(R.id.tv_total_match, item.total_match.toString())
                    .setText(R.id.tv_chicken_rate, item.chicken_rate + "%")
                    .setText(R.id.tv_avg_rank, item.avg_rank.toString() + "")
                    .setText(R.id.tv_total_win_round, item.total_win_round.toString() + "")
                    .setText(R.id.tv_total_lose_round, item.total_lose_round.toString() + "")
            }
        }
    }

    /**
     * Copies the five stat fields into a new bean of CHILD_ITEM type and records it as the
     * parent's children, which the collapse path checks; every expansion builds a fresh bean.
     */
    private fun getChildDataBean(bean: RanksBean): RanksBean {
        val friendBean = RanksBean()
        friendBean.type = PlayersBean.CHILD_ITEM
        friendBean.total_match = bean.total_match
        friendBean.chicken_rate = bean.chicken_rate
        friendBean.avg_rank = bean.avg_rank
        friendBean.total_win_round = bean.total_win_round
        friendBean.total_lose_round = bean.total_lose_round
        bean.children = friendBean
        return friendBean
    }

    /**
     * Implemented by the host so that the list is scrolled to the given adapter position after a
     * row is expanded or collapsed.
     */
    interface OnScrollListener {
        //展开收起把对应的ITEM顶格
        fun scrollTo(pos: Int)
    }
}
