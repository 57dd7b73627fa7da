// Stand-in for the IM SDK's TIMMessage: a message of elements, its sender and time.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elements = new ArrayList<>();
    private String sender;
    private long timestamp;
    private TIMConversation conversation;

    public int addElement(TIMElem elem) {
        elements.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elements.size();
    }

    public TIMElem getElement(int i) {
        return elements.get(i);
    }

    public String getSender() {
        return sender;
    }

    /** Seconds since the epoch at which the message was sent. */
    public long timestamp() {
        return timestamp;
    }

    public boolean isSelf() {
        return sender != null && sender.equals(TIMManager.getInstance().getLoginUser());
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    void sent(String sender, TIMConversation conversation) {
        this.sender = sender;
        this.conversation = conversation;
        this.timestamp = System.currentTimeMillis() / 1000;
    }

    /** The same message as it arrives in another user's conversation. */
    TIMMessage copyIn(TIMConversation conversation) {
        TIMMessage copy = new TIMMessage();
        copy.elements.addAll(elements);
        copy.sender = sender;
        copy.timestamp = timestamp;
        copy.conversation = conversation;
        return copy;
    }
}
