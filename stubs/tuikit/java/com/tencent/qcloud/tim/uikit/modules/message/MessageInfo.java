// Stand-in for the IM UI kit's MessageInfo: a message as the kit's lists show it.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import java.nio.charset.StandardCharsets;

public class MessageInfo {
    public static final int MSG_TYPE_TEXT = 0;
    public static final int MSG_TYPE_CUSTOM = 128;
    public static final int MSG_STATUS_SEND_SUCCESS = 2;
    public static final int MSG_STATUS_REVOKE = 275;

    private final TIMMessage timMessage;
    private final int msgType;
    /**
     * Every message starts as sent successfully in this stub, whatever its TIMMessage's status,
     * unlike the kit, which takes sending, failed or revoked from the message.
     */
    private int status = MSG_STATUS_SEND_SUCCESS;
    private Object extra;

    /** The text of a text message, the data of a custom one (as UTF-8), as its extra. */
    public MessageInfo(TIMMessage timMessage) {
        this.timMessage = timMessage;
        TIMElem elem = timMessage.getElementCount() > 0 ? timMessage.getElement(0) : null;
        if (elem instanceof TIMCustomElem) {
            msgType = MSG_TYPE_CUSTOM;
            byte[] data = ((TIMCustomElem) elem).getData();
            extra = data == null ? null : new String(data, StandardCharsets.UTF_8);
        } else {
            msgType = MSG_TYPE_TEXT;
            extra = elem instanceof TIMTextElem ? ((TIMTextElem) elem).getText() : null;
        }
    }

    public TIMMessage getTIMMessage() { return timMessage; }
    public int getMsgType() { return msgType; }
    public String getFromUser() { return timMessage.getSender(); }
    public boolean isSelf() { return timMessage.isSelf(); }
    public boolean isGroup() { return timMessage.getConversation() != null && timMessage.getConversation().getType() == TIMConversationType.Group; }
    public long getMsgTime() { return timMessage.timestamp(); }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public Object getExtra() { return extra; }
    public void setExtra(Object extra) { this.extra = extra; }
}
