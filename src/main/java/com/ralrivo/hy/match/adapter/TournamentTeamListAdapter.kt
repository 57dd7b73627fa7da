/*
 * Binds ranked tournament team rows, and joinType decides how each row looks. When joinType is 1
 * the row shows a large square logo only. Any other value shows a small oval avatar with a profile
 * click, a badge and the first user label. Both modes then set the rank from the row position and
 * load the logo, falling back to the default avatar.
 */
package com.ralrivo.hy.match.adapter

import android.graphics.Color
import android.text.TextUtils
import com.makeramen.roundedimageview.RoundedImageView
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.TournamentTeamListBean
import com.ralrivo.hy.common.SocialUtils
import com.ralrivo.hy.framwork.base.adapter.BaseBindingAdapter
import com.ralrivo.hy.framwork.base.adapter.BindingViewHolder
import com.ralrivo.hy.framwork.utils.getDp2px
import com.ralrivo.hy.framwork.wrapper.GlideApp
import com.ralrivo.hy.framwork.wrapper.ImageLoad

class TournamentTeamListAdapter(var joinType: Int)
    : BaseBindingAdapter<TournamentTeamListBean>(R.layout.tournament_recycle_item_detail_team) {

    override fun bind(helper: BindingViewHolder, item: TournamentTeamListBean) {
        val imgHead = helper.getView<RoundedImageView>(R.id.iv_avatar)
        // Both branches set the width and isOval, so a reused row never keeps the other mode's
        // avatar shape.
        if (joinType != 1) {
            imgHead.layoutParams.width = getDp2px(26.1)
            imgHead.isOval = true
            // When user_id is empty the click listener is cleared, so a reused view keeps no
            // handler from an earlier row.
            if (!TextUtils.isEmpty(item.user_id)) SocialUtils.gotoHomepage(mContext, item.user_id, imgHead)
            else imgHead.setOnClickListener(null)
            // A badge type of 0 hides the tag, while 10 and 11 each pick an image. Any other
            // nonzero type shows the tag with whatever image it already held.
            if(item.user_badge_type!=0){
                helper.setGone(R.id.badgeTag,true)
                if(item.user_badge_type==10){
                    helper.setImageResource(R.id.badgeTag,R.mipmap.list_vip_tag)
                }else if(item.user_badge_type==11){
                    helper.setImageResource(R.id.badgeTag,R.mipmap.list_common_tag)
                }
            }else{
                helper.setGone(R.id.badgeTag,false)
            }
            if (item.user_labels != null) {
                if (item.user_labels!!.size > 0) {
                    // Only the first label is used, and its tag shows only when both its image and
                    // name are non-empty.
                    if (!TextUtils.isEmpty(item.user_labels!![0]?.image) && !TextUtils.isEmpty(item.user_labels!![0]?.name)) {
                        helper.setGone(R.id.tagLayout, true)
                        GlideApp.with(mContext).load(item.user_labels!![0]?.image).into(helper.getView(R.id.imageTag))
                        helper.setText(R.id.tagStr, item.user_labels!![0]?.name ?: "")
                    } else {
                        helper.setGone(R.id.tagLayout, false)
                    }
                    // An empty font_color falls back to white. Any other value must be a colour
                    // string that Color.parseColor accepts, or that call throws.
                    if (!TextUtils.isEmpty(item.user_labels!![0].font_color))
                        helper.setTextColor(R.id.tagStr, Color.parseColor(item.user_labels!![0].font_color))
                    else
                        helper.setTextColor(R.id.tagStr, Color.WHITE)
                } else {
                    helper.setGone(R.id.tagLayout, false)
                }
            } else {
                helper.setGone(R.id.tagLayout, false)
            }
        } else {
            imgHead.layoutParams.width = getDp2px(43.5)
            imgHead.isOval = false
        }

        // The rank is the position plus one, so the third row shows "3".
        helper.setText(R.id.tvRank, (helper.adapterPosition + 1).toString())
            .setText(R.id.tvTeamName, item.name)

        ImageLoad.displayImage(mContext, item.logo,
            mContext.resources.getDrawable(R.mipmap.common_default_avatar), helper.getView(R.id.iv_avatar))
    }

}
