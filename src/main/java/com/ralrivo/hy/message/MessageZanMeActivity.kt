/*
 * Reuses the paged message list from MessageSystemActivity, with MessageZanMeAdapter for the rows
 * and a fixed title.
 */
package com.ralrivo.hy.message

import android.content.Context
import android.content.Intent
import com.ralrivo.hy.R
import com.ralrivo.hy.message.adapter.MessageZanMeAdapter

/**
 * 赞我的：点击打开被赞的帖子或评论（MessageZanMeAdapter）
 */
class MessageZanMeActivity : MessageSystemActivity() {
    companion object {
        fun startActivity(context: Context, userCategoryId: String?) =
            context.startActivity(Intent(context, MessageZanMeActivity::class.java).putExtra("arg_param_item_id", userCategoryId))
    }

    override fun createAdapter() = MessageZanMeAdapter()

    /**
     * Fixed title, because this startActivity never sends the name extra.
     */
    override fun title(): String = getString(R.string.user_message_zan_me)
}
