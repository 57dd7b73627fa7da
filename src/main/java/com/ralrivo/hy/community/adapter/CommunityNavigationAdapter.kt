/*
 * Binds a strip of navigation entries in two layouts, chosen by the item type each NavigationBean
 * reports. Type 5 shows a game entry's image and name and opens that game's detail screen when
 * tapped. Type 6 has no data bound to it and, when tapped, only posts a ChangeTabEvent on the
 * default RxBus.
 */
package com.ralrivo.hy.community.adapter

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding3.view.clicks
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.ChangeTabEvent
import com.ralrivo.hy.base.model.NavigationBean
import com.ralrivo.hy.community.CommunityGameDetailActivity
import com.ralrivo.hy.framwork.rxbus.RxBus
import com.ralrivo.hy.framwork.wrapper.GlideApp

import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * @Description: 社区导航栏适配器(社区页面导航栏,游戏横栏,新增社区)
 */
class CommunityNavigationAdapter : BaseMultiItemQuickAdapter<NavigationBean, BaseViewHolder>(ArrayList()) {

    init {

        // The numbers registered here must match the types the beans report and the branches in
        // convert; an unregistered type has no layout to inflate.
        addItemType(5, R.layout.community_recycle_item_navigation)

        addItemType(6, R.layout.community_recycle_item_navigation2)

    }

    override fun convert(helper: BaseViewHolder, item: NavigationBean) {

        when(helper.itemViewType){

            5 -> {

                GlideApp.with(mContext).load(item.small_img).dontAnimate().placeholder(R.mipmap.common_default_logo_large)
                        .into(helper.getView(R.id.img_game_pic))

                helper.setText(R.id.tv_game_name, item.name)
                        .setTextColor(R.id.tv_game_name, ContextCompat.getColor(mContext, R.color.white))


                // throttleFirst lets only the first click in each one-second window through, so a
                // quick double tap starts the detail screen once, with this item's id.
                helper.itemView.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {

                    CommunityGameDetailActivity.startActivity(mContext,item.id)

                }
            }

            6 -> {

                // The event carries no data, so this tap only signals listeners and does not
                // depend on which bean is bound.
                helper.itemView.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {

                    RxBus.getDefault().post(ChangeTabEvent())

                }


            }


        }

    }

}
