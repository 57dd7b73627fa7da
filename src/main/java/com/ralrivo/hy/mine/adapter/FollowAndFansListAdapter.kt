/*
 * Binds a FollowListBean to a layout_item_follow row. The row shows the avatar with a homepage
 * link, the nickname, a badge image chosen by user_badge_type, the first entry of user_labels as a
 * coloured tag, and one of three follow buttons chosen by follow_state. All three buttons are
 * registered with the adapter's child-click listener whether or not they are visible, so the click
 * handler must tell them apart by view id.
 */
package com.ralrivo.hy.mine.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import androidx.annotation.RequiresApi

import com.chad.library.adapter.base.BaseViewHolder
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.FollowListBean
import com.ralrivo.hy.common.SocialUtils
import com.ralrivo.hy.framwork.base.adapter.BaseAdapter
import com.ralrivo.hy.framwork.wrapper.GlideApp

class FollowAndFansListAdapter : BaseAdapter<FollowListBean, BaseViewHolder>(R.layout.layout_item_follow) {
    @SuppressLint("CheckResult")
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun convert(helper: BaseViewHolder, item: FollowListBean) {
        // An empty avatar cancels any Glide request on the reused view and falls back to the
        // default logo.
        if (!TextUtils.isEmpty(item.avatar)) {
            GlideApp.with(mContext).load(item.avatar).dontAnimate()
                .placeholder(R.mipmap.common_default_logo).into(helper.getView<View>(R.id.user_avatar) as ImageView)
        } else {
            GlideApp.with(mContext).clear(helper.getView<View>(R.id.user_avatar))
            helper.setImageResource(R.id.user_avatar, R.mipmap.common_default_logo)
        }
        if (!TextUtils.isEmpty(item.id)) {
            SocialUtils.gotoHomepage(mContext, item.id, helper.getView(R.id.user_avatar))
        }
        if (!TextUtils.isEmpty(item.nickname)) {
            helper.setText(R.id.smlName, item.nickname)
        } else {
            helper.setText(R.id.smlName, "")
        }

        //显示vip和普通用户标签
        if (item.user_badge_type != 0) {
            // setGone(id, true) makes the view visible and false makes it gone. Badge type 10
            // shows list_vip_tag and 11 shows list_common_tag; any other non-zero type shows the
            // view without setting an image here.
            helper.setGone(R.id.badgeTag, true)
            if (item.user_badge_type == 10) {
                helper.setImageResource(R.id.badgeTag, R.mipmap.list_vip_tag)
            } else if (item.user_badge_type == 11) {
                helper.setImageResource(R.id.badgeTag, R.mipmap.list_common_tag)
            }
        } else {
            helper.setGone(R.id.badgeTag, false)
        }
        //显示用户标签
        if (item.user_labels != null && item.user_labels.size > 0) {
            // Only the first label is used, and the tag layout appears only when that label has
            // both an image and a name.
            if (!TextUtils.isEmpty(item?.user_labels?.get(0)?.image) && !TextUtils.isEmpty(item?.user_labels?.get(0)?.name)) {
                helper.setGone(R.id.tagLayout, true)
                GlideApp.with(mContext).load(item?.user_labels?.get(0)?.image)
                    .into(helper.getView<View>(R.id.imageTag) as ImageView)
                helper.setText(R.id.tagStr, item?.user_labels?.get(0)?.name)
            } else {
                helper.setGone(R.id.tagLayout, false)
            }
            // The font colour is applied even when the tag layout is hidden. Color.parseColor
            // accepts strings such as "#FF8800" and throws IllegalArgumentException for text it
            // cannot parse. With no colour, the text falls back to white, so a recycled row does
            // not keep an old colour.
            if (!TextUtils.isEmpty(item?.user_labels?.get(0)?.font_color)) {
                helper.setTextColor(R.id.tagStr, Color.parseColor(item?.user_labels?.get(0)?.font_color))
            } else {
                helper.setTextColor(R.id.tagStr, Color.WHITE)
            }
        } else {
            helper.setGone(R.id.tagLayout, false)
        }

        //显示关注状态按钮
        if (item.follow_state == 0 || item.follow_state == 2) {
            helper.setGone(R.id.btn_follow_no, true)
            helper.setGone(R.id.btn_follow_yes, false)
            helper.setGone(R.id.btn_follow_our, false)
        } else if (item.follow_state == 1) {
            helper.setGone(R.id.btn_follow_no, false)
            helper.setGone(R.id.btn_follow_yes, true)
            helper.setGone(R.id.btn_follow_our, false)
        } else {
            helper.setGone(R.id.btn_follow_no, false)
            helper.setGone(R.id.btn_follow_yes, false)
            helper.setGone(R.id.btn_follow_our, true)
        }
        helper.addOnClickListener(R.id.btn_follow_no)
        helper.addOnClickListener(R.id.btn_follow_yes)
        helper.addOnClickListener(R.id.btn_follow_our)
    }
}
