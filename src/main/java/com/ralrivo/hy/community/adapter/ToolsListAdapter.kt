package com.ralrivo.hy.community.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.CommunityToolsListBean
import com.ralrivo.hy.framwork.base.adapter.BaseAdapter
import com.ralrivo.hy.framwork.wrapper.ImageLoad

/** A game's tools, one tile each (icon and title); a tap follows the tool's link. */
class ToolsListAdapter : BaseAdapter<CommunityToolsListBean, BaseViewHolder>(R.layout.community_tools_list_item) {
    override fun convert(helper: BaseViewHolder, item: CommunityToolsListBean) {
        helper.setText(R.id.tv_tool_title, item.title)
        ImageLoad.displayImage(mContext, item.icon, helper.getView(R.id.iv_tool_icon))
    }
}
