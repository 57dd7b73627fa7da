/*
 * Fills a strip of champion and placing entries, where join_type picks the avatar style and
 * item.type picks the rank badge. Item types 1 and 2 share the top layout and types 3 to 5 share
 * the eight layout. The convert method sets rank text and a badge only for types 1 and 2. For type
 * 1 the badge comes from adapter position 0, 1 or 2, so those three rows show champion, runner-up
 * and third place in that order.
 */
package com.ralrivo.hy.match.adapter

import android.text.TextUtils

import com.chad.library.adapter.base.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.TournamentTopListBean
import com.ralrivo.hy.common.SocialUtils
import com.ralrivo.hy.framwork.base.adapter.BaseMultiItemAdapter
import com.ralrivo.hy.framwork.utils.getDp2px
import com.ralrivo.hy.framwork.wrapper.ImageLoad

// 冠亚军或者参赛名单滚动条

class TournamentDetailTopAdapter (var join_type:Int) : BaseMultiItemAdapter<TournamentTopListBean>() {

    override fun convert(helper: BaseViewHolder, item: TournamentTopListBean) {

        //照片logo
        val logoImg = helper.getView<RoundedImageView>(R.id.iv_avatar)
        // Any join_type other than 1 gets a 34.8dp oval avatar with the default avatar
        // placeholder. A click opens the homepage only when user_id is non-empty.
        if (join_type != 1) {
            logoImg.layoutParams.width=getDp2px(34.8)
            logoImg.setOval(true)
            ImageLoad.displayImage(mContext,item.logo,mContext.resources.getDrawable(R.mipmap.common_default_avatar),logoImg)
            if (!TextUtils.isEmpty(item.user_id))
                SocialUtils.gotoHomepage(mContext, item.user_id, logoImg)
            else
                logoImg.setOnClickListener {
                }
        } else {
            // join_type 1 uses a wider 52.2dp non-oval image with the default logo placeholder and
            // a do-nothing click listener.
            logoImg.layoutParams.width=getDp2px(52.2)
            logoImg.setOval(false)
            ImageLoad.displayImage(mContext,item.logo,mContext.resources.getDrawable(R.mipmap.common_default_logo),logoImg)
            logoImg.setOnClickListener {
            }
        }
        helper.setText(R.id.tvName, item.name)
        when (item.type) {
            1 -> {
                helper.setText(R.id.tvRank, item.title)
                when (helper.adapterPosition) {
                    0 -> {
                        helper.setBackgroundRes(R.id.ivRank,  R.mipmap.tournament_icon_champion_small)
                    }
                    1 -> {
                        helper.setBackgroundRes(R.id.ivRank, R.mipmap.tournament_icon_runner_up_small)
                    }
                    2 -> {
                        helper.setBackgroundRes(R.id.ivRank,  R.mipmap.tournament_icon_third_place_small)
                    }
                }
            }
            // Every type 2 row gets the same fourth-place badge, whatever its position.
            2 -> {
                helper.setText(R.id.tvRank,item.title)
                helper.setBackgroundRes(R.id.ivRank,  R.mipmap.tournament_icon_fourth_place)
            }
        }
    }

    init {
        addItemType(1, R.layout.tournament_recycle_item_top)
        addItemType(2, R.layout.tournament_recycle_item_top)
        addItemType(3, R.layout.tournament_recycle_item_eight)
        addItemType(4, R.layout.tournament_recycle_item_eight)
        addItemType(5, R.layout.tournament_recycle_item_eight)
    }
}
