/*
 * A captain's avatar, nickname, phone number and QQ.
 */
package com.ralrivo.hy.base.model;

public class MatchCaptainInfoBean {
    public String user_avatar;
    public String user_nickname;
    public String phone_num;
    public String qq;
}
