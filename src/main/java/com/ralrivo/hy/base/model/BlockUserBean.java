/*
 * One blocked user, given as an avatar, a user id and a nickname, all strings.
 */
package com.ralrivo.hy.base.model;

public class BlockUserBean {
    public String avatar;
    public String user_id;
    public String nickname;
}
