/*
 * Shows one conversation through the chat kit's C2CChatManagerKit singleton: onInitView makes the
 * conversation from the intent the current one, and onInitData asks the kit to load its messages
 * into the list. A send wraps the input text in a TIMMessage; on success the input is cleared and
 * the returned message appended, and on failure the kit's error text is shown as a toast. Each row
 * shows the sender and the message's extra as text.
 */
package com.ralrivo.hy.chat

import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrivo.hy.R
import com.ralrivo.hy.framwork.base.adapter.BaseAdapter
import com.ralrivo.hy.framwork.base.ui.BaseActivity
import com.ralrivo.hy.framwork.utils.showErrorToast
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMTextElem
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

/**
 * 聊天（单聊或战队群聊）：extra "chatInfo" 为会话；群聊另带 "arg_param_item_id"（游戏 id）与 "arg_param_item_id2"（成员身份）
 */
class ChatActivity : BaseActivity() {

    private val adapter = object : BaseAdapter<MessageInfo, BaseViewHolder>(R.layout.chat_recycle_item_message) {
        override fun convert(helper: BaseViewHolder, item: MessageInfo) {
            // The extra is shown through toString, so a message whose extra is null shows empty
            // content.
            helper.setText(R.id.tv_sender, item.fromUser).setText(R.id.tv_content, item.extra?.toString())
        }
    }

    override fun getContentResource(): Int = R.layout.chat_activity

    override fun onInitView(savedInstanceState: Bundle?) {
        val chatInfo = intent.getSerializableExtra("chatInfo") as ChatInfo
        // This must come first, because loading and sending both act on the kit's current chat
        // rather than taking the conversation as an argument.
        C2CChatManagerKit.getInstance().setCurrentChatInfo(chatInfo)
        findViewById<TextView>(R.id.tv_title).text = chatInfo.chatName ?: chatInfo.id
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.rv).run {
            layoutManager = LinearLayoutManager(this@ChatActivity)
            adapter = this@ChatActivity.adapter
        }
        findViewById<TextView>(R.id.btnSend).setOnClickListener {
            val input = findViewById<EditText>(R.id.edtInput)
            // Input holding only whitespace is ignored and nothing is sent.
            if (input.text.isBlank()) return@setOnClickListener
            val msg = TIMMessage()
            msg.addElement(TIMTextElem().apply { text = input.text.toString() })
            C2CChatManagerKit.getInstance().sendMessage(msg, object : IUIKitCallBack {
                override fun onSuccess(data: Any?) {
                    input.setText("")
                    // The callback's data is taken as the sent MessageInfo and appended to the end
                    // of the list.
                    adapter.addData(listOf(data as MessageInfo))
                }

                override fun onError(module: String?, errCode: Int, errMsg: String?) {
                    showErrorToast(errMsg)
                }
            })
        }
    }

    override fun onInitData() {
        C2CChatManagerKit.getInstance().loadChatMessages(object : IUIKitCallBack {
            override fun onSuccess(data: Any?) {
                @Suppress("UNCHECKED_CAST")
                adapter.setNewData((data as List<MessageInfo>).toMutableList())
            }

            override fun onError(module: String?, errCode: Int, errMsg: String?) {
                showErrorToast(errMsg)
            }
        })
    }
}
