/*
 * Drives a group chat screen end to end. It signs in on the IM SDK, opens ChatActivity with a
 * group ChatInfo under the extra "chatInfo", then types and sends one message. It expects the
 * message list to hold exactly one row.
 */
package com.ralrivo.hy.chat

import android.content.Intent
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.ralrivo.hy.R
import com.ralrivo.hy.support.Screens
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMManager
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A team's group chat as the Message tab opens it (extra "chatInfo"), on the IM stand-in. */
@RunWith(RobolectricTestRunner::class)
class ChatActivityTest {
    @Test
    fun aSentMessageIsListed() {
        // The login callback is empty, so the test goes on without checking the login result.
        TIMManager.getInstance().login("10001", "sig", object : com.tencent.imsdk.TIMCallBack {
            override fun onError(code: Int, desc: String?) {}
            override fun onSuccess() {}
        })
        val info = ChatInfo().apply { type = TIMConversationType.Group; id = "WARBAND-801"; chatName = "Night Owls" }
        val chat = Robolectric.buildActivity(ChatActivity::class.java, Intent().putExtra("chatInfo", info)).setup().get()
        chat.findViewById<EditText>(R.id.edtInput).setText("gg")
        chat.findViewById<android.view.View>(R.id.btnSend).performClick()
        // Lets pending work settle before the adapter count is read.
        Screens.idle()
        // One row means the list started empty and the send added exactly one entry.
        assertEquals(1, chat.findViewById<RecyclerView>(R.id.rv).adapter!!.itemCount)
    }
}
