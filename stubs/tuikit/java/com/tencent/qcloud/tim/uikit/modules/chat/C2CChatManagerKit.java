// Stand-in for the IM UI kit's C2CChatManagerKit: sending and listing the messages of a chat.
package com.tencent.qcloud.tim.uikit.modules.chat;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class C2CChatManagerKit {
    private static final String MODULE = "C2CChatManagerKit";
    private static C2CChatManagerKit instance;
    private final TIMManager owner = TIMManager.getInstance();
    private ChatInfo currentChatInfo;

    /** One per IM service (see TIMManager.getInstance). */
    public static synchronized C2CChatManagerKit getInstance() {
        if (instance == null || instance.owner != TIMManager.getInstance()) instance = new C2CChatManagerKit();
        return instance;
    }

    /** The chat the other calls work on; a group chat keeps its name as the conversation's title. */
    public void setCurrentChatInfo(ChatInfo chatInfo) {
        currentChatInfo = chatInfo;
        TIMConversation c = TIMManager.getInstance().getConversation(chatInfo.getType(), chatInfo.getId());
        if (c != null && chatInfo.getType() == TIMConversationType.Group) c.setGroupName(chatInfo.getChatName());
    }

    public ChatInfo getCurrentChatInfo() {
        return currentChatInfo;
    }

    /** Hands the callback the current chat's messages, oldest first, as a List of MessageInfo; they are read then. */
    public void loadChatMessages(IUIKitCallBack callBack) {
        TIMConversation c = TIMManager.getInstance().getConversation(currentChatInfo.getType(), currentChatInfo.getId());
        if (c == null) {
            callBack.onError(MODULE, TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<MessageInfo> list = new ArrayList<>();
        for (TIMMessage m : c.getMessages()) list.add(new MessageInfo(m));
        c.setReadMessage(null, null);
        callBack.onSuccess(list);
    }

    /** Sends a message into the current chat; the callback gets its MessageInfo. */
    public void sendMessage(TIMMessage message, IUIKitCallBack callBack) {
        send(currentChatInfo.getType(), currentChatInfo.getId(), message, callBack);
    }

    /** Sends a text or custom message to the user userId. */
    public static void sendCustomMessage(TIMMessage message, String userId, IUIKitCallBack callBack) {
        send(TIMConversationType.C2C, userId, message, callBack);
    }

    private static void send(TIMConversationType type, String peer, TIMMessage message, IUIKitCallBack callBack) {
        TIMConversation c = TIMManager.getInstance().getConversation(type, peer);
        if (c == null) {
            if (callBack != null) callBack.onError(MODULE, TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        c.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                if (callBack != null) callBack.onError(MODULE, code, desc);
            }

            @Override
            public void onSuccess(TIMMessage sent) {
                ConversationManagerKit.getInstance().onConversationChanged();
                if (callBack != null) callBack.onSuccess(new MessageInfo(sent));
            }
        });
    }
}
