/*
 * Binds each chest item to a row. The name, with spaces removed and lowercased, is mapped through
 * ChestName to a path loaded from a fixed host. The item's index sets the label.
 */
package com.ralrivo.hy.match.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.ralrivo.hy.R
import com.ralrivo.hy.base.enums.ChestName
import com.ralrivo.hy.base.model.MatchCRChestBean
import com.ralrivo.hy.framwork.base.adapter.BaseAdapter
import com.ralrivo.hy.framwork.wrapper.ImageLoad

import java.util.Locale

class MatchCRChestAdapter : BaseAdapter<MatchCRChestBean.ItemsBean, BaseViewHolder>(R.layout.match_recycle_item_chest) {


    override fun convert(helper: BaseViewHolder, item: MatchCRChestBean.ItemsBean) {
        val name = item.name
        // For example, "Giant Chest" becomes "giantchest" before the lookup. Lowercasing follows
        // the device's default locale.
        val replace = name.replace(" ", "").lowercase(Locale.getDefault())
        val formatUrl = ChestName.getName(replace)
        ImageLoad.displayImage(
            mContext,
            "https://resource-sec.vpgame.com/$formatUrl",
            mContext.resources.getDrawable(R.mipmap.common_default_logo),
            helper.getView(R.id.iv_chest)
        )
        // An index of 3 shows "+3", while 0 or a negative index shows "Next".
        helper.setText(R.id.tv_index, if (item.index > 0) "+" + item.index else "Next")
    }
}
