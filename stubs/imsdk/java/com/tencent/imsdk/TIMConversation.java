// Stand-in for the IM SDK's TIMConversation: a chat with a user or a group, kept on this device.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    private final List<TIMMessage> messages = new ArrayList<>();
    private String groupName;
    /** How many of the messages, oldest first, have been read. */
    private int read;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public TIMMessage getLastMsg() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /** Messages sent by others that have not been read. */
    public long getUnreadMessageNum() {
        return messages.subList(read, messages.size()).stream().filter(m -> !m.isSelf()).count();
    }

    /** Marks the messages up to lastRead (all of them when null) as read. */
    public void setReadMessage(TIMMessage lastRead, TIMCallBack callBack) {
        read = lastRead == null ? messages.size() : Math.max(read, messages.indexOf(lastRead) + 1);
        if (callBack != null) callBack.onSuccess();
    }

    /** The conversation's messages, oldest first. */
    public List<TIMMessage> getMessages() {
        return Collections.unmodifiableList(messages);
    }

    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callBack) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user == null) {
            if (callBack != null) callBack.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (msg.getElementCount() == 0) {
            if (callBack != null) callBack.onError(TIMManager.ERR_INVALID_PARAMETERS, "message has no element");
            return;
        }
        msg.sent(user, this);
        messages.add(msg);
        TIMManager.getInstance().deliver(this, msg);
        if (callBack != null) callBack.onSuccess(msg);
    }

    /** A message another user sent into their side of this conversation. */
    void received(TIMMessage msg) {
        messages.add(msg.copyIn(this));
    }
}
