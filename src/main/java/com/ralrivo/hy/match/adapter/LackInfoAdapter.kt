package com.ralrivo.hy.match.adapter

import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.LackInfoBean
import com.ralrivo.hy.framwork.base.adapter.BaseBindingAdapter
import com.ralrivo.hy.framwork.base.adapter.BindingViewHolder

class LackInfoAdapter : BaseBindingAdapter<LackInfoBean>(R.layout.mine_recycle_item_schedule_lack_info) {


    override fun bind(helper: BindingViewHolder, item: LackInfoBean) {
        // Only the accounts mobile, wechat, qq and email get the bind text. Any other id,
        // including an unknown one, gets the supplement text.
        when (item.id) {
            "mobile", "wechat", "qq", "email" -> {
                helper.setText(R.id.tvValue, mContext.getString(R.string.user_account_to_bind))
            }
            else -> {
                helper.setText(R.id.tvValue, mContext.getString(R.string.user_profile_supplement))
            }
        }
        helper.setText(R.id.tvName, item.name)
        // Taps on the value cell go to the adapter's child-click listener, not to the row.
        helper.addOnClickListener(R.id.tvValue)
    }
}
