/*
 * A message with the sender's avatar, id and name, a readable creation time, and its payload.
 */
package com.ralrivo.hy.base.model;

public class MessageBean {
    public String avatar;
    public String user_id;
    public String name;
    public String human_create_time;
    public PayloadBean payload;
}
