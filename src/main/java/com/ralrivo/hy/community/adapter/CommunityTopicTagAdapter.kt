/*
 * Binds topic tags for a Flexbox-managed list, showing each topic name wrapped in # marks and an
 * optional hot badge. When the item view sits in a FlexboxLayoutManager, only the last tag is
 * allowed to shrink, so earlier tags keep their full width on a crowded line.
 */
package com.ralrivo.hy.community.adapter

import android.annotation.SuppressLint
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.CommunityGameDetailTopicEntity
import com.ralrivo.hy.framwork.base.adapter.BaseAdapter

class CommunityTopicTagAdapter : BaseAdapter<CommunityGameDetailTopicEntity.TopicsBean, BaseViewHolder>(R.layout.community_recycle_item_topic_tag) {
    @SuppressLint("CheckResult")
    override fun convert(helper: BaseViewHolder, item: CommunityGameDetailTopicEntity.TopicsBean) {
        val ll = helper.getView<LinearLayout>(R.id.linearlayout)
        // Shrink depends on position. With three tags, positions 0 and 1 get flexShrink 0 and
        // position 2 gets 1, so only the final tag is squeezed when a line overflows.
        if (ll.layoutParams is FlexboxLayoutManager.LayoutParams) {
            (ll.layoutParams as FlexboxLayoutManager.LayoutParams).flexShrink = if (helper.adapterPosition == data.size - 1) 1f else 0f//可以设置是否能缩小
        }
        // The hot badge is visible only when isShow_hot is true and gone otherwise.
        helper.setText(R.id.tvContent,"#"+item.name+"#")
                .setGone(R.id.tvHot,item.isShow_hot)
    }
}
