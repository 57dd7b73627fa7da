/*
 * Bridge handler that opens a team warband's group chat: it parses a TeamWarBandBean from the JSON
 * data, builds a group ChatInfo for it and starts ChatActivity.
 */
package com.ralrivo.hy.base.widgets.webview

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
import java.io.Serializable

object Bridge40GotoTeamGameTypeHandler : BridgeHandler {
    override fun handler(data: String?, callBack: CallBackFunction?) {
        Log.e("gotoSetTeamGameType", data)
        val bean = GsonUtils.fromJson(data, TeamWarBandBean::class.java)
        val chat =
            ChatInfo()
        chat.type = TIMConversationType.Group
        // The IM group id is the bean id with a prefix; for example, id 42 gives "WARBAND-42".
        chat.id = "WARBAND-${bean.id}"
        chat.chatName = bean.name
        val intent = Intent(Utils.getApp(), ChatActivity::class.java)
        intent.putExtra("chatInfo", chat as Serializable)
        intent.putExtra("arg_param_item_id", "99")
        intent.putExtra("arg_param_item_id2", 2)
        // The activity is started from the application context, not from an Activity, so Android
        // requires FLAG_ACTIVITY_NEW_TASK here and would throw without it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        Utils.getApp().startActivity(intent)
    }
}
