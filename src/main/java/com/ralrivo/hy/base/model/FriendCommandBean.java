/*
 * A friend's avatar and nickname together with a code string.
 */
package com.ralrivo.hy.base.model;

public class FriendCommandBean {
    public String user_avatar;
    public String nickname;
    public String code;
}
