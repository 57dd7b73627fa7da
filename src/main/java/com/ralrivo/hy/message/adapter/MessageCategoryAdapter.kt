/*
 * Fills each message category row and turns a throttled tap into a read report through
 * MessageCategoryVM plus navigation to the screen for that category.
 */
package com.ralrivo.hy.message.adapter

import android.annotation.SuppressLint
import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding3.view.clicks
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.CategoryEntity
import com.ralrivo.hy.framwork.base.adapter.BaseAdapter
import com.ralrivo.hy.framwork.utils.extend.NumberUtils
import com.ralrivo.hy.framwork.wrapper.ImageLoad
import com.ralrivo.hy.message.MessageReplyMeActivity
import com.ralrivo.hy.message.MessageSystemActivity
import com.ralrivo.hy.message.MessageZanMeActivity
import com.ralrivo.hy.message.vm.MessageCategoryVM
import java.util.concurrent.TimeUnit

class MessageCategoryAdapter(val vm: MessageCategoryVM) : BaseAdapter<CategoryEntity.CategoriesBean, BaseViewHolder>(R.layout.message_recycle_item_category) {
    @SuppressLint("CheckResult")
    override fun convert(helper: BaseViewHolder, item: CategoryEntity.CategoriesBean) {
        ImageLoad.displayImage(mContext, item.avatar, R.mipmap.common_default_avatar, helper.getView(R.id.iv_type) as ImageView)
        helper.setText(R.id.tv_name, item.name)
                .setText(R.id.tv_content, item.summary)
                .setText(R.id.tv_time, item.human_update_time)
                .setGone(R.id.tv_unread, item.unread_num != 0)
                .setText(R.id.tv_unread, NumberUtils.format99Number(item.unread_num))
        (helper.itemView.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            // Zeroing the count and hiding the badge locally marks the row read without a reload,
            // so a second tap sends no second report.
            if (item.unread_num > 0) {
                vm.putUserCategoriesRead(item.user_category_id)
                item.unread_num = 0
                helper.setGone(R.id.tv_unread, false)
            }
            // Values other than 1, 2 or 3 still mark the row read but open nothing.
            when (item.category_type) {
                1 ->
                    MessageSystemActivity.startActivity(mContext, item.user_category_id, item.name)
                2 ->
                    MessageReplyMeActivity.startActivity(mContext, item.user_category_id)
                3 ->
                    MessageZanMeActivity.startActivity(mContext, item.user_category_id)
            }
        })
    }
}
