/*
 * Binds team message rows by only registering the team message block and state label as child
 * click targets, so whoever listens for child clicks handles them.
 */
package com.ralrivo.hy.message.adapter

import com.ralrivo.hy.R
import com.ralrivo.hy.base.model.MessageBean
import com.ralrivo.hy.framwork.base.adapter.BaseBindingAdapter
import com.ralrivo.hy.framwork.base.adapter.BindingViewHolder

class MessageCenterAdapter : BaseBindingAdapter<MessageBean>(R.layout.message_recycle_item_team) {

    override fun bind(helper: BindingViewHolder, item: MessageBean) {
        helper.addOnClickListener(R.id.ll_team_msg)
                .addOnClickListener(R.id.tv_state)
    }
}
