// Stand-in for the IM UI kit's ConversationManagerKit: the signed-in user's conversations as list rows.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class ConversationManagerKit {
    private static ConversationManagerKit instance;
    private final TIMManager owner = TIMManager.getInstance();
    private IUIKitCallBack callBack;

    /** One per IM service (see TIMManager.getInstance). */
    public static synchronized ConversationManagerKit getInstance() {
        if (instance == null || instance.owner != TIMManager.getInstance()) instance = new ConversationManagerKit();
        return instance;
    }

    /** The callback that gets the rows again whenever a conversation changes. */
    public void setCallBack(IUIKitCallBack callBack) {
        this.callBack = callBack;
    }

    /** Hands the callback a ConversationGroupProvider of every conversation, latest message first. */
    public void loadConversation(IUIKitCallBack callBack) {
        if (TIMManager.getInstance().getLoginUser() == null) {
            callBack.onError("ConversationManagerKit", TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<ConversationInfo> rows = new ArrayList<>();
        for (TIMConversation c : TIMManager.getInstance().getConversationList()) rows.add(row(c));
        rows.sort((a, b) -> Long.compare(b.getLastMessageTime(), a.getLastMessageTime()));
        ConversationGroupProvider provider = new ConversationGroupProvider();
        provider.setDataSource(rows);
        callBack.onSuccess(provider);
    }

    /** Called by the kit when a conversation changed: the callback set here gets the rows again. */
    public void onConversationChanged() {
        if (callBack != null) loadConversation(callBack);
    }

    private static ConversationInfo row(TIMConversation c) {
        ConversationInfo info = new ConversationInfo();
        info.setId(c.getPeer());
        info.setGroup(c.getType() == TIMConversationType.Group);
        info.setTitle(c.getGroupName() != null ? c.getGroupName() : c.getPeer());
        info.setUnRead((int) c.getUnreadMessageNum());
        TIMMessage last = c.getLastMsg();
        if (last != null) {
            info.setLastMessage(new MessageInfo(last));
            info.setLastMessageTime(last.timestamp());
        }
        return info;
    }
}
