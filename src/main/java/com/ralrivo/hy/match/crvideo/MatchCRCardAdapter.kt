/*
 * Grid cell adapter that only loads each card's logo URL into iv_card, with the default card icon
 * as fallback.
 */
package com.ralrivo.hy.match.crvideo

import com.chad.library.adapter.base.BaseViewHolder
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.MatchCRCardBean
import com.ralrivo.hy.framwork.base.adapter.BaseAdapter
import com.ralrivo.hy.framwork.wrapper.ImageLoad

class MatchCRCardAdapter : BaseAdapter<MatchCRCardBean, BaseViewHolder>(R.layout.match_recycle_item_match_cr_card){
    override fun convert(helper: BaseViewHolder, item: MatchCRCardBean) {
        ImageLoad.displayImage(mContext,item.logo, R.mipmap.icon_default_cr_card,helper.getView(R.id.iv_card))
    }
}
