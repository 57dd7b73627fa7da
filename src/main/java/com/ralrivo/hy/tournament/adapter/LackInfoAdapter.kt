/*
 * Lists missing profile entries, each showing its name and an action label chosen from its id. The
 * label is registered as a clickable child view.
 */
package com.ralrivo.hy.tournament.adapter

import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.LackInfoBean
import com.ralrivo.hy.framwork.base.adapter.BaseBindingAdapter
import com.ralrivo.hy.framwork.base.adapter.BindingViewHolder

/**
 * 描述：未完善的赛程
 */

class LackInfoAdapter : BaseBindingAdapter<LackInfoBean>(R.layout.mine_recycle_item_schedule_lack_info){
    override fun bind(helper: BindingViewHolder, item: LackInfoBean) {
        // The ids mobile, wechat, qq and email get the supplement label; any other id, including
        // an unknown one, gets the to-bind label.
        when (item.id) {
            "mobile", "wechat", "qq", "email" -> helper.setText(R.id.tvValue, mContext!!.getString(R.string.user_profile_supplement))
            else -> helper.setText(R.id.tvValue, mContext!!.getString(R.string.user_account_to_bind))
        }

        helper.setText(R.id.tvName,item.name)
        helper.addOnClickListener(R.id.tvValue)
    }
}
