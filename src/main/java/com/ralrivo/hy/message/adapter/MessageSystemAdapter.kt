/*
 * Binds one system-message row in the list. It loads the sender's avatar and makes a tap on it
 * open the sender's homepage through SocialUtils. It fills in the name and time, shows the title
 * only when one is present, and passes the message's link payload to InsideLinkUtils when the more
 * view is tapped.
 */
package com.ralrivo.hy.message.adapter

import android.annotation.SuppressLint
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding3.view.clicks
import com.ralrivo.hy.R
import com.ralrivo.hy.base.deepLink.InsideLinkUtils
import com.ralrivo.hy.base.model.MessageBean
import com.ralrivo.hy.common.SocialUtils
import com.ralrivo.hy.framwork.base.adapter.BaseAdapter
import com.ralrivo.hy.framwork.wrapper.ImageLoad

import java.util.concurrent.TimeUnit

class MessageSystemAdapter : BaseAdapter<MessageBean, BaseViewHolder>(R.layout.message_recycle_item_system) {
    @SuppressLint("CheckResult")
    override fun convert(helper: BaseViewHolder, item: MessageBean) {

        ImageLoad.displayImage(mContext, item.avatar, R.mipmap.common_default_avatar, helper.getView(R.id.iv_avatar))
        //跳转到作者主页
        SocialUtils.gotoHomepage(mContext, item.user_id, helper.getView(R.id.iv_avatar))
        // Safe calls make type null when the payload, its link or the link type is null, and in
        // any of those cases tv_nickname_desc is hidden.
        val type = item.payload?.link?.type
        helper.setText(R.id.tv_nickname, item.name)
                .setText(R.id.tv_time, item.human_create_time)
                .setGone(R.id.tv_nickname_desc, type != null)
        // A null title counts as blank, so a title of null or "   " shows only tv_content and
        // hides tv_title.
        if (item.payload.title?.isBlank() ?: true) {
            helper.setText(R.id.tv_content, item.payload.content)
                    .setGone(R.id.tv_title, false)
        } else {
            helper.setText(R.id.tv_title, item.payload.title)
                    .setText(R.id.tv_content, item.payload.content)
                    .setGone(R.id.tv_content, true)
                    .setGone(R.id.tv_title, true)
        }
        val more = helper.getView<TextView>(R.id.tv_more)
        // throttleFirst lets through only the first click in each one-second window, so a quick
        // double tap opens the link once.
        more.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            InsideLinkUtils.parseIntent(mContext, item.payload.link)
        }
    }
}
