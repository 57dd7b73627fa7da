/*
 * Binds one card of a recent deck to a cell, loading icon_url into iv_card through ImageLoad with
 * common_default_cr_card as the default image.
 */
package com.ralrivo.hy.match.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.MatchCROpponentInfoBean
import com.ralrivo.hy.framwork.base.adapter.BaseAdapter
import com.ralrivo.hy.framwork.wrapper.ImageLoad

/**
 * MatchCRCardListAdapter creates one of these for the nested card grid of each deck row.
 */
class MatchCRCardItemAdapter : BaseAdapter<MatchCROpponentInfoBean.RecentDeckListBean.CardListBean, BaseViewHolder>(R.layout.match_recycle_item_cr_card_item) {

    override fun convert(helper: BaseViewHolder, item: MatchCROpponentInfoBean.RecentDeckListBean.CardListBean) {
        ImageLoad.displayImage(mContext, item.icon_url, R.mipmap.common_default_cr_card, helper.getView(R.id.iv_card))
    }

}
