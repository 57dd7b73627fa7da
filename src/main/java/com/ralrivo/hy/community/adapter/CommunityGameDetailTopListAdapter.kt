/*
 * Adapter for the pinned posts of a game detail page, bound to the one regionId given at
 * construction. Each row shows the first tag and the title of a TopBean and shows or hides its
 * divider by isLine. Tapping a row opens that post's detail screen with the adapter's regionId.
 */
package com.ralrivo.hy.community.adapter

import android.annotation.SuppressLint

import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding3.view.clicks
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.CommunityGameDetailTopEntity
import com.ralrivo.hy.community.CommunityPostDetailActivity
import com.ralrivo.hy.framwork.base.adapter.BaseAdapter

import java.util.concurrent.TimeUnit

class CommunityGameDetailTopListAdapter(val regionId: String) : BaseAdapter<CommunityGameDetailTopEntity.TopBean, BaseViewHolder>(R.layout.community_game_detail_top_item) {
    @SuppressLint("CheckResult")
    override fun convert(helper: BaseViewHolder, item: CommunityGameDetailTopEntity.TopBean) {
        helper.run {
            // Requires tags to hold at least one element; an empty list throws on this index.
            setText(R.id.zhiding_tag, item.tags[0])
            setText(R.id.zhiding_content, item.posts_title)
            if (item.isLine) {
                // In this holder helper the boolean is visibility: true shows the divider, false
                // removes it from layout.
                setGone(R.id.line, true)
            } else {
                setGone(R.id.line, false)
            }
            // throttleFirst passes only the first click in each one-second window, so a quick
            // double tap opens one detail screen.
            itemView.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
                CommunityPostDetailActivity.startActivity(
                    mContext,
                    regionId,
                    item.posts_id
                )
            }
        }
    }
}
