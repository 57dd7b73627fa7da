/*
 * Binds one ranked row of a competition's members, showing its position, name and picture.
 * playModel, fixed at construction, picks the look: 10 draws a rectangular logo, and any other
 * value draws a round avatar with an optional badge, the first label and a link to the member's
 * homepage. Because rows are recycled, each branch rewrites the avatar's size and shape before
 * loading an image.
 */
package com.ralrivo.hy.match.adapter

import android.graphics.Color
import android.text.TextUtils
import android.widget.ImageView

import com.makeramen.roundedimageview.RoundedImageView
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.MatchMemberBean
import com.ralrivo.hy.common.SocialUtils
import com.ralrivo.hy.framwork.base.adapter.BaseBindingAdapter
import com.ralrivo.hy.framwork.base.adapter.BindingViewHolder
import com.ralrivo.hy.framwork.utils.getDp2px
import com.ralrivo.hy.framwork.wrapper.GlideApp
import com.ralrivo.hy.framwork.wrapper.ImageLoad

class  MatchMembersAdapter (var playModel : Int) : BaseBindingAdapter<MatchMemberBean> (R.layout.tournament_recycle_item_detail_team) {
    override fun bind(helper: BindingViewHolder, item: MatchMemberBean) {
        if(playModel!=10){
            // Non-10 modes draw a 26 by 26 circle via getDp2px; width and height are both set
            // because the 10 branch makes the width wider.
            helper.getView<RoundedImageView>(R.id.iv_avatar).layoutParams.width= 26f.getDp2px()
            helper.getView<RoundedImageView>(R.id.iv_avatar).layoutParams.height= 26f.getDp2px()
            helper.getView<RoundedImageView>(R.id.iv_avatar).isOval=true
            ImageLoad.displayImage(mContext,item.logo,mContext.resources.getDrawable(R.mipmap.common_default_avatar),helper.getView(R.id.iv_avatar)as ImageView)
            // Badge type 0 hides the badge; 10 and 11 pick an icon, and any other non-zero type
            // shows the view with whatever image it already had.
            if (item.user_badge_type != 0) {
                helper.setGone(R.id.badgeTag,true)
                if (item.user_badge_type == 10) {
                    helper.setImageResource(R.id.badgeTag,R.mipmap.list_vip_tag)
                } else if (item.user_badge_type  == 11) {
                    helper.setImageResource(R.id.badgeTag,R.mipmap.list_common_tag)
                }
            } else {
                helper.setGone(R.id.badgeTag,false)
            }
            // Only the first label is used, and it is shown only when both its image and its name
            // are non-empty.
            if(item.user_labels!=null&&item.user_labels.size>0){
                if(TextUtils.isEmpty(item.user_labels[0]?.image)||TextUtils.isEmpty(item.user_labels[0]?.name)){
                    helper.setGone(R.id.tagLayout,false)
                }else{
                    helper.setGone(R.id.tagLayout,true)
                    GlideApp.with(mContext)
                        .load(item.user_labels[0].image)
                        .into(helper.getView(R.id.imageTag))
                    helper.setText(R.id.tagStr,item.user_labels[0].name)
                }
                // font_color goes through Color.parseColor, so it must be a color string that
                // method accepts; an empty value falls back to white.
                if(!TextUtils.isEmpty(item.user_labels[0].font_color)){
                    helper.setTextColor(R.id.tagStr,Color.parseColor(item.user_labels[0].font_color))
                }else{
                    helper.setTextColor(R.id.tagStr,Color.WHITE)
                }
            }else{
                helper.setGone(R.id.tagLayout,false)
            }
            // Without an id, the click listener is cleared so that a recycled row cannot open a
            // previous member's homepage.
            if(!TextUtils.isEmpty(item.id)){
                SocialUtils.gotoHomepage(mContext,item.id,helper.getView(R.id.iv_avatar))
            }else{
                helper.getView<RoundedImageView>(R.id.iv_avatar).setOnClickListener(null)
            }
        }else{
            helper.getView<RoundedImageView>(R.id.iv_avatar).layoutParams.width= 43.5f.getDp2px()
            helper.getView<RoundedImageView>(R.id.iv_avatar).layoutParams.height= 26f.getDp2px()
            helper.getView<RoundedImageView>(R.id.iv_avatar).isOval=false
            ImageLoad.displayImage(mContext,item.logo,mContext.resources.getDrawable(R.mipmap.common_default_logo),helper.getView(R.id.iv_avatar)as ImageView)
        }
        // Rank is one-based, so adapter position 0 shows 1.
        helper.setText(R.id.tvRank,(helper.adapterPosition+1).toString())
            .setText(R.id.tvInfo,item.name)
    }


}
