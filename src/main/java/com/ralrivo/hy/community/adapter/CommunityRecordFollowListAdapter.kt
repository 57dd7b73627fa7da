/*
 * Binds each recommended post from the first entry of its detail list and colours the title by
 * whether the post id is recorded in the ObjectBox read box. The follow buttons and the more
 * button are registered as child views, so their taps go to the adapter's child-click listener,
 * which its owner sets. A tap on the row itself records the read, rebinds the row and opens the
 * post detail.
 */
package com.ralrivo.hy.community.adapter

import android.text.TextUtils

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrivo.hy.R
import com.ralrivo.hy.base.db.model.UserReadBean
import com.ralrivo.hy.base.db.model.UserReadBean_
import com.ralrivo.hy.base.model.CommunityRecFollowBean
import com.ralrivo.hy.community.CommunityPostDetailActivity
import com.ralrivo.hy.community.vm.CommunityListVM
import com.ralrivo.hy.framwork.wrapper.GlideApp

import io.objectbox.Box

/**
 * Recommended follows under an empty follow feed. Rows of type 0 and 2 (container 1) are a post with
 * its author and the follow button for that author (follow_state 0: not followed, 1: followed,
 * 2: each other). A row opens the post and is marked read.
 */
class CommunityRecordFollowListAdapter(private val userReadBox: Box<UserReadBean>, var vm: CommunityListVM, val topBg: String) :
    BaseMultiItemQuickAdapter<CommunityRecFollowBean, BaseViewHolder>(ArrayList()) {

    init {
        addItemType(0, R.layout.community_record_follow_item)
        addItemType(2, R.layout.community_record_follow_item)
    }

    override fun convert(helper: BaseViewHolder, item: CommunityRecFollowBean) {
        // Returns before binding when the row has no first detail entry or that entry has no info.
        val info = item.detail?.getOrNull(0)?.info ?: return
        GlideApp.with(mContext).load(info.user?.avatar).dontAnimate()
            .placeholder(R.mipmap.common_default_logo)
            .into(helper.getView(R.id.community_item_iv_avatar))
        // One query per bind: the post counts as read when any stored UserReadBean has its id.
        val read = userReadBox.query().equal(UserReadBean_.itemId, info.id).build().findFirst() != null
        helper.setText(R.id.community_item_tv_nickname, info.user?.nickname)
            .setText(R.id.community_item_title, info.title)
            .setTextColor(R.id.community_item_title, ContextCompat.getColor(mContext, if (read) R.color.color_c8c8c8 else R.color.color_1e1e1e))
            .setText(R.id.community_item_content, info.summary)
            .setGone(R.id.community_item_content, !TextUtils.isEmpty(info.summary))
            .setGone(R.id.btn_follow_no, info.follow_state == 0)
            .setGone(R.id.btn_follow_yes, info.follow_state == 1)
            .setGone(R.id.btn_follow_our, info.follow_state == 2)
            .addOnClickListener(R.id.btn_follow_no, R.id.btn_follow_yes, R.id.btn_follow_our, R.id.community_item_more)
        helper.itemView.setOnClickListener {
            if (!read) {
                userReadBox.put(UserReadBean().apply { itemId = info.id })
                // The rebind recomputes read as true, so the new click listener will not store the
                // id again.
                notifyItemChanged(helper.adapterPosition)
            }
            // The post opens only when both the section id and the post id are non-empty; the read
            // mark is stored either way.
            if (!TextUtils.isEmpty(info.region_id) && !TextUtils.isEmpty(info.id)) {
                CommunityPostDetailActivity.startActivity(mContext, info.region_id, info.id)
            }
        }
    }
}
