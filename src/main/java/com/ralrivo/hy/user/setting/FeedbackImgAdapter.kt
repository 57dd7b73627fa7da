/*
 * Shows feedback picture items in a list, loading each item's path into the row's image view.
 */
package com.ralrivo.hy.user.setting

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.MultipleItem
import com.ralrivo.hy.framwork.wrapper.ImageLoad

class FeedbackImgAdapter : BaseQuickAdapter<MultipleItem, BaseViewHolder>(R.layout.user_recycle_item_feedback_img) {

    override fun convert(helper: BaseViewHolder, item: MultipleItem) {
        // Taps on the delete icon go to the adapter's item-child click listener, so whoever owns
        // the adapter handles removal.
        helper.addOnClickListener(R.id.iv_delete)

        ImageLoad.displayImage(mContext, item.path, helper.getView<ImageView>(R.id.iv_pic))
    }

}
