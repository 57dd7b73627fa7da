/*
 * Reuses the paged message list from MessageSystemActivity and changes only the row adapter and
 * the title. The category id passed in still decides which messages are loaded.
 */
package com.ralrivo.hy.message

import android.content.Context
import android.content.Intent
import com.ralrivo.hy.R
import com.ralrivo.hy.message.adapter.MessageReplyMeAdapter

/**
 * 回复我的：点击打开帖子或评论详情（MessageReplyMeAdapter）
 */
class MessageReplyMeActivity : MessageSystemActivity() {
    companion object {
        fun startActivity(context: Context, userCategoryId: String?) =
            context.startActivity(Intent(context, MessageReplyMeActivity::class.java).putExtra("arg_param_item_id", userCategoryId))
    }

    override fun createAdapter() = MessageReplyMeAdapter()

    /**
     * No name extra is sent by this startActivity, so the title comes from this fixed string and
     * not from the extra.
     */
    override fun title(): String = getString(R.string.user_message_reply_me)
}
