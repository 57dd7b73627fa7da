/*
 * Binds leaderboard cards, each with a blurred cover image, a title, an optional "my rank" banner
 * and a column of exactly three user rows. The rows are not a nested adapter: on every bind they
 * are cleared and re-inflated by hand into a FlexboxLayout. The user list is trimmed or padded to
 * three entries first. Tapping the card routes item.link through InsideLinkUtils.
 */
package com.ralrivo.hy.community.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.makeramen.roundedimageview.RoundedImageView
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.BlurTransformation
import com.ralrivo.hy.R
import com.ralrivo.hy.base.deepLink.InsideLinkUtils
import com.ralrivo.hy.base.model.CommunityRankListEntity
import com.ralrivo.hy.base.utils.isLogin
import com.ralrivo.hy.common.SocialUtils
import com.ralrivo.hy.framwork.base.adapter.BaseAdapter
import com.ralrivo.hy.framwork.utils.getDp2px
import com.ralrivo.hy.framwork.wrapper.GlideApp

/**
 * 排行榜列表适配器
 */
class RankListAdapter :
    BaseAdapter<CommunityRankListEntity.ListBean, BaseViewHolder>(R.layout.rank_list_item) {

    private var rankLineAdapter: RankListItemLineAdapter? = null

    @SuppressLint("CheckResult")
    override fun convert(helper: BaseViewHolder, item: CommunityRankListEntity.ListBean) {
        // The cover is blurred with radius 35 and shows the article placeholder until loaded.
        // dontAnimate avoids a crossfade when a recycled card swaps images.
        GlideApp.with(mContext).load(item.image)
            .dontAnimate()
            .placeholder(R.mipmap.common_default_logo_article)
            .transform(BlurTransformation(35))
            .into(helper.getView<ImageView>(R.id.leftImg))
        helper.setText(R.id.leftTitle, item.title)
        val rankItemList = helper.getView<FlexboxLayout>(R.id.rankItemList)
        // The list's margins are adjusted below so that it clears the banner when the banner is
        // shown.
        val rankItemParamsMarg =  rankItemList.layoutParams as ViewGroup.MarginLayoutParams
        rankLineAdapter = RankListItemLineAdapter()
        var logined: Boolean = isLogin()
        // The banner appears only for a logged-in user, a type of exactly "rank" and a non-empty
        // my_rank. For example, a logged-out user sees no banner even if my_rank is "5". The list
        // then sits 34dp from the top instead of 8dp.
        if (logined && item.type == "rank" && !TextUtils.isEmpty(item.my_rank)) {
            helper.setText(R.id.myRank, "我的排名 ${item.my_rank}")
                .setGone(R.id.myRankLayout, true)
            rankItemParamsMarg.topMargin = getDp2px(34)
            rankItemParamsMarg.bottomMargin = getDp2px(6)
        } else {
            rankItemParamsMarg.topMargin = getDp2px(8)
            rankItemParamsMarg.bottomMargin = getDp2px(8)
            helper.setGone(R.id.myRankLayout, false)
        }
        // Column direction with no wrap stacks the three rows vertically in a single column.
        rankItemList.flexDirection = FlexDirection.COLUMN
        rankItemList.justifyContent = JustifyContent.FLEX_START
        rankItemList.flexWrap = FlexWrap.NOWRAP
        // A null list becomes a new empty list. Otherwise this is the item's own list, so padding
        // below appends to it. On the next bind its size is already 3, and no further padding
        // happens.
        var rank_user_list= item.rank_user_list ?: mutableListOf()
        // With 5 users only the first 3 are shown through a subList view. With 1 user, 2 empty
        // RankUserListBean entries are appended to fill the column.
        if (rank_user_list.size > 3) {
            rank_user_list = rank_user_list.subList(0, 3)
        } else if (rank_user_list.size < 3) {
            val temps = 3 - rank_user_list.size
            for (i in 0 until temps) {
                val rankuserListBaen = CommunityRankListEntity.ListBean.RankUserListBean()
                rank_user_list.add(rankuserListBaen)
            }
        }
        // The recycled card still holds the previous bind's rows, and without this call the new
        // rows would pile up under them.
        rankItemList.removeAllViews()
        for (i in rank_user_list.indices) {
            val bean = rank_user_list[i]
            val inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(R.layout.item_rank, null)
            rankItemList.addView(view)
           val lp = view.findViewById<RelativeLayout>(R.id.itemLayout).layoutParams
            if (lp is FlexboxLayoutManager.LayoutParams) {
                (view.findViewById<RelativeLayout>(R.id.itemLayout).layoutParams as FlexboxLayoutManager.LayoutParams).flexGrow = 1f
            }
            GlideApp.with(mContext).load(bean.avatar)
                    .dontAnimate()
                    .placeholder(R.mipmap.common_default_avatar)
                    .into(view.findViewById<RoundedImageView>(R.id.user_avatar))
            // The label follows the row index: 0 gives "1st" in the dark colour, while 1 and 2
            // give "2nd" and "3rd" in grey.
            when (i) {
                0 -> {
                    view.findViewById<TextView>(R.id.tvRankStr).setTextColor(ContextCompat.getColor(mContext,R.color.color_1e1e1e))
                    view.findViewById<TextView>(R.id.tvRankStr).text = "1st"
                }
                1 -> {
                    view.findViewById<TextView>(R.id.tvRankStr).setTextColor(ContextCompat.getColor(mContext,R.color.color_828282))
                    view.findViewById<TextView>(R.id.tvRankStr).text = "2nd"
                }
                2 -> {
                    view.findViewById<TextView>(R.id.tvRankStr).setTextColor(ContextCompat.getColor(mContext,R.color.color_828282))
                    view.findViewById<TextView>(R.id.tvRankStr).text = "3rd"
                }
            }
            // A row whose nickname is null, such as a padding entry, shows "待定".
            view.findViewById<TextView>(R.id.user_name).text = bean.nickname ?: "待定"
            SocialUtils.gotoHomepage(mContext, bean.user_id, view.findViewById<RelativeLayout>(R.id.rl_user))
        }
        // The listener is replaced on each bind, so it always opens the link of the item currently
        // bound. VdsAgent receives the click before navigation.
        helper.setOnClickListener(R.id.cardview, object : View.OnClickListener {
            @Instrumented
            override fun onClick(v: View?) {
                VdsAgent.onClick(this, v)
                //处理item点击事件
                InsideLinkUtils.parseIntent(mContext, item.link)
            }

        })
    }
}
