/*
 * Renders one tag chip as "#" plus the NavigationBean's name, styled by its isChoosed flag: a
 * black background with white text when chosen, or an f7f7f7 background with color_a0a0a0 text
 * otherwise.
 */
package com.ralrivo.hy.community.adapter

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseViewHolder
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.NavigationBean
import com.ralrivo.hy.framwork.base.adapter.BaseAdapter

/**
 * @Description: 发布主题-热门标签item
 */
class CommunityPublishNavTagItemAdapter : BaseAdapter<NavigationBean, BaseViewHolder>(R.layout.layout_publish_nav_tag_item) {

    override fun convert(helper: BaseViewHolder, item: NavigationBean) {

        // isChoosed is only read here, so changing a chip's look means updating the flag and
        // rebinding that row.
        if(item.isChoosed) {

            helper.setBackgroundRes(R.id.tv_tag_name, R.drawable.common_shape_btn_normal_black)
                    .setTextColor(R.id.tv_tag_name,ContextCompat.getColor(mContext,R.color.white))
                    .setText(R.id.tv_tag_name,"#"+item.name)

        }else {

            helper.setBackgroundRes(R.id.tv_tag_name,R.drawable.common_shape_btn_normal_f7f7f7)
                    .setTextColor(R.id.tv_tag_name,ContextCompat.getColor(mContext,R.color.color_a0a0a0))
                    .setText(R.id.tv_tag_name,"#"+item.name)

        }

    }
}
