/*
 * Holds a remind flag, an id, the new-message count and the latest message's text. remind_id is a
 * boxed Long and may be null.
 */
package com.ralrivo.hy.base.model;

public class MessageRemindBean {
    public boolean remind;
    public Long remind_id;
    public int new_message_num;
    public RecentlyMessageBean recently_message;

    public boolean isRemind() {
        return remind;
    }

    public void setRemind(boolean remind) {
        this.remind = remind;
    }

    public static class RecentlyMessageBean {
        public String content;
    }
}
