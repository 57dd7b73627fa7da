/*
 * Binds a MyFriendsListBean to an item_yaoqing_friends row. The row shows the avatar, a display
 * name, reward amounts with a CharacterProgressBar, and a tip that appears only for the first
 * friend who invited the user. The edit-name and tixing buttons report clicks through the
 * adapter's child-click listener.
 */
package com.ralrivo.hy.mine.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseViewHolder
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.MyFriendsListBean
import com.ralrivo.hy.base.utils.StringUtils
import com.ralrivo.hy.base.widgets.CharacterProgressBar
import com.ralrivo.hy.framwork.base.adapter.BaseAdapter
import com.ralrivo.hy.framwork.wrapper.GlideApp

class FriendsAdapter : BaseAdapter<MyFriendsListBean, BaseViewHolder>(R.layout.item_yaoqing_friends) {
    @SuppressLint("CheckResult")
    override fun convert(helper: BaseViewHolder, item: MyFriendsListBean) {
        //显示头像
        GlideApp.with(mContext).load(item.user_avatar).dontAnimate().placeholder(R.mipmap.common_default_logo)
            .into(helper.getView<View>(R.id.friends_icon) as ImageView)
        //显示用户名
        if (!TextUtils.isEmpty(item.user_remark)) {
            // With a remark, the name reads user_name(remark), each part passed through
            // subStrByLen with 16. For example, "Ann" and "Boss" give "Ann(Boss)" when subStrByLen
            // leaves both unchanged.
            helper.setText(
                R.id.friends_name,
                StringUtils.subStrByLen(item.user_name, 16) + "(" + StringUtils.subStrByLen(item.user_remark, 16) + ")"
            )
        } else {
            helper.setText(R.id.friends_name, StringUtils.subStrByLen(item.user_name, 16))
        }
        //显示提现到账
        helper.setText(R.id.tixianJine, item.total_reward + "元")
        helper.setText(R.id.tixianDesc, item.desc)
        // total_reward and reward are strings parsed with toFloat, which throws
        // NumberFormatException on non-numeric text. The bar receives the total, the received
        // amount and a label, for example 已到账5元 when reward is "5".
        helper.getView<CharacterProgressBar>(R.id.tixianProgress)
            .setData(item.total_reward.toFloat(), item.reward.toFloat(), "已到账" + item.reward + "元")

        helper.addOnClickListener(R.id.editNameBtn)
        helper.addOnClickListener(R.id.tixingBtn)

        //显示是否是第一个邀请你的好友
        if (item.is_first_friend) {
            helper.setGone(R.id.firat_yaoqing_tips, true)
        } else {
            helper.setGone(R.id.firat_yaoqing_tips, false)
        }
    }
}
