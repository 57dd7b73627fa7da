/*
 * Mobile number, code and new_user_token for a new third-party user. All three are Strings taken
 * in that order, so swapped arguments still compile.
 */
package com.ralrivo.hy.base.model;

public class SocialBindMobile {
    public String mobile;
    public String code;
    public String new_user_token;

    public SocialBindMobile(String mobile, String code, String new_user_token) {
        this.mobile = mobile;
        this.code = code;
        this.new_user_token = new_user_token;
    }
}
