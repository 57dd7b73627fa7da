/*
 * A friend entry: avatar, name, remark, reward amounts, description, user id, and whether this is
 * the first friend.
 */
package com.ralrivo.hy.base.model;

public class MyFriendsListBean {
    public String user_avatar;
    public String user_name;
    public String user_remark;
    public String total_reward;
    public String reward;
    public String desc;
    public boolean is_first_friend;
    public String user_id;
}
