/*
 * Carries one MessageRemindBean, handed in through the constructor.
 */
package com.ralrivo.hy.base.model;

public class MessageRemindEvent {
    public MessageRemindBean msgRemindBean;

    public MessageRemindEvent(MessageRemindBean msgRemindBean) {
        this.msgRemindBean = msgRemindBean;
    }
}
