/*
 * Binds match description entries one row each, filling the title view and the content view from
 * the entry's title and message.
 */
package com.ralrivo.hy.community.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.MatchDescriptionBean
import com.ralrivo.hy.framwork.base.adapter.BaseAdapter

/**
 * 比赛介绍
 */
class MatchDescriptionListAdapter :
    BaseAdapter<MatchDescriptionBean.DescriptionBean, BaseViewHolder>(R.layout.layout_item_match_descriotion) {

    /**
     * Both texts are set on every bind, so a recycled row never keeps the previous entry's text.
     */
    override fun convert(helper: BaseViewHolder, item: MatchDescriptionBean.DescriptionBean) {
        helper.setText(R.id.description_title, item.title)
            .setText(R.id.description_content, item.message)
    }
}
