/*
 * Holds openid, unionid, avatar and nickname. All four are Strings taken by the constructor in
 * that order, so swapped arguments still compile.
 */
package com.ralrivo.hy.base.model;

public class SignSocialBean {
    public String openid;
    public String unionid;
    public String avatar;
    public String nickname;

    public SignSocialBean(String openid, String unionid, String avatar, String nickname) {
        this.openid = openid;
        this.unionid = unionid;
        this.avatar = avatar;
        this.nickname = nickname;
    }
}
