/*
 * Bridge handler that parses a TeamWarBandBean from the payload and opens ChatActivity on the
 * matching group conversation, passing fixed item arguments.
 */
package com.ralrivo.hy.match.webview

import android.content.Intent
import android.util.Log

import com.tencent.imsdk.TIMConversationType
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.ralrivo.hy.base.model.TeamWarBandBean
import com.ralrivo.hy.chat.ChatActivity
import com.ralrivo.hy.component.jsbridge.BridgeHandler
import com.ralrivo.hy.component.jsbridge.CallBackFunction
import com.ralrivo.hy.framwork.utils.Utils
import com.ralrivo.hy.framwork.utils.json.GsonUtils

object GotoSetTeamGameTypeHandler : BridgeHandler {
    override fun handler(data: String?, function: CallBackFunction?) {
        Log.e("gotoSetTeamGameType", data)
        val teamWarBandBean =
                GsonUtils.fromJson(data, TeamWarBandBean::class.java)
        val chatInfo = ChatInfo().apply {
            type = TIMConversationType.Group
            // Group id is the bean's id with a WARBAND- prefix, e.g. id 42 gives WARBAND-42.
            id = "WARBAND-${teamWarBandBean.id}"
            chatName = teamWarBandBean.name
        }
        val intent = Intent(Utils.app, ChatActivity::class.java)
        intent.putExtra("chatInfo", chatInfo)
        // The first item id goes as the String "99", the second as the Int 2, so the receiver must
        // read each with the matching type.
        intent.putExtra("arg_param_item_id", "99")
        intent.putExtra("arg_param_item_id2", 2)
        // Required because the activity is started from the application context rather than an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        Utils.app.startActivity(intent)
    }

}
