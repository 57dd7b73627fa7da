/*
 * Opens a warband's group chat when the dialog's main button is pressed. It builds a group
 * ChatInfo from the map's id and name, then starts ChatActivity from the application context.
 */
package com.ralrivo.hy.match.tournment

import android.content.Intent

import com.tencent.imsdk.TIMConversationType
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.ralrivo.hy.chat.ChatActivity
import com.ralrivo.hy.component.dialog.VDialog
import com.ralrivo.hy.framwork.utils.Utils

import java.io.Serializable

class TournamentInfoWarbandChatListener(
    private val map: Any?
) : VDialog.OnMainButtonListener {

    override fun onMainButtonClicked() {
        val chatInfo = ChatInfo()
        chatInfo.type = TIMConversationType.Group
        // An id of 15.0 gives WARBAND-15. map must be a Map holding a Double under id, or the
        // casts throw.
        chatInfo.id = "WARBAND-${((map as Map<*, *>)["id"] as Double).toInt()}"
        chatInfo.chatName = map["name"]?.toString() ?: ""

        val intent = Intent(Utils.app, ChatActivity::class.java)
        intent.putExtra("chatInfo", chatInfo as Serializable)
        intent.putExtra("arg_param_item_id", "99")
        intent.putExtra("arg_param_item_id2", 2)
        // Needed because the activity is started from the application context rather than from an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        Utils.app.startActivity(intent)
    }

}
