/*
 * Binds each Tencent IM TIMFriend to the same layout_item_shield row. The avatar URL, identifier
 * and nickname come from its timUserProfile, and clicks on the remove button go to the adapter's
 * child-click listener.
 */
package com.ralrivo.hy.mine.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseViewHolder
import com.tencent.imsdk.friendship.TIMFriend
import com.ralrivo.hy.R
import com.ralrivo.hy.common.SocialUtils
import com.ralrivo.hy.framwork.base.adapter.BaseAdapter
import com.ralrivo.hy.framwork.wrapper.GlideApp

class ChatBlackUserAdapter : BaseAdapter<TIMFriend, BaseViewHolder>(R.layout.layout_item_shield) {
    @SuppressLint("CheckResult")
    override fun convert(helper: BaseViewHolder, item: TIMFriend) {
        // Each field is set only when its value is non-empty; an empty value leaves that view as
        // it was.
        if (!TextUtils.isEmpty(item.timUserProfile.faceUrl)) {
            GlideApp.with(mContext).load(item.timUserProfile.faceUrl).dontAnimate()
                .placeholder(R.mipmap.common_default_logo).into(helper.getView<View>(R.id.user_avatar) as ImageView)
        }
        if (!TextUtils.isEmpty(item.timUserProfile.identifier)) {
            SocialUtils.gotoHomepage(mContext, item.timUserProfile.identifier, helper.getView(R.id.user_avatar))
        }
        if (!TextUtils.isEmpty(item.timUserProfile.nickName)) {
            helper.setText(R.id.smlName, item.timUserProfile.nickName)
        }

        helper.addOnClickListener(R.id.btn_remove)
    }
}
