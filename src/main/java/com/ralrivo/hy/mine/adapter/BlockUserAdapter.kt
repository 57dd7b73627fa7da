/*
 * Binds each BlockUserBean to a layout_item_shield row, which shows the avatar, a homepage link on
 * the avatar, the nickname and a remove button. Clicks on the remove button go to the adapter's
 * child-click listener.
 */
package com.ralrivo.hy.mine.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseViewHolder
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.BlockUserBean
import com.ralrivo.hy.common.SocialUtils
import com.ralrivo.hy.framwork.base.adapter.BaseAdapter
import com.ralrivo.hy.framwork.wrapper.GlideApp

class BlockUserAdapter : BaseAdapter<BlockUserBean, BaseViewHolder>(R.layout.layout_item_shield) {
    @SuppressLint("CheckResult")
    override fun convert(helper: BaseViewHolder, item: BlockUserBean) {
        // Rows are recycled, so each else branch resets its view. An empty avatar cancels any
        // pending Glide load before the default logo is shown, so an older image cannot land in
        // this row.
        if (!TextUtils.isEmpty(item.avatar)) {
            GlideApp.with(mContext).load(item.avatar).dontAnimate()
                .placeholder(R.mipmap.common_default_logo).into(helper.getView<View>(R.id.user_avatar) as ImageView)
        } else {
            GlideApp.with(mContext).clear(helper.getView<View>(R.id.user_avatar))
            helper.setImageResource(R.id.user_avatar, R.mipmap.common_default_logo)
        }
        if (!TextUtils.isEmpty(item.user_id)) {
            SocialUtils.gotoHomepage(mContext, item.user_id, helper.getView(R.id.user_avatar))
        } else {
            // With no user_id, this clears any click listener an earlier binding of this recycled
            // row left on the avatar.
            helper.getView<View>(R.id.user_avatar).setOnClickListener(null)
        }
        if (!TextUtils.isEmpty(item.nickname)) {
            helper.setText(R.id.smlName, item.nickname)
        } else {
            helper.setText(R.id.smlName, "")
        }

        helper.addOnClickListener(R.id.btn_remove)
    }
}
