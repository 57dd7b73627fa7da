/*
 * Binds each map entry of a match's details to one list row. The map image and the mode icon are
 * loaded through ImageLoad with the same default match logo as placeholder, and the map name is
 * set as the row's text. The row's views are read and nothing else is changed.
 */
package com.ralrivo.hy.match.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.MatchDetailInfoBean
import com.ralrivo.hy.framwork.base.adapter.BaseAdapter
import com.ralrivo.hy.framwork.wrapper.ImageLoad

class BSMatchDetailMapAdapter : BaseAdapter<MatchDetailInfoBean.MapItemsBean,BaseViewHolder>(R.layout.item_match_map_bs) {
    override fun convert(helper: BaseViewHolder, item: MatchDetailInfoBean.MapItemsBean) {
        ImageLoad.displayImage(mContext, item.map_image_url, R.mipmap.common_default_logo_match, helper.getView<ImageView>(R.id.map_image))
        ImageLoad.displayImage(mContext,item.mode_icon_url,R.mipmap.common_default_logo_match,helper.getView<ImageView>(R.id.map_icon))
        helper.setText(R.id.map_name,item.map_name)
    }
}
